package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Activity that builds and runs a play session. It also receives scene touches and takes its
 * shared values from Constants.
 */
public class BuffetTycoonPlusHDLite extends LayoutGameActivity implements Scene.IOnSceneTouchListener, Constants {

	int ANGRY_TIMER_LIMIT;
	int GATHERED_DISH_LIMIT;
	ChangeableText bonus_txt;
	ChangeableText cash_txt;
	int comboCount;
	boolean comboOn;
	int cookerTimerMax;
	boolean damagedTurnOver;
	ChangeableText earned_txt;
	boolean gameClear;
	int lcookerTimer;
	int lcookerWayCount;
	private TextureRegion mBeveragemachineRegion;
	private Music mBgm;
	private TextureRegion mCoffeemachineRegion;
	private TextureRegion mFTFailureRegion;
	private TextureRegion mFTGreenRegion;
	private TextureRegion mFTSuccessRegion;
	private Font mFont;
	private TextureRegion mGreenbonusRegion;
	private TextureRegion mMarkXRegion;
	private TextureRegion mMarktableRegion;
	private TextureRegion mPenaltyRegion;
	private TextureRegion mPianoRegion;
	private TextureRegion mQuitRegion;
	private TextureRegion mRespanRegion;
	private TextureRegion mTipbuffetRegion;
	private TextureRegion mTutorCircleRegion;
	private TextureRegion mUIBelowRegion;
	private TextureRegion mUIBelowbarRegion;
	private TextureRegion mUIEdgeRegion;
	private TextureRegion mWinebarRegion;
	boolean pauseOn;
	boolean pianoOn;
	int pianoTimer;
	int playTimer;
	ChangeableText prof2_txt;
	ChangeableText prof_txt;
	boolean qQuitOn;
	int rcookerTimer;
	int rcookerWayCount;
	ChangeableText resturn_txt;
	int sales;
	Sprite spr_greenbonus;
	Sprite spr_hall;
	Sprite spr_penalty;
	Sprite spr_piano;
	Sprite spr_profitbar;
	private Sprite spr_q_quit;
	Sprite spr_respan;
	Sprite spr_tips;
	private Sprite spr_tutorCircle;
	private Sprite spr_uiedge;
	Sprite spr_uiprofit;
	int tbeverageLevel;
	ChangeableText tmoney_txt;
	int today_price;
	private Text turn_txt;
	private boolean tutorPause;
	private boolean tutorialOn;
	int workerWayCount;
	private TextureRegion[] mStageRegion = new TextureRegion[7];
	private TextureRegion[] mTableRegion = new TextureRegion[7];
	private TextureRegion[] mDishRegion = new TextureRegion[8];
	private TextureRegion[] mEDishRegion = new TextureRegion[8];
	private TextureRegion[] mRecyclebinRegion = new TextureRegion[2];
	private TextureRegion[] mKitchenRegion = new TextureRegion[2];
	private TextureRegion[] mCookLRegion = new TextureRegion[5];
	private TextureRegion[] mCookRRegion = new TextureRegion[5];
	private TextureRegion[] mGaugeRegion = new TextureRegion[4];
	private TextureRegion[][] mBeverageRegion;
	private TextureRegion[] mPianistRegion;
	private TextureRegion[] mResgirlRegion;
	private TextureRegion[] mLifeburnRegion;
	private TextureRegion[] mDishfungRegion;
	private TextureRegion[] mMoneyblingRegion;
	private TextureRegion[] mWaynumRegion;
	private TextureRegion[] mTutortxtRegion;
	private TextureRegion[] mPauseRegion;
	private int gameTimer;
	private boolean onLoadingRes;

	RecordData record;
	ConfigData config;
	Message_Info[] msgInfo;
	UpgradeInfo[] upgrade;
	private Sprite[] spr_tutortxt;
	Sprite[] spr_kitchen;
	Sprite[][] spr_cooker;
	Sprite[] spr_cookerBase;
	Sprite[] spr_cookgbox;
	Sprite[] spr_cookgbar;
	Sprite[] spr_recycling;
	Sprite[] spr_resgirl;
	Sprite[] spr_pianoman;
	Sprite[] spr_ftablemark;
	Sprite[] spr_waynum;
	Sprite[] spr_lcookwaynum;
	Sprite[] spr_rcookwaynum;
	Sprite[] spr_pause;
	Sprite[] spr_missionft;
	TableInfo[] tableInfo;
	int[] tableX;
	int[] ftableX;
	int[] tableY;
	int[] ftableY;
	boolean[] recycleOn;
	FoodTableInfo[] foodtable;
	DrinkMachineInfo[] drinkMachine;
	PayMachineInfo[] payMachine;
	int[] tbl_zorder;
	BlingEffectInfo[] blingeffect;
	LifeLostEffectInfo[] lifelosteffect;
	FungEffectInfo[] fungeffect;
	ChangeableText[] ptimer_txt;

