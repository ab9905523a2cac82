/*
 * Covers the skill screen, mode 3, reached by saving cash to the config file and going through
 * stage select. Sixteen skill buttons sit in a 4-by-4 grid; a tap toggles selectedSkill and its
 * sprites, Start charges one cash per selected skill after a confirm popup, and confirmed skills
 * raise the upgrade that SKILL_UPGRADE maps them to. Covered skills, such as skill 7 when
 * clearedStage is 3, can't be taken by hand, by Select all or by the random pick.
 */
package net.privovik.buffettycoonplushdlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The skill screen between stage select and a day's play. */
@RunWith(RobolectricTestRunner.class)
public class SkillScreenTest {

	static final float[] SELECT_ALL = {597, 481}, CLEAR_ALL = {873, 481}, RANDOM = {735, 481};
	static final float[] START = {812, 565}, YES = {157, 271}, NO = {281, 271}, RESULT = {220, 259};
	/** Skill i maps to this upgrade. */
	static final int[] SKILL_UPGRADE = {2, 1, 0, 18, 5, 4, 8, 17, 9, 10, 11, 12, 13, 14, 15, 16};

	static float[] skill(int i) {
		// Column i % 4 steps 130 right from 460 and row i / 4 steps 104 down from 381; skill 5
		// lands at (590, 277).
		return new float[] {(i % 4) * 130 + 460, 381 - (i / 4) * 104};
	}

	static void saveCash(int cash) {
		// The config file is written before the activity starts, with soundOn and doublecashOn
		// fixed so only total_cash varies between tests.
		ConfigData config = new ConfigData(RuntimeEnvironment.getApplication());
		config.soundOn = true;
		config.doublecashOn = true;
		config.total_cash = cash;
		config.save("buffetplusHDCfg.dat");
	}

	static Play skillScreen(int cash, int clearedStage) throws Exception {
		saveCash(cash);
		// clearedStage decides which skills are covered: skill 7 is covered at 3 but can be picked
		// at 7.
		Play play = StageSelectTest.stageSelect(2, 100, clearedStage, 300000);
		play.tap(StageSelectTest.START);
		assertEquals(3, play.mode());
		return play;
	}

	static int savedCash(Play play) {
		// Reads the file again, so the result is what was written, not the in-memory config.
		ConfigData saved = new ConfigData(play.game);
		saved.load("buffetplusHDCfg.dat");
		return saved.total_cash;
	}

	@Test
	public void skillsToggleAndSelectAllSkipsTheCoveredOne() throws Exception {
		Play play = skillScreen(20, 3);
		BuffetTycoonPlusHDLite game = play.game;
		assertTrue(game.spr_skillcover[7].isVisible());
		play.tap(skill(5));
		assertTrue(game.selectedSkill[5]);
		assertTrue(game.spr_check[5].isVisible());
		assertTrue(game.spr_bizskill[5].isVisible());
		play.tap(skill(5));
		assertFalse(game.selectedSkill[5]);
		assertFalse(game.spr_check[5].isVisible());
		play.tap(skill(7));
		assertFalse(game.selectedSkill[7]);

		play.tap(SELECT_ALL);
		// Select all takes 15 of 16 because skill 7 is covered at clearedStage 3.
		assertEquals(15, game.getSelectedSkillCount());
		assertFalse(game.selectedSkill[7]);
		play.tap(CLEAR_ALL);
		assertEquals(0, game.getSelectedSkillCount());
		for (Sprite check : game.spr_check) assertFalse(check.isVisible());
	}

	@Test
	public void startWithNoSkillPlaysAtOnce() throws Exception {
		Play play = skillScreen(20, 3);
		play.tap(START);
		assertEquals(4, play.mode());
		// With nothing selected Start skips the popup and charges nothing.
		assertEquals(20, play.game.config.total_cash);
	}

