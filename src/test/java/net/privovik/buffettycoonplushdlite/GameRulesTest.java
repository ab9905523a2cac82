/*
 * Drives single game rules through the live activity under Robolectric: each test reaches day play
 * through PlayDayTest.newDay or the stage-select and skill-screen helpers, sets the activity's
 * public fields to stage a situation, then advances the clock with Play.run or sends taps with
 * Play.tap. Reseeding MathUtils.RANDOM before every test makes guest arrivals, seat choices and
 * drink choices repeat, so exact counts such as three distinct tables can be asserted. Tests that
 * need a second day start a fresh Play, which shares the app's saved files with the first.
 */
package net.privovik.buffettycoonplushdlite;

import static net.privovik.buffettycoonplushdlite.PlayDayTest.foodTable;
import static net.privovik.buffettycoonplushdlite.PlayDayTest.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.anddev.andengine.util.MathUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules a day's play rests on, each driven through the running game. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	/**
	 * Expected desWaypoint for a guest seated at each table, indexed by table number; the first
	 * test checks every seated guest walks toward the entry for its own baseTable.
	 */
	static final int[] TABLE_WAYPOINT = {17, 8, 25, 18, 9, 26, 19, 10};

	@Before
	public void seed() {
		// Without this fixed seed the number of distinct tables and the spread of drinks asserted
		// below could change from run to run.
		MathUtils.RANDOM = new Random(1);
	}

	/** A day at stage 1 in which no further guest comes by itself. */
	static Play quietDay() throws Exception {
		Play play = PlayDayTest.newDay();
		// Tests that need the day to end at once overwrite this with 0 after calling quietDay.
		play.game.playTimer = 5;
		return play;
	}

	@Test
	public void guestsArriveUpToTheStarCapAndSitAtTheirOwnTables() throws Exception {
		Play play = quietDay();
		BuffetTycoonPlusHDLite game = play.game;
		// Five arrival requests against the star cap named in the test; the loop below checks only
		// guests that actually turned on, and under seed 1 they occupy three distinct tables.
		for (int i = 0; i < 5; i++) game.comeNewGuest();
		Set<Integer> tables = new HashSet<Integer>();
		// Each active guest must own its table: whoSeated points back to the guest index, the
		// table mark shows and the destination matches TABLE_WAYPOINT.
		for (int gi = 0; gi < 8; gi++) {
			GuestInfo guest = game.guest[gi];
			if (!guest.on) continue;
			assertEquals(gi, game.tableInfo[guest.baseTable].whoSeated);
			assertTrue(game.tableInfo[guest.baseTable].spr_mark.isVisible());
			assertEquals(TABLE_WAYPOINT[guest.baseTable], guest.desWaypoint);
			tables.add(guest.baseTable);
		}
		assertEquals(3, tables.size());

		// Thirty seconds in half-second steps; a table leaves the set once its guest is seen in
		// state 5, so an empty set proves every seated guest reached that state within the window.
		for (int t = 0; t < 60; t++) {
			play.run(0.5);
			for (GuestInfo guest : game.guest) {
				if (guest.on && guest.state == 5) tables.remove(guest.baseTable);
			}
		}
		assertTrue(tables.isEmpty());
	}

	@Test
	public void pathSearchLeadsFromEveryWaypointToEveryOther() throws Exception {
		Play play = quietDay();
		BuffetTycoonPlusHDLite game = play.game;
		// Puts guest 0 on each of the 35 waypoints in turn, asks for a route to each of the 35
		// targets, then follows getNextWay one hop at a time; when from equals to the walk is
		// skipped.
		for (int from = 0; from < 35; from++) {
			for (int to = 0; to < 35; to++) {
				game.guest[0].nowWaypoint = from;
				game.moveToWaypoint(0, to);
				int steps = 0;
				while (game.guest[0].nowWaypoint != to) {
					int next = game.getNextWay(0);
					// A negative hop fails at once, and steps reaching 35 fails too: a route among
					// 35 waypoints that visits none twice needs at most 34 hops, so more means the
					// walk loops.
					assertTrue(from + " to " + to, next >= 0 && ++steps < 35);
					game.guest[0].nowWaypoint = next;
				}
			}
		}
	}

	@Test
	public void cookQueueHoldsFourAndStartsTheNextWhenADishIsDone() throws Exception {
		Play play = quietDay();
		BuffetTycoonPlusHDLite game = play.game;
		// Six taps against a queue of four: sales falls by 2 only for the dish already cooking, so
		// queued dishes are paid for when they start, not when tapped.
		for (int i = 0; i < 6; i++) play.tap(foodTable(game, 0));
		assertEquals(4, game.lcookerWayCount);
		assertEquals(-2, game.sales);
		assertTrue(game.spr_lcookwaynum[3].isVisible());
		// After 5.5 seconds one dish is done and the next starts, which charges another 2 (sales
		// -4) and shrinks the queue from 4 to 3, hiding the fourth slot marker.
		play.run(5.5);
		assertEquals(2, game.foodtable[0].foodCount);
		assertEquals(3, game.lcookerWayCount);
		assertTrue(game.lcookerTimer > 0);
		assertEquals(-4, game.sales);
		assertFalse(game.spr_lcookwaynum[3].isVisible());
	}

	@Test
	public void workerQueueFetchesAnOrderedCoffeeAndServesIt() throws Exception {
		Play play = StageSelectTest.stageSelect(2, 100, 7, 300000);
		play.tap(StageSelectTest.START);
		play.tap(SkillScreenTest.START);
		BuffetTycoonPlusHDLite game = play.game;
		game.playTimer = 5;
		GuestInfo guest = game.guest[0];
		guest.on = true;
		guest.state = 4;
		guest.timer = 121;
		guest.think = 10;
		// Stages an ordered drink at table 3 directly, skipping arrival and ordering; waypoint 18
		// is table 3's entry in TABLE_WAYPOINT.
		guest.baseTable = 3;
		guest.nowWaypoint = 18;
		guest.orderedDrinkState = 1;
		guest.orderedWhat = 0;
		game.tableInfo[3].whoSeated = 0;
		int sales = game.sales;

		// Two taps queue two jobs for the worker, the pay machine and then the table, so
		// workerWayCount reads 2.
		play.tap(PlayDayTest.PAY_MACHINE);
		play.tap(table(game, 3));
		assertEquals(2, game.workerWayCount);
		assertEquals(6, game.worker.whatTodo);
		// After eight seconds the drink has reached the guest (orderedDrinkState 1 to 2), the
		// worker holds nothing, stands at waypoint 18 with an empty queue, and sales gained
		// today_price / 5 in integer division, e.g. 7 when today_price is 35.
		play.run(8);
		assertEquals(2, guest.orderedDrinkState);
		assertEquals(-1, game.worker.getOrderedDrinkWhat);
		assertEquals(18, game.worker.nowWaypoint);
		assertEquals(0, game.workerWayCount);
		assertEquals(sales + game.today_price / 5, game.sales);
	}

	/** Seats guest 0 at table 0 waiting to be rated with the given food rate. */
	static void waitingForRating(BuffetTycoonPlusHDLite game, int foodrate) {
		GuestInfo guest = game.guest[0];
		guest.on = true;
		guest.state = 13;
		guest.timer = 100;
		guest.baseTable = 0;
		guest.foodrate = foodrate;
		// spr_talk[0] in state 13 is the sign a rating tap looks for; PlayDayTest taps a table
		// only when this sprite shows.
		guest.spr_talk[0].setVisible(true);
		game.tableInfo[0].whoSeated = 0;
	}

	@Test
	public void ratingFollowsReactionsAndTurnsIntoCashOrThePenalty() throws Exception {
		Play play = quietDay();
		BuffetTycoonPlusHDLite game = play.game;
		float[] table0 = table(game, 0);
		// A fresh day starts the rating at 80, the base every step below is measured from.
		assertEquals(80, game.record.ratingscore);
		// A foodrate of 5 raises the score by 10 to 90 and starts the combo at 1.
		waitingForRating(game, 5);
		play.tap(table0);
		assertEquals(90, game.record.ratingscore);
		assertEquals(1, game.comboCount);
		assertTrue(game.guest[0].spr_talk[5].isVisible());

		// A second +10 would reach 100; instead the score goes back to 80 and 2 cash is earned.
		waitingForRating(game, 5);
		play.tap(table0);
		assertEquals(80, game.record.ratingscore);
		assertEquals(2, game.record.cash_earned);
		// savedCash reads the config file anew, so this proves the earned cash is written at once,
		// not only held in game.config.
		assertEquals(22, SkillScreenTest.savedCash(play));

		// A foodrate of 1 costs 10 (80 to 70) and resets the combo to 0.
		waitingForRating(game, 1);
		play.tap(table0);
		assertEquals(70, game.record.ratingscore);
		assertEquals(0, game.comboCount);

		// From a score of 5, a foodrate of 2 leaves the score at 0, which ends the day on damage:
		// damagedTurnOver is set and the penalty sprite shows.
		game.record.ratingscore = 5;
		waitingForRating(game, 2);
		play.tap(table0);
		assertEquals(0, game.record.ratingscore);
		assertTrue(game.damagedTurnOver);
		assertTrue(game.spr_penalty.isVisible());
	}

	@Test
	public void waitingTooLongCostsRatingOnceAndTheSecondTimeTheGuestLeaves() throws Exception {
		Play play = quietDay();
		BuffetTycoonPlusHDLite game = play.game;
		GuestInfo guest = game.guest[0];
		guest.on = true;
		guest.state = 7;
		guest.targetFood = 0;
		guest.baseTable = 0;
		guest.nowWaypoint = 11;
		game.tableInfo[0].whoSeated = 0;
		// An empty food table with guest 0 as its only waiter lets the wait run out; the other
		// fields place the guest as if already queued there.
		game.foodtable[0].foodCount = 0;
		game.foodtable[0].waitingGuestCount = 1;
		game.foodtable[0].whoWaits[0] = 0;

		// The first penalty falls between 14 and 16 seconds of waiting: 80 still holds at 14 and
		// 70 is reached by 16, with the rage sprite and one bad-service mark.
		play.run(14);
		assertEquals(80, game.record.ratingscore);
		play.run(2);
		assertEquals(70, game.record.ratingscore);
		assertEquals(1, guest.badserviceCount);
		assertTrue(guest.spr_rage.isVisible());
		boolean shown = false;
		// Every msgInfo slot is scanned because the message may sit in any of them; its second
		// text line carries the amount.
		for (Message_Info message : game.msgInfo) shown |= message.on && message.mtext[1].getText().equals("Rating -10");
		assertTrue(shown);
		// By 35 seconds the second penalty has cost another 10 and the guest gives up: think
		// becomes 10, it heads for waypoint 31 and the food table's waiting list is emptied.
		play.run(19);
		assertEquals(60, game.record.ratingscore);
		assertEquals(10, guest.think);
		assertEquals(31, guest.desWaypoint);
		assertEquals(0, game.foodtable[0].waitingGuestCount);
	}

	@Test
	public void theSecondDrinkMachineTakesGuestsOnceBought() throws Exception {
		Play play = SkillScreenTest.skillScreen(20, 7);
		// Skill 5 maps to upgrade 4 through SKILL_UPGRADE; once bought and confirmed, the second
		// machine's sprite shows and twenty calls to whatWantToDrink spread guest 0's targetDrink
		// over exactly two values.
		play.tap(SkillScreenTest.skill(5));
		play.tap(SkillScreenTest.START);
		play.tap(SkillScreenTest.YES);
		BuffetTycoonPlusHDLite game = play.game;
		assertTrue(game.drinkMachine[1].spr.isVisible());
		Set<Integer> drinks = new HashSet<Integer>();
		for (int i = 0; i < 20; i++) {
			game.whatWantToDrink(0);
			drinks.add(game.guest[0].targetDrink);
		}
		assertEquals(2, drinks.size());
	}

	@Test
	public void dayEndPaysTheSalesAndTheBonusOnlyWhenTheFoodIsGone() throws Exception {
		Play play = quietDay();
		BuffetTycoonPlusHDLite game = play.game;
		// With the timer at 0 the day ends within 1.5 seconds; total_money and all_earns both
		// equal the 30 in sales, so the new game's record held 0 before and no bonus is added
		// while food remains.
		game.playTimer = 0;
		game.sales = 30;
		play.run(1.5);
		assertTrue(game.gameClear);
		assertEquals(30, game.record.total_money);
		assertEquals(30, game.record.all_earns);
		assertEquals("30", game.earned_txt.getText());
		assertFalse(game.spr_greenbonus.isVisible());
		assertTrue(game.spr_resgirl[0].isVisible());

		Play emptied = quietDay();
		game = emptied.game;
		game.playTimer = 0;
		game.sales = 30;
		// Emptying both food tables is what earns the bonus: 30 in sales plus the 10 bonus gives
		// total_money 40, and 2 cash is earned and saved.
		game.foodtable[0].foodCount = 0;
		game.foodtable[1].foodCount = 0;
		emptied.run(1.5);
		assertTrue(game.gameClear);
		assertEquals(40, game.record.total_money);
		assertTrue(game.spr_greenbonus.isVisible());
		assertEquals("10$", game.bonus_txt.getText());
		assertEquals(2, game.record.cash_earned);
		assertEquals(22, SkillScreenTest.savedCash(emptied));
		// Exactly one of the two resgirl sprites shows; which one is not fixed by this test.
		assertNotEquals(game.spr_resgirl[0].isVisible(), game.spr_resgirl[1].isVisible());
	}
}