	/**
	 * Builds every sprite and text for one play session on the scene layers and resets the
	 * per-session counters. Each call adds new entities and does not remove old ones, so it runs
	 * once per session on a fresh scene.
	 */
	public void LoadGameplayRes() {
		// Set for the whole build and cleared only on the last line. If anything in between
		// throws, it stays true.
		onLoadingRes = true;

		int j, k;

		for (int i = 0; i < 16; i++) {
			msgInfo[i].on = false;
			// Each of the 16 message slots gets two texts. The first is a black copy offset by one
			// pixel and added first, so the cyan copy added next sits over it as a shadow. A
			// ChangeableText can only hold as many characters as its initial string, so the 15
			// spaces set the message length limit.
			msgInfo[i].mtext[0] = new ChangeableText(msgInfo[i].x + 1, msgInfo[i].y + 1, mFont, "               ");
			msgInfo[i].mtext[0].setColor(0.0f, 0.0f, 0.0f);
			mEngine.getScene().getLayer(14).addEntity(msgInfo[i].mtext[0]);
			msgInfo[i].mtext[0].setVisible(false);
			msgInfo[i].mtext[0].setScale(0.8f);
			msgInfo[i].mtext[1] = new ChangeableText(msgInfo[i].x, msgInfo[i].y, mFont, "               ");
			msgInfo[i].mtext[1].setColor(0.0f, 1.0f, 1.0f);
			mEngine.getScene().getLayer(14).addEntity(msgInfo[i].mtext[1]);
			msgInfo[i].mtext[1].setVisible(false);
			msgInfo[i].mtext[1].setScale(0.8f);
		}

		// Starting rating drops 5 per stage and is floored at 50. Stage 3 gives 70; stage 7 and
		// every later stage give 50.
		record.ratingscore = 85 - 5 * record.nowStage;
		if (record.ratingscore < 50)
			record.ratingscore = 50;
		RAND(100);
		spr_hall = new Sprite(62, 0, mStageRegion[record.nowInterior_floor]);
		mEngine.getScene().getLayer(0).addEntity(spr_hall);

		spr_uiedge = new Sprite(0, 0, mUIEdgeRegion);
		mEngine.getScene().getLayer(13).addEntity(spr_uiedge);

		// The loop below reads tableX, tableY and tbl_zorder for tables 0 to 7.
		TablePosInitialize(8);
		for (int i = 0; i < 8; i++) {
			tableInfo[i].on = true;
			tableInfo[i].whoSeated = -1;
			tableInfo[i].emptyDish = false;

			// Table coordinates are given on a 480x320 grid with Y counting up from the bottom.
			// They are stretched by 1.875 to 900x600, shifted right 62 to match the hall sprite,
			// and Y is flipped. Table (100, 200) lands at (249.5, 225).
			tableInfo[i].spr_tbl = new Sprite((tableX[i]) * 1.875f + 62, (320 - (tableY[i])) * 1.875f, mTableRegion[record.nowInterior_table]);
			mEngine.getScene().getLayer(8).addEntity(tableInfo[i].spr_tbl);

			for (j = 0; j < 8; j++) {
				tableInfo[i].spr_edish[j] = new Sprite(0, 0, mEDishRegion[j]);
				mEngine.getScene().getLayer(10).addEntity(tableInfo[i].spr_edish[j]);
				// Empty dishes sort four steps above their own table's z-order, so they draw on
				// top of it.
				tableInfo[i].spr_edish[j].setZIndex(tbl_zorder[i] + 4);
				tableInfo[i].spr_edish[j].setPosition(
						this.getCocosX2((tableX[i]) + 36 - 1, mEDishRegion[j].getWidth()),
						this.getCocosY2((tableY[i]) - 27 + 4, mEDishRegion[j].getHeight()));
				tableInfo[i].spr_edish[j].setVisible(false);
			}

			tableInfo[i].spr_mark = new Sprite(0, 0, mMarktableRegion);
			mEngine.getScene().getLayer(8).addEntity(tableInfo[i].spr_mark);
			tableInfo[i].spr_mark.setPosition(this.getCocosX2((tableX[i]) + 50, 16),
					this.getCocosY2((tableY[i]) - 38, 15));

			tableInfo[i].spr_mark.setVisible(false);
		}

		// Bin 0 is always usable. Bin 1 is built either way but is active and visible only when
		// upgrade 5 is at level 1.
		recycleOn[0] = true;
		if (upgrade[5].level == 1)
			recycleOn[1] = true;
		else
			recycleOn[1] = false;
		spr_recycling[0] = new Sprite(0, 0, mRecyclebinRegion[0]);
		mEngine.getScene().getLayer(6).addEntity(spr_recycling[0]);
		spr_recycling[0].setPosition(this.getCocosX(948, mRecyclebinRegion[0].getWidth()),
				this.getCocosY(395, mRecyclebinRegion[0].getHeight()));
		spr_recycling[1] = new Sprite(0, 0, mRecyclebinRegion[1]);
		mEngine.getScene().getLayer(6).addEntity(spr_recycling[1]);
		spr_recycling[1].setPosition(this.getCocosX(78, mRecyclebinRegion[1].getWidth()),
				this.getCocosY(300, mRecyclebinRegion[1].getHeight()));
		if (recycleOn[1] == false)
			spr_recycling[1].setVisible(false);

		spr_kitchen[0] = new Sprite(0, 0, mKitchenRegion[0]);
		mEngine.getScene().getLayer(6).addEntity(spr_kitchen[0]);
		spr_kitchen[0].setPosition(this.getCocosX(142, mKitchenRegion[0].getWidth()),
				this.getCocosY(40, mKitchenRegion[0].getHeight()));
		spr_kitchen[1] = new Sprite(0, 0, mKitchenRegion[1]);
		mEngine.getScene().getLayer(6).addEntity(spr_kitchen[1]);
		spr_kitchen[1].setPosition(this.getCocosX(883, mKitchenRegion[1].getWidth()),
				this.getCocosY(41, mKitchenRegion[1].getHeight()));

		spr_cookerBase[0] = new Sprite(0, 0, mCookLRegion[0]);
		mEngine.getScene().getLayer(7).addEntity(spr_cookerBase[0]);
		spr_cookerBase[0].setPosition(this.getCocosX2(61, mCookLRegion[0].getWidth()),
				this.getCocosY2(53, mCookLRegion[0].getHeight()));
		spr_cookerBase[1] = new Sprite(0, 0, mCookRRegion[0]);
		mEngine.getScene().getLayer(7).addEntity(spr_cookerBase[1]);
		spr_cookerBase[1].setPosition(this.getCocosX2(425, mCookRRegion[0].getWidth()),
				this.getCocosY2(53, mCookRRegion[0].getHeight()));

		spr_cooker[0][0] = new Sprite(0, 0, mCookLRegion[3]);
		mEngine.getScene().getLayer(7).addEntity(spr_cooker[0][0]);
		spr_cooker[0][0].setPosition(this.getCocosX(138, mCookLRegion[3].getWidth()),
				this.getCocosY(71, mCookLRegion[3].getHeight()));
		spr_cooker[0][0].setVisible(false);
		spr_cooker[0][1] = new Sprite(0, 0, mCookLRegion[4]);
		mEngine.getScene().getLayer(7).addEntity(spr_cooker[0][1]);
		spr_cooker[0][1].setPosition(this.getCocosX(138, mCookLRegion[4].getWidth()),
				this.getCocosY(71, mCookLRegion[4].getHeight()));
		spr_cooker[0][1].setVisible(false);
		spr_cooker[1][0] = new Sprite(0, 0, mCookLRegion[1]);
		mEngine.getScene().getLayer(7).addEntity(spr_cooker[1][0]);
		spr_cooker[1][0].setPosition(this.getCocosX(194, mCookLRegion[1].getWidth()),
				this.getCocosY(52, mCookLRegion[1].getHeight()));
		spr_cooker[1][0].setVisible(false);
		spr_cooker[1][1] = new Sprite(0, 0, mCookLRegion[2]);
		mEngine.getScene().getLayer(7).addEntity(spr_cooker[1][1]);
		spr_cooker[1][1].setPosition(this.getCocosX(194, mCookLRegion[2].getWidth()),
				this.getCocosY(52, mCookLRegion[2].getHeight()));
		spr_cooker[1][1].setVisible(false);
		spr_cooker[2][0] = new Sprite(0, 0, mCookRRegion[3]);
		mEngine.getScene().getLayer(7).addEntity(spr_cooker[2][0]);
		spr_cooker[2][0].setPosition(this.getCocosX(887, mCookRRegion[3].getWidth()),
				this.getCocosY(72, mCookRRegion[3].getHeight()));
		spr_cooker[2][0].setVisible(false);
		spr_cooker[2][1] = new Sprite(0, 0, mCookRRegion[4]);
		mEngine.getScene().getLayer(7).addEntity(spr_cooker[2][1]);
		spr_cooker[2][1].setPosition(this.getCocosX(887, mCookRRegion[4].getWidth()),
				this.getCocosY(72, mCookRRegion[4].getHeight()));
		spr_cooker[2][1].setVisible(false);
		spr_cooker[3][0] = new Sprite(0, 0, mCookRRegion[1]);
		mEngine.getScene().getLayer(7).addEntity(spr_cooker[3][0]);
		spr_cooker[3][0].setPosition(this.getCocosX(840, mCookRRegion[1].getWidth()),
				this.getCocosY(48, mCookRRegion[1].getHeight()));
		spr_cooker[3][0].setVisible(false);
		spr_cooker[3][1] = new Sprite(0, 0, mCookRRegion[2]);
		mEngine.getScene().getLayer(7).addEntity(spr_cooker[3][1]);
		spr_cooker[3][1].setPosition(this.getCocosX(840, mCookRRegion[2].getWidth()),
				this.getCocosY(48, mCookRRegion[2].getHeight()));
		spr_cooker[3][1].setVisible(false);

		spr_cookgbox[0] = new Sprite(0, 0, mGaugeRegion[2]);
		mEngine.getScene().getLayer(8).addEntity(spr_cookgbox[0]);
		// A scale-center X of 0 keeps the gauge's left edge fixed when its width is scaled, so it
		// fills from the left.
		spr_cookgbox[0].setScaleCenter(0, 0.5f);
		spr_cookgbox[0].setVisible(false);
		spr_cookgbar[0] = new Sprite(0, 0, mGaugeRegion[3]);
		mEngine.getScene().getLayer(8).addEntity(spr_cookgbar[0]);
		spr_cookgbar[0].setScaleCenter(0, 0.5f);
		spr_cookgbar[0].setVisible(false);

		spr_cookgbox[1] = new Sprite(0, 0, mGaugeRegion[2]);
		mEngine.getScene().getLayer(8).addEntity(spr_cookgbox[1]);
		spr_cookgbox[1].setScaleCenter(0, 0.5f);
		spr_cookgbox[1].setVisible(false);
		spr_cookgbar[1] = new Sprite(0, 0, mGaugeRegion[3]);
		mEngine.getScene().getLayer(8).addEntity(spr_cookgbar[1]);
		spr_cookgbar[1].setScaleCenter(0, 0.5f);
		spr_cookgbar[1].setVisible(false);

		// Even and odd slots mirror each other around x of about 241: 107+375, 139+343 and 47+435
		// all sum to 482, and 76+405 sums to 481.
		ftableX[0] = 107;
		ftableY[0] = 64;
		ftableX[1] = 375;
		ftableY[1] = 64;
		ftableX[2] = 76;
		ftableY[2] = 80;
		ftableX[3] = 405;
		ftableY[3] = 80;
		ftableX[4] = 139;
		ftableY[4] = 48;
		ftableX[5] = 343;
		ftableY[5] = 48;
		ftableX[6] = 47;
		ftableY[6] = 96;
		ftableX[7] = 435;
		ftableY[7] = 96;
		int foodtableN = 0;
		// Food table count is upgrade level + 2, so level 0 gives 2 and level 6 gives 8. Any other
		// level leaves 0, and then all eight tables are switched off.
		if (upgrade[3].level == 0)
			foodtableN = 2;
		else if (upgrade[3].level == 1)
			foodtableN = 3;
		else if (upgrade[3].level == 2)
			foodtableN = 4;
		else if (upgrade[3].level == 3)
			foodtableN = 5;
		else if (upgrade[3].level == 4)
			foodtableN = 6;
		else if (upgrade[3].level == 5)
			foodtableN = 7;
		else if (upgrade[3].level == 6)
			foodtableN = 8;
		for (int i = 0; i < 8; i++) {
			if (i < foodtableN) {
				foodtable[i].on = true;
				// An open table's type is its slot + 1, so slot i always uses dish region i.
				foodtable[i].type = i + 1;
				// Sprites for all six dishes are created; those at index foodCount and above start
				// hidden. Upgrade 2 fills each table with 3 dishes instead of 1.
				if (upgrade[2].level == 1)
					foodtable[i].foodCount = 3;
				else
					foodtable[i].foodCount = 1;
				foodtable[i].waitingGuestCount = 0;
				for (j = 0; j < 6; j++) {
					foodtable[i].spr[j] = new Sprite(0, 0, mDishRegion[foodtable[i].type - 1]);
					mEngine.getScene().getLayer(7).addEntity(foodtable[i].spr[j]);
					// Dishes are laid out three per row, with j % 3 as the column and j / 3 as the
					// row. Even slots spread right and odd slots spread left, which mirrors the
					// pairs. For j = 4 on an even slot, x moves +7-8 = -1 and y moves 8-3-4 = +1.
					if (i % 2 == 0) {
						foodtable[i].spr[j].setPosition(
								this.getCocosX2((ftableX[i]) + (j % 3) * 7 - (j / 3) * 8,
										mDishRegion[foodtable[i].type - 1].getWidth()),
								this.getCocosY2((ftableY[i]) + 8 - (j % 3) * 3 - (j / 3) * 4,
										mDishRegion[foodtable[i].type - 1].getHeight()));
					} else {
						foodtable[i].spr[j].setPosition(
								this.getCocosX2((ftableX[i]) - (j % 3) * 7 + (j / 3) * 8,
										mDishRegion[foodtable[i].type - 1].getWidth()),
								this.getCocosY2((ftableY[i]) + 8 - (j % 3) * 3 - (j / 3) * 4,
										mDishRegion[foodtable[i].type - 1].getHeight()));
					}
					if (j >= foodtable[i].foodCount)
						foodtable[i].spr[j].setVisible(false);
				}
			} else {
				foodtable[i].on = false;
				foodtable[i].foodCount = 0;
				// X marks are packed from the front of spr_ftablemark. With 2 open tables, slots 2
				// to 7 use marks 0 to 5, so the array needs 8 - foodtableN entries.
				spr_ftablemark[i - foodtableN] = new Sprite(0, 0, mMarkXRegion);
				mEngine.getScene().getLayer(8).addEntity(spr_ftablemark[i - foodtableN]);
				spr_ftablemark[i - foodtableN].setPosition(
						this.getCocosX2((ftableX[i]), mMarkXRegion.getWidth()),
						this.getCocosY2((ftableY[i]), mMarkXRegion.getHeight()));
			}
		}

		drinkMachine[0].on = true;
		if (upgrade[4].level == 1)
			drinkMachine[1].on = true;
		else
			drinkMachine[1].on = false;
		// Both machines are built even when switched off, and only their visibility depends on the
		// upgrade. Each starts with 5 levels, or with 0 in the tutorial.
		for (int i = 1; i >= 0; i--) {
			drinkMachine[i].beverageLevel = 5;
			drinkMachine[i].waitingGuestCount = 0;
			if (tutorialOn == true)
				drinkMachine[i].beverageLevel = 0;
			if (i == 0) {
				drinkMachine[i].x = 92;
				drinkMachine[i].y = 503;
			} else {
				drinkMachine[i].x = 161;
				drinkMachine[i].y = 535;
			}
			drinkMachine[i].spr = new Sprite(0, 0, mBeveragemachineRegion);
			mEngine.getScene().getLayer(6).addEntity(drinkMachine[i].spr);
			drinkMachine[i].spr.setPosition(
					this.getCocosX(drinkMachine[i].x, mBeveragemachineRegion.getWidth()),
					this.getCocosY(drinkMachine[i].y, mBeveragemachineRegion.getHeight()));
			if (drinkMachine[i].on == false) {
				drinkMachine[i].spr.setVisible(false);
			}
			for (j = 0; j < 5; j++) {
				drinkMachine[i].spr_beverage[j] = new Sprite(0, 0, mBeverageRegion[i][j]);
				mEngine.getScene().getLayer(7).addEntity(drinkMachine[i].spr_beverage[j]);
				drinkMachine[i].spr_beverage[j].setPosition(this.getCocosX(drinkMachine[i].x, mBeverageRegion[i][j].getWidth()),
						this.getCocosY(drinkMachine[i].y + 15, mBeverageRegion[i][j].getHeight()));
				drinkMachine[i].spr_beverage[j].setVisible(false);
			}
			// Level n shows sprite n - 1, so 5 shows index 4. The tutorial check keeps level 0
			// from indexing -1.
			if (drinkMachine[i].on == true && tutorialOn == false)
				drinkMachine[i].spr_beverage[drinkMachine[i].beverageLevel - 1].setVisible(true);
		}
		// Total drink across machines: 5 per machine, so 10 when the second machine is unlocked.
		// The tutorial starts empty.
		if (upgrade[4].level == 1)
			tbeverageLevel = 10;
		else
			tbeverageLevel = 5;
		if (tutorialOn == true)
			tbeverageLevel = 0;

		if (upgrade[6].level == 1)
			payMachine[0].on = true;
		else
			payMachine[0].on = false;
		if (upgrade[7].level == 1)
			payMachine[1].on = true;
		else
			payMachine[1].on = false;
		// Both pay machines are always created, and the upgrades only decide their visibility.
		payMachine[1].x = 678;
		payMachine[1].y = 576;
		payMachine[1].spr = new Sprite(0, 0, mWinebarRegion);
		mEngine.getScene().getLayer(6).addEntity(payMachine[1].spr);
		payMachine[1].spr.setPosition(this.getCocosX(payMachine[1].x, mWinebarRegion.getWidth()),
				this.getCocosY(payMachine[1].y, mWinebarRegion.getHeight()));
		if (payMachine[1].on == false)
			payMachine[1].spr.setVisible(false);

		payMachine[0].x = 762;
		payMachine[0].y = 520;
		payMachine[0].spr = new Sprite(0, 0, mCoffeemachineRegion);
		mEngine.getScene().getLayer(6).addEntity(payMachine[0].spr);
		payMachine[0].spr.setPosition(this.getCocosX(payMachine[0].x, mCoffeemachineRegion.getWidth()),
				this.getCocosY(payMachine[0].y, mCoffeemachineRegion.getHeight()));
		if (payMachine[0].on == false)
			payMachine[0].spr.setVisible(false);

		// The piano and pianist sprites are created only with upgrade 8, so anything that touches
		// them must check the same upgrade. pianoOn is cleared either way.
		if (upgrade[8].level == 1) {
			spr_piano = new Sprite(0, 0, mPianoRegion);
			mEngine.getScene().getLayer(6).addEntity(spr_piano);
			spr_piano.setPosition(this.getCocosX2(418, mPianoRegion.getWidth()),
					this.getCocosY2(247, mPianoRegion.getHeight()));

			spr_pianoman[0] = new Sprite(0, 0, mPianistRegion[0]);
			mEngine.getScene().getLayer(7).addEntity(spr_pianoman[0]);
			spr_pianoman[0].setPosition(this.getCocosX2(402, mPianistRegion[0].getWidth()),
					this.getCocosY2(239, mPianistRegion[0].getHeight()));
			spr_pianoman[0].setVisible(false);
			spr_pianoman[1] = new Sprite(0, 0, mPianistRegion[1]);
			mEngine.getScene().getLayer(7).addEntity(spr_pianoman[1]);
			spr_pianoman[1].setPosition(this.getCocosX2(402, mPianistRegion[1].getWidth()),
					this.getCocosY2(239, mPianistRegion[1].getHeight()));
			spr_pianoman[1].setVisible(false);

			pianoTimer = 0;
		}
		pianoOn = false;

		spr_respan = new Sprite(473, 155, mRespanRegion);
		mEngine.getScene().getLayer(13).addEntity(spr_respan);
		spr_respan.setVisible(false);

		spr_resgirl[0] = new Sprite(193, 117, mResgirlRegion[0]);
		mEngine.getScene().getLayer(13).addEntity(spr_resgirl[0]);
		spr_resgirl[0].setVisible(false);
		spr_resgirl[1] = new Sprite(193, 117, mResgirlRegion[1]);
		mEngine.getScene().getLayer(13).addEntity(spr_resgirl[1]);
		spr_resgirl[1].setVisible(false);
		spr_resgirl[2] = new Sprite(193, 117, mResgirlRegion[2]);
		mEngine.getScene().getLayer(13).addEntity(spr_resgirl[2]);
		spr_resgirl[2].setVisible(false);

		spr_missionft[0] = new Sprite(536, 344, mFTSuccessRegion);
		mEngine.getScene().getLayer(14).addEntity(spr_missionft[0]);
		spr_missionft[0].setVisible(false);
		spr_missionft[1] = new Sprite(536, 344, mFTGreenRegion);
		mEngine.getScene().getLayer(14).addEntity(spr_missionft[1]);
		spr_missionft[1].setVisible(false);
		spr_missionft[2] = new Sprite(536, 344, mFTFailureRegion);
		mEngine.getScene().getLayer(14).addEntity(spr_missionft[2]);
		spr_missionft[2].setVisible(false);

		SetMapInfo();
		j = RAND(6) + 1;
		boolean pigOn = false;
		// Guest type 7 is held back from the rotation. At 5 stars it goes to guest 5 when
		// RAND(100) < 50. At 6 or more stars it always goes to guest 5. Otherwise it goes to guest
		// 7.
		if (record.InterioStars == 5) {
			if (RAND(100) < 50)
				pigOn = true;
		} else if (record.InterioStars >= 6)
			pigOn = true;
		for (int i = 0; i < 8; i++) {
			if (pigOn == true) {
				if (i == 5) {
					setNewGuest(i, 7);
				} else {
					setNewGuest(i, j);
					// The other guests take consecutive types, wrapping from 8 to 1 and skipping
					// 7. Starting at j = 6 gives 6, 8, 1, 2, 3, 4, 5.
					j++;
					if (j > 8)
						j = 1;
					if (j == 7)
						j = j + 1;
				}
			} else {
				if (i == 7) {
					setNewGuest(i, 7);
				} else {
					setNewGuest(i, j);
					j++;
					if (j > 8)
						j = 1;
					if (j == 7)
						j = j + 1;
				}
			}
		}
		// Upgrade 18 doubles the gathered-dish limit from 2 to 4.
		if (upgrade[18].level == 1)
			GATHERED_DISH_LIMIT = 4;
		else
			GATHERED_DISH_LIMIT = 2;
		setWorker();

		// 140 seconds, which matches the "2:20" shown below (2*60 + 20).
		playTimer = 140;
		String temps = "2:20";
		// Five copies of the timer text are created before being centered, because the centering
		// needs each one's width. Four are black and offset one pixel left, right, up and down
		// around (888, 19). The fifth is white and added last, so the white text appears outlined.
		for (int i = 0; i < 5; i++) {
			ptimer_txt[i] = new ChangeableText(0, 0, mFont, temps);
			ptimer_txt[i].setColor(0, 0, 0);
			mEngine.getScene().getLayer(13).addEntity(ptimer_txt[i]);
			ptimer_txt[i].setPosition(888 - ptimer_txt[i].getWidth() / 2, 19 - ptimer_txt[i].getHeight() / 2);
		}
		ptimer_txt[0].setPosition(887 - ptimer_txt[0].getWidth() / 2, 19 - ptimer_txt[0].getHeight() / 2);
		ptimer_txt[1].setPosition(889 - ptimer_txt[1].getWidth() / 2, 19 - ptimer_txt[1].getHeight() / 2);
		ptimer_txt[2].setPosition(888 - ptimer_txt[2].getWidth() / 2, 18 - ptimer_txt[2].getHeight() / 2);
		ptimer_txt[3].setPosition(888 - ptimer_txt[3].getWidth() / 2, 20 - ptimer_txt[3].getHeight() / 2);
		ptimer_txt[4].setColor(1.0f, 1.0f, 1.0f);

		record.cash_earned = 0;
		// "0000" reserves room for four characters, because a ChangeableText cannot grow past its
		// initial length.
		prof_txt = new ChangeableText(0, 0, mFont, "0000");
		// Colors are given as byte values over 255 because the engine takes components from 0 to
		// 1.
		prof_txt.setColor(21.0f / 255.0f, 97.0f / 255.0f, 148.0f / 255.0f);
		mEngine.getScene().getLayer(13).addEntity(prof_txt);
		prof_txt.setPosition(469 - prof_txt.getWidth() / 2, 582 - prof_txt.getHeight() / 2);
		prof_txt.setScale(0.7f);
		temps = "" + record.cash_earned;
		prof2_txt = new ChangeableText(0, 0, mFont, temps);
		prof2_txt.setColor(21.0f / 255.0f, 97.0f / 255.0f, 148.0f / 255.0f);
		mEngine.getScene().getLayer(13).addEntity(prof2_txt);
		prof2_txt.setPosition(604 - prof2_txt.getWidth() / 2, 582 - prof2_txt.getHeight() / 2);
		prof2_txt.setScale(0.7f);

		temps = "" + record.day;
		turn_txt = new ChangeableText(0, 0, mFont, temps);
		turn_txt.setColor(247.0f / 255.0f, 192.0f / 255.0f, 232.0f / 255.0f);
		mEngine.getScene().getLayer(13).addEntity(turn_txt);
		turn_txt.setPosition(987 - turn_txt.getWidth() / 2, 21 - turn_txt.getHeight() / 2);

		earned_txt = new ChangeableText(0, 0, mFont, "     ");
		earned_txt.setColor(1.0f, 209.0f / 255.0f, 50.0f / 255.0f);
		mEngine.getScene().getLayer(14).addEntity(earned_txt);
		earned_txt.setPosition(744 - earned_txt.getWidth() / 2, 239 - earned_txt.getHeight() / 2);
		earned_txt.setVisible(false);
		cash_txt = new ChangeableText(0, 0, mFont, "   ");
		cash_txt.setColor(116.0f / 255.0f, 241.0f / 255.0f, 252.0f / 255.0f);
		mEngine.getScene().getLayer(14).addEntity(cash_txt);
		cash_txt.setPosition(744 - cash_txt.getWidth() / 2, 284 - cash_txt.getHeight() / 2);
		cash_txt.setVisible(false);
		bonus_txt = new ChangeableText(0, 0, mFont, "      ");
		bonus_txt.setColor(0.0f, 0.0f, 0.0f);
		mEngine.getScene().getLayer(14).addEntity(bonus_txt);
		bonus_txt.setPosition(738 - bonus_txt.getWidth() / 2, 364 - bonus_txt.getHeight() / 2);
		bonus_txt.setVisible(false);
		tmoney_txt = new ChangeableText(0, 0, mFont, "       ");
		tmoney_txt.setColor(0.0f, 0.0f, 0.0f);
		mEngine.getScene().getLayer(14).addEntity(tmoney_txt);
		tmoney_txt.setPosition(783 - tmoney_txt.getWidth() / 2, 417 - tmoney_txt.getHeight() / 2);
		tmoney_txt.setVisible(false);
		temps = "" + record.day;
		resturn_txt = new ChangeableText(0, 0, mFont, temps);
		resturn_txt.setColor(1.0f, 1.0f, 1.0f);
		mEngine.getScene().getLayer(14).addEntity(resturn_txt);
		resturn_txt.setPosition(631 - resturn_txt.getWidth() / 2, 184 - resturn_txt.getHeight() / 2);
		resturn_txt.setVisible(false);

		spr_uiprofit = new Sprite(0, 0, mUIBelowRegion);
		mEngine.getScene().getLayer(11).addEntity(spr_uiprofit);
		spr_uiprofit.setPosition(this.getCocosX(514, mUIBelowRegion.getWidth()),
				this.getCocosY(33, mUIBelowRegion.getHeight()));
		spr_profitbar = new Sprite(0, 0, mUIBelowbarRegion);
		mEngine.getScene().getLayer(12).addEntity(spr_profitbar);
		spr_profitbar.setPosition(429, this.getCocosY(52, mUIBelowbarRegion.getHeight()));
		// The bar width is scaled from 170 pixels by the rating. A rating of 70 gives 119 and a
		// rating of 100 fills it.
		float tt = 170 * (record.ratingscore / 100.0f);
		spr_profitbar.setWidth(tt);

		for (int i = 0; i < 2; i++) {
			lifelosteffect[i].on = false;
			for (k = 0; k < 10; k++) {
				lifelosteffect[i].spr_eff[k] = new Sprite(0, 0, mLifeburnRegion[k]);
				mEngine.getScene().getLayer(13).addEntity(lifelosteffect[i].spr_eff[k]);
				lifelosteffect[i].spr_eff[k].setVisible(false);
			}
		}

		for (int i = 0; i < 6; i++) {
			blingeffect[i].on = false;
			for (k = 0; k < 4; k++) {
				blingeffect[i].spr_eff[k] = new Sprite(0, 0, mMoneyblingRegion[k]);
				mEngine.getScene().getLayer(12).addEntity(blingeffect[i].spr_eff[k]);
				blingeffect[i].spr_eff[k].setVisible(false);
			}
		}

		for (int i = 0; i < 2; i++) {
			fungeffect[i].on = false;
			for (k = 0; k < 5; k++) {
				fungeffect[i].spr_eff[k] = new Sprite(0, 0, mDishfungRegion[k]);
				mEngine.getScene().getLayer(13).addEntity(fungeffect[i].spr_eff[k]);
				fungeffect[i].spr_eff[k].setVisible(false);
			}
		}

		for (int i = 0; i < 6; i++) {
			spr_waynum[i] = new Sprite(0, 0, mWaynumRegion[i]);
			mEngine.getScene().getLayer(12).addEntity(spr_waynum[i]);
			spr_waynum[i].setVisible(false);
		}

		for (int i = 0; i < 4; i++) {
			spr_lcookwaynum[i] = new Sprite(0, 0, mWaynumRegion[i]);
			mEngine.getScene().getLayer(12).addEntity(spr_lcookwaynum[i]);
			spr_lcookwaynum[i].setVisible(false);
			spr_rcookwaynum[i] = new Sprite(0, 0, mWaynumRegion[i]);
			mEngine.getScene().getLayer(12).addEntity(spr_rcookwaynum[i]);
			spr_rcookwaynum[i].setVisible(false);
		}

		spr_penalty = new Sprite(283, 209, mPenaltyRegion);
		mEngine.getScene().getLayer(14).addEntity(spr_penalty);
		spr_penalty.setVisible(false);

		sales = 0;
		// Integer division rounds the stage down to an even number first. Stage 5 gives 44 and
		// stage 6 gives 46.
		today_price = record.nowStage / 2 * 2 + 40;
		// Higher price levels shorten the anger limit: 450, then 240, then 120. Any other level
		// leaves the previous value in place.
		if (record.today_pricelevel == 0)
			ANGRY_TIMER_LIMIT = 450;
		else if (record.today_pricelevel == 1)
			ANGRY_TIMER_LIMIT = 240;
		else if (record.today_pricelevel == 2)
			ANGRY_TIMER_LIMIT = 120;
		damagedTurnOver = false;
		gameClear = false;

		comboOn = false;
		comboCount = 0;
		workerWayCount = 0;
		lcookerWayCount = 0;
		rcookerWayCount = 0;
		lcookerTimer = 0;
		rcookerTimer = 0;

		// Upgrade level 0 gives 150 at every stage. Level 1 gives 90 before stage 9 and 60 from
		// stage 9 on. Other levels leave the previous value.
		if (upgrade[0].level == 0) {
			if (record.nowStage < 9)
				cookerTimerMax = 150;
			else
				cookerTimerMax = 150;
		} else if (upgrade[0].level == 1) {
			if (record.nowStage < 9)
				cookerTimerMax = 90;
			else
				cookerTimerMax = 60;
		}

		if (tutorialOn == true) {
			// Tutorial sprites exist only in tutorial mode. Steps 0 to 12 stay at the origin, and
			// only 13 to 15 are placed here.
			for (int i = 0; i < 13; i++) {
				spr_tutortxt[i] = new Sprite(0, 0, mTutortxtRegion[i]);
				mEngine.getScene().getLayer(14).addEntity(spr_tutortxt[i]);
				spr_tutortxt[i].setVisible(false);
			}
			spr_tutortxt[13] = new Sprite(61, 247, mTutortxtRegion[13]);
			mEngine.getScene().getLayer(14).addEntity(spr_tutortxt[13]);
			spr_tutortxt[13].setPosition(this.getCocosX2(240, mTutortxtRegion[13].getWidth()),
					this.getCocosY2(50, mTutortxtRegion[13].getHeight()));
			spr_tutortxt[13].setVisible(false);
			spr_tutortxt[14] = new Sprite(121, 247, mTutortxtRegion[14]);
			mEngine.getScene().getLayer(14).addEntity(spr_tutortxt[14]);
			spr_tutortxt[14].setPosition(this.getCocosX2(240, mTutortxtRegion[14].getWidth()),
					this.getCocosY2(50, mTutortxtRegion[14].getHeight()));
			spr_tutortxt[14].setVisible(false);
			spr_tutortxt[15] = new Sprite(121, 247, mTutortxtRegion[15]);
			mEngine.getScene().getLayer(14).addEntity(spr_tutortxt[15]);
			spr_tutortxt[15].setPosition(this.getCocosX(528, mTutortxtRegion[15].getWidth()),
					this.getCocosY(280, mTutortxtRegion[15].getHeight()));
			spr_tutortxt[15].setVisible(false);
			spr_tutorCircle = new Sprite(0, 0, mTutorCircleRegion);
			mEngine.getScene().getLayer(13).addEntity(spr_tutorCircle);
			spr_tutorCircle.setVisible(false);
			tutorPause = false;
		}

		pauseOn = false;
		// Two pause sprites share one spot, and only the first one starts visible.
		spr_pause[0] = new Sprite(928, 3, mPauseRegion[0]);
		mEngine.getScene().getLayer(8).addEntity(spr_pause[0]);
		spr_pause[1] = new Sprite(928, 3, mPauseRegion[1]);
		mEngine.getScene().getLayer(8).addEntity(spr_pause[1]);
		spr_pause[1].setVisible(false);

		spr_tips = new Sprite(227, 55, mTipbuffetRegion);
		mEngine.getScene().getLayer(14).addEntity(spr_tips);
		spr_tips.setVisible(false);

		spr_greenbonus = new Sprite(283, 209, mGreenbonusRegion);
		mEngine.getScene().getLayer(14).addEntity(spr_greenbonus);
		spr_greenbonus.setVisible(false);

		gameTimer = 0;

		spr_q_quit = new Sprite(343, 167, mQuitRegion);
		mEngine.getScene().getLayer(14).addEntity(spr_q_quit);
		spr_q_quit.setVisible(false);
		qQuitOn = false;

		// Music starts only after every entity is on the scene, and only when sound is enabled.
		if (config.soundOn) {
			mBgm.play();
		}

		onLoadingRes = false;
	}
}
