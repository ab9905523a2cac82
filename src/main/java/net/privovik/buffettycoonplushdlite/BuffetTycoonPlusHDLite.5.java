package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.HorizontalAlign;

// Resource loading and removal routines for the main menu and the stage screens.
public class BuffetTycoonPlusHDLite extends LayoutGameActivity implements Scene.IOnSceneTouchListener, Constants {
	// ===========================================================
	// Fields
	// ===========================================================
	private TextureRegion mTitleRegion;
	private TextureRegion mPrologbaseRegion;
	private TextureRegion mStagehorseRegion;
	private TextureRegion[] mMapsRegion = new TextureRegion[14];
	private TextureRegion[] mMapexRegion = new TextureRegion[15];
	private TextureRegion mMainmenuRegion;
	private TextureRegion mOnRegion;
	private TextureRegion mOffRegion;
	private TextureRegion[] mHelpRegion = new TextureRegion[9];
	private TextureRegion mHelpbaseRegion;
	private TextureRegion mQuitRegion;
	private TextureRegion mStageselRegion;
	private TextureRegion mUIEdgeRegion;
	private TextureRegion mSellcashRegion;

	private Music mGameclear;

	Sprite spr_horse;
	private Sprite spr_prologbase;
	private Sprite spr_mainmenu;
	private Sprite spr_on;
	private Sprite spr_off;
	private Sprite[] spr_help = new Sprite[9];
	private Sprite spr_helpbase;
	private Sprite spr_q_quit;
	private Sprite spr_stagefrm;
	private Sprite spr_uiedge;
	private Sprite spr_sellcash;

	private Font mFont;
	private Text hi_turn_txt;
	private Text hi_money_txt;
	private Text hi_turn2_txt;
	private Text hi_money2_txt;
	private Text turn_txt;
	private Text turn2_txt;
	private ChangeableText iap_txt;

	RecordData record;
	ConfigData config;

	boolean qQuitOn;
	private boolean helpshowOn;
	private int helppage;
	private int iap_state;
	private int iap_timer;
	private boolean typeselOn;

	Sprite[] spr_mapex;
	Sprite[] spr_region;

	ChangeableText[] goalmoney_txt;
	ChangeableText[] totalmoney_txt;