	@Test
	public void confirmedSkillsCostCashAndSetTheirUpgrades() throws Exception {
		Play play = skillScreen(20, 7);
		BuffetTycoonPlusHDLite game = play.game;
		int[] chosen = {0, 3, 7};
		for (int i : chosen) play.tap(skill(i));
		play.tap(START);
		assertTrue(game.spr_popup[0].isVisible());
		// Three picked skills cost 3 cash; No keeps both the screen and the cash.
		assertEquals("It cost 3 cash.", game.costcash_txt.getText());

		play.tap(NO);
		assertFalse(game.spr_popup[0].isVisible());
		assertEquals(3, play.mode());
		assertEquals(20, game.config.total_cash);

		play.tap(START);
		play.tap(YES);
		assertEquals(4, play.mode());
		// Yes charges 20 - 3 = 17, saves it at once and sets level 1 on upgrades 2, 18 and 17 for
		// skills 0, 3 and 7.
		assertEquals(17, game.config.total_cash);
		assertEquals(17, savedCash(play));
		for (int i = 0; i < 16; i++) {
			boolean picked = i == 0 || i == 3 || i == 7;
			assertEquals("skill " + i, picked ? 1 : 0, game.upgrade[SKILL_UPGRADE[i]].level);
		}
	}

	@Test
	public void tooLittleCashShowsTheNoticeAndATapClearsTheChecks() throws Exception {
		Play play = skillScreen(2, 3);
		BuffetTycoonPlusHDLite game = play.game;
		for (int i = 0; i < 3; i++) play.tap(skill(i));
		// Two cash can't pay for three skills, so the shortage popup shows instead of the confirm
		// popup.
		play.tap(START);
		assertTrue(game.spr_popup[1].isVisible());
		assertFalse(game.spr_popup[0].isVisible());
		// While the shortage popup is open, a tap on a skill button only closes it and clears
		// every check instead of toggling that skill.
		play.tap(skill(10));
		assertFalse(game.spr_popup[1].isVisible());
		assertEquals(0, game.getSelectedSkillCount());
		assertEquals(3, play.mode());
	}

	@Test
	public void randomSkillsAreChargedShownAndThenPlayed() throws Exception {
		Play play = skillScreen(20, 3);
		BuffetTycoonPlusHDLite game = play.game;
		// The random pick asks first, then selects 8 skills for a charge of 5, 20 to 15; the
		// result popup shows both numbers.
		play.tap(RANDOM);
		assertTrue(game.spr_popup[0].isVisible());
		play.tap(YES);
		assertTrue(game.spr_popup[2].isVisible());
		assertEquals(8, game.getSelectedSkillCount());
		assertFalse(game.selectedSkill[7]);
		assertEquals(15, game.config.total_cash);
		assertEquals("8", game.costrandom_txt[0].getText());
		assertEquals("5", game.costrandom_txt[1].getText());
		boolean[] picked = game.selectedSkill.clone();

		// A tap elsewhere leaves mode 3; only RESULT starts play with the picked skills applied.
		play.tap(skill(10));
		assertEquals(3, play.mode());
		play.tap(RESULT);
		assertEquals(4, play.mode());
		for (int i = 0; i < 16; i++) {
			assertEquals("skill " + i, picked[i] ? 1 : 0, game.upgrade[SKILL_UPGRADE[i]].level);
		}
	}

	@Test
	public void quitDialogOnTheSkillScreen() throws Exception {
		// Start is the other button here and must not open the day while the quit dialog is up.
		MainMenuTest.quitDialogNoClosesAndYesLeaves(skillScreen(20, 3), StageSelectTest.QUIT, START);
	}

	@Test
	public void randomPickNeverTakesACoveredOrRepeatedSkill() throws Exception {
		Play play = skillScreen(20, 3);
		BuffetTycoonPlusHDLite game = play.game;
		game.spr_skillcover[2].setVisible(true);
		for (int round = 0; round < 50; round++) {
			// selRandomSkill is called directly, so selections are cleared each round before the
			// count is checked afresh.
			java.util.Arrays.fill(game.selectedSkill, false);
			game.selRandomSkill();
			// Eight skills, written as 14 / 2 + 1 for the 14 uncovered ones once skill 2 is
			// covered too; the 50 rounds repeat the check across different random draws.
			assertEquals(14 / 2 + 1, game.getSelectedSkillCount());
			assertFalse(game.selectedSkill[2]);
			assertFalse(game.selectedSkill[7]);
		}
	}
}
