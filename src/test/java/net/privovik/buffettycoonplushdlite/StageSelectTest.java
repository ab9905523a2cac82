/*
 * Drives the stage select screen and the lite end screen by tapping fixed scene points on a Play,
 * after saveRecord has written the record that the continue tap loads. Each test then checks the
 * stage, upgrade levels, preview sprites and mode that follow; mode is 2 on stage select, 3 after
 * START and 1 on the main menu. The last two tests need no taps: they set record fields by hand on
 * a fresh Play and call the game's band and upgrade methods directly.
 */
package net.privovik.buffettycoonplushdlite;

import static net.privovik.buffettycoonplushdlite.MainMenuTest.CONTINUE;
import static net.privovik.buffettycoonplushdlite.MainMenuTest.FULL_VERSION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stage select and the lite end screen. */
@RunWith(RobolectricTestRunner.class)
public class StageSelectTest {

	/**
	 * x, y points in scene coordinates for Play.tap; quitDialogOnStageSelect also passes START as
	 * the dialog's second button.
	 */
	static final float[] LEFT = {430, 37}, RIGHT = {890, 37}, START = {816, 560}, QUIT = {990, 380};
	static final float[] MAIN_MENU = {990, 500};

	/**
	 * Runs before the game starts so that the continue tap finds this file; fields not set here
	 * keep what a new RecordData holds.
	 */
	static void saveRecord(int day, int totalMoney, int clearedStage, int goalMoney, int allEarns) {
		RecordData record = new RecordData(RuntimeEnvironment.getApplication());
		record.day = day;
		record.total_money = totalMoney;
		record.clearedStage = clearedStage;
		record.goalMoney = goalMoney;
		record.all_earns = allEarns;
		record.save("buffetplusHDSav.dat");
	}

	/** Starts the game and continues the saved record. */
	static Play stageSelect(int day, int totalMoney, int clearedStage, int goalMoney) throws Exception {
		saveRecord(day, totalMoney, clearedStage, goalMoney, totalMoney);
		Play play = MainMenuTest.mainMenu();
		play.tap(CONTINUE);
		assertEquals(2, play.mode());
		return play;
	}

	@Test
	public void leftAndRightStayWithinTheClearedStages() throws Exception {
		// 1500 lies in the 1000 to 1999 band, which is cleared stage 3, so the saved record agrees
		// with itself and stage select opens on stage 3.
		Play play = stageSelect(5, 1500, 3, 2000);
		RecordData record = play.game.record;
		assertEquals(3, record.nowStage);
		assertEquals(1, play.game.upgrade[3].level);

		// LEFT moves to stage 2, which drops upgrade 3 to level 0, sets floor 1, shows the first
		// preview and puts the horse at game x 501.
		play.tap(LEFT);
		assertEquals(2, record.nowStage);
		assertEquals(0, play.game.upgrade[3].level);
		assertEquals(1, record.nowInterior_floor);
		assertTrue(play.game.spr_mapex[0].isVisible());
		assertEquals(play.game.getCocosX(501, (int) play.game.spr_horse.getWidth()), play.game.spr_horse.getX(), 0);
		// From stage 2 the first tap reaches 1 and the second is ignored, so stage 1 is the
		// lowest; stage 1 shows no preview.
		play.tap(LEFT);
		play.tap(LEFT);
		assertEquals(1, record.nowStage);
		assertEquals(0, record.nowInterior_floor);
		for (Sprite preview : play.game.spr_mapex) assertFalse(preview.isVisible());

		// The four taps go 1, 2, 3, 3, 3, because RIGHT stops at the cleared stage.
		for (int i = 0; i < 4; i++) play.tap(RIGHT);
		assertEquals(3, record.nowStage);
		assertEquals(1, play.game.upgrade[3].level);
		assertTrue(play.game.spr_mapex[1].isVisible());

		play.tap(START);
		assertEquals(3, play.mode());
	}

	@Test
	public void quitDialogOnStageSelect() throws Exception {
		MainMenuTest.quitDialogNoClosesAndYesLeaves(stageSelect(5, 1500, 3, 2000), QUIT, START);
	}

