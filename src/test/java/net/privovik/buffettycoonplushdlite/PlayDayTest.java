/*
 * Plays whole stretches of a day through the real activity, reseeding MathUtils.RANDOM before each
 * test so guest behaviour repeats. newDay walks from the menu through the prolog, stage select and
 * the skill screen to mode 4, the playing mode the tests assert; table and foodTable turn a
 * table's game position into a tap point through the activity's LOC_ADJX and LOC_ADJY. The long
 * tests step the clock half a second at a time and answer game fields as a player would, ending on
 * a game flag rather than after a fixed time, with a loop cap so a stuck game fails instead of
 * hanging.
 */
package net.privovik.buffettycoonplushdlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.MathUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tutorial, a whole day, losing, pause and recreation. */
@RunWith(RobolectricTestRunner.class)
public class PlayDayTest {

	/**
	 * Points in Play.tap's hit-box space; ANYWHERE is the screen centre, used to dismiss tutorial
	 * steps and result screens.
	 */
	static final float[] ANYWHERE = {512, 300}, PAUSE = {926, 580}, QUIT = {990, 380};
	static final float[] DRINK_MACHINE = {90, 515}, PAY_MACHINE = {772, 504}, RECYCLE = {950, 400};

	@Before
	public void seed() {
		MathUtils.RANDOM = new Random(1);
	}

	/** Plays from the main menu's New game to the start of day 1. */
	static Play newDay() throws Exception {
		Play play = MainMenuTest.mainMenu();
		play.tap(MainMenuTest.NEW_GAME);
		play.tap(MainMenuTest.PROLOG_CLOSE);
		play.tap(StageSelectTest.START);
		play.tap(SkillScreenTest.START);
		// Every play test depends on reaching mode 4; this catches a changed screen order before
		// any game rule is checked.
		assertEquals(4, play.mode());
		return play;
	}

	static float[] table(BuffetTycoonPlusHDLite game, int i) {
		// Shifts the adjusted table position 30 right and 30 down; hit-box y grows upward, so
		// subtracting moves down.
		return new float[] {game.LOC_ADJX(game.tableX[i]) + 30, game.LOC_ADJY(game.tableY[i]) - 30};
	}

	static float[] foodTable(BuffetTycoonPlusHDLite game, int i) {
		return new float[] {game.LOC_ADJX(game.ftableX[i]), game.LOC_ADJY(game.ftableY[i])};
	}

	@Test
	public void tutorialStepsAdvanceByTapsAndEndOnTheMainMenu() throws Exception {
		Play play = MainMenuTest.mainMenu();
		play.tap(MainMenuTest.TUTORIAL);
		assertEquals(4, play.mode());
		BuffetTycoonPlusHDLite game = play.game;
		float[] table3 = table(game, 3);
		int steps = 0;
		// Polls tutorTurn every 0.2 seconds and answers only the steps that wait for a tap,
		// letting the others advance alone; the loop ends when mode leaves 4 or after 1500 polls,
		// at least 300 seconds of game time.
		for (int i = 0; i < 1500 && play.mode() == 4; i++) {
			play.run(0.2);
			switch ((Integer) play.get("tutorTurn")) {
			case 2: case 4: case 5: case 8: case 11: case 16: case 20: play.tap(ANYWHERE); steps++; break;
			case 6: play.tap(foodTable(game, 1)); steps++; break;
			case 9: play.tap(DRINK_MACHINE); steps++; break;
			case 12: play.tap(PAY_MACHINE); steps++; break;
			case 14: case 17: case 26: play.tap(table3); steps++; break;
			case 18: play.tap(RECYCLE); steps++; break;
			default:
			}
		}
		assertEquals(1, play.mode());
		// The listed cases add up to 14, so each was answered exactly once; a skipped step or one
		// needing a repeat tap changes the count.
		assertEquals(14, steps);
		assertNotNull(play.get("spr_mainmenu"));
	}

