/*
 * Exercises the screens before play through the real activity: mainMenu builds a Play, lets the
 * title run half a second and taps Start, and each test then taps fixed points and reads the
 * activity's private fields by reflection through Play.get. Mode 0 is the title, 1 the menu and 2
 * the screen reached by New game or Continue. Settings and records live in the app's files, so a
 * value saved by one Play is seen by the next Play in the same test, which is how the sound toggle
 * and Continue are checked.
 */
package net.privovik.buffettycoonplushdlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The title, the main menu and the Back key, from the activity's start. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Points are in Play.tap's hit-box space (1024 x 600, y up), so START at y 500 lies near the
	 * top of the screen.
	 */
	static final float[] START = {990, 500}, FULL_VERSION = {800, 50};
	static final float[] QUIT = {990, 575}, YES = {420, 260}, NO = {580, 260};
	static final float[] SOUND = {690, 214}, HOW_TO_PLAY = {690, 337}, RECORD = {335, 214};
	static final float[] TUTORIAL = {335, 337}, CONTINUE = {690, 460}, NEW_GAME = {335, 460};
	static final float[] PROMO_1 = {277, 70}, PROMO_2 = {745, 70};
	static final float[] HELP_NEXT = {800, 40}, HELP_PREV = {220, 40}, HELP_CLOSE = {500, 40};
	static final float[] PROLOG_CLOSE = {816, 560};

	static Play mainMenu() throws Exception {
		Play play = new Play();
		play.run(0.5);
		play.tap(START);
		return play;
	}

	static String startedUri(Play play) {
		// Takes the next started activity off the shadow queue, so each call sees only the intent
		// raised since the last call; it fails unless that intent is ACTION_VIEW.
		Intent intent = shadowOf(play.game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void titleStartOpensMainMenuAndFullVersionOpensStorePage() throws Exception {
		Play play = new Play();
		play.run(0.5);
		play.tap(FULL_VERSION);
		assertEquals("market://details?id=YOUR_FULL_VERSION_APP_ID", startedUri(play));
		// The store page opens without leaving the title, so the mode stays 0.
		assertEquals(0, play.mode());

		play.tap(START);
		assertEquals(1, play.mode());
		// Leaving the title nulls spr_title and puts spr_mainmenu in its place as layer 0's first
		// entity.
		assertNull(play.get("spr_title"));
		assertEquals(play.get("spr_mainmenu"), play.layer(0).getEntity(0));
	}

	@Test
	public void soundToggleIsSavedAtOnceAndReadAtNextStart() throws Exception {
		Play play = mainMenu();
		assertTrue(play.game.config.soundOn);
		play.tap(SOUND);
		assertFalse(play.game.config.soundOn);
		assertTrue(((Sprite) play.get("spr_off")).isVisible());
		assertFalse(((Sprite) play.get("spr_on")).isVisible());

		// A second Play is a fresh activity, so the off state it shows can only come from the
		// saved config file.
		Play next = mainMenu();
		assertFalse(next.game.config.soundOn);
		assertTrue(((Sprite) next.get("spr_off")).isVisible());
		next.tap(SOUND);
		assertTrue(next.game.config.soundOn);
		assertTrue(((Sprite) next.get("spr_on")).isVisible());
	}

	@Test
	public void howToPlayPagesStopAtBothEndsAndClose() throws Exception {
		Play play = mainMenu();
		Sprite[] pages = (Sprite[]) play.get("spr_help");
		play.tap(HOW_TO_PLAY);
		assertEquals(0, play.get("helppage"));
		assertTrue(pages[0].isVisible());
		// Prev on page 0 and ten Nexts clamp the page to 0 and 8, nine pages in all, with only the
		// current page visible.
		play.tap(HELP_PREV);
		assertEquals(0, play.get("helppage"));
		for (int i = 0; i < 10; i++) play.tap(HELP_NEXT);
		assertEquals(8, play.get("helppage"));
		assertTrue(pages[8].isVisible());
		assertFalse(pages[7].isVisible());
		play.tap(HELP_PREV);
		assertEquals(7, play.get("helppage"));
		play.tap(HELP_CLOSE);
		assertFalse((Boolean) play.get("helpshowOn"));
		for (Sprite page : pages) assertFalse(page.isVisible());
		assertEquals(1, play.mode());
	}

	@Test
	public void recordShowsTheBestTurn() throws Exception {
		ConfigData config = new ConfigData(RuntimeEnvironment.getApplication());
		config.soundOn = true;
		config.hi_turn = 7;
		// The config file is written before mainMenu so the activity loads hi_turn 7 when it
		// starts.
		config.save("buffetplusHDCfg.dat");
		Play play = mainMenu();
		play.tap(RECORD);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("HI Turn: 7 Turn", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void newGameOpensStageOneWithPrologClosedByItsButton() throws Exception {
		Play play = mainMenu();
		play.tap(NEW_GAME);
		assertEquals(2, play.mode());
		assertEquals(1, play.game.record.nowStage);
		assertEquals(300, play.game.record.goalMoney);
		Sprite prolog = (Sprite) play.get("spr_prologbase");
		assertTrue(prolog.isVisible());
		play.tap(PROLOG_CLOSE);
		assertFalse(prolog.isVisible());
		assertEquals(2, play.mode());
	}

	@Test
	public void continueOpensTheSavedStageAndWithoutARecordKeepsTheMenu() throws Exception {
		Play play = mainMenu();
		// With no saved record Continue does nothing: the mode stays 1 and the menu still shows.
		play.tap(CONTINUE);
		assertEquals(1, play.mode());
		assertTrue(((Sprite) play.get("spr_mainmenu")).isVisible());

		// The record is saved while the menu is already up, which shows Continue reads the file
		// when tapped rather than at launch.
		StageSelectTest.saveRecord(3, 500, 2, 1000, 500);
		play.tap(CONTINUE);
		assertEquals(2, play.mode());
		assertEquals(2, play.game.record.nowStage);
		assertEquals(3, play.game.record.day);
		assertFalse(((Sprite) play.get("spr_prologbase")).isVisible());
	}

	@Test
	public void promotionButtonsOpenStorePages() throws Exception {
		Play play = mainMenu();
		play.tap(PROMO_1);
		assertEquals("market://details?id=YOUR_PROMO_APP_ID_1", startedUri(play));
		play.tap(PROMO_2);
		assertEquals("market://details?id=YOUR_PROMO_APP_ID_2", startedUri(play));
		assertEquals(1, play.mode());
	}

	/** The quit dialog takes every tap: another button does nothing, No closes it, Yes leaves. */
	static void quitDialogNoClosesAndYesLeaves(Play play, float[] quit, float[] otherButton) throws Exception {
		// The mode is taken first so the tap on otherButton can be shown to have had no effect
		// while the dialog is open.
		int mode = play.mode();
		Sprite dialog = (Sprite) play.get("spr_q_quit");
		play.tap(quit);
		assertTrue(dialog.isVisible());
		play.tap(otherButton);
		assertEquals(mode, play.mode());
		play.tap(NO);
		assertFalse(dialog.isVisible());
		// No must leave the activity running; only Yes finishes it.
		assertFalse(play.game.isFinishing());
		play.tap(quit);
		play.tap(YES);
		assertTrue(play.game.isFinishing());
	}

	@Test
	public void quitDialogOnTheMainMenu() throws Exception {
		// New game is the other button here: while the quit dialog is open it must not start a
		// game.
		quitDialogNoClosesAndYesLeaves(mainMenu(), QUIT, NEW_GAME);
	}

	@Test
	public void backKeyAsksAndYesFinishes() throws Exception {
		Play play = mainMenu();
		// The Back key raises a platform AlertDialog rather than the quit sprite, and nothing
		// finishes until its positive button is clicked.
		play.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(play.game.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The main looper is idled so any work the click posts has run before isFinishing is
		// checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(play.game.isFinishing());
	}
}