	// ===========================================================
	// Methods
	// ===========================================================
	public void LoadMainmenuRes() {		
		// Builds the main menu entities on fixed layers and resets the menu state flags. Call it
		// before RemoveMainmenuRes, which removes these same entities.
		spr_mainmenu = new Sprite(0, 0, mMainmenuRegion);
		spr_on = new Sprite(getCocosX(750, mOnRegion.getWidth()), getCocosY(210, mOnRegion.getHeight()), mOnRegion);
		spr_off = new Sprite(getCocosX(750, mOffRegion.getWidth()), getCocosY(210, mOffRegion.getHeight()), mOffRegion);
		mEngine.getScene().getLayer(0).addEntity(spr_mainmenu);
		mEngine.getScene().getLayer(1).addEntity(spr_on);
		mEngine.getScene().getLayer(1).addEntity(spr_off);

		// Exactly one of the two sound toggles is visible, matching config.soundOn.
		if (config.soundOn) {
			spr_on.setVisible(true);
			spr_off.setVisible(false);
		} else {
			spr_on.setVisible(false);
			spr_off.setVisible(true);
		}

		hi_turn_txt = new Text(0, 0, this.mFont, config.hi_turn + "", HorizontalAlign.CENTER);
		hi_turn_txt.setColor(0, 0, 0);
		mEngine.getScene().getLayer(14).addEntity(hi_turn_txt);
		hi_turn_txt.setVisible(false);
		hi_turn_txt.setPosition(175 - hi_turn_txt.getWidth() / 2, 192 - hi_turn_txt.getHeight() / 2);

		hi_money_txt = new Text(0, 0, this.mFont, config.hi_earns + "", HorizontalAlign.CENTER);
		hi_money_txt.setColor(0, 0, 0);
		mEngine.getScene().getLayer(14).addEntity(hi_money_txt);
		hi_money_txt.setVisible(false);
		hi_money_txt.setPosition(310 - hi_money_txt.getWidth() / 2, 192 - hi_money_txt.getHeight() / 2);

		hi_turn2_txt = new Text(0, 0, this.mFont, config.mission_turn + "", HorizontalAlign.CENTER);
		hi_turn2_txt.setColor(0, 0, 0);
		mEngine.getScene().getLayer(14).addEntity(hi_turn2_txt);
		hi_turn2_txt.setVisible(false);
		hi_turn2_txt.setPosition(175 - hi_turn2_txt.getWidth() / 2, 150 - hi_turn2_txt.getHeight() / 2);

		hi_money2_txt = new Text(0, 0, this.mFont, config.mission_earns + "", HorizontalAlign.CENTER);
		hi_money2_txt.setColor(0, 0, 0);
		mEngine.getScene().getLayer(14).addEntity(hi_money2_txt);
		hi_money2_txt.setVisible(false);
		hi_money2_txt.setPosition(310 - hi_money2_txt.getWidth() / 2, 150 - hi_money2_txt.getHeight() / 2);

		// There are nine help pages, held at indices 0 to 8, while helppage below starts at 1.
		for (int i = 0; i < 9; i++) {
			spr_help[i] = new Sprite(351, 17, mHelpRegion[i]);
			mEngine.getScene().getLayer(5).addEntity(spr_help[i]);
			spr_help[i].setVisible(false);
		}

		spr_helpbase = new Sprite(0, 0, mHelpbaseRegion);
		mEngine.getScene().getLayer(4).addEntity(spr_helpbase);
		spr_helpbase.setVisible(false);

		spr_q_quit = new Sprite(343, 167, mQuitRegion);
		mEngine.getScene().getLayer(7).addEntity(spr_q_quit);
		spr_q_quit.setVisible(false);

		spr_sellcash = new Sprite(234, 52, mSellcashRegion);
		mEngine.getScene().getLayer(6).addEntity(spr_sellcash);
		spr_sellcash.setVisible(false);

		qQuitOn = false;
		iap_state = 0;
		iap_timer = 0;

		// The dotted placeholder sets how many characters this text can later hold, so its length
		// limits later messages.
		iap_txt = new ChangeableText(0, 0, this.mFont, "Connecting ...............");
		iap_txt.setColor(0, 0, 0);
		mEngine.getScene().getLayer(14).addEntity(iap_txt);
		iap_txt.setVisible(false);
		// Positioning happens after construction because the width is known only then; subtracting
		// half the size centres the text on the point.
		iap_txt.setPosition(512 - iap_txt.getWidth() / 2, 570 - iap_txt.getHeight() / 2);

		helpshowOn = false;
		helppage = 1;
		typeselOn = false;
	}

	/**
	 * Removes what LoadMainmenuRes added, using the same layers, and drops the references so
	 * System.gc can reclaim them.
	 */
	public void RemoveMainmenuRes() {
		mEngine.getScene().getLayer(0).removeEntity(spr_mainmenu);
		spr_mainmenu = null;
		mEngine.getScene().getLayer(1).removeEntity(spr_on);
		spr_on = null;
		mEngine.getScene().getLayer(1).removeEntity(spr_off);
		spr_off = null;
		mEngine.getScene().getLayer(14).removeEntity(hi_turn_txt);
		hi_turn_txt = null;
		mEngine.getScene().getLayer(14).removeEntity(hi_money_txt);
		hi_money_txt = null;
		mEngine.getScene().getLayer(14).removeEntity(hi_turn2_txt);
		hi_turn2_txt = null;
		mEngine.getScene().getLayer(14).removeEntity(hi_money2_txt);
		hi_money2_txt = null;

		for (int i = 0; i < 9; i++) {
			mEngine.getScene().getLayer(5).removeEntity(spr_help[i]);
			spr_help[i] = null;
		}

		mEngine.getScene().getLayer(4).removeEntity(spr_helpbase);
		spr_helpbase = null;
		mEngine.getScene().getLayer(7).removeEntity(spr_q_quit);
		spr_q_quit = null;
		mEngine.getScene().getLayer(6).removeEntity(spr_sellcash);
		spr_sellcash = null;

		mEngine.getScene().getLayer(14).removeEntity(iap_txt);
		iap_txt = null;
		System.gc();
	}

