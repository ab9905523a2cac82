package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class BuffetTycoonPlusHDLite extends LayoutGameActivity implements Scene.IOnSceneTouchListener, Constants {

	// ===========================================================
	// Fields
	// ===========================================================

	private Texture mMainmenuTexture;
	private Texture mStageTexture;
	private Texture mBriefTexture;
	private Texture mGame1Texture;
	private Texture mGame2Texture;
	private Texture mGame3Texture;
	private Texture mUpgradeTexture;
	private Texture mHelp1Texture;
	private Texture mBrief2Texture;

	private TextureRegion mTitleRegion;
	private TextureRegion mRespanRegion;
	private TextureRegion mSkillcoverRegion;
	private TextureRegion mStagehorseRegion;
	private TextureRegion mCheckRegion;
	private TextureRegion mOnRegion;
	private TextureRegion mOffRegion;
	private TextureRegion mStageselRegion;
	private TextureRegion mUpgradepanRegion;
	private TextureRegion mWinebarRegion;
	private TextureRegion mPianoRegion;
	private TextureRegion mUIEdgeRegion;
	private TextureRegion mHelpbaseRegion;
	private TextureRegion mPrologbaseRegion;
	private TextureRegion mEpiloggameclearRegion;
	private TextureRegion mBizrandomRegion;
	private TextureRegion mBizareusureRegion;
	private TextureRegion mBiznotenoughRegion;
	private TextureRegion mUIBelowRegion;
	private TextureRegion mUIBelowbarRegion;
	private TextureRegion mBeveragemachineRegion;
	private TextureRegion mCoffeemachineRegion;
	private TextureRegion mWaterorderRegion;
	private TextureRegion mDishguestRegion;
	private TextureRegion mRageRegion;
	private TextureRegion mMarkXRegion;
	private TextureRegion mMarktableRegion;
	private TextureRegion mFTSuccessRegion;
	private TextureRegion mFTFailureRegion;
	private TextureRegion mFTGreenRegion;
	private TextureRegion mSellcashRegion;
	private TextureRegion mPenaltyRegion;
	private TextureRegion mTutorCircleRegion;
	private TextureRegion mGreenbonusRegion;
	private TextureRegion mQuitRegion;

	private TextureRegion mMainmenuRegion;
	private TextureRegion mTipbuffetRegion;

	private TextureRegion[] mHelpRegion = new TextureRegion[9];

	/**
	 * These unsized arrays are written by index in LoadPreRes, so each must already exist with
	 * enough slots. Minimums: mResgirlRegion 3, mBalloonRegion 2, mLifeburnRegion 10,
	 * mDishfungRegion 5, mMoneyblingRegion 4, mWaynumRegion 6.
	 */
	private TextureRegion[] mResgirlRegion;
	private TextureRegion[] mBalloonRegion;
	private TextureRegion[] mLifeburnRegion;
	private TextureRegion[] mDishfungRegion;
	private TextureRegion[] mMoneyblingRegion;
	private TextureRegion[] mWaynumRegion;

	/**
	 * mOrderRegion and mPianistRegion each need at least 2 slots before loading.
	 */
	private TextureRegion[] mOrderRegion;
	private TextureRegion[] mPianistRegion;

	private TextureRegion[] mStageRegion = new TextureRegion[7];
	private TextureRegion[] mTableRegion = new TextureRegion[7];
	private TextureRegion[] mDishRegion = new TextureRegion[8];
	private TextureRegion[] mEDishRegion = new TextureRegion[8];
	private TextureRegion[] mMapsRegion = new TextureRegion[14];

	private TextureRegion[] mBizskillRegion = new TextureRegion[16];
	private TextureRegion[] mMapexRegion = new TextureRegion[15];

	/**
	 * mPauseRegion needs 2 slots. mWorkerFRegion and mWorkerBRegion need 7. mBeverageRegion needs
	 * [2][5]. The guest arrays need 8 rows, with 7 columns for F and B and 6 for S.
	 */
	private TextureRegion[] mPauseRegion;
	private TextureRegion[] mKitchenRegion = new TextureRegion[2];
	private TextureRegion[] mCookLRegion = new TextureRegion[5];
	private TextureRegion[] mCookRRegion = new TextureRegion[5];
	private TextureRegion[][] mBeverageRegion;
	private TextureRegion[] mWorkerFRegion;
	private TextureRegion[] mWorkerBRegion;
	private TextureRegion[][] mGuestFRegion;
	private TextureRegion[][] mGuestBRegion;
	private TextureRegion[][] mGuestSRegion;

	private TextureRegion[] mRecyclebinRegion = new TextureRegion[2];
	private TextureRegion[] mGaugeRegion = new TextureRegion[4];
	private TextureRegion[] mMentRegion = new TextureRegion[6];
	/**
	 * Must already hold at least 16 slots when LoadPreRes runs, because indices 0 to 15 are
	 * written directly.
	 */
	private TextureRegion[] mTutortxtRegion;

	/**
	 * Loads all texture atlases from the grp/ assets and cuts their regions.
	 */
	public void LoadPreRes() {
		// i and j are reused by every loop below and carry no value from one block to the next.
		int i, j;

		// 1. mainmenu
		TextureRegionFactory.setAssetBasePath("grp/");
		// Atlas sides are kept to powers of two (2048, 1024, 512), which the engine's Texture
		// expects. At 4 bytes per texel, a 2048x2048 atlas takes 16 MiB, and all ten atlases
		// loaded here come to 76 MiB.
		this.mMainmenuTexture = new Texture(2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTitleRegion       = TextureRegionFactory.createFromAsset(this.mMainmenuTexture, this, "freead_buffettyplus.png", 0, 0);
		this.mMainmenuRegion = TextureRegionFactory.createFromAsset(this.mMainmenuTexture, this, "titlemenu.png", 0, 601);
		this.mOnRegion       = TextureRegionFactory.createFromAsset(this.mMainmenuTexture, this, "sound_on.png", 1926, 0);
		this.mOffRegion      = TextureRegionFactory.createFromAsset(this.mMainmenuTexture, this, "sound_off.png", 1926, 19);
		this.mCheckRegion    = TextureRegionFactory.createFromAsset(this.mMainmenuTexture, this, "checkmark.png", 2009, 0);
		this.mTipbuffetRegion= TextureRegionFactory.createFromAsset(this.mMainmenuTexture, this, "pause_exp.png", 0, 1202);
		this.mStageselRegion = TextureRegionFactory.createFromAsset(this.mMainmenuTexture, this, "stageselect_buftyb.png", 1025, 0);
		this.mUpgradepanRegion = TextureRegionFactory.createFromAsset(this.mMainmenuTexture, this, "upgrade_buftyb.png", 1025, 601);
		this.mQuitRegion     = TextureRegionFactory.createFromAsset(this.mMainmenuTexture, this, "quit.png", 571, 1202);
		this.mStagehorseRegion = TextureRegionFactory.createFromAsset(this.mMainmenuTexture, this, "stage_horse.png", 1978, 0);
		this.mSkillcoverRegion = TextureRegionFactory.createFromAsset(this.mMainmenuTexture, this, "skillcover.png", 1926, 40);
		this.mHelpbaseRegion = TextureRegionFactory.createFromAsset(this.mMainmenuTexture, this, "helpbuffetyb_base.png", 909, 1202);
		// Loading comes after all regions are added to this atlas, so the upload includes every
		// source placed above.
		this.mEngine.getTextureManager().loadTextures(this.mMainmenuTexture);

		// 2. stagemap
		this.mStageTexture = new Texture(2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mStageRegion[0] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "stage1b.png", 0, 0);          // stage_01
		this.mStageRegion[1] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "stage2b.png", 901, 0);        // stage_02
		this.mStageRegion[2] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "stage3b.png", 0, 601);        // stage_03
		this.mStageRegion[3] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "stage4b.png", 901, 601);      // stage_04
		this.mStageRegion[4] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "stage5b.png", 0, 1202);       // stage_05
		this.mStageRegion[5] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "stage6b.png", 901, 1202);     // stage_06
		// Seven tables, 121 px apart on one row at y=1803, spanning x 0 to 726.
		for (i = 0; i < 7; i++)
			this.mTableRegion[i] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "table" + (i+1) + "b.png", 0 + i*121, 1803);
		// mMapsRegion index = stage number minus 2, so index 0 holds map_s2 and index 13 holds
		// map_s15. Positions are hand-packed in the strip at x 1802 and up.
		this.mMapsRegion[0] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "map_s2.png", 1802, 0);
		this.mMapsRegion[1] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "map_s3.png", 1896, 0);
		this.mMapsRegion[2] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "map_s4.png", 1802, 64);
		this.mMapsRegion[3] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "map_s5.png", 1853, 69);
		this.mMapsRegion[4] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "map_s6.png", 1917, 69);
		this.mMapsRegion[5] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "map_s7.png", 1802, 131);
		this.mMapsRegion[6] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "map_s8.png", 1892, 131);
		this.mMapsRegion[7] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "map_s9.png", 1802, 233);
		this.mMapsRegion[8] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "map_s10.png", 1934, 194);
		this.mMapsRegion[9] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "map_s11.png", 1934, 268);
		this.mMapsRegion[10] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "map_s12.png", 1802, 325);
		this.mMapsRegion[11] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "map_s13.png", 1886, 334);
		this.mMapsRegion[12] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "map_s14.png", 1802, 408);
		this.mMapsRegion[13] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "map_s15.png", 1924, 408);
		// Dishes are 28 px apart at y=1924 and empty dishes are 29 px apart at y=1941. The eighth
		// of each starts at x=196 and x=203.
		for (i = 0; i < 8; i++) {
			this.mDishRegion[i] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "dish" + (i+1) + "b.png", 0 + i*28, 1924);
			this.mEDishRegion[i] = TextureRegionFactory.createFromAsset(this.mStageTexture, this, "edish" + (i+1) + "b.png", 0 + i*29, 1941);
		}
		this.mEngine.getTextureManager().loadTextures(this.mStageTexture);

		// 3. Briefing & Result Scene
		this.mBriefTexture = new Texture(2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mPrologbaseRegion = TextureRegionFactory.createFromAsset(this.mBriefTexture, this, "plolog_buffetyplus.png", 0, 0);
		this.mEpiloggameclearRegion = TextureRegionFactory.createFromAsset(this.mBriefTexture, this, "epilog_buffetyplus.png", 901, 0);
		for (i = 0; i < 16; i++)
			this.mBizskillRegion[i] = TextureRegionFactory.createFromAsset(this.mBriefTexture, this, "bizskill_" + (i+1) + ".png", 0 + (i%7)*289, 601 + (i/7)*349);
		for (i = 0; i < 5; i++)
			this.mMapexRegion[i] = TextureRegionFactory.createFromAsset(this.mBriefTexture, this, "mapex_s" + (i+2) + ".png", 0, 1648+ i*80);
		for (i = 5; i < 14; i++) {
			// Stages 7 to 15 fill a second column at x=845, starting at y=1299 and 80 px apart, so
			// i=13 sits at y=1939. This column shares the y range of the last skill row, so keep
			// that row within its first two cards.
			this.mMapexRegion[i] = TextureRegionFactory.createFromAsset(this.mBriefTexture, this, "mapex_s" + (i+2) + ".png", 845, 1299 + (i-5)*80);
		}
		this.mEngine.getTextureManager().loadTextures(this.mBriefTexture);

		// 4. Brief & 5. Help & 6. result_girl ----------------------------
		this.mBrief2Texture = new Texture(2048, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The last mapex image, stage 16, is in the smaller brief atlas rather than the brief
		// atlas. It keeps the same index rule, index 14, and uses the same 80 px row pitch as the
		// strip above ui_edgeside.
		this.mMapexRegion[14] = TextureRegionFactory.createFromAsset(this.mBrief2Texture, this, "mapex_s16.png", 0, 0);
		this.mUIEdgeRegion    = TextureRegionFactory.createFromAsset(this.mBrief2Texture, this, "ui_edgeside.png", 0, 0 + 80);
		this.mBizrandomRegion = TextureRegionFactory.createFromAsset(this.mBrief2Texture, this, "bizskill_random.png", 1025, 0);
		this.mBizareusureRegion = TextureRegionFactory.createFromAsset(this.mBrief2Texture, this, "bizskill_areyousure.png", 1025+285, 0);
		this.mBiznotenoughRegion= TextureRegionFactory.createFromAsset(this.mBrief2Texture, this, "bizskill_notenough.png", 1025+538, 0);
		this.mResgirlRegion[0]  = TextureRegionFactory.createFromAsset(this.mBrief2Texture, this, "result_goodjob1.png", 1025, 145);
		this.mResgirlRegion[1]  = TextureRegionFactory.createFromAsset(this.mBrief2Texture, this, "result_greenbonus1.png", 1025+216, 145);
		this.mResgirlRegion[2]  = TextureRegionFactory.createFromAsset(this.mBrief2Texture, this, "result_penalty1.png", 1025+432, 145);
		this.mHelpRegion[0]     = TextureRegionFactory.createFromAsset(this.mBrief2Texture, this, "helpbuffetyb_1.png", 1025, 512 );
		this.mHelpRegion[1] = TextureRegionFactory.createFromAsset(this.mBrief2Texture, this, "helpbuffetyb_2.png", 1025+321, 512);
		this.mHelpRegion[2] = TextureRegionFactory.createFromAsset(this.mBrief2Texture, this, "helpbuffetyb_3.png", 1025+642, 512);
		this.mEngine.getTextureManager().loadTextures(this.mBrief2Texture);

		// 7. upgrade -----------------------------------------
		this.mUpgradeTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Stage 7's picture is in the upgrade atlas, not the stagemap atlas. mStageRegion keeps
		// index = stage number minus 1 regardless.
		this.mStageRegion[6] = TextureRegionFactory.createFromAsset(this.mUpgradeTexture, this, "stage7b.png", 0, 0);       // stage_07
		this.mEngine.getTextureManager().loadTextures(this.mUpgradeTexture);

		// 8. game_buffeyB
		this.mGame1Texture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mKitchenRegion[0]= TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "kitchen_leftb.png", 492, 239);
		this.mKitchenRegion[1]= TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "kitchen_rightb.png", 653, 239);
		this.mCookLRegion[0]  = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "cookL_waitb.png", 492, 321);
		this.mCookLRegion[1]  = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "cookL_fry1.png", 492 + 70, 321);
		this.mCookLRegion[2]  = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "cookL_fry2.png", 492 + 151, 321);
		this.mCookLRegion[3]  = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "cookL_knife1.png", 492 + 232, 321);
		this.mCookLRegion[4]  = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "cookL_knife2.png", 492 + 313, 321);
		// The right cook's wait pose shares the row of the left cook's frames, at x=527, between
		// cookL_waitb (x=492) and cookL_fry1 (x=562).
		this.mCookRRegion[0]  = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "cookR_waitb.png", 492 + 35, 321);
		this.mCookRRegion[1]  = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "cookR_soup1.png", 492 + 70, 321 + 81);
		this.mCookRRegion[2]  = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "cookR_soup2.png", 492 + 151, 321 + 81);
		this.mCookRRegion[3]  = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "cookR_knife1.png", 492 + 232, 321 + 81);
		this.mCookRRegion[4]  = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "cookR_knife2.png", 492 + 313, 321 + 81);
		this.mBeveragemachineRegion = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "bevergaemachine_B.png", 0, 0); //beverage_base
		// Two beverage rows of 5 frames, 60 px apart from x=70, at y=0 and y=47. The last frame
		// starts at x=310, before the recycling bins at x=370.
		for (i = 0; i < 5; i++) {
			this.mBeverageRegion[0][i]  = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "bevergae1_" + (i+1) + "b.png", 0 + 70 + i*60, 0);
			this.mBeverageRegion[1][i]  = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "bevergae2_" + (i+1) + "b.png", 0 + 70 + i*60, 47);
		}
		this.mWinebarRegion = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "winebar_B.png", 606, 0);                 // wine_base
		this.mCoffeemachineRegion = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "coffeemachine_B.png", 518, 0);   // coffee_base
		this.mPianoRegion  = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "piano_B.png", 709, 483);
		this.mPianistRegion[0] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "pianist1_1.png", 709 + 86, 483);
		this.mPianistRegion[1] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "pianist1_2.png", 709 + 123, 483);
		this.mRespanRegion = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "result_pan.png", 0, 124);
		// Ten burn frames, 54 px apart from x=481. The last starts at x=967 on the 1024 px atlas.
		for (i = 0; i < 10; i++)
			this.mLifeburnRegion[i] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "life_burn" + (i+1) + ".png", 481 + i*54, 573);
		for (i = 0; i < 5; i++)
			this.mDishfungRegion[i] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "dishfung_effect" + (i+1) + ".png", 744 + i*32, 642);
		for (i = 0; i < 4; i++)
			this.mMoneyblingRegion[i] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "moneybling_effect" + (i+1) + ".png", 886 + i*21, 441);
		// Way numbers sit 21 px below the money frames and share their start x=886. They are 19 px
		// apart, so the sixth starts at x=981.
		for (i = 0; i < 6; i++)
			this.mWaynumRegion[i] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "way" + (i+1) + ".png", 886 + i*19, 441+21);
		this.mWaterorderRegion = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "water_order.png", 962, 224);
		this.mDishguestRegion = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "dish_guest.png", 962 + 15, 224);
		this.mRageRegion = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "rage.png", 962, 224 + 20);
		// Both balloons stack above water_order at y=224, 72 and 36 px higher.
		this.mBalloonRegion[0] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "balloon.png", 962, 224 - 72);
		this.mBalloonRegion[1] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "balloon2.png", 962, 224 - 36);
		this.mRecyclebinRegion[0] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "recyclingbin1_B.png", 370, 0);
		this.mRecyclebinRegion[1] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "recyclingbin2_B.png", 444, 0);
		this.mMarkXRegion   = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "mark_x.png", 661 + 121, 677);
		// The four gauges form a 2x2 block: columns at x=829 and 859, rows at y=677 and 683.
		this.mGaugeRegion[0] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "gauge1.png", 661 + 168, 677);
		this.mGaugeRegion[1] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "gauge2.png", 661 + 168, 683);
		this.mGaugeRegion[2] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "gauge3.png", 661 + 198, 677);
		this.mGaugeRegion[3] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "gauge4.png", 661 + 198, 683);
		this.mMarktableRegion = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "mark_table.png", 661 + 121, 730);
		for (j = 0; j < 7; j++) {
			// Guest 1 is kept in the game atlas at y=903 and fills row 0. Guests 2 to 8 go to the
			// game_main atlas, with the same column layout.
			this.mGuestFRegion[0][j] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "guest1_f" + j +".png", j*51, 903);
			this.mGuestBRegion[0][j] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "guest1_b" + j +".png", j*51 + 357, 903);
		}
		for (j = 0; j < 6; j++)
			this.mGuestSRegion[0][j] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "guest1_s" + j +".png", j*51 + 714, 903);
		this.mFTSuccessRegion = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "result_goodjob.png", 0, 414);
		this.mFTFailureRegion = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "result_penalty.png", 0, 414 + 37);
		this.mFTGreenRegion   = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "result_greenbonus.png", 0, 414 + 74);
		this.mUIBelowRegion   = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "ui_below.png", 251, 414);
		this.mUIBelowbarRegion= TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "ui_belowbar.png", 251, 414 + 57);
		this.mMentRegion[0]     = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "ment_base.png", 0, 525);
		for (j = 0; j < 5; j++)
			this.mMentRegion[j+1] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "ment_" + (5-j) + ".png", j*80 + 80, 525);
		// Tutorial slots 11 to 15 are in the game atlas and use different file names. Slots 0 to
		// 10 are in the tutor atlas, where slot k holds tutorTxt(k+1).
		this.mTutortxtRegion[11] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "tutorTxt12.png", 0 + 338, 577+50);
		this.mTutortxtRegion[12] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "tutorTxt13.png", 0, 577);
		this.mTutortxtRegion[13] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "tutorTxt4_1.png", 0, 623 + 46);
		this.mTutortxtRegion[14] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "tutorTxt6_1.png", 0, 639 + 82);
		this.mTutortxtRegion[15] = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "tutorTxt10_1.png", 0, 573 + 200);
		this.mEngine.getTextureManager().loadTextures(this.mGame1Texture);

		// 9. game_tutor ---------------------------------------
		this.mGame2Texture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mPenaltyRegion  = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "penalty.png", 0, 0);
		this.mTutortxtRegion[0] = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "tutorTxt1.png", 0, 182);
		this.mTutortxtRegion[1] = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "tutorTxt2.png", 199, 182);
		this.mTutortxtRegion[2] = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "tutorTxt3.png", 0, 182 + 52);
		this.mTutortxtRegion[3] = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "tutorTxt4.png", 199, 182 + 52);
		this.mTutortxtRegion[4] = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "tutorTxt5.png", 0, 182 + 104);
		this.mTutortxtRegion[5] = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "tutorTxt6.png", 247, 182 + 104);
		this.mTutortxtRegion[6] = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "tutorTxt7.png", 0, 182 + 166);
		this.mTutortxtRegion[7] = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "tutorTxt8.png", 0, 182 + 218);
		this.mTutortxtRegion[8] = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "tutorTxt9.png", 0, 182 + 386);
		this.mTutortxtRegion[9] = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "tutorTxt10.png", 0, 182 + 304);
		this.mTutortxtRegion[10] = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "tutorTxt11.png", 0, 182 + 468);
		this.mTutorCircleRegion = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "tutorCircle.png", 398, 182);
		this.mGreenbonusRegion = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "greenbouns.png", 398 + 60, 0);
		this.mPauseRegion[0] = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "pause1.png", 916, 0);
		this.mPauseRegion[1] = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "pause2.png", 916 + 31, 0);
		// Front and back worker frames are 51 px apart, in two rows 91 px apart, starting at
		// x=504.
		for (i = 0; i < 7; i++) {
			this.mWorkerFRegion[i] = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "worker1_f" + i + ".png", 504 + i*51, 182);
			this.mWorkerBRegion[i] = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "worker1_b" + i + ".png", 504 + i*51, 182+91);
		}
		this.mOrderRegion[0] = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "tray_coffee.png", 398 + 42, 182 + 65);
		this.mOrderRegion[1] = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "tray_wine.png", 398 + 68, 182 + 65);
		this.mSellcashRegion = TextureRegionFactory.createFromAsset(this.mGame2Texture, this, "sell_cash2.png", 398, 182 + 218);
		this.mEngine.getTextureManager().loadTextures(this.mGame2Texture);

		// 10. game_main ----------------------------------------
		this.mGame3Texture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		for (i = 1; i < 8; i++) {
			for (j = 0; j < 7; j++) {
				// Guests 2 to 8 fill rows i of the arrays, one guest per 91 px row starting at
				// y=0, so guest 8 (i=7) sits at y=546. Front frames run x 0 to 306 and back frames
				// start at 7*51=357, right after them. Side frames start at 714.
				this.mGuestFRegion[i][j] = TextureRegionFactory.createFromAsset(this.mGame3Texture, this, "guest" + (i+1) + "_f" + j + ".png", j*51, 0 + 91*(i-1));
				this.mGuestBRegion[i][j] = TextureRegionFactory.createFromAsset(this.mGame3Texture, this, "guest" + (i+1) + "_b" + j + ".png", j*51 + 357, 91*(i-1));
			}
			for (j = 0; j < 6; j++)
				this.mGuestSRegion[i][j] = TextureRegionFactory.createFromAsset(this.mGame3Texture, this, "guest" + (i+1) + "_s" + j + ".png", j*51 + 714, 91*(i-1));
		}
		this.mEngine.getTextureManager().loadTextures(this.mGame3Texture);

		// 11. Help1 ----------------------------------------
		this.mHelp1Texture = new Texture(2048, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		for (j = 0; j < 6; j++)
			this.mHelpRegion[j+3]   = TextureRegionFactory.createFromAsset(this.mHelp1Texture, this, "helpbuffetyb_" + (j+4) + ".png", j*321, 0);
		this.mEngine.getTextureManager().loadTextures(this.mHelp1Texture);
	}

}