	@Test
	public void aServedDayEndsInTheResultAndSavesTheNextDay() throws Exception {
		Play play = newDay();
		BuffetTycoonPlusHDLite game = play.game;
		boolean seated = false, queued = false, drank = false, rated = false, cooked = false;
		// Up to 800 half-second steps, 400 seconds, of a simple player; each flag records that one
		// part of service happened at least once.
		for (int t = 0; t < 800 && !game.gameClear; t++) {
			play.run(0.5);
			for (int i = 0; i < 8; i++) {
				int who = game.tableInfo[i].whoSeated;
				if (who >= 0 && game.guest[who].state == 4) seated = true;
				// State 13 with spr_talk[0] shown is a guest waiting to be rated, the situation
				// GameRulesTest.waitingForRating builds by hand.
				if (who >= 0 && game.guest[who].state == 13 && game.guest[who].spr_talk[0].isVisible()) {
					play.tap(table(game, i));
					rated = true;
				}
			}
			queued |= game.foodtable[0].waitingGuestCount + game.foodtable[1].waitingGuestCount > 0;
			drank |= game.drinkMachine[0].waitingGuestCount > 0;
			for (int i = 0; i < 2; i++) {
				// A food table is restocked only when empty and its own cook queue is idle, so the
				// player never stacks extra dishes.
				if (game.foodtable[i].foodCount == 0 && (i == 0 ? game.lcookerWayCount : game.rcookerWayCount) == 0) {
					play.tap(foodTable(game, i));
					cooked = true;
				}
			}
			// The worker gets a new job only when idle, with state 1 and an empty queue: drinks
			// first when tbeverageLevel is 1 or less, then recycling once the dish limit is
			// reached, then the first table with an empty dish.
			if (game.workerWayCount == 0 && game.worker.state == 1) {
				if (game.tbeverageLevel <= 1) play.tap(DRINK_MACHINE);
				else if (game.worker.gatheredDishCount >= game.GATHERED_DISH_LIMIT) play.tap(RECYCLE);
				else for (int i = 0; i < 8; i++) {
					if (game.tableInfo[i].emptyDish) {
						play.tap(table(game, i));
						break;
					}
				}
			}
		}
		assertTrue(seated && queued && drank && rated && cooked);
		assertTrue(game.gameClear);
		assertTrue(game.IsThereNoGuests());
		assertTrue(game.sales > 0);
		assertEquals(game.sales, game.record.total_money);
		assertEquals(game.record.total_money + "$", game.tmoney_txt.getText());

		// The green bonus screen, when shown, takes one extra tap and keeps mode 4; either way the
		// next tap reaches mode 2.
		play.run(2);
		boolean bonus = game.spr_greenbonus.isVisible();
		play.tap(ANYWHERE);
		if (bonus) {
			assertFalse(game.spr_greenbonus.isVisible());
			assertEquals(4, play.mode());
			play.tap(ANYWHERE);
		}
		assertEquals(2, play.mode());
		int money = game.record.total_money;

		// A fresh Play continuing from the menu sees day 2 and the same money, so the result
		// screen saved the record.
		Play later = MainMenuTest.mainMenu();
		later.tap(MainMenuTest.CONTINUE);
		assertEquals(2, later.mode());
		assertEquals(2, later.game.record.day);
		assertEquals(money, later.game.record.total_money);
	}