	/**
	 * Builds the stage map screen from record and config, and first updates record.clearedStage
	 * and record.nowStage when the goal has been met.
	 */
	public void LoadStageRes() {		
		spr_stagefrm = new Sprite(62, 0, mStageselRegion);
		mEngine.getScene().getLayer(0).addEntity(spr_stagefrm);
		spr_uiedge = new Sprite(0, 0, mUIEdgeRegion);
		mEngine.getScene().getLayer(13).addEntity(spr_uiedge);

		String temps = record.day + "";
		turn_txt = new Text(0, 0, this.mFont, temps);
		turn_txt.setColor(0.96862745f, 0.75294118f, 0.90980392f);
		mEngine.getScene().getLayer(14).addEntity(turn_txt);
		turn_txt.setPosition(987 - turn_txt.getWidth() / 2, 21 - turn_txt.getHeight() / 2);

		int i;
		// The loop bounds match the 15 entries of mMapexRegion and, below, the 14 entries of
		// mMapsRegion.
		for (i = 0; i < 15; i++) {
			spr_mapex[i] = new Sprite(103, 80, mMapexRegion[i]);
			mEngine.getScene().getLayer(11).addEntity(spr_mapex[i]);
			spr_mapex[i].setVisible(false);
		}

		// Progress is recomputed only once the goal is reached and stage 15 has not yet been
		// cleared.
		if ((record.total_money >= record.goalMoney) && (record.clearedStage != 15)) {
			record.clearedStage = getClearedStage();
			checkGoal();

			// Shows the map entry for the newly cleared stage; for example, clearedStage 5 shows
			// spr_mapex[3]. That index stays below 15 only while clearedStage is at most 16.
			if (record.clearedStage >= 2)
				spr_mapex[record.clearedStage - 2].setVisible(true);
		}

		record.nowStage = record.clearedStage;

		int[] regx = new int[14];
		int[] regy = new int[14];
		regx[0] = 501;
		regx[1] = 618;
		regx[2] = 739;
		regx[3] = 832;
		regx[4] = 901;
		regx[5] = 878;
		regx[6] = 760;
		regx[7] = 623;
		regx[8] = 499;
		regx[9] = 458;
		regx[10] = 563;
		regx[11] = 606;
		regx[12] = 695;
		regx[13] = 822;

		regy[0] = 455;
		regy[1] = 453;
		regy[2] = 448;
		regy[3] = 478;
		regy[4] = 400;
		regy[5] = 231;
		regy[6] = 171;
		regy[7] = 168;
		regy[8] = 177;
		regy[9] = 282;
		regy[10] = 254;
		regy[11] = 354;
		regy[12] = 292;
		regy[13] = 342;

		for (i = 0; i < 14; i++) {
			spr_region[i] = new Sprite(103, 80, mMapsRegion[i]);
			mEngine.getScene().getLayer(9).addEntity(spr_region[i]);
			spr_region[i].setPosition(getCocosX(regx[i], mMapsRegion[i].getWidth()), 
					getCocosY(regy[i] - 84, mMapsRegion[i].getHeight()));
			spr_region[i].setVisible(false);

			// A region shows once its stage is cleared; for example, clearedStage 4 shows regions
			// 0 to 2.
			if (i + 2 <= record.clearedStage)
				spr_region[i].setVisible(true);
			else
				spr_region[i].setVisible(false);
		}

		// Entry k of these tables equals entry k - 1 of regx/regy, with entry 0 as an extra start
		// point, so the horse at stage s stands where region s - 2 is drawn. Keep both tables in
		// step when moving a region.
		int[] reghx = new int[15];
		int[] reghy = new int[15];
		reghx[0] = 448;
		reghx[1] = 501;
		reghx[2] = 618;
		reghx[3] = 739;
		reghx[4] = 832;
		reghx[5] = 901;
		reghx[6] = 878;
		reghx[7] = 760;
		reghx[8] = 623;
		reghx[9] = 499;
		reghx[10] = 458;
		reghx[11] = 563;
		reghx[12] = 606;
		reghx[13] = 695;
		reghx[14] = 822;

		reghy[0] = 384;
		reghy[1] = 455;
		reghy[2] = 453;
		reghy[3] = 448;
		reghy[4] = 478;
		reghy[5] = 400;
		reghy[6] = 231;
		reghy[7] = 171;
		reghy[8] = 168;
		reghy[9] = 177;
		reghy[10] = 282;
		reghy[11] = 254;
		reghy[12] = 354;
		reghy[13] = 292;
		reghy[14] = 342;

		spr_horse = new Sprite(103, 80, mStagehorseRegion);
		mEngine.getScene().getLayer(10).addEntity(spr_horse);

		int nowStage = record.nowStage;
		// The horse uses reghx[nowStage - 1], so nowStage must be 1 to 15; a stage of 0 would
		// throw ArrayIndexOutOfBoundsException.
		spr_horse.setPosition(getCocosX(reghx[nowStage-1], mStagehorseRegion.getWidth()), 
				getCocosY(reghy[nowStage-1] - 84, mStagehorseRegion.getHeight()));

		processUpgrade();

		// Five copies of each amount are made. Copies 0 to 3 stay black and are moved one pixel
		// left, right, up and down below. Copy 4 is added last and recoloured, so it draws over
		// them as an outlined number.
		for (i = 0; i < 5; i++) {
			temps = record.goalMoney + "";
			goalmoney_txt[i] = new ChangeableText(0f, 0f, this.mFont, temps);
			goalmoney_txt[i].setColor(0, 0, 0);
			mEngine.getScene().getLayer(10).addEntity(goalmoney_txt[i]);
			goalmoney_txt[i].setPosition(533 - goalmoney_txt[i].getWidth() / 2, 120 - goalmoney_txt[i].getHeight() / 2);

			temps = record.total_money + "";
			totalmoney_txt[i] = new ChangeableText(0f, 0f, this.mFont, temps);
			totalmoney_txt[i].setColor(0, 0, 0);
			mEngine.getScene().getLayer(10).addEntity(totalmoney_txt[i]);
			totalmoney_txt[i].setPosition(208 - totalmoney_txt[i].getWidth() / 2, 558 - totalmoney_txt[i].getHeight() / 2);
		}

		goalmoney_txt[0].setPosition(532 - goalmoney_txt[0].getWidth() / 2, 120 - goalmoney_txt[0].getHeight() / 2);
		goalmoney_txt[1].setPosition(534 - goalmoney_txt[1].getWidth() / 2, 120 - goalmoney_txt[1].getHeight() / 2);
		goalmoney_txt[2].setPosition(533 - goalmoney_txt[2].getWidth() / 2, 119 - goalmoney_txt[2].getHeight() / 2);
		goalmoney_txt[3].setPosition(533 - goalmoney_txt[3].getWidth() / 2, 121 - goalmoney_txt[3].getHeight() / 2);
		goalmoney_txt[4].setColor(1, 1, 1);

		totalmoney_txt[0].setPosition(207 - totalmoney_txt[0].getWidth() / 2, 558 - totalmoney_txt[0].getHeight() / 2);
		totalmoney_txt[1].setPosition(209 - totalmoney_txt[1].getWidth() / 2, 558 - totalmoney_txt[1].getHeight() / 2);
		totalmoney_txt[2].setPosition(208 - totalmoney_txt[2].getWidth() / 2, 557 - totalmoney_txt[2].getHeight() / 2);
		totalmoney_txt[3].setPosition(208 - totalmoney_txt[3].getWidth() / 2, 559 - totalmoney_txt[3].getHeight() / 2);
		totalmoney_txt[4].setColor(1, 0.98823529f, 0);

		// Every branch assigns spr_prologbase, which RemoveStageRes always removes. Only the 2000
		// branch creates turn2_txt.
		if (record.day == 1) {
			spr_prologbase = new Sprite(62, 0, mPrologbaseRegion);
			mEngine.getScene().getLayer(14).addEntity(spr_prologbase);
		} else if (record.total_money >= 2000) {
			if (config.soundOn) {
				mGameclear.play();
			}
			spr_prologbase = new Sprite(0, 0, mTitleRegion);
			mEngine.getScene().getLayer(14).addEntity(spr_prologbase);

			int checkturn = 0;
			// For example, hi_turn 10 and day 15 give 14, while hi_turn 20 and day 15 give 20.
			if (config.hi_turn < record.day)
				checkturn = record.day - 1;
			else
				checkturn = config.hi_turn;

			temps = checkturn + "";
			turn2_txt = new Text(0, 0, this.mFont, temps);
			turn2_txt.setColor(0, 0, 0);
			mEngine.getScene().getLayer(14).addEntity(turn2_txt);
			turn2_txt.setPosition(778 - turn2_txt.getWidth() / 2, 511 - turn2_txt.getHeight() / 2);
			turn2_txt.setVisible(false);
		} else {
			spr_prologbase = new Sprite(62, 0, mPrologbaseRegion);
			mEngine.getScene().getLayer(14).addEntity(spr_prologbase);
			spr_prologbase.setVisible(false);
		}

		// This quit prompt sits on layer 14, unlike the main menu's layer 7. RemoveStageRes
		// removes it from layer 14, so the two layers must match.
		spr_q_quit = new Sprite(343, 167, mQuitRegion);
		mEngine.getScene().getLayer(14).addEntity(spr_q_quit);
		spr_q_quit.setVisible(false);
		qQuitOn = false;
	}