	@Test
	public void liteEndOffersFullVersionAndKeepsTheBestTurnOnTheWayToTheMenu() throws Exception {
		// 2500 already meets the 2000 goal, so loading raises clearedStage from 3 to 4 (the 2000
		// to 2999 band) and moves the goal to the next bound, 3000; all_earns differs from
		// total_money so that the saved high can be told apart.
		saveRecord(6, 2500, 3, 2000, 2600);
		Play play = MainMenuTest.mainMenu();
		play.tap(CONTINUE);
		assertEquals(2, play.mode());
		assertEquals(4, play.game.record.clearedStage);
		assertEquals(3000, play.game.record.goalMoney);
		Sprite end = (Sprite) play.get("spr_prologbase");
		assertTrue(end.isVisible());
		assertEquals("5", ((Text) play.get("turn2_txt")).getText());

		// While the end screen shows, START and LEFT change neither the mode nor the stage.
		play.tap(START);
		play.tap(LEFT);
		assertEquals(2, play.mode());
		assertEquals(4, play.game.record.nowStage);

		play.tap(FULL_VERSION);
		assertEquals("market://details?id=YOUR_FULL_VERSION_APP_ID", MainMenuTest.startedUri(play));

		Text turn = (Text) play.get("turn2_txt");
		play.tap(MAIN_MENU);
		assertEquals(1, play.mode());
		for (int i = 0; i < play.layer(14).getEntityCount(); i++) {
			assertFalse(play.layer(14).getEntity(i) == turn);
		}
		// Reads the config file back to prove the highs were written: the shown turn count 5 and
		// all_earns 2600.
		ConfigData saved = new ConfigData(play.game);
		assertTrue(saved.load("buffetplusHDCfg.dat"));
		assertEquals(5, saved.hi_turn);
		assertEquals(2600, saved.hi_earns);
	}

	@Test
	public void clearedStageAndGoalFollowTheMoneyBands() throws Exception {
		Play play = new Play();
		RecordData record = play.game.record;
		// bounds[n-1] is the first total that clears stage n, so 299 gives cleared stage 1 and 300
		// gives 2; checkGoal then sets goalMoney to bounds[clearedStage-1].
		int[] bounds = {300, 1000, 2000, 3000, 5000, 7000, 10000, 15000, 20000, 25000, 30000, 40000, 55000, 70000, 100000};
		for (int stage = 1; stage <= 15; stage++) {
			record.total_money = bounds[stage - 1] - 1;
			assertEquals(stage, play.game.getClearedStage());
			if (stage < 15) {
				record.total_money = bounds[stage - 1];
				assertEquals(stage + 1, play.game.getClearedStage());
			}
			record.clearedStage = stage;
			play.game.checkGoal();
			assertEquals(bounds[stage - 1], record.goalMoney);
		}
		// Past the top band the stage stays 15, and a clearedStage of 16 keeps the goal at the
		// last bound.
		record.total_money = 100000;
		assertEquals(15, play.game.getClearedStage());
		record.clearedStage = 16;
		play.game.checkGoal();
		assertEquals(100000, record.goalMoney);
	}

	@Test
	public void processUpgradeGrantsByStageAndResetsFirst() throws Exception {
		Play play = new Play();
		RecordData record = play.game.record;
		UpgradeInfo[] upgrade = play.game.upgrade;
		// Stage 15 grants the most; the stage 7 and stage 1 calls after it show that each call
		// resets all levels before granting, since nothing from stage 15 carries over.
		record.nowStage = 15;
		play.game.processUpgrade();
		assertEquals(6, upgrade[3].level);
		assertEquals(1, upgrade[6].level);
		assertEquals(1, upgrade[7].level);
		assertEquals(6, record.nowInterior_floor);
		assertEquals(6, record.InterioStars);
		assertEquals(6, upgrade[3].level_max);
		assertEquals(1, upgrade[0].level_max);

		record.nowStage = 7;
		play.game.processUpgrade();
		assertEquals(2, upgrade[3].level);
		assertEquals(1, upgrade[6].level);
		assertEquals(0, upgrade[7].level);
		assertEquals(3, record.InterioStars);

		record.nowStage = 1;
		play.game.processUpgrade();
		for (UpgradeInfo each : upgrade) assertEquals(0, each.level);
		assertEquals(0, record.nowInterior_table);
	}
}