	@Test
	public void angryGuestsEmptyTheRatingAndThePenaltyTakesTwoTaps() throws Exception {
		Play play = newDay();
		BuffetTycoonPlusHDLite game = play.game;
		// No player input at all: guests go unserved until the rating hits 0, and the cap of 400
		// steps fails the test if it never does.
		for (int t = 0; t < 400 && !game.damagedTurnOver; t++) play.run(0.5);
		assertTrue(game.damagedTurnOver);
		assertEquals(0, game.record.ratingscore);
		assertTrue(game.spr_penalty.isVisible());

		// The penalty needs two taps: the first swaps it for spr_missionft[2] and charges 500, the
		// second goes to mode 2.
		play.run(2);
		play.tap(ANYWHERE);
		assertFalse(game.spr_penalty.isVisible());
		assertTrue(game.spr_missionft[2].isVisible());
		assertEquals(-500, game.record.total_money);
		assertEquals("-500$", game.bonus_txt.getText());
		play.tap(ANYWHERE);
		assertEquals(2, play.mode());
		// RecordData reloads the file with the activity as context, proving the penalty and the
		// next day were saved, not only held in memory.
		RecordData saved = new RecordData(game);
		assertTrue(saved.load("buffetplusHDSav.dat"));
		assertEquals(2, saved.day);
		assertEquals(-500, saved.total_money);
	}

	@Test
	public void pauseStopsPlayAndQuitReturnsToTheMenu() throws Exception {
		Play play = newDay();
		BuffetTycoonPlusHDLite game = play.game;
		play.run(3);
		play.tap(PAUSE);
		assertTrue(game.pauseOn);
		assertTrue(game.spr_pause[1].isVisible());
		// Both timers freeze while paused; after unpausing playTimer falls again, so it counts
		// down.
		int gameTimer = (Integer) play.get("gameTimer");
		int playTimer = game.playTimer;
		play.run(3);
		assertEquals(gameTimer, play.get("gameTimer"));
		assertEquals(playTimer, game.playTimer);
		play.tap(PAUSE);
		assertFalse(game.pauseOn);
		play.run(3);
		assertTrue(game.playTimer < playTimer);

		// Pausing the activity through the controller sets the same pauseOn flag as the button and
		// stops the background music; resuming clears both.
		play.controller.pause();
		assertTrue(game.pauseOn);
		assertFalse(((org.anddev.andengine.audio.music.Music) play.get("mBgm")).isPlaying());
		playTimer = game.playTimer;
		play.run(3);
		assertEquals(playTimer, game.playTimer);
		play.controller.resume();
		assertFalse(game.pauseOn);
		assertTrue(((org.anddev.andengine.audio.music.Music) play.get("mBgm")).isPlaying());
		play.run(3);
		assertTrue(game.playTimer < playTimer);

		// Quit during play goes through qQuitOn, and Yes returns to the menu without finishing the
		// activity, unlike the menu's own quit.
		play.tap(QUIT);
		assertTrue(game.qQuitOn);
		play.tap(MainMenuTest.YES);
		assertEquals(1, play.mode());
		assertFalse(game.isFinishing());
	}

	@Test
	public void recreationKeepsStageSelectAndPlay() throws Exception {
		Play play = StageSelectTest.stageSelect(3, 500, 2, 1000);
		// Recreation rebuilds the activity from saved state: stage select must return with the
		// same record and its frame on layer 0.
		play.recreate();
		assertEquals(2, play.mode());
		assertEquals(3, play.game.record.day);
		assertEquals(500, play.game.record.total_money);
		assertEquals(2, play.game.record.nowStage);
		assertSame(play.get("spr_stagefrm"), play.layer(0).getEntity(0));

		play.tap(StageSelectTest.START);
		play.tap(SkillScreenTest.START);
		play.run(3);
		BuffetTycoonPlusHDLite before = play.game;
		// A second recreation mid-play yields a new activity still in mode 4, with the hall on
		// layer 0 and a clock that keeps running.
		play.recreate();
		assertNotSame(before, play.game);
		assertEquals(4, play.mode());
		assertEquals(3, play.game.record.day);
		assertEquals(1000, play.game.record.goalMoney);
		assertSame(play.game.spr_hall, play.layer(0).getEntity(0));
		int playTimer = play.game.playTimer;
		play.run(3);
		assertTrue(play.game.playTimer < playTimer);
	}
}