	/**
	 * Each entity must be removed from the same layer it was added to in LoadStageRes, or it stays
	 * drawn.
	 */
	public void RemoveStageRes() {
		mEngine.getScene().getLayer(0).removeEntity(spr_stagefrm);
		spr_stagefrm = null;
		mEngine.getScene().getLayer(13).removeEntity(spr_uiedge);
		spr_uiedge = null;
		mEngine.getScene().getLayer(14).removeEntity(turn_txt);
		turn_txt = null;

		int i;
		for (i = 0; i < 15; i++) {
			mEngine.getScene().getLayer(11).removeEntity(spr_mapex[i]);
			spr_mapex[i] = null;
		}
		for (i = 0; i < 14; i++) {
			mEngine.getScene().getLayer(9).removeEntity(spr_region[i]);
			spr_region[i] = null;
		}

		mEngine.getScene().getLayer(10).removeEntity(spr_horse);
		spr_horse = null;

		for (i = 0; i < 5; i++) {
			mEngine.getScene().getLayer(10).removeEntity(goalmoney_txt[i]);
			goalmoney_txt[i] = null;
			mEngine.getScene().getLayer(10).removeEntity(totalmoney_txt[i]);
			totalmoney_txt[i] = null;
		}

		if (record.day == 1) {
			mEngine.getScene().getLayer(14).removeEntity(spr_prologbase);
			spr_prologbase = null;
		} else if (record.total_money >= 100000) {
			mEngine.getScene().getLayer(14).removeEntity(spr_prologbase);
			spr_prologbase = null;
			mEngine.getScene().getLayer(14).removeEntity(turn2_txt);
			turn2_txt = null;
		} else {
			mEngine.getScene().getLayer(14).removeEntity(spr_prologbase);
			spr_prologbase = null;
		}

		mEngine.getScene().getLayer(14).removeEntity(spr_q_quit);
		spr_q_quit = null;
		System.gc();
	}

}
