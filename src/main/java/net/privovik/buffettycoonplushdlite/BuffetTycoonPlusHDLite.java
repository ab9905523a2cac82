package net.privovik.buffettycoonplushdlite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.MathUtils;

/**
 * Game activity whose render surface sits inside an XML layout, so ordinary Android views can
 * share the screen with the AndEngine scene. It also receives scene touches as an
 * IOnSceneTouchListener.
 */
public class BuffetTycoonPlusHDLite extends LayoutGameActivity implements IOnSceneTouchListener, Constants {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_HEIGHT = 600;
	/**
	 * Fixed logical resolution. Sprite positions are in these 1024 x 600 camera units, not device
	 * pixels. Changing either value changes the aspect ratio (1024 / 600, about 1.71) that the
	 * resolution policy in onLoadEngine preserves.
	 */
	private static final int CAMERA_WIDTH = 1024;

	// ===========================================================
	// Fields
	// Variables
	// ===========================================================

	int ANGRY_TIMER_LIMIT;
	/**
	 * The first dimension of worker.spr_dish must have at least this many rows, because dish slots
	 * 0..GATHERED_DISH_LIMIT-1 are indexed into it.
	 */
	int GATHERED_DISH_LIMIT;
	int GameNextLayer;
	private boolean GameplayStepReturn;
	private AdView ad;
	private ChangeableText bank_txt;
	ChangeableText bonus_txt;
	boolean buyOn;
	private boolean callOn;
	ChangeableText cash_txt;
	int comboCount;
	boolean comboOn;
	int cookerTimerMax;
	private ChangeableText cost_txt;
	ChangeableText costcash_txt;
	boolean damagedTurnOver;
	int damagedTurnOverTimer;
	ChangeableText earned_txt;
	boolean gameClear;
	int gameClearTimer;
	boolean gameOver;
	int gameOverTimer;
	private Text hi_money2_txt;
	private Text hi_money_txt;
	private Text hi_turn2_txt;
	private Text hi_turn_txt;
	ChangeableText hiturn_txt;
	private int iap_buystate;
	private int iap_state;
	private int iap_timer;
	private ChangeableText iap_txt;
	boolean interiorOn;
	int lcookWhat;
	int lcookerTimer;
	int lcookerWayCount;
	private Music mAmazing;
	private Music mAngry1;
	private Music mAngry2;
	private Music mAngryout1;
	private Music mAngryout2;
	private Music mBad;
	private Music mBeverage;
	private TextureRegion mBeveragemachineRegion;
	private Music mBgm;
	private TextureRegion mBizareusureRegion;
	private TextureRegion mBiznotenoughRegion;
	private TextureRegion mBizrandomRegion;
	private Texture mBrief2Texture;
	private Texture mBriefTexture;
	private Music mBtn1;
	private Music mBuy;
	private Camera mCamera;
	private TextureRegion mCheckRegion;
	private Music mChef1;
	private Music mChef2;
	// Fonts
	private Font mChgFont;
	private Texture mChgFontTexture;
	private Music mClear;
	private Music mCoffee;
	private TextureRegion mCoffeemachineRegion;
	private TextureRegion mDishguestRegion;
	private TextureRegion mEpiloggameclearRegion;
	private Music mExcellent;
	private TextureRegion mFTFailureRegion;
	private TextureRegion mFTGreenRegion;
	private TextureRegion mFTSuccessRegion;
	private Font mFont;
	private Texture mFontTexture;
	private Texture mGame1Texture;
	private Texture mGame2Texture;
	private Texture mGame3Texture;
	private Music mGameclear;
	private Music mGameover;
	private Music mGetbigmoney;
	private Music mGetmoney;
	private TextureRegion mGreenbonusRegion;
	private Music mGuestdrink;
	private Music mGuestin1;
	private Music mGuestin2;
	private Music mGuestout1;
	private Music mGuestout2;
	private Texture mHelp1Texture;
	private TextureRegion mHelpbaseRegion;
	private Music mLifeloss;
	private TextureRegion mMainmenuRegion;
	private Texture mMainmenuTexture;
	private TextureRegion mMarkXRegion;
	private TextureRegion mMarktableRegion;
	private Music mMissioncom;
	private Music mMissionfail;
	private TextureRegion mOffRegion;
	private TextureRegion mOnRegion;
	private Music mPenalty;
	private TextureRegion mPenaltyRegion;
	private Music mPiano;
	private TextureRegion mPianoRegion;
	private Music mPigman;
	private TextureRegion mPrologbaseRegion;
	private TextureRegion mQuitRegion;
	private TextureRegion mRageRegion;
	private Music mRecycle;
	private TextureRegion mRespanRegion;
	private Scene mScene;	// 현재 씬의 정보
	private TextureRegion mSellcashRegion;
	private TextureRegion mSkillcoverRegion;
	private Texture mStageTexture;
	private TextureRegion mStagehorseRegion;
	private TextureRegion mStageselRegion;
	private Music mTerrible;
	private Music mThanks1;
	private Music mThanks2;
	private Music mThanks3;
	private TextureRegion mTipbuffetRegion;
	private Music mTitle;
	private TextureRegion mTitleRegion;
	private TextureRegion mTutorCircleRegion;
	private TextureRegion mUIBelowRegion;
	private TextureRegion mUIBelowbarRegion;
	private TextureRegion mUIEdgeRegion;
	private Texture mUpgradeTexture;
	private TextureRegion mUpgradepanRegion;
	private TextureRegion mWaterorderRegion;
	private Music mWine;
	private TextureRegion mWinebarRegion;
	boolean pauseOn;
	boolean pianoOn;
	int pianoTimer;
	int playTimer;
	ChangeableText prof2_txt;
	ChangeableText prof_txt;
	boolean prologOn;
	int prologPage;
	boolean qQuitOn;
	boolean randomOn;
	int rcookWhat;
	int rcookerTimer;
	int rcookerWayCount;
	boolean ready2On;
	ChangeableText resturn_txt;
	int sales;
	private Sprite spr_buy;
	private Sprite spr_gameend;
	Sprite spr_greenbonus;
	Sprite spr_hall;
	private Sprite spr_helpbase;
	Sprite spr_horse;
	private Sprite spr_interior;
	private Sprite spr_intmark;
	private Sprite spr_mainmenu;
	private Sprite spr_off;
	private Sprite spr_on;
	Sprite spr_penalty;
	Sprite spr_piano;
	Sprite spr_profitbar;
	private Sprite spr_prologbase;
	private Sprite spr_q_quit;
	private Sprite spr_ready1;
	private Sprite spr_ready2;
	Sprite spr_respan;
	private Sprite spr_sellcash;
	private Sprite spr_stagefrm;
	Sprite spr_tips;
	private Sprite spr_title;
	Sprite spr_turninfo;
	private Sprite spr_tutorCircle;
	private Sprite spr_uiedge;
	Sprite spr_uiframe;
	Sprite spr_uiprofit;
	Sprite spr_updetail;
	private Sprite spr_upgrade;
	private Sprite spr_upgradefrm;
	int tbeverageLevel;
	ChangeableText tmoney_txt;
	int today_price;
	private boolean touchReturn;
	private Text turn2_txt;
	private Text turn_txt;
	// FOR THE Tutorial
	private boolean tutorPause;
	private int tutorTurn;
	private boolean tutorialOn;
	private boolean typeselOn;
	boolean upgradeOn;
	private ChangeableText upgrade_txt;
	int uppage;
	WorkerInfo worker;				// Worker 1명인 출력
	/**
	 * Number of queued worker actions. Normal taps only add an entry while it is below 6, so it
	 * stays at most 6. Tutorial steps add one without that check.
	 */
	int workerWayCount;
	private ChangeableText youhave_txt;
	private boolean amazonOn = false;

	/**
	 * Each array length fixes how many frames or items its group can hold. An index at or past the
	 * length throws ArrayIndexOutOfBoundsException, so a larger art set needs a longer array.
	 */
	// Textures
	private TextureRegion[] mHelpRegion = new TextureRegion[9];
	private TextureRegion[] mUpgitemRegion = new TextureRegion[19];
	private TextureRegion[] mItemtableRegion = new TextureRegion[6];
	private TextureRegion[] mIteminteriorRegion = new TextureRegion[6];
	private TextureRegion[] mMapsRegion = new TextureRegion[14];
	/**
	 * These 16 slots match the lengths of selectedSkill, spr_bizskill, spr_check and
	 * spr_skillcover, so one skill index addresses all of them.
	 * One region per skill, indexed 0..15 to match the 16-iteration loops.
	 */
	private TextureRegion[] mBizskillRegion = new TextureRegion[16];
	private TextureRegion[] mMapexRegion = new TextureRegion[15];
	private TextureRegion[] mMentRegion = new TextureRegion[6];

	// Sprites
	private Sprite[] spr_help = new Sprite[9];
	private Sprite[] spr_prolog = new Sprite[4];
	private Sprite[] spr_stars = new Sprite[5];
	// Texts
	private ChangeableText[] s_txt = new ChangeableText[4];

	//////////////////////////////////// TEXTURE Region /////////////////////////////

	private TextureRegion[] mStageRegion = new TextureRegion[7];
	private TextureRegion[] mTableRegion = new TextureRegion[7];
	/**
	 * One region per food index 0..7. targetFood and baseFood index this array and spr_food.
	 */
	private TextureRegion[] mDishRegion = new TextureRegion[8];
	/**
	 * This array is indexed by dish kind 0..7, matching the 8-wide loops over spr_edish and
	 * spr_dish.
	 */
	private TextureRegion[] mEDishRegion = new TextureRegion[8]; 	// Eat Dish Texture
	private TextureRegion[] mRecyclebinRegion = new TextureRegion[2];
	private TextureRegion[] mKitchenRegion = new TextureRegion[2];
	private TextureRegion[] mCookLRegion = new TextureRegion[5];
	private TextureRegion[] mCookRRegion = new TextureRegion[5];
	private TextureRegion[] mGaugeRegion = new TextureRegion[4];

	private TextureRegion[][] mBeverageRegion = new TextureRegion[2][5];

	/**
	 * mOrderRegion and mPianistRegion each need at least 2 slots before loading.
	 */
	private TextureRegion[] mPianistRegion = new TextureRegion[2];
	/**
	 * These unsized arrays are written by index in LoadPreRes, so each must already exist with
	 * enough slots. Minimums: mResgirlRegion 3, mBalloonRegion 2, mLifeburnRegion 10,
	 * mDishfungRegion 5, mMoneyblingRegion 4, mWaynumRegion 6.
	 */
	private TextureRegion[] mResgirlRegion = new TextureRegion[3];
	private TextureRegion[] mLifeburnRegion = new TextureRegion[10];
	private TextureRegion[] mDishfungRegion = new TextureRegion[5];
	private TextureRegion[] mMoneyblingRegion = new TextureRegion[4];
	private TextureRegion[] mWaynumRegion = new TextureRegion[6];
	/**
	 * Must already hold at least 16 slots when LoadPreRes runs, because indices 0 to 15 are
	 * written directly.
	 */
	private TextureRegion[] mTutortxtRegion = new TextureRegion[16];
	/**
	 * mPauseRegion needs 2 slots. mWorkerFRegion and mWorkerBRegion need 7. mBeverageRegion needs
	 * [2][5]. The guest arrays need 8 rows, with 7 columns for F and B and 6 for S.
	 */
	private TextureRegion[] mPauseRegion = new TextureRegion[2];
	private TextureRegion[] mWorkerFRegion = new TextureRegion[7]; 						// Worker Front Texture
	private TextureRegion[] mWorkerBRegion = new TextureRegion[7]; 						// Worker Back Texture

	/**
	 * The outer length 8 equals the length of guest. Side-view frames have 6 entries per row,
	 * while front and back frames have 7.
	 */
	private TextureRegion[][] mGuestFRegion = new TextureRegion[8][7];
	private TextureRegion[][] mGuestBRegion = new TextureRegion[8][7];
	private TextureRegion[][] mGuestSRegion = new TextureRegion[8][6];
	private TextureRegion[] mBalloonRegion = new TextureRegion[2];
	private TextureRegion[] mOrderRegion = new TextureRegion[2]; 							// Order Drink Texture

	// Flags
	private int GameMode = MODE_TITLE; // 0 : init, 1 : mainmenu, 2 : stage, 3 : upgrade, 4 : Gameplay
	private int gameTimer = 0;
	private boolean onLoadingRes = false;

	/**
	 * Both objects get this activity during field initialisation, which runs before onCreate.
	 * Their constructors can keep the reference but cannot yet use it as a Context.
	 */
	// *********************************
	// Global Variable
	// *********************************

	RecordData record = new RecordData(this);
	ConfigData config = new ConfigData(this);

	String cfgFile = "buffetplusHDCfg.dat";
	String recFile = "buffetplusHDSav.dat";
	Message_Info msgInfo[] = new Message_Info[MAX_MESSAGES];
	// FOR THE Mainmenu
	private boolean recordOn = false;
	private boolean helpshowOn = false;
	private boolean helploaded = false;
	private int helppage = 0; // 0 ~ 8

	Sprite[] spr_upgicon = new Sprite[20];
	Sprite[] spr_mapex = new Sprite[15];
	Sprite spr_region[] = new Sprite[14];
	// FOR THE Scale Upgrade
	boolean[] selectedSkill = new boolean[16];
	Sprite[] spr_bizskill = new Sprite[16];
	Sprite[] spr_check = new Sprite[16];
	Sprite[] spr_skillcover = new Sprite[16];
	Sprite[] spr_popup = new Sprite[3];
	ChangeableText costrandom_txt[] = new ChangeableText[2];
	ChangeableText goalmoney_txt[] = new ChangeableText[5];
	ChangeableText totalmoney_txt[] = new ChangeableText[5];
	/**
	 * upgrade has 19 entries, the same length as mUpgitemRegion.
	 */
	UpgradeInfo upgrade[] = new UpgradeInfo[MAX_UPGRADE];
	UpgradeInfo interior[] = new UpgradeInfo[MAX_INTERIOR];

	private Sprite[] spr_tutortxt = new Sprite[16];

	Sprite spr_kitchen[] = new Sprite[2];
	Sprite spr_cooker[][] = new Sprite[4][2];
	Sprite spr_cookerBase[] = new Sprite[2];
	Sprite spr_cookgbox[] = new Sprite[2];
	Sprite spr_cookgbar[] = new Sprite[2];
	Sprite spr_recycling[] = new Sprite[2];
	Sprite spr_resgirl[] = new Sprite[3];
	Sprite spr_pianoman[] = new Sprite[2];
	Sprite spr_ftablemark[] = new Sprite[6];
	Sprite[] spr_waynum = new Sprite[6];
	Sprite[] spr_lcookwaynum = new Sprite[4];
	Sprite[] spr_rcookwaynum = new Sprite[4];
	Sprite[] spr_pause = new Sprite[2];
	Sprite spr_missionft[] = new Sprite[3];

	/**
	 * Eight table slots, the same count as guest and foodtable.
	 */
	//////////////////////////////////// 가장 기본단위 ////////////////////////////
	TableInfo[] tableInfo = new TableInfo[MAX_TABLES];					// 테이블
	int[] tableX = new int[MAX_TABLES];
	int[] ftableX = new int[MAX_FOODTABLES];
	int[] tableY = new int[MAX_TABLES];
	int[] ftableY = new int[MAX_FOODTABLES];
	boolean[] recycleOn = new boolean[2];

	//////////////////////////////////// 참가자 ////////////////////////////

	GuestInfo[] guest = new GuestInfo[MAX_GUESTS];						// Guest
	/**
	 * 35 waypoints. way_zorder and the second dimension of the AStar and way_ arrays below use
	 * this same length, so a waypoint index is valid in all of them.
	 */
	MapWaypointInfo[] waypoint = new MapWaypointInfo[MAX_WAYPOINT];	// 웨이포인트
	FoodTableInfo[] foodtable = new FoodTableInfo[MAX_FOODTABLES];		// 음식 테이블
	DrinkMachineInfo[] drinkMachine = new DrinkMachineInfo[MAX_DRINKMACHINE];
	PayMachineInfo[] payMachine = new PayMachineInfo[MAX_PAYMACHINE];

	/**
	 * Nine rows of per-waypoint data. The Tmp arrays have the same shapes as AStarPoint and
	 * AStarCount.
	 */
	//////////////////////////////////// Waypoints 처리부분 //////////////////////////
	int[][] AStarPoint = new int[9][35];			// 현재 체크 중인 모든 포인트(각 손님별)
	int[][] AStarPointTmp = new int[9][35];			// 다음에 체크할 포인트 임시 저장(각 손님별)
	int[] AStarCount = new int[9];							// 현재 체크 중인 포인트 개수(각 손님별)
	int[] AStarCountTmp = new int[9];						// 현재 체크 포인트 임시 개수(각 손님별)
	int[] AStarOrder = new int[9];				// 현재 AStarOrder(각 손님별)
	boolean[] AStarClear = new boolean[9];					// 클리어(각 손님별)
	boolean[][] way_checked = new boolean[9][35];	// 웨이포인트 체크 상태
	int[][] way_checkres = new int[9][35];			// 웨이포인트 체크 결과

	int[] way_zorder = new int[MAX_WAYPOINT];							// 웨이포인트 Z값
	int[] tbl_zorder = new int[MAX_TABLES];								// 테이블  Z값

	// effect
	BlingEffectInfo blingeffect[] = new BlingEffectInfo[MAX_BLINGEFFECT];
	LifeLostEffectInfo lifelosteffect[] = new LifeLostEffectInfo[MAX_LIFELOSTEFFECT];
	FungEffectInfo fungeffect[] = new FungEffectInfo[MAX_FUNGEFFECT];

	ChangeableText ptimer_txt[] = new ChangeableText[5];//5

	// 1:Table, 2:Recycle, 3:Drink, 4:Pay
	int[] workerWayAction = new int[MAX_WORKERWAY];
	/**
	 * Index into the object array picked by the matching workerWayAction entry: a table index for
	 * 1, a recycle spot for 2, a drink machine for 3, a pay machine for 4.
	 */
	int[] workerWayPos = new int[MAX_WORKERWAY];
	// Cooker
	/**
	 * Queued ftable indices for each cook. The left queue only gets even indices and the right
	 * queue only odd ones, and normal taps stop each queue at 4 entries.
	 */
	int[] lcookerWayPos = new int[MAX_COOKERWAY];
	int[] rcookerWayPos = new int[MAX_COOKERWAY];

	/**
	 * Supplies the XML layout that LayoutGameActivity sets as the content view.
	 */
	@Override
	protected int getLayoutID() {
		return R.layout.xmllayoutexample;
	}

	/**
	 * Id of the render surface view inside that layout. It must exist in xmllayoutexample, or the
	 * engine has no view to draw into.
	 */
	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		// The camera covers exactly the logical 1024 x 600 area, starting at the origin.
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The true argument requests full screen. RatioResolutionPolicy keeps the 1024:600 ratio
		// by scaling to fit and leaving bars on screens of another shape. setNeedsMusic(true)
		// enables the engine's music manager, which the Music fields depend on; without it,
		// creating music fails.
		return new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsMusic(true));
	}

	/**
	 * Main activity: loads fonts, sounds and data objects, then builds the screen for the current
	 * GameMode. It also receives every touch on the scene.
	 */
	// ===========================================================
	// Inherited Methods
	// ===========================================================

	@Override
	public void onLoadResources() {
			
		FontFactory.setAssetBasePath("font/");
		// Font glyphs are drawn into this 512x512 texture. It has to be registered with the
		// texture manager and the font with the font manager before any text can render.
		this.mFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "arial.ttf", 24, true, Color.WHITE);			
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);			
		this.mEngine.getFontManager().loadFont(this.mFont);
		
			this.mChgFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mChgFont = new Font(mChgFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 14, true, Color.WHITE);
		
			this.mEngine.getTextureManager().loadTexture(this.mChgFontTexture);			
			this.mEngine.getFontManager().loadFont(this.mChgFont);
		
		LoadPreRes();										
		
		MusicFactory.setAssetBasePath("sound/");
		// Every sound loads inside this one try block. If any file throws, that field and every
		// field after it stay null, and the error is only logged.
		try {
			mBtn1 = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "btn1.ogg");
			mAngry1 = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0angry1.ogg");
			mAngry2 = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0angry2.ogg");
			mAngryout1 = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0angryout1.ogg");
			mAngryout2 = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0angryout2.ogg");
			
			mBeverage = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0beverage.ogg");
			mBuy = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0buy.ogg");
			mChef1 = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0chef1.ogg");
			mChef2 = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0chef2.ogg");
			mCoffee = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0coffee.ogg");
			mGameclear = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0gameclear.ogg");
			mGameover = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0gameover.ogg");
			mGetbigmoney = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0getbigmoney.ogg");
			mGetmoney = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0getmoney.ogg");
			mGuestdrink = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0guest_drink.ogg");
			mGuestin1 = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0guestin1.ogg");
			mGuestin2 = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0guestin2.ogg");
			mGuestout1 = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0guestout1.ogg");
			mGuestout2 = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0guestout2.ogg");
			mLifeloss = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0lifeloss.ogg");
			mMissioncom = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0mission_com.ogg");
			mMissionfail = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0mission_fail.ogg");
			mPiano = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0piano.ogg");
			mPigman = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0pigman.ogg");
			mRecycle = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0recycle.ogg");
			mThanks1 = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0thanks1.ogg");
			mThanks2 = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0thanks2.ogg");
			mThanks3 = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0thanks3.ogg");
			mWine = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0wine.ogg");
			mPenalty = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0penalty.ogg");
			this.mBgm = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0bgm.ogg");
			// Only the background music loops; every other clip plays once per call.
			this.mBgm.setLooping(true);
			this.mTitle = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0title.ogg");
			this.mClear = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "0clear.ogg");
			
			//-- food review
			this.mTerrible = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "1terrible.ogg");
			this.mBad = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "2bad.ogg");
			this.mExcellent = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "4excellent.ogg");
			this.mAmazing = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "5amazing.ogg");
			
		} catch (final IOException e) {
			Debug.e("Error", e);
		}

		// These defaults are used only when the config file cannot be read. amazonOn is false
		// here, so a fresh install starts with 20 cash.
		if (!config.load(cfgFile)) {
			config.soundOn = true;
			config.hi_turn = 0;
			config.hi_earns = 0;
			config.mission_turn = 0;
			config.mission_earns = 0;
			config.doublecashOn = true;
			if (amazonOn) {
				config.total_cash = 400;
			} else {
				config.total_cash = 20;
			}
		}

		// Each array must already be allocated at least as long as its loop count, or these loops
		// throw.
		for (int k = 0; k < MAX_MESSAGES; k++) {
			msgInfo[k] = new Message_Info();
		}

		for (int k = 0; k < MAX_UPGRADE; k++) {
			upgrade[k] = new UpgradeInfo();
		}

		for (int k = 0; k < MAX_INTERIOR; k++) {
			interior[k] = new UpgradeInfo();
		}

		for (int k = 0; k < MAX_TABLES; k++) {
			tableInfo[k] = new TableInfo();
		}

		for (int k = 0; k < MAX_GUESTS; k++) {
			guest[k] = new GuestInfo();
		}

		for (int k = 0; k < MAX_WAYPOINT; k++) {
			waypoint[k] = new MapWaypointInfo();
		}

		for (int k = 0; k < MAX_FOODTABLES; k++) {
			foodtable[k] = new FoodTableInfo();
		}

		for (int k = 0; k < MAX_DRINKMACHINE; k++) {
			drinkMachine[k] = new DrinkMachineInfo();
		}

		for (int k = 0; k < MAX_PAYMACHINE; k++) {
			payMachine[k] = new PayMachineInfo();
		}

		for (int k = 0; k < MAX_BLINGEFFECT; k++) {
			blingeffect[k] = new BlingEffectInfo();
		}

		for (int k = 0; k < MAX_LIFELOSTEFFECT; k++) {
			lifelosteffect[k] = new LifeLostEffectInfo();
		}

		for (int k = 0; k < MAX_FUNGEFFECT; k++) {
			fungeffect[k] = new FungEffectInfo();
		}

		worker = new WorkerInfo();

		callOn = false;
		
	}

	@Override
	public Scene onLoadScene() {
		// The scene has 15 layers; the title sprite goes on layer 0, the bottom one.
		this.mScene = new Scene(MAX_LAYERS);
		this.mScene.setBackgroundEnabled(false);
		mScene.setOnSceneTouchListener(this);
		GameplayStepReturn = true;
		
		return this.mScene;
	}

	@Override
	public void onLoadComplete() {
		// GameMode picks the screen to build: 0 title, 1 main menu, 2 stage, 3 upgrade, 4
		// gameplay.
		if (GameMode == MODE_TITLE) {
			spr_title = new Sprite(0,0, mTitleRegion);
			mScene.getLayer(0).addEntity(spr_title);
		} else if (GameMode == MODE_MAINMENU) {
			LoadMainmenuRes();
		} else if (GameMode == MODE_STAGE) {
			LoadStageRes();
		} else if (GameMode == MODE_UPGRADE) {
			LoadUpgradeRes();
		} else if (GameMode == MODE_GAMEPLAY) {
			// Resets the record to the tutorial's fixed starting state before the gameplay
			// resources load.
			if (tutorialOn) {
				tutorialOn = true;
				tutorTurn = 1;
				record.day = 1;
				record.total_money = 200;
				record.bank_loan = 10000;
				record.today_pricelevel = 0;
				record.life = MAX_LIFE;
				for (int k = 0; k < MAX_UPGRADE; k++) {
					record.upgrade_level[k] = 0;
					upgrade[k].level = record.upgrade_level[k];
				}
				record.nowInterior_floor = 0;
				record.nowInterior_table = 0;
				record.InterioStars =  0;
				
				record.turnLimit = 1;
				// These levels must be set after the reset loop and before the cost formulas,
				// because daily_goods reads upgrade[3].
				upgrade[UPGRADE_COFFEE].level = 1;
				upgrade[UPGRADE_DISH].level = 2;				
				
				// With these values: wage 10, goods 10+2*10=30, rent 10, interest 10000*0.005=50,
				// so daily_cost is 100.
				record.daily_wage = 10+(upgrade[UPGRADE_WORKER].level*10)+(upgrade[UPGRADE_COOKER].level*10);	
				record.daily_goods = 10+(upgrade[UPGRADE_DISH].level*10);
				record.daily_rent = 10+(record.InterioStars*10);			
				// The cast truncates, so a loan under 200 gives zero interest.
				record.daily_interest = (int)(record.bank_loan*0.005F);
				record.daily_cost = record.daily_wage+record.daily_goods+record.daily_rent+record.daily_interest;
				record.today_price = 30;
				record.today_pricelevel = 0;					
			} 
			LoadGameplayRes();
			GameLoopingTimerHandler();
		}		
		//////////////// 광고
		this.ad = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		this.ad = (AdView)this.findViewById(R.id.ad);
		this.ad.loadAd(new AdRequest());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// In stage mode, backgrounding the app pauses the title music only when sound is on and it
		// is playing.
		if (GameMode == MODE_STAGE) {
			if (config.soundOn) {
				if (this.mTitle != null && this.mTitle.isPlaying()) {
					this.mTitle.pause();
				}
			}			
		}
		if (GameMode == MODE_GAMEPLAY) {
			// Gameplay pauses only while a round is running. After game over, clear or a damaged
			// turn end, the screen is left as it is.
			if (!gameOver && !gameClear && !damagedTurnOver) {
				pauseOn = true;
				// spr_pause[1] is the paused image and spr_pause[0] the running one; onResume
				// swaps them back.
				if (spr_pause[1] != null) spr_pause[1].setVisible(true);
				if (spr_pause[0] != null) spr_pause[0].setVisible(false);
				if (spr_tips != null) spr_tips.setVisible(true);
				if (this.mBgm != null && this.mBgm.isPlaying()) {
					this.mBgm.pause();
				}
			}						
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (GameMode == MODE_GAMEPLAY) {
			// Resuming unpauses the game on its own, mirroring onPause, and restarts the music
			// when sound is on and the piano is not playing.
			if (!gameOver && !gameClear && !damagedTurnOver) {
				pauseOn = false;
				if (spr_pause[1] != null) spr_pause[1].setVisible(false);
				if (spr_pause[0] != null) spr_pause[0].setVisible(true);
				if (spr_tips != null) spr_tips.setVisible(false);
				if (config.soundOn) {
					if (this.mBgm != null && !pianoOn) {
						this.mBgm.play();
					}
				}				
			}						
		}		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);	
		
		// Only these fields survive a recreate; all other record fields come back at their initial
		// values.
		outState.putInt("GAME_MODE", this.GameMode);
		outState.putBoolean("TUTORIALON", tutorialOn);
		outState.putInt("ALL_EARNS", record.all_earns);
		outState.putInt("TOTAL_MONEY", record.total_money);
		outState.putInt("DAY", record.day);
		outState.putInt("CLEAREDSTAGE", record.clearedStage);
		outState.putInt("GOALMONEY", record.goalMoney);
	}
	
	@Override
	protected void onRestoreInstanceState (Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			GameMode = savedInstanceState.getInt("GAME_MODE");
			tutorialOn = savedInstanceState.getBoolean("TUTORIALON");
			record.all_earns = savedInstanceState.getInt("ALL_EARNS");
			record.total_money = savedInstanceState.getInt("TOTAL_MONEY");
			record.day = savedInstanceState.getInt("DAY");
			record.clearedStage = savedInstanceState.getInt("CLEAREDSTAGE");
			record.goalMoney = savedInstanceState.getInt("GOALMONEY");
			
			// Config is reread from its file rather than from the bundle.
			config.load(cfgFile);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks before closing; every other key goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String alertTitle = "EXIT";
			new AlertDialog.Builder(this).setTitle( alertTitle )
				.setMessage("Do you want to exit?") 
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { // 버튼
						// The task moves to the background first, then the activity finishes.
						moveTaskToBack(true);
						finish();
					}
				})
				.setNegativeButton("No", null).show();			
			return true;
	    }
		return super.onKeyDown(keyCode, event);
	}
	
	// Shows the best turn count in a dialog.
	public void ShowRecord() {
		// The dialog is built on the UI thread, so this method can be called from the engine's
		// update thread.
		runOnUiThread(new Runnable() {
			public void run() {
				String alertTitle = "Record";
				new AlertDialog.Builder(
						BuffetTycoonPlusHDLite.this)
						.setTitle(alertTitle)
						.setMessage(
								"HI Turn: " + config.hi_turn + " Turn")
						.setPositiveButton("OK", null).show();
			}
		});		
	}

	// Scene touch handling, which routes taps by game mode, and the timer loop
	// that runs gameplay and changes modes.
	@Override
	public boolean onSceneTouchEvent(
								final Scene pScene,
								final TouchEvent pSceneTouchEvent)
	{
		 //handle touch events here
		this.runOnUpdateThread(new Runnable(){
			public void run(){
				CGPoint location = new CGPoint();
				boolean gamePlayLoopOn = false;
				location.x = pSceneTouchEvent.getX(); // not in cocos coordinate system
				// The touch y is flipped against the 600-pixel screen height so that the origin is
				// bottom-left; every hit box below uses these flipped coordinates.
				location.y = CAMERA_HEIGHT - pSceneTouchEvent.getY(); // converted to cocos coordinate for touching


				///////////////////////////////////////
				//	Title Screen (Start)
				///////////////////////////////////////
				if (GameMode == MODE_TITLE) {

					touchReturn = false;

					if (location.x > 730 && location.x < 960 && location.y > 0 && location.y < 104) {
						if(config.soundOn) mBtn1.play();
						if ( amazonOn ) {
							Intent itt = new Intent("android.intent.action.VIEW", Uri.parse("http://www.amazon.com/gp/product/YOUR_FULL_VERSION_ASIN"));
							startActivity(itt);
						} else {
							Intent itt = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=YOUR_FULL_VERSION_APP_ID"));
							startActivity(itt);
						}
					}

					else if (location.x > 960 && location.x < 1024 && location.y> 450 && location.y < 600) { // Start
						if(config.soundOn) mBtn1.play();
						// The title sprite is removed from the layer and the reference dropped
						// before the main-menu resources are loaded in its place.
						pScene.getLayer(0).removeEntity(spr_title);
						spr_title = null;
						LoadMainmenuRes(); // loading resource for Title Screen
						GameMode = MODE_MAINMENU;
					}

				///////////////////////////////////////
				//	Title Screen (Main Menu)
				///////////////////////////////////////
				} else if (GameMode == MODE_MAINMENU) {

					touchReturn = false;

					// While iap_state is 5 or 6, every main-menu touch is ignored.
					if(iap_state == IAP_BUYCASHPOINT1 || iap_state == IAP_BUYCASHPOINT2) return;

					else if(qQuitOn) {
						// YES!!
						if (location.x > 357 && location.x < 500 && location.y > 236 && location.y < 285) {
							 moveTaskToBack(true);
							 finish();
						}
						// No!!
						if (location.x > 510 && location.x < 662 && location.y > 236 && location.y < 285) {
							if(config.soundOn) mBtn1.play();
							qQuitOn = false;
							spr_q_quit.setVisible(false);
						}

					} else if(location.x > 965 && location.y > 550 && location.y < 600
							&& pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
						// Ask to quit
						if(config.soundOn) mBtn1.play();
						qQuitOn= true;
						spr_q_quit.setVisible(true);

					}

					///////////////////////////////////////
					//	How to play
					///////////////////////////////////////
					else if( helpshowOn ) {
						if( pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
							if( location.x >= 413 && location.x < 615 && location.y <= 81 ) { // close
								helpshowOn = false;
								for(int i=0;i<9;i++) spr_help[i].setVisible(false);
								spr_helpbase.setVisible(false);
								if(config.soundOn) mBtn1.play();
							// next page
							} else if( location.x >= 735 && location.x < 888 && location.y <= 81 ) {
								spr_help[helppage].setVisible(false);
								helppage++;
								// Pages are clamped to 0..8 to match the nine entries of spr_help,
								// so paging past either end leaves the same page showing.
								if(helppage>8) helppage = 8;
								spr_help[helppage].setVisible(true);
								if(config.soundOn) mBtn1.play();
							// prev page
							} else if( location.x >= 161 && location.x < 281 && location.y <= 81 ) {
								spr_help[helppage].setVisible(false);
								helppage--;
								if(helppage<0) helppage = 0;
								spr_help[helppage].setVisible(true);
								if(config.soundOn) mBtn1.play();
							}
						}


					} else if( pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {

						// Sound
						if(location.x > 580 && location.x < 800 && location.y > 164 && location.y < 264) {
							if(config.soundOn){
								spr_on.setVisible(false);
								spr_off.setVisible(true);
								config.soundOn = false;
							} else {
								spr_on.setVisible(true);
								spr_off.setVisible(false);
								// When sound is switched on, the flag is set before the click
								// plays so the click itself is heard. Either toggle is saved to
								// cfgFile immediately.
								config.soundOn = true;
								if(config.soundOn) mBtn1.play();
							}
							config.save(cfgFile);

						// How to play
						} else if(location.x > 580 && location.x < 800 && location.y > 287 && location.y < 387) {
							if(config.soundOn) mBtn1.play();
							spr_helpbase.setVisible(true);
							helpshowOn = true;
							helppage = 0;
							spr_help[helppage].setVisible(true);


						// Record
						} else if(location.x > 225 && location.x < 445 && location.y > 164 && location.y < 264) {

							ShowRecord();
							if(config.soundOn) mBtn1.play();

						} else if(location.x > 225 && location.x < 445 && location.y > 287 && location.y < 387) { // Tutorial
							if(config.soundOn) mBtn1.play();

							tutorialOn = true;
							tutorTurn = 1;

							record.day = 1;
							record.total_money = 200;
							record.bank_loan = 10000;
							record.today_pricelevel = 0;
							record.life = MAX_LIFE;
							record.upgrade_level[UPGRADE_COOKER] = 0;
							record.upgrade_level[UPGRADE_WORKER] = 0;
							record.upgrade_level[UPGRADE_PREPARE] = 0;
							record.upgrade_level[UPGRADE_DISH] = 0;
							record.upgrade_level[UPGRADE_BEVERAGE] = 0;
							record.upgrade_level[UPGRADE_RECYCLE] = 0;
							record.upgrade_level[UPGRADE_COFFEE] = 0;
							record.upgrade_level[UPGRADE_WINE] = 0;
							record.upgrade_level[UPGRADE_PIANO] = 0;
							record.upgrade_level[UPGRADE_DISH1] = 0;
							record.upgrade_level[UPGRADE_DISH2] = 0;
							record.upgrade_level[UPGRADE_DISH3] = 0;
							record.upgrade_level[UPGRADE_DISH4] = 0;
							record.upgrade_level[UPGRADE_DISH5] = 0;
							record.upgrade_level[UPGRADE_DISH6] = 0;
							record.upgrade_level[UPGRADE_DISH7] = 0;
							record.upgrade_level[UPGRADE_DISH8] = 0;
							record.upgrade_level[UPGRADE_COFFEEWINE] = 0;
							record.upgrade_level[UPGRADE_WORKERHAND] = 0;
							for(int i=0;i < MAX_UPGRADE;i++) upgrade[i].level = record.upgrade_level[i];
							record.nowInterior_floor = 0;
							record.nowInterior_table = 0;
							record.InterioStars = 0;
							record.turnLimit = 1;

							upgrade[UPGRADE_COFFEE].level = 1;
							upgrade[UPGRADE_DISH].level = 2;

							// With every level at 0, wage is 0*10 + 10 + 0*10 = 10. Goods uses
							// upgrade[3].level = 2, giving 30. Rent is 10.
							record.daily_wage = upgrade[UPGRADE_WORKER].level*10 + 10 + upgrade[UPGRADE_COOKER].level*10;
							record.daily_goods = upgrade[UPGRADE_DISH].level*10 + 10;
							record.daily_rent = record.InterioStars*10 + 10;
							// Interest is 0.5% of the loan, truncated to int: 10000 * 0.005 = 50.
							// The total daily cost is therefore 10 + 30 + 10 + 50 = 100.
							record.daily_interest = (int)(record.bank_loan*0.005f);
							record.daily_cost = record.daily_wage + record.daily_goods + record.daily_rent + record.daily_interest;

							record.today_price = 30;
							record.today_pricelevel = 0;

							if(config.soundOn){
								if(mTitle.isPlaying()) {
									mTitle.pause();
								}
							}

							RemoveMainmenuRes();
							LoadGameplayRes();
							GameMode = MODE_GAMEPLAY;
							GameplayStepReturn = true;
							gamePlayLoopOn = true;


						} else if(location.x > 580 && location.x < 800 && location.y > 410 && location.y < 510) { // Continue
							tutorialOn = false;
							// If the record file does not load, the touch ends here. The mode, the
							// music and the menu resources are left unchanged.
							if(! record.load(recFile)) return;
							if(config.soundOn){
								if(mTitle.isPlaying()) {
									mTitle.pause();
								}
							}
							if(config.soundOn) mBtn1.play();
							// Continue resumes at the highest cleared stage.
							record.nowStage = record.clearedStage;

							RemoveMainmenuRes();
							LoadStageRes();
							GameMode = MODE_STAGE;

						} else if(location.x > 225 && location.x < 445 && location.y > 410 && location.y < 510) { // New Game
							if(config.soundOn){
								if(mTitle.isPlaying()) {
									mTitle.pause();
								}
							}
							if(config.soundOn) mBtn1.play();
							tutorialOn = false;

							record.nowStage = 1;
							record.clearedStage = 1;
							record.goalMoney = 300;
							record.day = 1;
							record.total_money = 0;
							record.all_earns = 0;
							record.bank_loan = 0;
							record.today_pricelevel = 0;
							record.life = MAX_LIFE;
							for(int i=0;i < MAX_UPGRADE;i++) record.upgrade_level[i] = 0;
							record.nowInterior_floor = 0;
							record.nowInterior_table = 0;
							record.InterioStars = 0;
							record.turnLimit = 1;

							for(int i=0;i < MAX_UPGRADE;i++) {
								upgrade[i].level = record.upgrade_level[i];
								// Upgrade 3 may reach level 6, while every other upgrade is capped
								// at 1. All prices start at 0.
								if( i == UPGRADE_DISH ) upgrade[i].level_max = 6;
								else upgrade[i].level_max = 1;
								upgrade[i].price = 0;
							}

							record.gameType = GAMETYPE_MISSION;

							RemoveMainmenuRes();
							LoadStageRes();
							GameMode = MODE_STAGE;

						}
						// Laundry Tycoon
						else if(location.x > 138 && location.x < 416 && location.y > 5 && location.y < 135) {
							if(config.soundOn){
								if(mTitle.isPlaying()) {
									mTitle.pause();
								}
							}
							if(config.soundOn) mBtn1.play();
							if ( amazonOn ) {
								Intent itt = new Intent("android.intent.action.VIEW", Uri.parse("http://www.amazon.com/gp/product/YOUR_PROMO_ASIN_1"));
								startActivity(itt);
							} else {
								Intent itt = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=YOUR_PROMO_APP_ID_1"));
								startActivity(itt);
							}
						}
						// Sushi Tycoon 2
						else if(location.x > 601 && location.x < 889 && location.y > 5 && location.y < 135) {
							if(config.soundOn){
								if(mTitle.isPlaying()) {
									mTitle.pause();
								}
							}
							if(config.soundOn) mBtn1.play();
							if ( amazonOn ) {
								Intent itt = new Intent("android.intent.action.VIEW", Uri.parse("http://www.amazon.com/gp/product/YOUR_PROMO_ASIN_2"));
								startActivity(itt);
							} else {
								Intent itt = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=YOUR_PROMO_APP_ID_2"));
								startActivity(itt);
							}
						}
					}
				}

				///////////////////////////////////////
				//	Stage Selection
				///////////////////////////////////////
				else if (GameMode == MODE_STAGE) {

					touchReturn = false;

					if( pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)  {
						int[] reghx = new int[15];
						int[] reghy = new int[15];
						reghx[0] = 448; 	reghy[0] = 384;
						reghx[1] = 501; 	reghy[1] = 455;
						reghx[2] = 618;		reghy[2] = 453;
						reghx[3] = 739;	 	reghy[3] = 448;
						reghx[4] = 832; 	reghy[4] = 478;
						reghx[5] = 901;  	reghy[5] = 400;
						reghx[6] = 878;  	reghy[6] = 231;
						reghx[7] = 760;  	reghy[7] = 171;
						reghx[8] = 623;  	reghy[8] = 168;
						reghx[9] = 499;	 	reghy[9] = 177;
						reghx[10] = 458; 	reghy[10] = 282;
						reghx[11] = 563; 	reghy[11] = 254;
						reghx[12] = 606; 	reghy[12] = 354;
						reghx[13] = 695; 	reghy[13] = 292;
						reghx[14] = 822; 	reghy[14] = 342;
						boolean doskip = false;

						// All stage preview sprites are hidden on every press. The navigation
						// buttons then show at most one again.
						for(int i=0;i<15;i++) spr_mapex[i].setVisible(false);

						if(qQuitOn) {

							// YES!!
							if (location.x > 357 && location.x < 500 && location.y > 231 && location.y < 290) {
								 moveTaskToBack(true);
								 finish();
							}
							// No!!
							if (location.x > 510 && location.x < 662 && location.y > 231 && location.y < 290) {
								if(config.soundOn) mBtn1.play();
								qQuitOn = false;
								spr_q_quit.setVisible(false);
							}

							// This return ends the whole touch, so nothing below can also react to
							// a dialog tap.
							return;

						} else if(location.x > 965 && location.y > 313 && location.y < 453) {
							// Ask to quit
							if(config.soundOn) mBtn1.play();
							qQuitOn= true;
							spr_q_quit.setVisible(true);
							// doskip makes one press trigger at most one of the checks that
							// follow, in the order written.
							doskip = true;
						}


						/* FOR PROLOG */
						if( spr_prologbase.isVisible() && !doskip ) { // prolog set on
							if(record.day == 1) {
								if (location.x > 752 && location.x < 880 && location.y > 539 && location.y < 584) {
									if(config.soundOn) mBtn1.play();
									spr_prologbase.setVisible(false);
								}
							} else {
								if(location.x > 730 && location.x < 960 && location.y > 0 && location.y < 104) {
									if(config.soundOn) mBtn1.play();
									if ( amazonOn ) {
										Intent itt = new Intent("android.intent.action.VIEW", Uri.parse("http://www.amazon.com/gp/product/YOUR_FULL_VERSION_ASIN"));
										startActivity(itt);
									} else {
										Intent itt = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=YOUR_FULL_VERSION_APP_ID"));
										startActivity(itt);
									}

								} else if (location.x > 960 && location.x < 1024 && location.y> 450 && location.y < 600) { // Main menu
									if(config.soundOn) mBtn1.play();
									// The best record is replaced only when more days are reached
									// (day - 1). hi_earns is updated together with it and is never
									// compared on its own.
									if(config.hi_turn<record.day-1) {
										config.hi_turn = record.day-1;
										config.hi_earns = record.all_earns;
									}
									config.save(cfgFile);
									RemoveStageRes();
									LoadMainmenuRes(); // loading resource for Title Screen
									GameMode = MODE_MAINMENU;
								}

							}
							doskip = true;
						}


						/* START BUTTON */
						if (location.x > 752 && location.x < 880 && location.y > 539 && location.y < 584 && !doskip) {
							if(config.soundOn) mBtn1.play();
							RemoveStageRes();
							LoadUpgradeRes();
							GameMode = MODE_UPGRADE;
							doskip = true;
						}

						/* NAVI LEFT */
						if (location.x > 377 && location.x < 485 && location.y > 0 && location.y < 74 && !doskip) {
							if(config.soundOn) mBtn1.play();
							// Left navigation stops at stage 1.
							if(--record.nowStage < 1 ) record.nowStage = 1;
							// reghx and reghy hold the map position of stage nowStage-1, so
							// nowStage must stay within 1..15. The horse is drawn 84 pixels above
							// that point.
							spr_horse.setPosition(getCocosX(reghx[record.nowStage-1],mStagehorseRegion.getWidth()), getCocosY(reghy[record.nowStage-1]-84,mStagehorseRegion.getHeight()));
							processUpgrade();

							// Preview sprite k belongs to stage k+2, so stage 1 has no preview.
							if(record.nowStage >= 2) spr_mapex[record.nowStage-2].setVisible(true);
						}

						/* NAVI RIGHT */
						if (location.x > 836 && location.x < 945 && location.y > 0 && location.y < 74 && !doskip) {
							if(config.soundOn) mBtn1.play();
							// Right navigation stops at clearedStage, so uncleared stages cannot
							// be chosen.
							if(++record.nowStage >= record.clearedStage ) record.nowStage = record.clearedStage;
							spr_horse.setPosition(getCocosX(reghx[record.nowStage-1],mStagehorseRegion.getWidth()), getCocosY(reghy[record.nowStage-1]-84,mStagehorseRegion.getHeight()));
							processUpgrade();
							if(record.nowStage >= 2) spr_mapex[record.nowStage-2].setVisible(true);

						}



					}


				}

				///////////////////////////////////////
				//	Upgrade Screen
				///////////////////////////////////////
				else if (GameMode == MODE_UPGRADE) {

					touchReturn = false;

					if( pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
					{

						/* FOR HOME */
						if(qQuitOn) {

							// YES!!
							if (location.x > 357 && location.x < 500 && location.y > 231 && location.y < 290) {
								 moveTaskToBack(true);
								 finish();
							}
							// No!!
							if (location.x > 510 && location.x < 662 && location.y > 231 && location.y < 290) {
								if(config.soundOn) mBtn1.play();
								qQuitOn = false;
								spr_q_quit.setVisible(false);
							}

						} else if(location.x > 965 && location.y > 313 && location.y < 453) {
							// Ask to quit
							if(config.soundOn) mBtn1.play();
							qQuitOn= true;
							spr_q_quit.setVisible(true);
						} else {
							boolean doskip = false;

							////////////////////////////////////////////////////
							// IF THE NOTICE IS POPUPED
							////////////////////////////////////////////////////
							if(spr_popup[0].isVisible()) {

								/* YES BUTTON */
								if (location.x > 104 && location.x < 210 && location.y > 242 && location.y < 300) {
									if(config.soundOn) mBtn1.play();


									if(randomOn) {
										selRandomSkill();	// ADD RANDOM SKILL



										spr_popup[2].setVisible(true);
										spr_popup[0].setVisible(false);


										// CASH-3

										config.total_cash -= getSelectedSkillCount()-3;
										config.save(cfgFile);
										String temps = ""+config.total_cash;
										totalmoney_txt[0].setText(temps);
										totalmoney_txt[1].setText(temps);
										totalmoney_txt[2].setText(temps);
										totalmoney_txt[3].setText(temps);
										totalmoney_txt[4].setText(temps);

									// RANDOM CHOOSE
										temps = ""+getSelectedSkillCount();
										costrandom_txt[0].setText(temps);
										costrandom_txt[0].setVisible(true);

										temps = ""+(getSelectedSkillCount()-3);
										costrandom_txt[1].setText(temps);
										costrandom_txt[1].setVisible(true);



									} else {
										config.total_cash -= getSelectedSkillCount();
										config.save(cfgFile);

										if( selectedSkill[0] == true ) upgrade[UPGRADE_PREPARE].level = 1;

										if( selectedSkill[1] == true ) upgrade[UPGRADE_WORKER].level = 1;
										if( selectedSkill[2] == true ) upgrade[UPGRADE_COOKER].level = 1;
										if( selectedSkill[3] == true ) upgrade[UPGRADE_WORKERHAND].level = 1;

										if( selectedSkill[4] == true ) upgrade[UPGRADE_RECYCLE].level = 1;
										if( selectedSkill[5] == true ) upgrade[UPGRADE_BEVERAGE].level = 1;
										if( selectedSkill[6] == true ) upgrade[UPGRADE_PIANO].level = 1;

										if( selectedSkill[7] == true ) upgrade[UPGRADE_COFFEEWINE].level = 1;

										if( selectedSkill[8] == true ) upgrade[UPGRADE_DISH1].level = 1;
										if( selectedSkill[9] == true ) upgrade[UPGRADE_DISH2].level = 1;
										if( selectedSkill[10] == true ) upgrade[UPGRADE_DISH3].level = 1;

										if( selectedSkill[11] == true ) upgrade[UPGRADE_DISH4].level = 1;
										if( selectedSkill[12] == true ) upgrade[UPGRADE_DISH5].level = 1;
										if( selectedSkill[13] == true ) upgrade[UPGRADE_DISH6].level = 1;
										if( selectedSkill[14] == true ) upgrade[UPGRADE_DISH7].level = 1;
										if( selectedSkill[15] == true ) upgrade[UPGRADE_DISH8].level = 1;


										RemoveUpgradeRes();
										LoadGameplayRes();
										GameMode = MODE_GAMEPLAY;
										GameplayStepReturn = true;
										gamePlayLoopOn = true;
									}
								}

								/* NO BUTTON */
								if (location.x > 228 && location.x < 335 && location.y > 242 && location.y < 300) {
									if(config.soundOn) mBtn1.play();

									randomOn = false;

									spr_popup[0].setVisible(false);
									costcash_txt.setVisible(false);
									costrandom_txt[0].setVisible(false);
									costrandom_txt[1].setVisible(false);
								}

								doskip = true;
							}

							// Any tap on the cash notice closes it and clears every selected
							// skill.
							if(!doskip && spr_popup[1].isVisible()) { // CASH NOTICE PROCESS
								if(config.soundOn) mBtn1.play();
								spr_popup[1].setVisible(false);
								for(int i=0;i<16;i++) {
									selectedSkill[i] = false;
									spr_check[i].setVisible(false);
								}
								doskip = true;
							}

							// While the random result is shown, only its button is active. A tap
							// anywhere else is swallowed by doskip.
							if(!doskip && spr_popup[2].isVisible()) { // RANDOM SKILL RESULT
								if (location.x > 103 && location.x < 338 && location.y > 230 && location.y < 288) {
									if(config.soundOn) mBtn1.play();

									if( selectedSkill[0] == true ) upgrade[UPGRADE_PREPARE].level = 1;

									if( selectedSkill[1] == true ) upgrade[UPGRADE_WORKER].level = 1;
									if( selectedSkill[2] == true ) upgrade[UPGRADE_COOKER].level = 1;
									if( selectedSkill[3] == true ) upgrade[UPGRADE_WORKERHAND].level = 1;

									if( selectedSkill[4] == true ) upgrade[UPGRADE_RECYCLE].level = 1;
									if( selectedSkill[5] == true ) upgrade[UPGRADE_BEVERAGE].level = 1;
									if( selectedSkill[6] == true ) upgrade[UPGRADE_PIANO].level = 1;

									if( selectedSkill[7] == true ) upgrade[UPGRADE_COFFEEWINE].level = 1;

									if( selectedSkill[8] == true ) upgrade[UPGRADE_DISH1].level = 1;
									if( selectedSkill[9] == true ) upgrade[UPGRADE_DISH2].level = 1;
									if( selectedSkill[10] == true ) upgrade[UPGRADE_DISH3].level = 1;

									if( selectedSkill[11] == true ) upgrade[UPGRADE_DISH4].level = 1;
									if( selectedSkill[12] == true ) upgrade[UPGRADE_DISH5].level = 1;
									if( selectedSkill[13] == true ) upgrade[UPGRADE_DISH6].level = 1;
									if( selectedSkill[14] == true ) upgrade[UPGRADE_DISH7].level = 1;
									if( selectedSkill[15] == true ) upgrade[UPGRADE_DISH8].level = 1;


									RemoveUpgradeRes();
									LoadGameplayRes();
									GameMode = MODE_GAMEPLAY;
									GameplayStepReturn = true;
									gamePlayLoopOn = true;
								}
								doskip = true;
							}


							/* START BUTTON */
							if (location.x > 744 && location.x < 880 && location.y > 540 && location.y < 590 && !doskip) {
								if(config.soundOn) mBtn1.play();
								// With no skills selected, gameplay starts at once and no cash is
								// spent.
								if(getSelectedSkillCount()==0) {
									RemoveUpgradeRes();
									LoadGameplayRes();
									GameMode = MODE_GAMEPLAY;
									GameplayStepReturn = true;
									gamePlayLoopOn = true;
								} else if(config.total_cash>=getSelectedSkillCount()) {
									spr_popup[0].setVisible(true);

									String temps = "It cost "+getSelectedSkillCount()+" cash.";
									costcash_txt.setText(temps);
									costcash_txt.setVisible(true);
								} else {
									spr_popup[1].setVisible(true);
								}

								doskip = true;
							}

							/* HIDE SKILL INFO */
							if (location.x > 300 && location.x < 374 && location.y > 373 && location.y < 442 && !doskip) {
								if(config.soundOn) mBtn1.play();
								for(int i=0;i<16;i++)  spr_bizskill[i].setVisible(false);
							}

							/* CLEAR ALL SKILL */
							if (location.x > 816 && location.x < 931 && location.y > 451 && location.y < 511 && !doskip) {
								if(config.soundOn) mBtn1.play();
								for(int i=0;i<16;i++) {
									selectedSkill[i] = false;
									spr_check[i].setVisible(false);
									spr_bizskill[i].setVisible(false);
								}
							}

							/* SELECT ALL SKILL */
							if (location.x > 542 && location.x < 653 && location.y > 451 && location.y < 511 && !doskip) {
								if(config.soundOn) mBtn1.play();
								for(int i=0;i<16;i++) {
									if(!spr_skillcover[i].isVisible()) {
										selectedSkill[i] = true;
										spr_check[i].setVisible(true);
									}
								}
							}

							/* Random banner */
							if (location.x > 679 && location.x < 792 && location.y > 451 && location.y < 511 && !doskip) { // Random Banner
								if(config.soundOn) mBtn1.play();

								// Get the cost : Would Be (50% upgrade / 1 Cash)+1
								int selectableCount = 0;
								for(int i=0;i<16;i++) {
									if(!spr_skillcover[i].isVisible()) selectableCount++;
								}
								// The random option's price is (available skills / 2) + 1 - 3,
								// using integer division. With all 16 skills uncovered, the price
								// is 16/2 + 1 - 3 = 6.
								if(config.total_cash>=(selectableCount/2)+1-3) {
									randomOn = true;

									spr_popup[0].setVisible(true);
									for(int i=0;i<16;i++) {
										selectedSkill[i] = false;
										spr_check[i].setVisible(false);
										spr_bizskill[i].setVisible(false);
									}
								} else {
									spr_popup[1].setVisible(true);
								}

							}


							/* SKILL BUTTON */
							for(int i=0;i<16;i++) {
								// Skill buttons form a 4x4 grid. Column i%4 runs from x =
								// 416+130*col to 505+130*col, and row i/4 runs from y =
								// 336-104*row to 426-104*row. For i = 5 this gives x 546..635 and
								// y 232..322. Skills whose cover sprite is visible cannot be
								// toggled.
								if (location.x > (i%4)*130+416 && location.x < (i%4)*130+505 && location.y > 336-(i/4)*104 && location.y < 426-(i/4)*104 && !doskip && !spr_skillcover[i].isVisible() ) {
									if(config.soundOn) mBtn1.play();

									if(selectedSkill[i]) {
										// Only one skill's info sprite is shown at a time;
										// selecting a skill shows its own info sprite.
										for(int j=0;j<16;j++) spr_bizskill[j].setVisible(false);
										selectedSkill[i] = false;
										spr_check[i].setVisible(false);
									} else {
										for(int j=0;j<16;j++) spr_bizskill[j].setVisible(false);
										spr_bizskill[i].setVisible(true);
										selectedSkill[i] = true;
										spr_check[i].setVisible(true);
									}
								}
							}

						}

					}
				}


				////////////////////////////////////////////////////
				//
				//		GamePlay
				//
				////////////////////////////////////////////////////
				else if (GameMode == MODE_GAMEPLAY) {

					touchReturn = false;

					if( pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
					{
						// During gameplay, only press-down events are forwarded, and they go to
						// ccTouchesEnded.
						ccTouchesEnded(location.x, location.y);
					}

				}

				// A new repeating timer is registered only on the touch that enters gameplay
				// (tutorial or upgrade start). Each registration adds another handler, and each
				// one removes itself only when GameplayStep() reports the round is over.
				if(gamePlayLoopOn) GameLoopingTimerHandler();
			}

		}); // Thread

		 return touchReturn;
	 }


	public void GameLoopingTimerHandler() {
		// A period of 0.033333335 s repeats about 30 times per second.
		this.mScene.registerUpdateHandler(new TimerHandler(1.0f / DEF_FPS, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				// Ticks that arrive while resources are being swapped are dropped, so
				// GameplayStep() never runs against half-loaded sprites.
				if(onLoadingRes) return;

				// In any other mode the tick returns early but the handler stays registered.
				if(GameMode != MODE_GAMEPLAY ) return;

		        if (!GameplayStep()) { // OVER
		        	// The handler is unregistered and onLoadingRes is raised before the gameplay
		        	// resources are removed, so no further tick can step the game on removed
		        	// sprites.
		        	mScene.unregisterUpdateHandler(pTimerHandler);
					onLoadingRes = true;
					RemoveGameplayRes();

		        	// A tutorial round always returns to the main menu, whatever GameNextLayer
		        	// says.
		        	if( GameNextLayer == MODE_MAINMENU || tutorialOn ) { // Main menu
						LoadMainmenuRes(); // loading resource for Title Screen
						GameMode = MODE_MAINMENU;
					} else if( GameNextLayer == MODE_STAGE ) { // Stage Select
						LoadStageRes();
						GameMode = MODE_STAGE;
					} else if( GameNextLayer == MODE_UPGRADE ) { // Upgrade
						LoadUpgradeRes();
						GameMode = MODE_UPGRADE;
					}
		        	onLoadingRes = false;
		        }

		        return;
			}
		}));

		 return;
	}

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
		// The right cook's frames take the row below the left cook's, at the same x positions.
		this.mCookRRegion[0]  = TextureRegionFactory.createFromAsset(this.mGame1Texture, this, "cookR_waitb.png", 492, 321 + 81);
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

	// Resource loading and removal routines for the main menu and the stage screens.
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
		iap_state = IAP_NONE;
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
		} else if (record.total_money >= 2000) {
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

	/**
	 * Game activity. LoadUpgradeRes and RemoveUpgradeRes build and tear down the upgrade screen's
	 * entities on fixed scene layers.
	 */
	// ======================================================
	// LoadUpgradeRes
	// ======================================================
	public void LoadUpgradeRes() {

		spr_upgradefrm = new Sprite(62.0f, 0.0f, mUpgradepanRegion);
		mEngine.getScene().getLayer(0).addEntity(spr_upgradefrm);

		spr_uiedge = new Sprite(0.0f, 0.0f, mUIEdgeRegion);
		mEngine.getScene().getLayer(13).addEntity(spr_uiedge);

		String temps = "" + record.day;
		turn_txt = new Text(0.0f, 0.0f, mFont, temps);
		turn_txt.setColor(0.96862745f, 0.7529412f, 0.9098039f);
		mEngine.getScene().getLayer(14)
				.addEntity(turn_txt);
		// The width and height are read after construction, so the text is centred on (987, 21)
		// whatever the day's digit count.
		turn_txt.setPosition(987.0f - turn_txt.getWidth()
				/ 2.0f, 21.0f - turn_txt.getHeight() / 2.0f);

		// Five stacked copies of the total: four offset black ones form an outline around the yellow one
		for (int i = 0; i < 5; i++) {
			temps = "" + config.total_cash;
			totalmoney_txt[i] = new ChangeableText(0.0f, 0.0f, mFont, temps);
			totalmoney_txt[i].setColor(0.0f, 0.0f, 0.0f);
			mEngine.getScene().getLayer(10).addEntity(totalmoney_txt[i]);
			totalmoney_txt[i].setPosition(
					186.0f - totalmoney_txt[i].getWidth() / 2.0f,
					558.0f - totalmoney_txt[i].getHeight() / 2.0f);
		}

		// Black copies 0 and 1 shift 1px left and right, and 2 and 3 shift 1px up and down. Copy 4
		// keeps the centre and becomes the yellow face.
		totalmoney_txt[0]
				.setPosition(185.0f - totalmoney_txt[0]
						.getWidth() / 2.0f, 558.0f - totalmoney_txt[0]
						.getHeight() / 2.0f);
		totalmoney_txt[1]
				.setPosition(187.0f - totalmoney_txt[1]
						.getWidth() / 2.0f, 558.0f - totalmoney_txt[1]
						.getHeight() / 2.0f);
		totalmoney_txt[2]
				.setPosition(186.0f - totalmoney_txt[2]
						.getWidth() / 2.0f, 557.0f - totalmoney_txt[2]
						.getHeight() / 2.0f);
		totalmoney_txt[3]
				.setPosition(186.0f - totalmoney_txt[3]
						.getWidth() / 2.0f, 559.0f - totalmoney_txt[3]
						.getHeight() / 2.0f);
		totalmoney_txt[4].setColor(1.0f, 0.9882353f, 0.0f);

		for (int i = 0; i < 16; i++) {
			spr_bizskill[i] = new Sprite(76.0f, 169.0f, mBizskillRegion[i]);
			mEngine.getScene().getLayer(1).addEntity(spr_bizskill[i]);
			spr_bizskill[i].setVisible(false);
			spr_check[i] = new Sprite(0.0f, 0.0f, mCheckRegion);
			mEngine.getScene().getLayer(2)
					.addEntity(spr_check[i]);
			// Grid of 4 columns 130 apart, with rows stepping 104 down. For example, i = 5 gives
			// column 1 and row 1, which passes 651 and 313.
			spr_check[i]
					.setPosition(
							getCocosX((i % 4) * 130 + 521, mCheckRegion
									.getWidth()), getCocosY(
									417 - (i / 4) * 104, mCheckRegion
									.getHeight()));
			spr_check[i].setVisible(false);
			spr_skillcover[i] = new Sprite(0.0f, 0.0f, mSkillcoverRegion);
			mEngine.getScene().getLayer(3)
					.addEntity(spr_skillcover[i]);
			spr_skillcover[i].setPosition(getCocosX(
					(i % 4) * 130 + 461, mSkillcoverRegion.getWidth()),
					getCocosY(381 - (i / 4) * 104, mSkillcoverRegion
					.getHeight()));
			spr_skillcover[i].setVisible(false);

			// Skill 7 stays covered until nowStage reaches 7.
			if (i == 7 && record.nowStage < 7)
				spr_skillcover[i].setVisible(true);

			// Selections start cleared on every load.
			selectedSkill[i] = false;
		}

		spr_popup[0] = new Sprite(95.0f, 237.0f, mBizareusureRegion);
		mEngine.getScene().getLayer(8).addEntity(spr_popup[0]);
		spr_popup[0].setVisible(false);
		spr_popup[1] = new Sprite(127.0f, 259.0f, mBiznotenoughRegion);
		mEngine.getScene().getLayer(8).addEntity(spr_popup[1]);
		spr_popup[1].setVisible(false);
		spr_popup[2] = new Sprite(80.0f, 229.0f, mBizrandomRegion);
		mEngine.getScene().getLayer(8).addEntity(spr_popup[2]);
		spr_popup[2].setVisible(false);

		// The trailing spaces make the initial text longer, since a ChangeableText cannot later
		// show more characters than its initial text had.
		temps = "It cost 99 cash.    ";
		costcash_txt = new ChangeableText(0.0f, 0.0f, mFont, temps);
		costcash_txt.setColor(0.0f, 0.0f, 0.0f);
		mEngine.getScene().getLayer(10).addEntity(costcash_txt);
		costcash_txt.setPosition(
				224.0f - costcash_txt.getWidth() / 2.0f,
				302.0f - costcash_txt.getHeight() / 2.0f);
		costcash_txt.setVisible(false);

		// "00" reserves two characters for the cost shown later.
		temps = "00";
		costrandom_txt[0] = new ChangeableText(0.0f, 0.0f, mFont, temps);
		costrandom_txt[0].setColor(0.0f, 0.0f, 0.0f);
		mEngine.getScene().getLayer(10).addEntity(costrandom_txt[0]);
		costrandom_txt[0].setPosition(
				131.0f - costrandom_txt[0].getWidth() / 2.0f,
				255.0f - costrandom_txt[0].getHeight() / 2.0f);
		costrandom_txt[0].setVisible(false);

		temps = "00";
		costrandom_txt[1] = new ChangeableText(0.0f, 0.0f, mFont, temps);
		costrandom_txt[1].setColor(0.0f, 0.0f, 0.0f);
		mEngine.getScene().getLayer(10).addEntity(costrandom_txt[1]);
		costrandom_txt[1].setPosition(
				230.0f - costrandom_txt[1].getWidth() / 2.0f,
				309.0f - costrandom_txt[1].getHeight() / 2.0f);
		costrandom_txt[1].setVisible(false);

		randomOn = false;

		spr_q_quit = new Sprite(343.0f, 167.0f, mQuitRegion);
		mEngine.getScene().getLayer(14)
				.addEntity(spr_q_quit);
		spr_q_quit.setVisible(false);

		qQuitOn = false;

	}

	// ======================================================
	// RemoveUpgradeRes
	// ======================================================
	public void RemoveUpgradeRes() {
		// Each entity must be removed from the same layer index it was added to in LoadUpgradeRes,
		// or it stays attached.
		int i;

		mEngine.getScene().getLayer(0).removeEntity(spr_upgradefrm);
		spr_upgradefrm = null;

		mEngine.getScene().getLayer(13).removeEntity(spr_uiedge);
		spr_uiedge = null;

		mEngine.getScene().getLayer(14).removeEntity(turn_txt);
		turn_txt = null;

		for (i = 0; i < 5; i++) {
			mEngine.getScene().getLayer(10)
					.removeEntity(totalmoney_txt[i]);
			totalmoney_txt[i] = null;
		}

		for (i = 0; i < 16; i++) {
			mEngine.getScene().getLayer(1).removeEntity(spr_bizskill[i]);
			spr_bizskill[i] = null;
			mEngine.getScene().getLayer(2).removeEntity(spr_check[i]);
			spr_check[i] = null;
			mEngine.getScene().getLayer(3)
					.removeEntity(spr_skillcover[i]);
			spr_skillcover[i] = null;
		}

		mEngine.getScene().getLayer(8).removeEntity(spr_popup[0]);
		spr_popup[0] = null;
		mEngine.getScene().getLayer(8).removeEntity(spr_popup[1]);
		spr_popup[1] = null;
		mEngine.getScene().getLayer(8).removeEntity(spr_popup[2]);
		spr_popup[2] = null;

		mEngine.getScene().getLayer(10).removeEntity(costcash_txt);
		costcash_txt = null;
		mEngine.getScene().getLayer(10)
				.removeEntity(costrandom_txt[0]);
		costrandom_txt[0] = null;
		mEngine.getScene().getLayer(10).removeEntity(costrandom_txt[1]);
		costrandom_txt[1] = null;

		mEngine.getScene().getLayer(14).removeEntity(spr_q_quit);
		spr_q_quit = null;

		System.gc();
	}

	/**
	 * Activity that builds and runs a play session. It also receives scene touches and takes its
	 * shared values from Constants.
	 */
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
		if (upgrade[UPGRADE_RECYCLE].level == 1)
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
		if (upgrade[UPGRADE_DISH].level == 0)
			foodtableN = 2;
		else if (upgrade[UPGRADE_DISH].level == 1)
			foodtableN = 3;
		else if (upgrade[UPGRADE_DISH].level == 2)
			foodtableN = 4;
		else if (upgrade[UPGRADE_DISH].level == 3)
			foodtableN = 5;
		else if (upgrade[UPGRADE_DISH].level == 4)
			foodtableN = 6;
		else if (upgrade[UPGRADE_DISH].level == 5)
			foodtableN = 7;
		else if (upgrade[UPGRADE_DISH].level == 6)
			foodtableN = 8;
		for (int i = 0; i < 8; i++) {
			if (i < foodtableN) {
				foodtable[i].on = true;
				// An open table's type is its slot + 1, so slot i always uses dish region i.
				foodtable[i].type = i + 1;
				// Sprites for all six dishes are created; those at index foodCount and above start
				// hidden. Upgrade 2 fills each table with 3 dishes instead of 1.
				if (upgrade[UPGRADE_PREPARE].level == 1)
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
		if (upgrade[UPGRADE_BEVERAGE].level == 1)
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
		if (upgrade[UPGRADE_BEVERAGE].level == 1)
			tbeverageLevel = 10;
		else
			tbeverageLevel = 5;
		if (tutorialOn == true)
			tbeverageLevel = 0;

		if (upgrade[UPGRADE_COFFEE].level == 1)
			payMachine[0].on = true;
		else
			payMachine[0].on = false;
		if (upgrade[UPGRADE_WINE].level == 1)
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
		if (upgrade[UPGRADE_PIANO].level == 1) {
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
		if (upgrade[UPGRADE_WORKERHAND].level == 1)
			GATHERED_DISH_LIMIT = GATHERED_DISH_MAX;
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
		float tt = 170 * (record.ratingscore / (float) MAX_RATINGSCORE);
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
		if (upgrade[UPGRADE_COOKER].level == 0) {
			if (record.nowStage < 9)
				cookerTimerMax = 150;
			else
				cookerTimerMax = 150;
		} else if (upgrade[UPGRADE_COOKER].level == 1) {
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

	/**
	 * Main game activity. It handles scene touches and keeps the sprites, texts and per-object info
	 * arrays for one round of play.
	 */
	/**
	 * Detaches every gameplay entity from the scene layer it sits on and nulls the field so the
	 * sprite can be collected. Each entity has to be removed from the same layer it was put on, so
	 * a layer number here must change together with the code that attaches that entity.
	 */
	public void RemoveGameplayRes() {

		
		int i, j, k;
		int foodtableon;
		
		// 문자 알림 말풍선
		for(i=0; i<16; i++) {
			mEngine.getScene().getLayer(14).removeEntity(msgInfo[i].mtext[0]);
			msgInfo[i].mtext[0] = null;
			mEngine.getScene().getLayer(14).removeEntity(msgInfo[i].mtext[1]);
			msgInfo[i].mtext[1] = null;
		}

		mEngine.getScene().getLayer(0).removeEntity(spr_hall);
		spr_hall = null;
	
		mEngine.getScene().getLayer(13).removeEntity(spr_uiedge);
		spr_uiedge = null;

		for(i=0; i<8; i++) {

			mEngine.getScene().getLayer(8).removeEntity(tableInfo[i].spr_tbl);
			tableInfo[i].spr_tbl = null;
			for(j=0; j<8; j++) {
				mEngine.getScene().getLayer(10).removeEntity(tableInfo[i].spr_edish[j]);
				tableInfo[i].spr_edish[j] = null;
			}
			mEngine.getScene().getLayer(8).removeEntity(tableInfo[i].spr_mark);
			tableInfo[i].spr_mark = null;
		}

	
		mEngine.getScene().getLayer(6).removeEntity(spr_recycling[0]);
		spr_recycling[0] = null;
		mEngine.getScene().getLayer(6).removeEntity(spr_recycling[1]);
		spr_recycling[1] = null;

		mEngine.getScene().getLayer(6).removeEntity(spr_kitchen[0]);
		spr_kitchen[0] = null;
		mEngine.getScene().getLayer(6).removeEntity(spr_kitchen[1]);
		spr_kitchen[1] = null;

	
		mEngine.getScene().getLayer(7).removeEntity(spr_cookerBase[0]);
		spr_cookerBase[0] = null;
		mEngine.getScene().getLayer(7).removeEntity(spr_cookerBase[1]);
		spr_cookerBase[1] = null;

		mEngine.getScene().getLayer(7).removeEntity(spr_cooker[0][0]);
		spr_cooker[0][0] = null;
		mEngine.getScene().getLayer(7).removeEntity(spr_cooker[0][1]);
		spr_cooker[0][1] = null;
		mEngine.getScene().getLayer(7).removeEntity(spr_cooker[1][0]);
		spr_cooker[1][0] = null;
		mEngine.getScene().getLayer(7).removeEntity(spr_cooker[1][1]);
		spr_cooker[1][1] = null;
		mEngine.getScene().getLayer(7).removeEntity(spr_cooker[2][0]);
		spr_cooker[2][0] = null;
		mEngine.getScene().getLayer(7).removeEntity(spr_cooker[2][1]);
		spr_cooker[2][1] = null;
		mEngine.getScene().getLayer(7).removeEntity(spr_cooker[3][0]);
		spr_cooker[3][0] = null;
		mEngine.getScene().getLayer(7).removeEntity(spr_cooker[3][1]);
		spr_cooker[3][1] = null;

				
		mEngine.getScene().getLayer(8).removeEntity(spr_cookgbox[0]);
		spr_cookgbox[0] = null;
		mEngine.getScene().getLayer(8).removeEntity(spr_cookgbar[0]);
		spr_cookgbar[0] = null;
		mEngine.getScene().getLayer(8).removeEntity(spr_cookgbox[1]);
		spr_cookgbox[1] = null;
		mEngine.getScene().getLayer(8).removeEntity(spr_cookgbar[1]);
		spr_cookgbar[1] = null;
		
		
		// number of food tables in use follows the rack upgrade level
		foodtableon = 2;
		// Each rack level opens one more table: level 0 gives 2 tables and level 6 gives all 8.
		// Any level outside 0..6 keeps the default of 2.
		if(upgrade[UPGRADE_DISH].level == 0) foodtableon = 2;
		else if(upgrade[UPGRADE_DISH].level == 1) foodtableon = 3;
		else if(upgrade[UPGRADE_DISH].level == 2) foodtableon = 4;
		else if(upgrade[UPGRADE_DISH].level == 3) foodtableon = 5;
		else if(upgrade[UPGRADE_DISH].level == 4) foodtableon = 6;
		else if(upgrade[UPGRADE_DISH].level == 5) foodtableon = 7;
		else if(upgrade[UPGRADE_DISH].level == 6) foodtableon = 8;
		
		for(i=0; i<8; i++) {
			// Open tables only hold their 6 food sprites. A closed table only holds a marker, and
			// markers are counted from the first closed table. With 4 open tables, tables 4..7
			// release markers 0..3.
			if(i < foodtableon) {				
				foodtable[i].on = true;
				for(j=0; j<6; j++) {
					mEngine.getScene().getLayer(7).removeEntity(foodtable[i].spr[j]);
					foodtable[i].spr[j] = null;
				}
			}
			else {
				mEngine.getScene().getLayer(8).removeEntity(spr_ftablemark[i-foodtableon]);
				spr_ftablemark[i-foodtableon] = null;
			}
		}

		for(i=1; i>=0; i--) {

			mEngine.getScene().getLayer(6).removeEntity(drinkMachine[i].spr);
			drinkMachine[i].spr = null;
			for(j=0; j<5; j++) {
				mEngine.getScene().getLayer(7).removeEntity(drinkMachine[i].spr_beverage[j]);
				drinkMachine[i].spr_beverage[j] = null;
			}
		}
		
		mEngine.getScene().getLayer(6).removeEntity(payMachine[1].spr);
		payMachine[1].spr = null;
		mEngine.getScene().getLayer(6).removeEntity(payMachine[0].spr);
		payMachine[0].spr = null;
		
		// Piano
		if(upgrade[UPGRADE_PIANO].level == 1) {
			mEngine.getScene().getLayer(6).removeEntity(spr_piano);
			spr_piano = null;

			mEngine.getScene().getLayer(7).removeEntity(spr_pianoman[0]);
			spr_pianoman[0] = null;
			mEngine.getScene().getLayer(7).removeEntity(spr_pianoman[1]);
			spr_pianoman[1] = null;
		}
		pianoOn = false;
		

		// RespanSpr
		mEngine.getScene().getLayer(13).removeEntity(spr_respan);
		spr_respan = null;
		
		mEngine.getScene().getLayer(13).removeEntity(spr_resgirl[0]);
		spr_resgirl[0] = null;
		mEngine.getScene().getLayer(13).removeEntity(spr_resgirl[1]);
		spr_resgirl[1] = null;
		mEngine.getScene().getLayer(13).removeEntity(spr_resgirl[2]);
		spr_resgirl[2] = null;
		
		
		// Mission Sprite
		mEngine.getScene().getLayer(14).removeEntity(spr_missionft[0]);
		spr_missionft[0] = null;
		mEngine.getScene().getLayer(14).removeEntity(spr_missionft[1]);
		spr_missionft[1] = null;
		mEngine.getScene().getLayer(14).removeEntity(spr_missionft[2]);
		spr_missionft[2] = null;
		
		

		// Guests and the worker are released through their own helpers, once for each of the 8
		// guest slots.
		for(i=0; i<8; i++) {
			removeGuest(i);
		}
		removeWorker();
		
		// player timer
		for(i=0; i<5; i++) {
			mEngine.getScene().getLayer(13).removeEntity(ptimer_txt[i]);
			ptimer_txt[i] = null;
		}
		
		mEngine.getScene().getLayer(13).removeEntity(prof_txt);
		prof_txt = null;
		mEngine.getScene().getLayer(13).removeEntity(prof2_txt);
		prof2_txt = null;
		mEngine.getScene().getLayer(13).removeEntity(turn_txt);
		turn_txt = null;

		mEngine.getScene().getLayer(14).removeEntity(earned_txt);
		earned_txt = null;
		mEngine.getScene().getLayer(14).removeEntity(cash_txt);
		cash_txt = null;
		mEngine.getScene().getLayer(14).removeEntity(bonus_txt);
		bonus_txt = null;
		mEngine.getScene().getLayer(14).removeEntity(tmoney_txt);
		tmoney_txt = null;
		mEngine.getScene().getLayer(14).removeEntity(resturn_txt);
		resturn_txt = null;
		
		
		mEngine.getScene().getLayer(11).removeEntity(spr_uiprofit);
		spr_uiprofit = null;
		mEngine.getScene().getLayer(12).removeEntity(spr_profitbar);
		spr_profitbar = null;
		
		// lifelost ui
		for(i=0; i<2; i++) {
			for(k=0; k<10; k++) {
				mEngine.getScene().getLayer(13).removeEntity(lifelosteffect[i].spr_eff[k]);
				lifelosteffect[i].spr_eff[k] = null;
			}
		}
		
		for(i=0; i<6; i++) {
			for(k=0; k<4; k++) {
				mEngine.getScene().getLayer(12).removeEntity(blingeffect[i].spr_eff[k]);
				blingeffect[i].spr_eff[k] = null;
			}
		}
		
		for(i=0; i<2; i++) {
			for(k=0; k<5; k++) {
				mEngine.getScene().getLayer(13).removeEntity(fungeffect[i].spr_eff[k]);
				fungeffect[i].spr_eff[k] = null;
			}
		}

		for(i=0; i<6; i++) {
			mEngine.getScene().getLayer(12).removeEntity(spr_waynum[i]);
			spr_waynum[i] = null;
		}

		for(i=0; i<4; i++) {
			mEngine.getScene().getLayer(12).removeEntity(spr_lcookwaynum[i]);
			spr_lcookwaynum[i] = null;
			mEngine.getScene().getLayer(12).removeEntity(spr_rcookwaynum[i]);
			spr_rcookwaynum[i] = null;
		}
		
		// penalty
		mEngine.getScene().getLayer(14).removeEntity(spr_penalty);
		spr_penalty = null;
		
		// tutorial
		if(tutorialOn) {
			for(i=0; i<13; i++) {
				mEngine.getScene().getLayer(14).removeEntity(spr_tutortxt[i]);
				spr_tutortxt[i] = null;
			}			
			mEngine.getScene().getLayer(14).removeEntity(spr_tutortxt[13]);
			spr_tutortxt[13] = null;
			mEngine.getScene().getLayer(14).removeEntity(spr_tutortxt[14]);
			spr_tutortxt[14] = null;
			mEngine.getScene().getLayer(14).removeEntity(spr_tutortxt[15]);
			spr_tutortxt[15] = null;

			mEngine.getScene().getLayer(13).removeEntity(spr_tutorCircle);
			spr_tutorCircle = null;
		}
		
		mEngine.getScene().getLayer(8).removeEntity(spr_pause[0]);
		spr_pause[0] = null;
		mEngine.getScene().getLayer(8).removeEntity(spr_pause[1]);
		spr_pause[1] = null;

		mEngine.getScene().getLayer(14).removeEntity(spr_tips);
		spr_tips = null;

		mEngine.getScene().getLayer(14).removeEntity(spr_greenbonus);
		spr_greenbonus = null;
		
		mEngine.getScene().getLayer(14).removeEntity(spr_q_quit);
		spr_q_quit = null;

		
		// Only asks the VM for a collection once all the references above have been dropped.
		System.gc();

	}
	
	
	/**
	 * MathUtils.random has inclusive bounds, so this returns 0..re-1. For example RAND(4) gives 0,
	 * 1, 2 or 3. re must be at least 1.
	 */
	public int RAND(int re)
	{
		return MathUtils.random(0, re-1);
	}
	
	/**
	 * Turns a centre x into a left edge. x=100 with wd=40 gives 80.
	 */
	public int getCocosX(int x, int wd)
	{
		return x-wd/2;		
	}
	
	/**
	 * Flips y against a 600-pixel height and centres it. y=100 with hd=40 gives 600-100-20=480.
	 */
	public int getCocosY(int y, int hd)
	{
		return CAMERA_HEIGHT-y-hd/2;		
	}

	/**
	 * Scales a 320-high layout by 1.875 and shifts it right by 62, then centres it. x=100 with
	 * wd=40 gives 187.5+62-20, which truncates to 229. wd/2 is integer division.
	 */
	public int getCocosX2(int x, int wd)
	{
		return (int) ((x*1.875f)+62-wd/2);		
	}
	
	/**
	 * 320*1.875 is 600, so this flips and scales in one step. y=0 with hd=40 gives 580.
	 */
	public int getCocosY2(int y, int hd)
	{
		return (int) ((320-y)*1.875f-hd/2);		
	}

	public int getCocosX2F(float x, int wd)
	{
		return (int) ((x*1.875f)+62-wd/2);
	}

	public int getCocosY2F(float y, int hd)
	{
		return (int) ((320-y)*1.875f-hd/2);
	}

	/**
	 * Same scale and offset as getCocosX2, with no centring.
	 */
	public int LOC_ADJX(int x)
	{
		return (int) (x*1.875f+62);
	}
	
	
	/**
	 * Scales only: there is no flip and no offset.
	 */
	public int LOC_ADJY(int y)
	{
		return (int) (y*1.875f);
	}
	
	

	/**
	 * Float division by a zero x difference gives an infinite or NaN slope, not an exception. The
	 * x==center.x checks below override that result.
	 */
	public float stGetAngleWith3point(CGPoint center, CGPoint start, CGPoint pobj)
	{
		float m1 = (start.y - center.y) / (start.x - center.x);
	    float m2 = (pobj.y - center.y) / (pobj.x - center.x);
	    
	    float m3 = 0;

	    
	    float m1m2 = (m1*m2+1);
	    
	    // angle between the two lines from their slopes
	    if(m1m2 != 0) {
	    	m3 = (m2 - m1) / (m1*m2+1);
		    if(m3<0) m3 *= -1.0f;
		    m3 = (float) Math.atan(m3);
	    }
	    
	    // Converts radians to degrees with 3.14159 standing in for pi.
	    float resang = m3 * 180f/3.14159f;

	    // Points on an axis through center get a fixed angle. These cases are not changed by the
	    // quadrant mapping below, because it needs a strict difference on both axes.
	    if(pobj.x == center.x && pobj.y > center.y) resang = 270;
	    if(pobj.x == center.x && pobj.y < center.y) resang = 90;
	    if(pobj.y == center.y && pobj.x < center.x) resang = 180;
	    if(pobj.y == center.y && pobj.x > center.x) resang = 0;


	    // map the angle into the quadrant of pobj
	    if(pobj.x < center.x) {

	    	if(pobj.y < center.y) {
	    		resang = 90+(90-resang);
	    	}
	    	else if(pobj.y > center.y) {
	    		resang = 180+resang;
	    	}
	    }
	    else if(pobj.x > center.x) {

	    	if(pobj.y > center.y) {
	    		resang = 270+(90-resang);

	    	}
    	}


	    return resang;	
	}

	
	/**
	 * Shows a floating text in the first free of the 16 slots for 90 ticks. If every slot is in
	 * use, the message is dropped without any notice.
	 */
	public void setNewMessage(int mtype, int x, int y, int pt, int pt2)
	{
		int i;
		for(i=0; i<16; i++) {
			if(msgInfo[i].on == true) continue;
			else {
				
				msgInfo[i].on = true;
				msgInfo[i].x = x;
				msgInfo[i].y = y;
				msgInfo[i].timer = 90;
				// A type outside 1..8 still takes the slot and keeps the text it had before.
				msgInfo[i].type = mtype;

				
				switch(mtype)
				{
				case MSG_USED:
				{
					String temps = pt+"";
					// mtext[0] is a black shadow drawn one pixel off. mtext[1] is the coloured
					// text drawn on top of it.
					msgInfo[i].mtext[0].setText("-$"+temps);
					msgInfo[i].mtext[0].setPosition(msgInfo[i].x+1, msgInfo[i].y+1);
					msgInfo[i].mtext[0].setColor(0, 0, 0);
					msgInfo[i].mtext[0].setVisible(true);
					msgInfo[i].mtext[1].setText("-$"+temps);
					msgInfo[i].mtext[1].setPosition(msgInfo[i].x, msgInfo[i].y);
					msgInfo[i].mtext[1].setColor(1, 0, 0);
					msgInfo[i].mtext[1].setVisible(true);
				}
				break;

				case MSG_EARNS:
				{
					String temps;
					// A non-zero pt2 adds a second amount to the same message. For example pt=5
					// and pt2=3 gives "+$5 +$3".
					if(pt2 == 0) temps = "+$"+pt;
					else temps = "+$"+pt+" +$"+pt2;
					msgInfo[i].mtext[0].setText(temps);
					msgInfo[i].mtext[0].setPosition(msgInfo[i].x+1, msgInfo[i].y+1);
					msgInfo[i].mtext[0].setColor(0, 0, 0);
					msgInfo[i].mtext[0].setVisible(true);
					msgInfo[i].mtext[1].setText(temps);
					msgInfo[i].mtext[1].setPosition(msgInfo[i].x, msgInfo[i].y);
					msgInfo[i].mtext[1].setColor(0, 1, 1);
					msgInfo[i].mtext[1].setVisible(true);


				}
				break;
				
				case MSG_ORDERS:
				{
					String temps;
					temps = "+$"+pt;
					msgInfo[i].mtext[0].setText(temps);
					msgInfo[i].mtext[0].setPosition(msgInfo[i].x+1, msgInfo[i].y+1);
					msgInfo[i].mtext[0].setColor(0, 0, 0);
					msgInfo[i].mtext[0].setVisible(true);
					msgInfo[i].mtext[1].setText(temps);
					msgInfo[i].mtext[1].setPosition(msgInfo[i].x, msgInfo[i].y);
					msgInfo[i].mtext[1].setColor(0, 1, 1);
					msgInfo[i].mtext[1].setVisible(true);
				}
				break;
				
				case MSG_ENDCOMBO:
				{
					String temps;
					temps = "Green Bonus "+"+$"+pt;
					msgInfo[i].mtext[0].setText(temps);
					msgInfo[i].mtext[0].setPosition(msgInfo[i].x+1, msgInfo[i].y+1);
					msgInfo[i].mtext[0].setColor(0, 0, 0);
					msgInfo[i].mtext[0].setVisible(true);
					msgInfo[i].mtext[1].setText(temps);
					msgInfo[i].mtext[1].setPosition(msgInfo[i].x, msgInfo[i].y);
					msgInfo[i].mtext[1].setColor(0, 1, 0);
					msgInfo[i].mtext[1].setVisible(true);
				}
				break;
				
				case MSG_ADDRATING:
				{
					String temps;
					temps = "Rating +"+pt;
					msgInfo[i].mtext[0].setText(temps);
					msgInfo[i].mtext[0].setPosition(msgInfo[i].x+1, msgInfo[i].y+1);
					msgInfo[i].mtext[0].setColor(0, 0, 0);
					msgInfo[i].mtext[0].setVisible(true);
					msgInfo[i].mtext[1].setText(temps);
					msgInfo[i].mtext[1].setPosition(msgInfo[i].x, msgInfo[i].y);
					msgInfo[i].mtext[1].setColor(0.34117648f, 0.8509804f, 0.34117648f);
					msgInfo[i].mtext[1].setVisible(true);

				}
				break;
				
				case MSG_ADDCOMBO:
				{
					String temps;
					// With pt 0 the combo message shows empty text but still holds its slot for
					// the full timer.
					if(pt == 0) temps="";
					else temps = "Combo +"+pt;
					msgInfo[i].mtext[0].setText(temps);
					msgInfo[i].mtext[0].setPosition(msgInfo[i].x+1, msgInfo[i].y+1);
					msgInfo[i].mtext[0].setColor(0, 0, 0);
					msgInfo[i].mtext[0].setVisible(true);
					msgInfo[i].mtext[1].setText(temps);
					msgInfo[i].mtext[1].setPosition(msgInfo[i].x, msgInfo[i].y);
					msgInfo[i].mtext[1].setColor(0, 0.7372549f, 0.9254902f);
					msgInfo[i].mtext[1].setVisible(true);
				}
				break;

				case MSG_DECRATING:
				{
					String temps;
					temps = "Rating "+pt;
					msgInfo[i].mtext[0].setText(temps);
					msgInfo[i].mtext[0].setPosition(msgInfo[i].x+1, msgInfo[i].y+1);
					msgInfo[i].mtext[0].setColor(0, 0, 0);
					msgInfo[i].mtext[0].setVisible(true);
					msgInfo[i].mtext[1].setText(temps);
					msgInfo[i].mtext[1].setPosition(msgInfo[i].x, msgInfo[i].y);
					msgInfo[i].mtext[1].setColor(1, 0, 0);
					msgInfo[i].mtext[1].setVisible(true);
				}
				break;

				case MSG_ADDCASH:
				{
					String temps = "Cash +"+pt;
					msgInfo[i].mtext[0].setText(temps);
					msgInfo[i].mtext[0].setPosition(msgInfo[i].x+1, msgInfo[i].y+1);
					msgInfo[i].mtext[0].setColor(0, 0, 0);
					msgInfo[i].mtext[0].setVisible(true);
					msgInfo[i].mtext[1].setText(temps);
					msgInfo[i].mtext[1].setPosition(msgInfo[i].x, msgInfo[i].y);
					msgInfo[i].mtext[1].setColor(1, 1, 1);
					msgInfo[i].mtext[1].setVisible(true);

				}
				break;
				}
				// set position
				if(msgInfo[i].type >= MSG_ADDCASH) {					
					msgInfo[i].mtext[0].setPosition(msgInfo[i].x+1, getCocosY(msgInfo[i].y+1, (int)msgInfo[i].mtext[0].getHeight()));
					msgInfo[i].mtext[1].setPosition(msgInfo[i].x, getCocosY(msgInfo[i].y, (int)msgInfo[i].mtext[1].getHeight()));
				}
				else {

					msgInfo[i].mtext[0].setPosition(
							getCocosX2(msgInfo[i].x+1, (int)msgInfo[i].mtext[0].getWidth()),
							getCocosY2(msgInfo[i].y+1, (int)msgInfo[i].mtext[0].getHeight()));
					
					
					msgInfo[i].mtext[1].setPosition(
							getCocosX2(msgInfo[i].x, (int)msgInfo[i].mtext[1].getWidth()),
							getCocosY2(msgInfo[i].y, (int)msgInfo[i].mtext[1].getHeight()));

				}

				// Stops after filling a single slot.
				break;
			}
		}
	
	}

	/**
	 * Game activity that refills the record, upgrade, skill, table and waypoint arrays from fixed
	 * tables and from the current record.
	 */
	/*
	 * 업그레이드 정보를 갱신한다.
	 */
	public void processUpgrade() {
		// Interior floor, table and stars start at 0 and rise together, reaching 6 by stage 14.
		record.nowInterior_floor = 0;
		record.nowInterior_table = 0;
		record.InterioStars = 0;

		// All 19 upgrades are reset before the stage grants are reapplied, so calling this again
		// gives the same result. Only upgrade 3 can go past level 1, up to 6, which it reaches at
		// stage 15.
		for (int i = 0; i < MAX_UPGRADE; i++) {
			upgrade[i].level = 0;
			if (i == UPGRADE_DISH)
				upgrade[i].level_max = 6;
			else
				upgrade[i].level_max = 1;
			upgrade[i].price = 0;
		}

		// The stage checks run in ascending order, and each later match overwrites an earlier one,
		// so the highest threshold reached wins. Reordering them would leave lower values in
		// place.
		if (record.nowStage >= 2) {
			record.nowInterior_floor = 1;
			record.nowInterior_table = 1;
			record.InterioStars = 1;
		}
		if (record.nowStage >= 3)
			upgrade[UPGRADE_DISH].level = 1;
		if (record.nowStage >= 4) {
			record.nowInterior_floor = 2;
			record.nowInterior_table = 2;
			record.InterioStars = 2;
		}
		if (record.nowStage >= 5)
			upgrade[UPGRADE_DISH].level = 2;
		if (record.nowStage >= 6) {
			record.nowInterior_floor = 3;
			record.nowInterior_table = 3;
			record.InterioStars = 3;
		}
		if (record.nowStage >= 7)
			upgrade[UPGRADE_COFFEE].level = 1;
		if (record.nowStage >= 8)
			upgrade[UPGRADE_DISH].level = 3;
		if (record.nowStage >= 9) {
			record.nowInterior_floor = 4;
			record.nowInterior_table = 4;
			record.InterioStars = 4;
		}
		if (record.nowStage >= 10)
			upgrade[UPGRADE_DISH].level = 4;
		if (record.nowStage >= 11) {
			record.nowInterior_floor = 5;
			record.nowInterior_table = 5;
			record.InterioStars = 5;
		}
		if (record.nowStage >= 12)
			upgrade[UPGRADE_DISH].level = 5;
		if (record.nowStage >= 13)
			upgrade[UPGRADE_WINE].level = 1;
		if (record.nowStage >= 14) {
			record.nowInterior_floor = 6;
			record.nowInterior_table = 6;
			record.InterioStars = 6;
		}
		if (record.nowStage >= 15)
			upgrade[UPGRADE_DISH].level = 6;
	}

	// 클리어한 스테이지 계산
	public int getClearedStage() {
		int res = 1;
		// These bounds must stay in step with the goals in checkGoal. A total below goal n gives
		// stage n; for example, 4500 gives stage 5, whose goal is 5000. From 100000 on it stays at
		// the last stage, 15.
		if (record.total_money < 300)
			res = 1;
		else if (record.total_money < 1000)
			res = 2;
		else if (record.total_money < 2000)
			res = 3;
		else if (record.total_money < 3000)
			res = 4;
		else if (record.total_money < 5000)
			res = 5;
		else if (record.total_money < 7000)
			res = 6;
		else if (record.total_money < 10000)
			res = 7;
		else if (record.total_money < 15000)
			res = 8;
		else if (record.total_money < 20000)
			res = 9;
		else if (record.total_money < 25000)
			res = 10;
		else if (record.total_money < 30000)
			res = 11;
		else if (record.total_money < 40000)
			res = 12;
		else if (record.total_money < 55000)
			res = 13;
		else if (record.total_money < 70000)
			res = 14;
		else
			res = 15;
		return res;
	}

	/*
	 * 현재 스테이지의 수익 목표를 구한다.
	 */
	public void checkGoal() {
		// A clearedStage outside 1 to 15 leaves goalMoney unchanged.
		if (record.clearedStage == 1)
			record.goalMoney = 300;
		else if (record.clearedStage == 2)
			record.goalMoney = 1000;
		else if (record.clearedStage == 3)
			record.goalMoney = 2000;
		else if (record.clearedStage == 4)
			record.goalMoney = 3000;
		else if (record.clearedStage == 5)
			record.goalMoney = 5000;
		else if (record.clearedStage == 6)
			record.goalMoney = 7000;
		else if (record.clearedStage == 7)
			record.goalMoney = 10000;
		else if (record.clearedStage == 8)
			record.goalMoney = 15000;
		else if (record.clearedStage == 9)
			record.goalMoney = 20000;
		else if (record.clearedStage == 10)
			record.goalMoney = 25000;
		else if (record.clearedStage == 11)
			record.goalMoney = 30000;
		else if (record.clearedStage == 12)
			record.goalMoney = 40000;
		else if (record.clearedStage == 13)
			record.goalMoney = 55000;
		else if (record.clearedStage == 14)
			record.goalMoney = 70000;
		else if (record.clearedStage == 15)
			record.goalMoney = 100000;
	}

	/*
	 * 랜덤 기술 스킬을 선택하는 부분
	 */
	public void selRandomSkill() {
		int[] selectable = new int[16];
		int[] ransel = new int[16];
		int RAN; // random select

		// 선택할 수 있는 리스트 완성
		int selectableCount = 0;
		for (int i = 0; i < 16; i++) {
			// A skill whose cover sprite is visible is never offered for selection.
			if (!spr_skillcover[i].isVisible()) {
				selectable[selectableCount] = i;
				selectableCount++;
			}
		}

		// 선택할 수 있는 스킬의 절반보다 하나 많은 수만큼 무작위로 골라 ransel에 배열한다.
		int rancountmax = (selectableCount / 2) + 1;
		int rancount = 0;
		while (rancount < rancountmax) {
			// RAND must return an index from 0 to selectableCount - 1, and selectableCount shrinks by
			// one after each pick.
			RAN = RAND(selectableCount);
			ransel[rancount] = selectable[RAN];
			// Shifting the tail left drops the picked entry, so the first selectableCount slots
			// always hold only unpicked skills and no skill can be chosen twice.
			for (int i = RAN; i < selectableCount - 1; i++) {
				selectable[i] = selectable[i + 1];
			}
			rancount++;
			selectableCount--;
		}

		// Selections are only added here and never cleared, so skills checked before this call
		// stay checked.
		for (int i = 0; i < rancountmax; i++) {
			spr_check[ransel[i]].setVisible(true);
			selectedSkill[ransel[i]] = true;
		}
	}

	/*
	 * 선택된 스킬의 개수를 구한다.
	 */
	public int getSelectedSkillCount() {
		int res = 0;
		for (int i = 0; i < 16; i++)
			if (selectedSkill[i])
				res++;
		return res;
	}

	// 테이블 위치 초기화
	public void TablePosInitialize(int tbl) {
		// Only 4 to 8 tables have layouts here, and tbl 8 fills all eight slots.
		if (tbl == 4) {
			tableX[0] = 112;
			tableY[0] = 73;
			tableX[1] = 174;
			tableY[1] = 111;
			tableX[2] = 44;
			tableY[2] = 107;
			tableX[3] = 106;
			tableY[3] = 145;
		} else if (tbl == 5) {
			tableX[0] = 95;
			tableY[0] = 56;
			tableX[1] = 157;
			tableY[1] = 94;
			tableX[2] = 219;
			tableY[2] = 132;
			tableX[3] = 89;
			tableY[3] = 128;
			tableX[4] = 151;
			tableY[4] = 166;
		} else if (tbl == 6) {
			tableX[0] = 95;
			tableY[0] = 56;
			tableX[1] = 157;
			tableY[1] = 94;
			tableX[2] = 219;
			tableY[2] = 132;
			tableX[3] = 27;
			tableY[3] = 90;
			tableX[4] = 89;
			tableY[4] = 128;
			tableX[5] = 151;
			tableY[5] = 166;
		} else if (tbl == 7) {
			tableX[0] = 89;
			tableY[0] = 46;
			tableX[1] = 151;
			tableY[1] = 84;
			tableX[2] = 213;
			tableY[2] = 122;
			tableX[3] = 33;
			tableY[3] = 73;
			tableX[4] = 95;
			tableY[4] = 111;
			tableX[5] = 157;
			tableY[5] = 149;
			tableX[6] = 101;
			tableY[6] = 176;
		} else if (tbl == 8) {
			tableX[0] = 114;
			tableY[0] = 146;
			tableX[1] = 205;
			tableY[1] = 98;
			tableX[2] = 114;
			tableY[2] = 230;
			tableX[3] = 197;
			tableY[3] = 186;
			tableX[4] = 288;
			tableY[4] = 143;
			tableX[5] = 197;
			tableY[5] = 267;
			tableX[6] = 284;
			tableY[6] = 224;
			tableX[7] = 369;
			tableY[7] = 183;
		}

		// The positions are rewritten before the offset is added, so repeated calls for tbl 4 to 8
		// do not pile up the shift. For example, table 0 with 4 tables ends at (113, 89).
		int offsetX = 1;
		int offsetY = 16;

		// Only the first tbl entries are shifted, so tableX and tableY need at least tbl slots.
		for (int i = 0; i < tbl; i++) {
			tableX[i] += offsetX;
			tableY[i] += offsetY;
		}

		// All eight table draw orders are set whatever tbl is. They share one numbering with
		// way_zorder in SetMapInfo, and no value is used by both.
		tbl_zorder[0] = 35;
		tbl_zorder[1] = 60;
		tbl_zorder[2] = 11;
		tbl_zorder[3] = 29;
		tbl_zorder[4] = 54;
		tbl_zorder[5] = 5;
		tbl_zorder[6] = 23;
		tbl_zorder[7] = 48;
	}

	// 이동 경로 지점의 위치와 연결 정보, 그리기 순서를 설정한다.
	public void SetMapInfo() {
		// Clears 35 waypoints with 5 links each, so links needs at least 5 slots; waypoint 5 uses
		// all five.
		for (int i = 0; i < 35; i++) {
			waypoint[i].on = false;
			for (int j = 0; j < 5; j++)
				waypoint[i].links[j].on = false;
		}

		way_zorder[0] = 72;
		way_zorder[1] = 71;
		way_zorder[2] = 70;
		way_zorder[3] = 69;
		way_zorder[4] = 68;
		way_zorder[5] = 67;
		way_zorder[6] = 66;
		way_zorder[7] = 65;
		way_zorder[8] = 59;
		way_zorder[9] = 53;
		way_zorder[10] = 47;
		way_zorder[11] = 46;
		way_zorder[12] = 45;
		way_zorder[13] = 44;
		way_zorder[14] = 43;
		way_zorder[15] = 42;
		way_zorder[16] = 40;
		way_zorder[17] = 34;
		way_zorder[18] = 28;
		way_zorder[19] = 22;
		way_zorder[20] = 21;
		way_zorder[21] = 20;
		way_zorder[22] = 19;
		way_zorder[23] = 18;
		way_zorder[24] = 17;
		way_zorder[25] = 10;
		way_zorder[26] = 4;
		way_zorder[27] = 16;
		way_zorder[28] = 3;
		way_zorder[29] = 2;
		way_zorder[30] = 1;
		way_zorder[31] = 0;
		way_zorder[32] = 41;

		// Every link below is also listed from its other end, so a path can be walked in both
		// directions. Add new links in pairs, and keep linkcount equal to the number of links
		// switched on.
		waypoint[0].on = true;
		waypoint[0].x = 303;
		waypoint[0].y = 43;
		waypoint[0].linkcount = 1;
		waypoint[0].links[0].on = true;
		waypoint[0].links[0].linkPos = 4;

		waypoint[1].on = true;
		waypoint[1].x = 337;
		waypoint[1].y = 63;
		waypoint[1].linkcount = 1;
		waypoint[1].links[0].on = true;
		waypoint[1].links[0].linkPos = 5;

		waypoint[2].on = true;
		waypoint[2].x = 403;
		waypoint[2].y = 98;
		waypoint[2].linkcount = 1;
		waypoint[2].links[0].on = true;
		waypoint[2].links[0].linkPos = 6;

		waypoint[3].on = true;
		waypoint[3].x = 182;
		waypoint[3].y = 40;
		waypoint[3].linkcount = 1;
		waypoint[3].links[0].on = true;
		waypoint[3].links[0].linkPos = 4;

		waypoint[4].on = true;
		waypoint[4].x = 239;
		waypoint[4].y = 46;
		waypoint[4].linkcount = 4;
		waypoint[4].links[0].on = true;
		waypoint[4].links[0].linkPos = 3;
		waypoint[4].links[1].on = true;
		waypoint[4].links[1].linkPos = 0;
		waypoint[4].links[2].on = true;
		waypoint[4].links[2].linkPos = 5;
		waypoint[4].links[3].on = true;
		waypoint[4].links[3].linkPos = 12;

		waypoint[5].on = true;
		waypoint[5].x = 311;
		waypoint[5].y = 79;
		waypoint[5].linkcount = 5;
		waypoint[5].links[0].on = true;
		waypoint[5].links[0].linkPos = 4;
		waypoint[5].links[1].on = true;
		waypoint[5].links[1].linkPos = 1;
		waypoint[5].links[2].on = true;
		waypoint[5].links[2].linkPos = 33;
		waypoint[5].links[3].on = true;
		waypoint[5].links[3].linkPos = 6;
		waypoint[5].links[4].on = true;
		waypoint[5].links[4].linkPos = 8;

		waypoint[6].on = true;
		waypoint[6].x = 391;
		waypoint[6].y = 121;
		waypoint[6].linkcount = 4;
		waypoint[6].links[0].on = true;
		waypoint[6].links[0].linkPos = 5;
		waypoint[6].links[1].on = true;
		waypoint[6].links[1].linkPos = 2;
		waypoint[6].links[2].on = true;
		waypoint[6].links[2].linkPos = 7;
		waypoint[6].links[3].on = true;
		waypoint[6].links[3].linkPos = 9;

		waypoint[7].on = true;
		waypoint[7].x = 449;
		waypoint[7].y = 153;
		waypoint[7].linkcount = 2;
		waypoint[7].links[0].on = true;
		waypoint[7].links[0].linkPos = 6;
		waypoint[7].links[1].on = true;
		waypoint[7].links[1].linkPos = 10;

		waypoint[8].on = true;
		waypoint[8].x = 280;
		waypoint[8].y = 95;
		waypoint[8].linkcount = 2;
		waypoint[8].links[0].on = true;
		waypoint[8].links[0].linkPos = 5;
		waypoint[8].links[1].on = true;
		waypoint[8].links[1].linkPos = 13;

		waypoint[9].on = true;
		waypoint[9].x = 362;
		waypoint[9].y = 138;
		waypoint[9].linkcount = 2;
		waypoint[9].links[0].on = true;
		waypoint[9].links[0].linkPos = 6;
		waypoint[9].links[1].on = true;
		waypoint[9].links[1].linkPos = 14;

		waypoint[10].on = true;
		waypoint[10].x = 442;
		waypoint[10].y = 179;
		waypoint[10].linkcount = 2;
		waypoint[10].links[0].on = true;
		waypoint[10].links[0].linkPos = 7;
		waypoint[10].links[1].on = true;
		waypoint[10].links[1].linkPos = 15;

		waypoint[11].on = true;
		waypoint[11].x = 143;
		waypoint[11].y = 64;
		waypoint[11].linkcount = 1;
		waypoint[11].links[0].on = true;
		waypoint[11].links[0].linkPos = 12;

		waypoint[12].on = true;
		waypoint[12].x = 163;
		waypoint[12].y = 85;
		waypoint[12].linkcount = 4;
		waypoint[12].links[0].on = true;
		waypoint[12].links[0].linkPos = 11;
		waypoint[12].links[1].on = true;
		waypoint[12].links[1].linkPos = 4;
		waypoint[12].links[2].on = true;
		waypoint[12].links[2].linkPos = 13;
		waypoint[12].links[3].on = true;
		waypoint[12].links[3].linkPos = 16;

		waypoint[13].on = true;
		waypoint[13].x = 233;
		waypoint[13].y = 122;
		waypoint[13].linkcount = 4;
		waypoint[13].links[0].on = true;
		waypoint[13].links[0].linkPos = 12;
		waypoint[13].links[1].on = true;
		waypoint[13].links[1].linkPos = 8;
		waypoint[13].links[2].on = true;
		waypoint[13].links[2].linkPos = 14;
		waypoint[13].links[3].on = true;
		waypoint[13].links[3].linkPos = 17;

		waypoint[14].on = true;
		waypoint[14].x = 313;
		waypoint[14].y = 165;
		waypoint[14].linkcount = 4;
		waypoint[14].links[0].on = true;
		waypoint[14].links[0].linkPos = 13;
		waypoint[14].links[1].on = true;
		waypoint[14].links[1].linkPos = 9;
		waypoint[14].links[2].on = true;
		waypoint[14].links[2].linkPos = 15;
		waypoint[14].links[3].on = true;
		waypoint[14].links[3].linkPos = 18;

		waypoint[15].on = true;
		waypoint[15].x = 383;
		waypoint[15].y = 205;
		waypoint[15].linkcount = 3;
		waypoint[15].links[0].on = true;
		waypoint[15].links[0].linkPos = 14;
		waypoint[15].links[1].on = true;
		waypoint[15].links[1].linkPos = 10;
		waypoint[15].links[2].on = true;
		waypoint[15].links[2].linkPos = 19;

		waypoint[16].on = true;
		waypoint[16].x = 104;
		waypoint[16].y = 112;
		waypoint[16].linkcount = 4;
		waypoint[16].links[0].on = true;
		waypoint[16].links[0].linkPos = 32;
		waypoint[16].links[1].on = true;
		waypoint[16].links[1].linkPos = 34;
		waypoint[16].links[2].on = true;
		waypoint[16].links[2].linkPos = 12;
		waypoint[16].links[3].on = true;
		waypoint[16].links[3].linkPos = 21;

		waypoint[17].on = true;
		waypoint[17].x = 188;
		waypoint[17].y = 144;
		waypoint[17].linkcount = 2;
		waypoint[17].links[0].on = true;
		waypoint[17].links[0].linkPos = 13;
		waypoint[17].links[1].on = true;
		waypoint[17].links[1].linkPos = 22;

		waypoint[18].on = true;
		waypoint[18].x = 268;
		waypoint[18].y = 183;
		waypoint[18].linkcount = 2;
		waypoint[18].links[0].on = true;
		waypoint[18].links[0].linkPos = 14;
		waypoint[18].links[1].on = true;
		waypoint[18].links[1].linkPos = 23;

		waypoint[19].on = true;
		waypoint[19].x = 355;
		waypoint[19].y = 219;
		waypoint[19].linkcount = 3;
		waypoint[19].links[0].on = true;
		waypoint[19].links[0].linkPos = 15;
		waypoint[19].links[1].on = true;
		waypoint[19].links[1].linkPos = 20;
		waypoint[19].links[2].on = true;
		waypoint[19].links[2].linkPos = 24;

		waypoint[20].on = true;
		waypoint[20].x = 362;
		waypoint[20].y = 243;
		waypoint[20].linkcount = 1;
		waypoint[20].links[0].on = true;
		waypoint[20].links[0].linkPos = 19;

		waypoint[21].on = true;
		waypoint[21].x = 61;
		waypoint[21].y = 158;
		waypoint[21].linkcount = 2;
		waypoint[21].links[0].on = true;
		waypoint[21].links[0].linkPos = 16;
		waypoint[21].links[1].on = true;
		waypoint[21].links[1].linkPos = 22;

		waypoint[22].on = true;
		waypoint[22].x = 119;
		waypoint[22].y = 176;
		waypoint[22].linkcount = 4;
		waypoint[22].links[0].on = true;
		waypoint[22].links[0].linkPos = 21;
		waypoint[22].links[1].on = true;
		waypoint[22].links[1].linkPos = 17;
		waypoint[22].links[2].on = true;
		waypoint[22].links[2].linkPos = 23;
		waypoint[22].links[3].on = true;
		waypoint[22].links[3].linkPos = 28;

		waypoint[23].on = true;
		waypoint[23].x = 220;
		waypoint[23].y = 205;
		waypoint[23].linkcount = 4;
		waypoint[23].links[0].on = true;
		waypoint[23].links[0].linkPos = 22;
		waypoint[23].links[1].on = true;
		waypoint[23].links[1].linkPos = 18;
		waypoint[23].links[2].on = true;
		waypoint[23].links[2].linkPos = 24;
		waypoint[23].links[3].on = true;
		waypoint[23].links[3].linkPos = 25;

		waypoint[24].on = true;
		waypoint[24].x = 293;
		waypoint[24].y = 243;
		waypoint[24].linkcount = 4;
		waypoint[24].links[0].on = true;
		waypoint[24].links[0].linkPos = 23;
		waypoint[24].links[1].on = true;
		waypoint[24].links[1].linkPos = 19;
		waypoint[24].links[2].on = true;
		waypoint[24].links[2].linkPos = 27;
		waypoint[24].links[3].on = true;
		waypoint[24].links[3].linkPos = 26;

		waypoint[25].on = true;
		waypoint[25].x = 186;
		waypoint[25].y = 227;
		waypoint[25].linkcount = 2;
		waypoint[25].links[0].on = true;
		waypoint[25].links[0].linkPos = 23;
		waypoint[25].links[1].on = true;
		waypoint[25].links[1].linkPos = 30;

		waypoint[26].on = true;
		waypoint[26].x = 267;
		waypoint[26].y = 264;
		waypoint[26].linkcount = 2;
		waypoint[26].links[0].on = true;
		waypoint[26].links[0].linkPos = 24;
		waypoint[26].links[1].on = true;
		waypoint[26].links[1].linkPos = 31;

		waypoint[27].on = true;
		waypoint[27].x = 302;
		waypoint[27].y = 271;
		waypoint[27].linkcount = 1;
		waypoint[27].links[0].on = true;
		waypoint[27].links[0].linkPos = 24;

		waypoint[28].on = true;
		waypoint[28].x = 46;
		waypoint[28].y = 225;
		waypoint[28].linkcount = 2;
		waypoint[28].links[0].on = true;
		waypoint[28].links[0].linkPos = 22;
		waypoint[28].links[1].on = true;
		waypoint[28].links[1].linkPos = 29;

		waypoint[29].on = true;
		waypoint[29].x = 85;
		waypoint[29].y = 244;
		waypoint[29].linkcount = 2;
		waypoint[29].links[0].on = true;
		waypoint[29].links[0].linkPos = 28;
		waypoint[29].links[1].on = true;
		waypoint[29].links[1].linkPos = 30;

		waypoint[30].on = true;
		waypoint[30].x = 138;
		waypoint[30].y = 256;
		waypoint[30].linkcount = 3;
		waypoint[30].links[0].on = true;
		waypoint[30].links[0].linkPos = 29;
		waypoint[30].links[1].on = true;
		waypoint[30].links[1].linkPos = 25;
		waypoint[30].links[2].on = true;
		waypoint[30].links[2].linkPos = 31;

		waypoint[31].on = true;
		waypoint[31].x = 212;
		waypoint[31].y = 289;
		waypoint[31].linkcount = 2;
		waypoint[31].links[0].on = true;
		waypoint[31].links[0].linkPos = 30;
		waypoint[31].links[1].on = true;
		waypoint[31].links[1].linkPos = 26;

		waypoint[32].on = true;
		waypoint[32].x = 75;
		waypoint[32].y = 97;
		waypoint[32].linkcount = 1;
		waypoint[32].links[0].on = true;
		waypoint[32].links[0].linkPos = 16;

		waypoint[33].on = true;
		waypoint[33].x = 373;
		waypoint[33].y = 82;
		waypoint[33].linkcount = 1;
		waypoint[33].links[0].on = true;
		waypoint[33].links[0].linkPos = 5;

		waypoint[34].on = true;
		waypoint[34].x = 109;
		waypoint[34].y = 82;
		waypoint[34].linkcount = 1;
		waypoint[34].links[0].on = true;
		waypoint[34].links[0].linkPos = 16;
	}

	///////////////////////////////////// 효과 처리 ///////////////////////////////////
	
	public void setLifeLostEffect(int x, int y, int stm) {
		// Takes the first idle slot of the two life-lost effects. If both are running, the request
		// is dropped and nothing is shown.
		int bi = -1;
		for(int i=0;i<2;i++) {
			if(!lifelosteffect[i].on) {
				bi = i;
				break;
			}
		}
		if(bi>=0) {
			lifelosteffect[bi].on = true;
			lifelosteffect[bi].timer = 0;
			lifelosteffect[bi].stimer = stm;
			for(int i=0;i<10;i++) {
				// All ten frames start at the same spot; the effect's timer presumably animates
				// them from there.
				lifelosteffect[bi].spr_eff[i].setPosition(getCocosX2(x, 53), getCocosY2(y, 53));
			}
		}
	}
	
	public void setBlingEffect(int x, int y, int stm) {
		int bi = -1;
		// There are six bling slots, so at most six blings can run at once; any more are silently
		// ignored.
		for(int i=0;i<6;i++) {
			if(!blingeffect[i].on) {
				bi = i;
				break;
			}
		}
		if(bi>=0) {
			blingeffect[bi].on = true;
			blingeffect[bi].timer = 0;
			blingeffect[bi].stimer = stm;
			for(int i=0;i<4;i++) {
				blingeffect[bi].spr_eff[i].setPosition(getCocosX2(x, 20), getCocosY2(y, 20));
			}
		}
	}
	
	public void setFungEffect(int x, int y, int stm) {
		int bi = -1;
		// Only two fung slots exist; a third request while both run does nothing.
		for(int i=0;i<2;i++) {
			if(!fungeffect[i].on) {
				bi = i;
				break;
			}
		}
		if(bi>=0) {
			fungeffect[bi].on = true;
			fungeffect[bi].timer = 0;
			fungeffect[bi].stimer = stm;
			for(int i=0;i<5;i++) {
				fungeffect[bi].spr_eff[i].setPosition(getCocosX2(x, 31), getCocosY2(y, 34));
			}
		}
	}

	///////////////////////////////////// A* Routine /////////////////////////////////
	
	public void markAStarAroundLinks(int wp, int stOrder, int who) {
		// around 웨이포인트만 칠해준다.
		for(int i=0;i<waypoint[wp].linkcount;i++) {
			// Only links that are on and not yet reached are added. The first pass to reach a
			// waypoint fixes its distance, so the values grow one step per ring.
			if(waypoint[wp].links[i].on && !way_checked[who][waypoint[wp].links[i].linkPos]) {
				way_checked[who][waypoint[wp].links[i].linkPos] = true;
				way_checkres[who][waypoint[wp].links[i].linkPos] = stOrder;
				AStarPointTmp[who][AStarCountTmp[who]] = waypoint[wp].links[i].linkPos;
				++AStarCountTmp[who];
			}
		}
	}	
	
	/**
	 * Floods outward from the destination one ring per pass until the mover's current waypoint is
	 * in the ring. Indices below 8 are guests; 8 and above use the worker's position.
	 */
	public void checkAStarWay(int who) {				 // 전체적으로 첵크하는 부분
		do {
			AStarCountTmp[who] = 0;
			// 현재 체크 중인 모든 포인트 체크
			for(int i=0;i<AStarCount[who];i++) {
				// The ring holding the mover is still expanded once more before the loop stops;
				// getNextWay only reads the smaller values, so this is harmless.
				markAStarAroundLinks(AStarPoint[who][i], AStarOrder[who], who);
				if(who<8) {
					// 연결이 완성됬으면 끝
					if(AStarPoint[who][i]==guest[who].nowWaypoint) {
						AStarClear[who] = true;
					}					
				} else {
					// 연결이 완성됬으면 끝
					if(AStarPoint[who][i]==worker.nowWaypoint) {
						AStarClear[who] = true;
					}
				}
			}
			// 운영되는 웨이포인트 갯수를 새로 지정해준다.
			for(int i=0;i<AStarCountTmp[who];i++) {
				AStarPoint[who][i] = AStarPointTmp[who][i];
			}
			AStarCount[who] = AStarCountTmp[who];
			++AStarOrder[who];
		} while (!AStarClear[who]);
	}
	
	/**
	 * Picks the reached neighbour with the lowest distance, so each call steps one ring closer to
	 * the destination. With destination 0, ring values 1 and 2, a mover on ring 3 goes to a
	 * neighbour marked 2. Returns -1 if no neighbour was reached. Ties keep the first link.
	 */
	public int getNextWay(int who) { 					// 다음 웨이포인트(Link중에서 가장 적은값을 반환해야 함)
		// -99 means "no candidate yet", since real distances are never negative.
		int chkres = -99, res = -1;
		if (who<8) {
			for(int i=0;i<waypoint[guest[who].nowWaypoint].linkcount;i++) {
				if(waypoint[guest[who].nowWaypoint].links[i].on && way_checked[who][waypoint[guest[who].nowWaypoint].links[i].linkPos]) {
					if(chkres==-99) {
						chkres = way_checkres[who][waypoint[guest[who].nowWaypoint].links[i].linkPos];
						res = waypoint[guest[who].nowWaypoint].links[i].linkPos;
					} else {
						if(chkres>way_checkres[who][waypoint[guest[who].nowWaypoint].links[i].linkPos]) {
							chkres = way_checkres[who][waypoint[guest[who].nowWaypoint].links[i].linkPos];
							res = waypoint[guest[who].nowWaypoint].links[i].linkPos;
						}
					}
				}
			}
		} else {
			for(int i=0;i<waypoint[worker.nowWaypoint].linkcount;i++) {
				if(waypoint[worker.nowWaypoint].links[i].on && way_checked[who][waypoint[worker.nowWaypoint].links[i].linkPos]) {
					if(chkres==-99) {
						chkres = way_checkres[who][waypoint[worker.nowWaypoint].links[i].linkPos];
						res = waypoint[worker.nowWaypoint].links[i].linkPos;
					} else {
						if(chkres>way_checkres[who][waypoint[worker.nowWaypoint].links[i].linkPos]) {
							chkres = way_checkres[who][waypoint[worker.nowWaypoint].links[i].linkPos];
							res = waypoint[worker.nowWaypoint].links[i].linkPos;
						}
					}
				}
			}
			
		}
		return res;
	}	
	
	/////////////////////////// 기타 막 처리 ///////////////////////////
		
	public int getRandomEmptyTable() {
		int tot_tbl = 8;
		int[] res = new int[tot_tbl];
		int resCount = 0, rr = -1;
		
		for(int i=0;i<8;i++) {
			// A table only counts as free if nobody is seated and it has no dirty dish waiting to
			// be cleared.
			if(tableInfo[i].on && tableInfo[i].whoSeated==-1 && !tableInfo[i].emptyDish) { // 빈 탁자
				res[resCount] = i;
				resCount++;
			}
		}
		if(resCount>0) {
			rr = res[RAND(resCount)];
		}
		
		return rr;
	}
	
	//////////////////////////////// 무빙(Moving) 처리 //////////////////////////
	
	public void moveToWaypoint(int gi, int clkway) {
		// Distances from an earlier search must be wiped first, or stale values would steer
		// getNextWay. Only waypoints that are on are reset.
		for(int j=0;j<35;j++) { 				// 링크 초기화 작업부터 해야 함
			if(waypoint[j].on) {
				way_checked[gi][j] = false;
				way_checkres[gi][j] = -1;
			}
		}

		guest[gi].desWaypoint = clkway; 			// destination Waypoint

		way_checked[gi][guest[gi].desWaypoint] = true;
		// The search runs backwards: the destination is distance 0 and the flood grows toward the
		// guest, so the guest can follow falling values.
		way_checkres[gi][guest[gi].desWaypoint] = 0;
		AStarOrder[gi] = 1;
		AStarCount[gi] = 1;
		AStarPoint[gi][0] = guest[gi].desWaypoint;
		AStarClear[gi] = false;
		
		checkAStarWay(gi);
		guest[gi].state = ST_GUEST_MOVE; 						// 웨이포인트 이동 시작
		guest[gi].spd = 0;
	}
		
	public void resetMovingZOrder(int gi, int wp) { 
		if (gi<8) {
		for(int j=0;j<20;j++) { 					// Moving Sprite
			int zOrder;
			// Sprites 0 to 6 face front and sit at the waypoint's Z. The rest face back and get +2
			// so they draw over the front layer. Carried items go at +3 or +4 so they stay on top.
			if (j<7) {
				zOrder = way_zorder[wp];
			} else if (j<14) {
				zOrder = way_zorder[wp]+2;
			} else {
				zOrder = way_zorder[wp]+2;
			}
			guest[gi].spr[j].setZIndex(zOrder);
		}
		guest[gi].spr_balloon.setZIndex(way_zorder[wp]+3); 			// Ballon
		guest[gi].spr_orderballoon.setZIndex(way_zorder[wp]+3); 	// Order Ballon
		for(int j=0;j<8;j++) { 			// Plate Foods
			guest[gi].spr_food[j].setZIndex(way_zorder[wp]+4); 			// plate 음식
		}
		guest[gi].spr_drink.setZIndex(way_zorder[wp]+4); 			// 들고있는 물건
		guest[gi].spr_orderdrink[0].setZIndex(way_zorder[wp]+4);	// 들고있는 주문물건
		guest[gi].spr_orderdrink[1].setZIndex(way_zorder[wp]+4);	// 들고있는 주문물건
		guest[gi].spr_gbox.setZIndex(way_zorder[wp]+3); 			// gbox
		guest[gi].spr_gbar.setZIndex(way_zorder[wp]+4); 			// gbar
		guest[gi].spr_rage.setZIndex(way_zorder[wp]+4); 			// rage
		guest[gi].spr_dish.setZIndex(way_zorder[wp]+1); 			// 쟁반
		} else {
		for(int j=0;j<14;j++) { 					// Moving Sprite
			int zOrder;
			if (j<7) {
				zOrder = way_zorder[wp]; 				// 정면(front)
			} else {
				zOrder = way_zorder[wp]+2; 			// 등(back)
			}
			worker.spr[j].setZIndex(zOrder);
		}
		for(int i=0;i<GATHERED_DISH_MAX;i++) {
			for(int j=0;j<8;j++) { 				// dish
				worker.spr_dish[i][j].setZIndex(way_zorder[wp]+1);
			}
		}
		worker.spr_orderDrink[0].setZIndex(way_zorder[wp]+1);
		worker.spr_orderDrink[1].setZIndex(way_zorder[wp]+1);		
		}
		
		// New Z values only take effect after the layer is re-sorted.
		mScene.getLayer(10).sortEntities();
	}
		
	public void resetTableZOrder(int gi) { 
		int tbl = guest[gi].baseTable;
		// Only the seated sprites 14 to 19 are relayered to the table's depth; the walking sprites
		// keep their waypoint Z.
		if (gi<=8) {
			// 자리잡은 친구들 (> 테이블 Z값)
			for(int j=14;j<20;j++) { 					// Moving Sprite
				guest[gi].spr[j].setZIndex(tbl_zorder[tbl] + 2);
			}		
			guest[gi].spr_balloon.setZIndex(tbl_zorder[tbl] + 3); 			// Ballon
			guest[gi].spr_orderballoon.setZIndex(tbl_zorder[tbl] + 3); 	// Order Ballon
			for(int j=0;j<8;j++) { 			// Plate Foods
				guest[gi].spr_food[j].setZIndex(tbl_zorder[tbl] + 4);		// plate 음식
			}
			guest[gi].spr_drink.setZIndex(tbl_zorder[tbl] + 4); 			// 들고있는 물건
			guest[gi].spr_orderdrink[0].setZIndex(tbl_zorder[tbl] + 4);	// 들고있는 주문물건
			guest[gi].spr_orderdrink[1].setZIndex(tbl_zorder[tbl] + 4);	// 들고있는 주문물건
			guest[gi].spr_gbox.setZIndex(tbl_zorder[tbl] + 3); 			// gbox
			guest[gi].spr_gbar.setZIndex(tbl_zorder[tbl] + 4); 			// gbar
			guest[gi].spr_rage.setZIndex(tbl_zorder[tbl] + 4); 			// rage
			guest[gi].spr_dish.setZIndex(tbl_zorder[tbl] + 1); 			// 쟁반
		}
		mScene.getLayer(10).sortEntities();
	}
	
	////////////////////////////////// Food Table //////////////////////////////
	
	public void resetWaitingOrder(int ft) { 
		// Maps each food table to the waypoint where its queue stands. Any other index falls back
		// to waypoint 0, the same as table 3.
		int wp=0;
		if (ft==0) wp=11;
		else if (ft==1) wp=1;
		else if (ft==2) wp=3;
		else if (ft==3) wp=0;
		else if (ft==4) wp=32;
		else if (ft==5) wp=2;		
		
		for(int i=foodtable[ft].waitingGuestCount-1;i>=0;i--) {
			resetMovingZOrder(foodtable[ft].whoWaits[i], wp);
		}
	}
	
	/////////////////////////////////// 주인장 ///////////////////////////
	
	public void setWorker() {
		worker.on =true;
		// The worker always starts at waypoint 22, with every sprite placed there and hidden.
		worker.nowWaypoint = 22;
		worker.nextWaypoint = worker.nowWaypoint;
		worker.type = 1;
		worker.state = 1;
		
		worker.movingDelay = 0;
		worker.gatheredDishCount = 0;
		worker.whatTodo = WORKER_READY;
		worker.getOrderedDrinkWhat = -1;
		worker.dire = DIR_DOWN; 
		worker.angle = 0;
		worker.spd = 0;
		worker.x = waypoint[worker.nowWaypoint].x;
		worker.y = waypoint[worker.nowWaypoint].y;
		for(int j=0;j<14;j++) { 					// 0~6 : Front, 7~13 : Back
			int zOrder;
			if (j<7) {
				zOrder = way_zorder[worker.nowWaypoint]; 				// 정면(front)
				
				worker.spr[j] = new Sprite(0, 0, mWorkerFRegion[j]);
				mEngine.getScene().getLayer(10).addEntity(worker.spr[j]);
				worker.spr[j].setZIndex(zOrder);
				worker.spr[j].setPosition(getCocosX2((int)worker.x,50), getCocosY2((int)worker.y+22,90));																	
				worker.spr[j].setVisible(false);	
			} else {
				zOrder = way_zorder[worker.nowWaypoint]+2; 			// 등(back)
				
				// Back sprites 7 to 13 use regions 0 to 6 of the back texture.
				worker.spr[j] = new Sprite(0, 0, mWorkerBRegion[j-7]);
				mEngine.getScene().getLayer(10).addEntity(worker.spr[j]);
				worker.spr[j].setZIndex(zOrder);
				worker.spr[j].setPosition(getCocosX2((int)worker.x,50), getCocosY2((int)worker.y+22,90));																	
				worker.spr[j].setVisible(false);	
			}
		}
		
		for(int i=0;i<GATHERED_DISH_MAX;i++) {
			for(int j=0;j<8;j++) { 				// dish
				worker.spr_dish[i][j] = new Sprite(0, 0, mEDishRegion[j]);
				mEngine.getScene().getLayer(10).addEntity(worker.spr_dish[i][j]);
				worker.spr_dish[i][j].setZIndex(way_zorder[worker.nowWaypoint]+1);
				worker.spr_dish[i][j].setPosition(
						getCocosX2((int)worker.x, mEDishRegion[j].getWidth()), 
						getCocosY2((int)worker.y, mEDishRegion[j].getHeight()));
				worker.spr_dish[i][j].setVisible(false);
			}
		}
		
		worker.spr_orderDrink[0] = new Sprite(0, 0, mOrderRegion[0]);
		mEngine.getScene().getLayer(10).addEntity(worker.spr_orderDrink[0]);
		worker.spr_orderDrink[0].setZIndex(way_zorder[worker.nowWaypoint]+1);
		worker.spr_orderDrink[0].setPosition(getCocosX2((int)worker.x, 19), getCocosY2((int)worker.y, 15));
		worker.spr_orderDrink[0].setVisible(false);

		worker.spr_orderDrink[1] = new Sprite(0, 0, mOrderRegion[1]);
		mEngine.getScene().getLayer(10).addEntity(worker.spr_orderDrink[1]);
		worker.spr_orderDrink[1].setZIndex(way_zorder[worker.nowWaypoint]+1);
		worker.spr_orderDrink[1].setPosition(getCocosX2((int)worker.x, 14), getCocosY2((int)worker.y, 27));
		worker.spr_orderDrink[1].setVisible(false);

		///////////////////// worker setting /////////////////////////////
		
		if (worker.dire==DIR_DOWN) { worker.startActnum = 0; worker.flip = false; }
		else if (worker.dire==DIR_UP) { worker.startActnum = 7; worker.flip = false; }
		else if (worker.dire==DIR_LEFT) { worker.startActnum = 0; worker.flip = true; }
		else if (worker.dire==DIR_RIGHT) { worker.startActnum = 7; worker.flip = true; }
		
		worker.spr[worker.startActnum].setVisible(true);
		// The flip is set on the texture region, which is shared by every sprite made from it.
		worker.spr[worker.startActnum].getTextureRegion().setFlippedHorizontal(worker.flip);	
	}

	public void removeWorker() {
		for(int j=0;j<14;j++) { 					// Moving Sprite
			mEngine.getScene().getLayer(10).removeEntity(worker.spr[j]);
			// References are cleared after removal so setWorker can rebuild all sprites from
			// scratch.
			worker.spr[j] = null;
		}
		for(int i=0;i<GATHERED_DISH_MAX;i++) {
			for(int j=0;j<8;j++) { 				// dish
				mEngine.getScene().getLayer(10).removeEntity(worker.spr_dish[i][j]);
				worker.spr_dish[i][j] = null;
			}			
		}
		mEngine.getScene().getLayer(10).removeEntity(worker.spr_orderDrink[0]);
		worker.spr_orderDrink[0] = null;
		mEngine.getScene().getLayer(10).removeEntity(worker.spr_orderDrink[1]);
		worker.spr_orderDrink[1] = null;
	}

	public void setNewGuest(int gi, int guestType){
		// A negative index is ignored. The guest is left off here, and only comeNewGuest turns it
		// on.
		if(gi >= 0){
			guest[gi].on = false;
			guest[gi].type = guestType;
			if(tutorialOn == true){	// 튜토리얼일때는 3번 손님만
				guest[gi].type = 3;
			}
			
			// 0~6: F regions, 7~13: B regions, 14~19: S regions
			int zOrder;
			for(int j=0; j<20; j++){
				if(j<7){
					zOrder = way_zorder[guest[gi].nowWaypoint];
					// Regions are indexed by type minus one, so type must be 1 or more. The
					// tutorial always uses type 3.
					guest[gi].spr[j] = new Sprite(0, 0, mGuestFRegion[guest[gi].type-1][j]);
					mEngine.getScene().getLayer(10).addEntity(guest[gi].spr[j]);
					guest[gi].spr[j].setZIndex(zOrder);
					guest[gi].spr[j].setPosition(getCocosX2((int)guest[gi].x, 50), getCocosY2((int)guest[gi].y + 22, 90));
					guest[gi].spr[j].setVisible(false);
				}
				else if(j<14){
					// Back and side frames sit two z-steps above front frames. The dish is at +1,
					// balloons, gauge box and talk at +3, and food, drink, bar and rage at +4,
					// which sets the stacking on screen.
					zOrder = way_zorder[guest[gi].nowWaypoint]+2;
					guest[gi].spr[j] = new Sprite(0, 0, mGuestBRegion[guest[gi].type-1][j-7]);
					mEngine.getScene().getLayer(10).addEntity(guest[gi].spr[j]);
					guest[gi].spr[j].setZIndex(zOrder);
					guest[gi].spr[j].setPosition(getCocosX2((int)guest[gi].x, 50), getCocosY2((int)guest[gi].y + 22, 90));
					guest[gi].spr[j].setVisible(false);
				}
				else{
					zOrder = way_zorder[guest[gi].nowWaypoint]+2;
					guest[gi].spr[j] = new Sprite(0, 0, mGuestSRegion[guest[gi].type-1][j-14]);
					mEngine.getScene().getLayer(10).addEntity(guest[gi].spr[j]);
					guest[gi].spr[j].setZIndex(zOrder);
					guest[gi].spr[j].setPosition(guest[gi].x, guest[gi].y);
					guest[gi].spr[j].setVisible(false);
				}
			}
			
			guest[gi].spr_balloon = new Sprite(0, 0, mBalloonRegion[0]);
			mEngine.getScene().getLayer(10).addEntity(guest[gi].spr_balloon);
			guest[gi].spr_balloon.setZIndex(way_zorder[guest[gi].nowWaypoint] + 3);
			guest[gi].spr_balloon.setPosition(guest[gi].x, guest[gi].y);
			guest[gi].spr_balloon.setVisible(false);
			
			guest[gi].spr_orderballoon = new Sprite(0, 0, mBalloonRegion[1]);
			mEngine.getScene().getLayer(10).addEntity(guest[gi].spr_orderballoon);
			guest[gi].spr_orderballoon.setZIndex(way_zorder[guest[gi].nowWaypoint] + 3);
			guest[gi].spr_orderballoon.setPosition(guest[gi].x, guest[gi].y);
			guest[gi].spr_orderballoon.setVisible(false);
			
			for(int j=0; j<8; j++){
				guest[gi].spr_food[j] = new Sprite(0, 0, mDishRegion[j]);
				mEngine.getScene().getLayer(10).addEntity(guest[gi].spr_food[j]);
				guest[gi].spr_food[j].setZIndex(way_zorder[guest[gi].nowWaypoint] + 4);
				guest[gi].spr_food[j].setPosition(guest[gi].x, guest[gi].y);
				guest[gi].spr_food[j].setVisible(false);
			}
			
			guest[gi].spr_drink = new Sprite(0, 0, mWaterorderRegion);
			mEngine.getScene().getLayer(10).addEntity(guest[gi].spr_drink);
			guest[gi].spr_drink.setZIndex(way_zorder[guest[gi].nowWaypoint] + 4);
			guest[gi].spr_drink.setPosition(guest[gi].x, guest[gi].y);
			guest[gi].spr_drink.setVisible(false);
			
			guest[gi].spr_orderdrink[0] = new Sprite(0, 0, mOrderRegion[0]);
			mEngine.getScene().getLayer(10).addEntity(guest[gi].spr_orderdrink[0]);
			guest[gi].spr_orderdrink[0].setZIndex(way_zorder[guest[gi].nowWaypoint] + 4);
			guest[gi].spr_orderdrink[0].setPosition(guest[gi].x, guest[gi].y);
			guest[gi].spr_orderdrink[0].setVisible(false);

			guest[gi].spr_orderdrink[1] = new Sprite(0, 0, mOrderRegion[1]);
			mEngine.getScene().getLayer(10).addEntity(guest[gi].spr_orderdrink[1]);
			guest[gi].spr_orderdrink[1].setZIndex(way_zorder[guest[gi].nowWaypoint] + 4);
			guest[gi].spr_orderdrink[1].setPosition(guest[gi].x, guest[gi].y);
			guest[gi].spr_orderdrink[1].setVisible(false);

			guest[gi].spr_dish = new Sprite(0, 0, mDishguestRegion);
			mEngine.getScene().getLayer(10).addEntity(guest[gi].spr_dish);
			guest[gi].spr_dish.setZIndex(way_zorder[guest[gi].nowWaypoint] + 1);
			guest[gi].spr_dish.setPosition(guest[gi].x, guest[gi].y);
			guest[gi].spr_dish.setVisible(false);
			
			guest[gi].spr_gbox = new Sprite(0, 0, mGaugeRegion[0]);
			mEngine.getScene().getLayer(10).addEntity(guest[gi].spr_gbox);
			guest[gi].spr_gbox.setZIndex(way_zorder[guest[gi].nowWaypoint] + 3);
			// The scale centre sits at the left edge and mid height, so scaling the gauge
			// stretches or shrinks it rightward from a fixed left edge.
			guest[gi].spr_gbox.setScaleCenter(0, 0.5f);
			guest[gi].spr_gbox.setPosition(guest[gi].x, guest[gi].y);
			guest[gi].spr_gbox.setVisible(false);
			
			guest[gi].spr_gbar = new Sprite(0, 0, mGaugeRegion[1]);
			mEngine.getScene().getLayer(10).addEntity(guest[gi].spr_gbar);
			guest[gi].spr_gbar.setZIndex(way_zorder[guest[gi].nowWaypoint] + 4);
			guest[gi].spr_gbar.setScaleCenter(0, 0.5f);
			guest[gi].spr_gbar.setPosition(guest[gi].x, guest[gi].y);
			guest[gi].spr_gbar.setVisible(false);
			
			guest[gi].spr_rage = new Sprite(0, 0, mRageRegion);
			mEngine.getScene().getLayer(10).addEntity(guest[gi].spr_rage);
			guest[gi].spr_rage.setZIndex(way_zorder[guest[gi].nowWaypoint] + 4);
			guest[gi].spr_rage.setPosition(guest[gi].x, guest[gi].y);
			guest[gi].spr_rage.setVisible(false);
			
			guest[gi].spr_talk[0] = new Sprite(0, 0, mMentRegion[0]);
			mEngine.getScene().getLayer(10).addEntity(guest[gi].spr_talk[0]);
			guest[gi].spr_talk[0].setZIndex(way_zorder[guest[gi].nowWaypoint] + 3);
			guest[gi].spr_talk[0].setPosition(guest[gi].x, guest[gi].y);
			guest[gi].spr_talk[0].setVisible(false);

			guest[gi].spr_talk[1] = new Sprite(0, 0, mMentRegion[1]);
			mEngine.getScene().getLayer(10).addEntity(guest[gi].spr_talk[1]);
			guest[gi].spr_talk[1].setZIndex(way_zorder[guest[gi].nowWaypoint] + 3);
			guest[gi].spr_talk[1].setPosition(guest[gi].x, guest[gi].y);
			guest[gi].spr_talk[1].setVisible(false);

			guest[gi].spr_talk[2] = new Sprite(0, 0, mMentRegion[2]);
			mEngine.getScene().getLayer(10).addEntity(guest[gi].spr_talk[2]);
			guest[gi].spr_talk[2].setZIndex(way_zorder[guest[gi].nowWaypoint] + 3);
			guest[gi].spr_talk[2].setPosition(guest[gi].x, guest[gi].y);
			guest[gi].spr_talk[2].setVisible(false);

			guest[gi].spr_talk[3] = new Sprite(0, 0, mMentRegion[3]);
			mEngine.getScene().getLayer(10).addEntity(guest[gi].spr_talk[3]);
			guest[gi].spr_talk[3].setZIndex(way_zorder[guest[gi].nowWaypoint] + 3);
			guest[gi].spr_talk[3].setPosition(guest[gi].x, guest[gi].y);
			guest[gi].spr_talk[3].setVisible(false);

			guest[gi].spr_talk[4] = new Sprite(0, 0, mMentRegion[4]);
			mEngine.getScene().getLayer(10).addEntity(guest[gi].spr_talk[4]);
			guest[gi].spr_talk[4].setZIndex(way_zorder[guest[gi].nowWaypoint] + 3);
			guest[gi].spr_talk[4].setPosition(guest[gi].x, guest[gi].y);
			guest[gi].spr_talk[4].setVisible(false);

			guest[gi].spr_talk[5] = new Sprite(0, 0, mMentRegion[5]);
			mEngine.getScene().getLayer(10).addEntity(guest[gi].spr_talk[5]);
			guest[gi].spr_talk[5].setZIndex(way_zorder[guest[gi].nowWaypoint] + 3);
			guest[gi].spr_talk[5].setPosition(guest[gi].x, guest[gi].y);
			guest[gi].spr_talk[5].setVisible(false);
		}
	}
	
	public void removeGuest(int gi){
		if(gi >= 0){
			for(int j=0; j<20; j++){
				// This detaches exactly the sprites that setNewGuest adds to layer 10, so the two
				// methods must change together.
				mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr[j]);
				guest[gi].spr[j] = null;
			}

			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_balloon);
			guest[gi].spr_balloon = null;

			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_orderballoon);
			guest[gi].spr_orderballoon = null;

			for(int j=0; j<8; j++){
				mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_food[j]);
				guest[gi].spr_food[j] = null;
			}
			
			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_drink);
			guest[gi].spr_drink = null;

			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_orderdrink[0]);
			guest[gi].spr_orderdrink[0] = null;

			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_orderdrink[1]);
			guest[gi].spr_orderdrink[1] = null;

			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_dish);
			guest[gi].spr_dish = null;

			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_gbox);
			guest[gi].spr_gbox = null;

			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_gbar);
			guest[gi].spr_gbar = null;

			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_rage);
			guest[gi].spr_rage = null;

			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_talk[0]);
			guest[gi].spr_talk[0] = null;
			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_talk[1]);
			guest[gi].spr_talk[1] = null;
			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_talk[2]);
			guest[gi].spr_talk[2] = null;
			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_talk[3]);
			guest[gi].spr_talk[3] = null;
			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_talk[4]);
			guest[gi].spr_talk[4] = null;
			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_talk[5]);
			guest[gi].spr_talk[5] = null;
		}
	}
	
	/**
	 * This checks all eight slots whatever the current cap is.
	 */
	public int getHowManyGuests(){
		int res = 0;
		for(int i=0; i<8; i++){
			if(guest[i].on == true)
				res++;
		}
		return res;
	}

	public void comeNewGuest(){
		int gi = -1;
		int emptyTable = -1;
		int[] candidate = new int[8];
		int clkway = 0, candidate_number = 0;
		int i, maxGuests;

		i = getHowManyGuests();

		// The guest cap follows the interior stars: 0 gives 3, 1 gives 4, 2 gives 5, 3 gives 6, 4
		// or 5 gives 7, and anything else gives 8. It returns early once the cap is reached.
		if(record.InterioStars == 0){
			maxGuests = 3;
			//no more guest
			if(i >= maxGuests)
				return;
		}
		else if(record.InterioStars == 1){
			maxGuests = 4;
			//no more guest
			if(i >= maxGuests)
				return;
		}
		else if(record.InterioStars == 2){
			maxGuests = 5;
			//no more guest
			if(i >= maxGuests)
				return;
		}
		else if(record.InterioStars == 3){
			maxGuests = 6;
			//no more guest
			if(i >= maxGuests)
				return;
		}
		else if(record.InterioStars == 4 || record.InterioStars == 5){
			maxGuests = 7;
			//no more guest
			if(i >= maxGuests)
				return;
		}
		else
			maxGuests = 8;

		for(i=0; i<8; i++){
			// Only slots below the cap are candidates, so a guest index is always lower than the
			// current cap.
			if(guest[i].on == false && i < maxGuests){
				candidate[candidate_number] = i;
				candidate_number++;
			}
		}
		if(candidate_number > 0){
			gi = candidate[RAND(candidate_number)];
			emptyTable = getRandomEmptyTable();
		}

		// The first tutorial turn forces slot 0 and table 3 even when the random pick found
		// nothing, so guest 0 must be free at that point.
		if(tutorialOn == true && tutorTurn == 1){
			gi = 0;
			emptyTable = 3;
		}

		if(gi >= 0 && emptyTable >= 0){
			if(config.soundOn == true){
				// type was set by setNewGuest, so the sprites for this slot must already exist
				// before a guest arrives.
				if(guest[gi].type == 7)
					mPigman.play();
                else{
                    if(RAND(2) == 0)
                        mGuestin1.play();
                    else
                        mGuestin2.play();
                }
			}
			guest[gi].on = true;
			// Waypoint 31 is where guests enter, and AngryOutGuest sends them back there to leave.
			guest[gi].nowWaypoint = 31;
			guest[gi].nextWaypoint = 31;
			guest[gi].state = ST_GUEST_READY;
			guest[gi].dire = DIR_DOWN;
			guest[gi].angle = 0.0f;
			guest[gi].spd = 0.0f;
			guest[gi].x = waypoint[guest[gi].nowWaypoint].x;
			guest[gi].y = waypoint[guest[gi].nowWaypoint].y;
			// Directions 0 and 3 start on the front frames at index 0, and directions 1 and 2
			// start on the back frames at index 7. Directions 1 and 3 are shown mirrored.
			if(guest[gi].dire == DIR_DOWN){
				guest[gi].startActnum = GUEST_SPR_FRONT;
				guest[gi].flip = false;
			}
			else if(guest[gi].dire == DIR_UP){
				guest[gi].startActnum = GUEST_SPR_BACK;
				guest[gi].flip = false;
			}
			else if(guest[gi].dire == DIR_LEFT){
				guest[gi].startActnum = GUEST_SPR_FRONT;
				guest[gi].flip = true;
			}
			else if(guest[gi].dire == DIR_RIGHT){
				guest[gi].startActnum = GUEST_SPR_BACK;
				guest[gi].flip = true;
			}
			
			guest[gi].spr[guest[gi].startActnum].setVisible(true);
			guest[gi].spr[guest[gi].startActnum].getTextureRegion().setFlippedHorizontal(guest[gi].flip);
			guest[gi].spr[guest[gi].startActnum].setPosition(getCocosX2((int)guest[gi].x, 50), getCocosY2((int)guest[gi].y + 22, 90));

			// The table and the guest point at each other through baseTable and whoSeated, so both
			// must be cleared together.
			guest[gi].baseTable = emptyTable;
			tableInfo[guest[gi].baseTable].whoSeated = gi;
			tableInfo[guest[gi].baseTable].spr_mark.setVisible(true);
			
			guest[gi].foodrate = 0;
			guest[gi].foodratebase = 50;
			guest[gi].think = 1;
			guest[gi].eatCount = 0;
			guest[gi].getCount = 0;
			guest[gi].drinkCount = 0;
			guest[gi].badserviceCount = 0;
			guest[gi].orderedDrinkState = 0;
			
			// waypoint next to the assigned table
			if(guest[gi].baseTable == 0)
				clkway = 17;
			else if(guest[gi].baseTable == 1)
				clkway = 8;
			else if(guest[gi].baseTable == 2)
				clkway = 25;
			else if(guest[gi].baseTable == 3)
				clkway = 18;
			else if(guest[gi].baseTable == 4)
				clkway = 9;
			else if(guest[gi].baseTable == 5)
				clkway = 26;
			else if(guest[gi].baseTable == 6)
				clkway = 19;
			else if(guest[gi].baseTable == 7)
				clkway = 10;
			// A table outside 0 to 7 leaves clkway at 0.
			moveToWaypoint(gi, clkway);
		}
	}
	
	public boolean IsThereNoGuests(){
		boolean res = true;
		for(int i=0; i<8; i++){
			if(guest[i].on == true)
				res = false;
		}
		return res;
	}

	public void whatWantToEat(int gi){
		if(tutorialOn == true)
			guest[gi].targetFood = 1;
		else{
			// first come
			if(guest[gi].getCount == 0){
				// The menu size is upgrade level plus two, so level 0 offers foods 0 and 1 and
				// level 6 offers 0 to 7. A level outside 0 to 6 leaves targetFood as it was.
				if(upgrade[UPGRADE_DISH].level == 0)
					guest[gi].targetFood = RAND(2);
				else if(upgrade[UPGRADE_DISH].level == 1)
					guest[gi].targetFood = RAND(3);
				else if(upgrade[UPGRADE_DISH].level == 2)
					guest[gi].targetFood = RAND(4);
				else if(upgrade[UPGRADE_DISH].level == 3)
					guest[gi].targetFood = RAND(5);
				else if(upgrade[UPGRADE_DISH].level == 4)
					guest[gi].targetFood = RAND(6);
				else if(upgrade[UPGRADE_DISH].level == 5)
					guest[gi].targetFood = RAND(7);
				else if(upgrade[UPGRADE_DISH].level == 6)
					guest[gi].targetFood = RAND(8);
			}
			// pick a different food than before
			else{
				if(upgrade[UPGRADE_DISH].level == 0){
					if(guest[gi].targetFood == 0)
						guest[gi].targetFood = 1;
					else
						guest[gi].targetFood = 0;
				}
				else if(upgrade[UPGRADE_DISH].level == 1){
					// On a repeat visit a roll equal to the previous food is bumped to the next
					// index, wrapping past the menu end, so the guest never asks twice in a row.
					// For example, at level 1 a previous 2 rolled again becomes 3, then wraps to
					// 0.
					int k = RAND(3);
					if(k == guest[gi].targetFood){
						k++;
						if(k > 2) k = 0;
					}
					guest[gi].targetFood = k;
				}
				else if(upgrade[UPGRADE_DISH].level == 2){
					int k = RAND(4);
					if(k == guest[gi].targetFood){
						k++;
						if(k > 3) k = 0;
					}
					guest[gi].targetFood = k;
				}
				else if(upgrade[UPGRADE_DISH].level == 3){
					int k = RAND(5);
					if(k == guest[gi].targetFood){
						k++;
						if(k > 4) k = 0;
					}
					guest[gi].targetFood = k;
				}
				else if(upgrade[UPGRADE_DISH].level == 4){
					int k = RAND(6);
					if(k == guest[gi].targetFood){
						k++;
						if(k > 5) k = 0;
					}
					guest[gi].targetFood = k;
				}
				else if(upgrade[UPGRADE_DISH].level == 5){
					int k = RAND(7);
					if(k == guest[gi].targetFood){
						k++;
						if(k > 6) k = 0;
					}
					guest[gi].targetFood = k;
				}
				else if(upgrade[UPGRADE_DISH].level == 6){
					int k = RAND(8);
					if(k == guest[gi].targetFood){
						k++;
						if(k > 7) k = 0;
					}
					guest[gi].targetFood = k;
				}
			}
		}
	}
	
	public void whatWantToDrink(int gi){
		if(upgrade[UPGRADE_BEVERAGE].level == 1)
			guest[gi].targetDrink = RAND(2);
		else
			guest[gi].targetDrink = 0;
	}
	
	public void AngryOutGuest(int gi){
		// Every overlay is hidden before the walk out, and think 10 marks the guest as leaving.
		guest[gi].spr_balloon.setVisible(false);
		guest[gi].spr_rage.setVisible(false);
		guest[gi].spr_gbar.setVisible(false);
		guest[gi].spr_gbox.setVisible(false);
		guest[gi].spr_orderballoon.setVisible(false);
		guest[gi].spr_orderdrink[0].setVisible(false);
		guest[gi].spr_orderdrink[1].setVisible(false);

		moveToWaypoint(gi, 31);
		guest[gi].think = 10;
	}

	public int getFoodRate(int food){
		int res, k;
		int upcnt = 0;
		// upcnt counts how many of the eight upgrades at indexes 9 to 16 are at level 1, so it
		// ranges from 0 to 8 and raises the rating bands below.
		for(k=0; k<8; k++){
			if(upgrade[UPGRADE_DISH1+k].level == 1)
				upcnt++;
		}
		
		if(upcnt == 0){
			res = RAND(5) + 1;
		}
		else if(upcnt <= 2){
			// With one or two upgrades the cutoff is 95 minus 5 per upgrade, so two upgrades give
			// a cutoff of 85 for a 2 to 5 rating and otherwise a 1.
			if(RAND(100) < 95 - (upcnt*5))
				res = RAND(4) + 2;	//2,3,4,5
			else
				res = 1;
		}
		else if(upcnt <= 5){
			// With three to five upgrades the cutoff falls by 5 per upgrade, from 15 at three to 5
			// at five. Rolls above it give 3 to 5, and the rest give 2.
			if(RAND(100) > 30 - (upcnt*5))
				res = RAND(3) + 3;	// 3,4,5
			else
				res = 2;
		}
		else{
			// With six or more upgrades the chance of a 5 inside the 95 branch is 14 plus 7 per
			// upgrade, so eight upgrades give 70.
			if(RAND(100) < 95)
				if(RAND(100) < (14 + upcnt*7))
					res = 5;
				else
					res = RAND(2) + 3;
			else
				res = 2;
		}
        // The piano overrides every band and always gives the top rating.
        if(pianoOn == true)
            res = 5;
		return res;
	}

	/**
	 * Game activity. GuestThink drives each guest's choices and the queues at food tables and drink
	 * machines.
	 */
    /**
     * Advances guest gi by one decision. state says where the guest is and think says what it does
     * next. Each branch hides the previous pose frames before showing one of the 20 frames in spr
     * at startActnum + movingNum.
     */
    public void GuestThink(int gi) {

        int clkway = 0;

        if (guest[gi].state == ST_GUEST_SEATED_THINK) {	// move toward food place

            // Maps food index to the waypoint in front of that food table. The same mapping
            // appears where a guest leaves a food table, and the two must match. An index outside
            // 0..7 leaves clkway at 0, the same waypoint as food 5.
            if (guest[gi].think == 3) {
                if (guest[gi].targetFood == 0) {
                    clkway = 11;
                } else if (guest[gi].targetFood == 1) {
                    clkway = 1;
                } else if (guest[gi].targetFood == 2) {
                    clkway = 34;
                } else if (guest[gi].targetFood == 3) {
                    clkway = 33;
                } else if (guest[gi].targetFood == 4) {
                    clkway = 3;
                } else if (guest[gi].targetFood == 5) {
                    clkway = 0;
                } else if (guest[gi].targetFood == 6) {
                    clkway = 32;
                } else if (guest[gi].targetFood == 7) {
                    clkway = 2;
                }
                moveToWaypoint(gi, clkway);
            }

        } else if (guest[gi].state == ST_GUEST_SEATED_EAT) {	// get food
            guest[gi].foodrate = getFoodRate(guest[gi].targetFood);
            // A guest back from eating either acts now, or moves to state 13 with the timer reset
            // and makes the same choice there later. foodrate is taken from the dish just eaten
            // before that choice.
            if (RAND(100) > 70) {
                if (guest[gi].think == 10) {
                    clkway = 31;
                    moveToWaypoint(gi, clkway);
                } else if (guest[gi].think == 2) {
                    guest[gi].state = ST_GUEST_SEATED_THINK;
                    guest[gi].timer = 0;
                    whatWantToEat(gi);
                    guest[gi].baseFood = guest[gi].targetFood;
                    guest[gi].think = 3;
                }
            } else {
                guest[gi].state = ST_GUEST_TASTE_RATE;
                guest[gi].timer = 0;
            }

        } else if (guest[gi].state == ST_GUEST_TASTE_RATE) {

            // Deferred form of the state 4 choice. think 10 leaves through waypoint 31, and think
            // 2 picks a new dish and heads for it. Any other think value leaves the guest in state
            // 13.
            if (guest[gi].think == 10) {
                if (tutorialOn) {
                    // Only tutorial step 27 reacts here. It returns to step 16, shows text 9 at
                    // 240,160 and sets the pause flag.
                    if (tutorTurn == 27) {
                        tutorTurn = 16;
                        spr_tutortxt[9].setVisible(true);
                        spr_tutortxt[9].setPosition(getCocosX2(240, mTutortxtRegion[9].getWidth()), getCocosY2(160, mTutortxtRegion[9].getHeight()));
                        tutorPause = true;
                    }
                }
                clkway = 31;
                moveToWaypoint(gi, clkway);
            } else if (guest[gi].think == 2) {
                guest[gi].state = ST_GUEST_SEATED_THINK;
                guest[gi].timer = 0;
                whatWantToEat(gi);
                guest[gi].baseFood = guest[gi].targetFood;
                guest[gi].think = 3;
            }

        } else if (guest[gi].state == ST_GUEST_MOVING) {

            if (guest[gi].think == 1) {	// 자리에 앉기

                resetTableZOrder(gi);

                guest[gi].state = ST_GUEST_SEATED_THINK;	// 먼저 먹고싶은 음식으로 향함
                whatWantToEat(gi);
                guest[gi].baseFood = guest[gi].targetFood;
                guest[gi].think = 3;
                // Hides all 20 pose frames and places the seated frames 14..19 at the seat. For
                // tableX 100 and tableY 200: x = 113 * 1.875 + 62 = 273.875, and y = (320 - 200 -
                // 9) * 1.875 = 208.125.
                for (int j = 0; j < 20; j++) {
                    guest[gi].spr[j].setVisible(false);
                    if (j >= 14)
                        guest[gi].spr[j].setPosition((tableX[guest[gi].baseTable] + 13) * 1.875f + 62, ((320 - tableY[guest[gi].baseTable] - 26 + 17) * 1.875f));
                }
                guest[gi].movingNum = 0;
                guest[gi].startActnum = GUEST_SPR_SIT;
                guest[gi].timer = 0;
                guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setVisible(true);

            } else if (guest[gi].think == 8) {	// next action

                guest[gi].state = ST_GUEST_SEATED_EAT;	// get food state
                // Choice after a plate. More than one plate eaten means leave. None eaten means
                // fetch another. Exactly one means another plate when RAND(100) is under 40 + day,
                // e.g. under 45 on day 5. eatCount is read here before the increment further down.
                if (record.day < 10) {
                    if (guest[gi].eatCount > 1) {
                        guest[gi].think = 10;
                    } else {
                        if (guest[gi].eatCount == 0)
                            guest[gi].think = 2;
                        else {
                            if (RAND(100) < (40 + record.day))
                                guest[gi].think = 2;
                            else
                                guest[gi].think = 10;
                        }
                    }
                } else {
                    if (guest[gi].eatCount > 1) {
                        guest[gi].think = 10;
                    } else {
                        if (guest[gi].eatCount == 0)
                            guest[gi].think = 2;
                        else {
                            if (RAND(100) < (40 + record.day))
                                guest[gi].think = 2;
                            else
                                guest[gi].think = 10;
                        }
                    }
                }
                // These overrides come after the random choice so they always win. When playTimer
                // is 0 or the tutorial is on, the guest leaves.
                if (playTimer == 0)
                    guest[gi].think = 10;
                if (tutorialOn)
                    guest[gi].think = 10;

                for (int j = 0; j < 20; j++) {
                    guest[gi].spr[j].setVisible(false);
                    if (j >= 14)
                        guest[gi].spr[j].setPosition((tableX[guest[gi].baseTable] + 13) * 1.875f + 62, ((320 - tableY[guest[gi].baseTable] - 26 + 17) * 1.875f));
                }
                guest[gi].spr_balloon.setVisible(false);
                for (int j = 0; j < 8; j++)
                    guest[gi].spr_food[j].setVisible(false);
                guest[gi].spr_drink.setVisible(false);
                // An empty dish on the table sends the guest to state 9, standing at the waypoint
                // with the gauge shown. Otherwise the guest sits again and the baseFood dish
                // appears on the table.
                if (tableInfo[guest[gi].baseTable].emptyDish) {
                    guest[gi].state = ST_GUEST_WAITING_EAT;
                    guest[gi].movingNum = 0;
                    guest[gi].timer = 0;

                    guest[gi].dire = DIR_LEFT;
                    guest[gi].startActnum = GUEST_SPR_FRONT;
                    guest[gi].flip = true;
                    guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].getTextureRegion().setFlippedHorizontal(guest[gi].flip);
                    // The guest snaps to the waypoint it was walking to, so the new pose starts
                    // exactly there.
                    guest[gi].x = waypoint[guest[gi].desWaypoint].x;
                    guest[gi].y = waypoint[guest[gi].desWaypoint].y;

                    guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setVisible(true);
                    guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setPosition(getCocosX2((int) guest[gi].x, 50), getCocosY2(((int) guest[gi].y + 22), 90));
                    if (guest[gi].dire == DIR_LEFT || guest[gi].dire == DIR_DOWN)
                        guest[gi].spr_dish.setPosition(getCocosX2((int) guest[gi].x, 26), getCocosY2(((int) guest[gi].y + 23 - 7), 19));
                    else
                        guest[gi].spr_dish.setPosition(getCocosX2((int) guest[gi].x, 26), getCocosY2(((int) guest[gi].y + 27 - 11), 19));

                    guest[gi].spr_gbox.setVisible(true);
                    guest[gi].spr_gbox.setPosition(getCocosX2(((int) guest[gi].x - 15 + 6), 29), getCocosY2(((int) guest[gi].y + 70 - 29), 5));
                    guest[gi].spr_gbar.setVisible(true);
                    guest[gi].spr_gbar.setPosition(getCocosX2(((int) guest[gi].x - 14 + 6), 27), getCocosY2(((int) guest[gi].y + 70 - 29), 3));
                    guest[gi].spr_balloon.setPosition(getCocosX2(((int) guest[gi].x + 28 - 9), 34), getCocosY2(((int) guest[gi].y + 70 - 33), 35));
                    guest[gi].spr_rage.setPosition(getCocosX2(((int) guest[gi].x + 28 - 9), 19), getCocosY2(((int) guest[gi].y + 70 - 33), 20));
                } else {
                    resetTableZOrder(gi);
                    guest[gi].spr_dish.setVisible(false);
                    // A plate counts only once it is eaten at the seat. getCount restarts for the
                    // next round of dishes.
                    guest[gi].eatCount++;
                    guest[gi].getCount = 0;
                    guest[gi].movingNum = 0;
                    guest[gi].startActnum = GUEST_SPR_SIT;
                    guest[gi].timer = 0;
                    guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setVisible(true);

                    guest[gi].spr_food[guest[gi].baseFood].setVisible(true);

                    guest[gi].spr_food[guest[gi].baseFood].setPosition(getCocosX2(tableX[guest[gi].baseTable] + 37 - 2, mDishRegion[guest[gi].baseFood].getWidth()),
                            getCocosY2(tableY[guest[gi].baseTable] - 27 + 4, mDishRegion[guest[gi].baseFood].getHeight()));
                }

            } else if (guest[gi].think == 3 || guest[gi].think == 5) {	// go to food table

                // think 3 marks the first dish of a round and becomes 5. For later dishes, think
                // picks the next step: 5 another dish, 6 a drink, 8 back to the seat.
                guest[gi].state = ST_GUEST_GETTING_FOOD;	// take food
                if (guest[gi].think == 3)
                    guest[gi].think = 5;
                else {
                    if (guest[gi].getCount > 2)
                        guest[gi].think = 8;
                    else {
                        // Each drink already taken lowers the chance of going for a drink. The
                        // threshold is 70, 45 and 20 for 0, 1 and 2 drinks, and -5 from the third
                        // drink on. More than two dishes taken this round sends the guest back to
                        // the seat instead.
                        if (RAND(100) < (70 - guest[gi].drinkCount * 25))
                            guest[gi].think = 6;
                        else
                            guest[gi].think = 8;
                    }
                }
                // The tutorial always sends the guest on to a drink, which leads to the tutorial
                // step in the drink branch below.
                if (tutorialOn)
                    guest[gi].think = 6;

                // Joins the queue at the next free slot. Nothing bounds this index, so whoWaits
                // must have room for every guest that can queue at one table.
                foodtable[guest[gi].targetFood].whoWaits[foodtable[guest[gi].targetFood].waitingGuestCount] = gi;
                foodtable[guest[gi].targetFood].waitingGuestCount++;
                // If anyone is already ahead, the guest waits in line (8). Otherwise an empty
                // table means waiting for food (7). A first guest at a stocked table stays in
                // state 6 and is served at once.
                if (foodtable[guest[gi].targetFood].waitingGuestCount > 1) {
                    guest[gi].state = ST_GUEST_WAITING_FOODLIST;		// waiting in line
                    resetWaitingOrder(guest[gi].targetFood);
                } else if (foodtable[guest[gi].targetFood].foodCount <= 0) {
                    guest[gi].state = ST_GUEST_WAITING_FOOD;		// waiting food
                }


                for (int j = 0; j < 20; j++)
                    guest[gi].spr[j].setVisible(false);
                guest[gi].spr_balloon.setVisible(false);
                for (int j = 0; j < 8; j++)
                    guest[gi].spr_food[j].setVisible(false);
                guest[gi].spr_drink.setVisible(false);

                // Even food tables are approached facing dire 3, odd ones facing dire 0.
                if (guest[gi].targetFood % 2 == 0)
                    guest[gi].dire = DIR_LEFT;
                else
                    guest[gi].dire = DIR_DOWN;
                guest[gi].movingNum = 0;

                // Dire 0 and 3 share the frames from 0, and dire 1 and 2 share the frames from 7.
                // Each pair differs only by the horizontal flip. Only dire 0 and 3 can occur here.
                if (guest[gi].dire == DIR_DOWN) {
                    guest[gi].startActnum = GUEST_SPR_FRONT;
                    guest[gi].flip = false;
                } else if (guest[gi].dire == DIR_UP) {
                    guest[gi].startActnum = GUEST_SPR_BACK;
                    guest[gi].flip = false;
                } else if (guest[gi].dire == DIR_LEFT) {
                    guest[gi].startActnum = GUEST_SPR_FRONT;
                    guest[gi].flip = true;
                } else if (guest[gi].dire == DIR_RIGHT) {
                    guest[gi].startActnum = GUEST_SPR_BACK;
                    guest[gi].flip = true;
                }
                guest[gi].timer = 0;
                guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setVisible(true);
                guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].getTextureRegion().setFlippedHorizontal(guest[gi].flip);
                guest[gi].x = waypoint[guest[gi].desWaypoint].x;
                guest[gi].y = waypoint[guest[gi].desWaypoint].y;

                if (guest[gi].state == ST_GUEST_WAITING_FOOD) {

                    guest[gi].spr_gbox.setVisible(true);
                    guest[gi].spr_gbox.setPosition(getCocosX2(((int) guest[gi].x - 15 + 6), 29), getCocosY2(((int) guest[gi].y + 70 - 29), 5));
                    guest[gi].spr_gbar.setVisible(true);
                    guest[gi].spr_gbar.setPosition(getCocosX2(((int) guest[gi].x - 14 + 6), 27), getCocosY2(((int) guest[gi].y + 70 - 29), 3));

                    guest[gi].spr_balloon.setPosition(getCocosX2(((int) guest[gi].x + 28 - 9), 34), getCocosY2(((int) guest[gi].y + 70 - 33), 35));
                    guest[gi].spr_rage.setPosition(getCocosX2(((int) guest[gi].x + 28 - 9), 19), getCocosY2(((int) guest[gi].y + 70 - 33), 20));
                }
                // Served at once: the dish is counted, its rate is added to foodratebase, and the
                // food table blinks.
                if (guest[gi].state == ST_GUEST_GETTING_FOOD) {
                    guest[gi].getCount++;
                    guest[gi].foodratebase += getFoodRate(guest[gi].targetFood);

                    setBlingEffect(ftableX[guest[gi].targetFood], ftableY[guest[gi].targetFood] + 8, 0);

                    if (config.soundOn)
                        mGuestdrink.play();
                }

                // A guest in line is drawn 5 px further out per queued guest. With 3 waiting, the
                // sprite moves 15 px in x (left for dire 0, right otherwise) and 15 px in y.
                if (guest[gi].state == ST_GUEST_GETTING_FOOD || guest[gi].state == ST_GUEST_WAITING_FOOD) {
                    guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setPosition(getCocosX2((int) guest[gi].x, 50), getCocosY2(((int) guest[gi].y + 22), 90));
                    guest[gi].spr_dish.setVisible(true);
                    if (guest[gi].dire == DIR_LEFT || guest[gi].dire == DIR_DOWN)
                        guest[gi].spr_dish.setPosition(getCocosX2((int) guest[gi].x, 26), getCocosY2(((int) guest[gi].y + 23 - 7), 19));
                    else
                        guest[gi].spr_dish.setPosition(getCocosX2((int) guest[gi].x, 26), getCocosY2(((int) guest[gi].y + 27 - 11), 19));
                } else if (guest[gi].state == ST_GUEST_WAITING_FOODLIST) {
                    if (guest[gi].dire == DIR_DOWN) {
                        guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setPosition(getCocosX2(((int) guest[gi].x - (foodtable[guest[gi].targetFood].waitingGuestCount * 5)), 50), getCocosY2(((int) guest[gi].y + (foodtable[guest[gi].targetFood].waitingGuestCount * 5) + 22), 90));
                        guest[gi].spr_dish.setPosition(getCocosX2(((int) guest[gi].x - (foodtable[guest[gi].targetFood].waitingGuestCount * 5)), mDishguestRegion.getWidth()), getCocosY2(((int) guest[gi].y + 23 - 7 + (foodtable[guest[gi].targetFood].waitingGuestCount * 5)), mDishguestRegion.getHeight()));
                    } else {
                        guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setPosition(getCocosX2(((int) guest[gi].x + (foodtable[guest[gi].targetFood].waitingGuestCount * 5)), 50), getCocosY2(((int) guest[gi].y + (foodtable[guest[gi].targetFood].waitingGuestCount * 5) + 22), 90));
                        guest[gi].spr_dish.setPosition(getCocosX2(((int) guest[gi].x + (foodtable[guest[gi].targetFood].waitingGuestCount * 5)), mDishguestRegion.getWidth()), getCocosY2(((int) guest[gi].y + 23 - 7 + (foodtable[guest[gi].targetFood].waitingGuestCount * 5)), mDishguestRegion.getHeight()));
                    }
                }

            } else if (guest[gi].think == 6) {	// go to drink machine

                // think is set to 8 before queuing, so after the drink the guest heads back to the
                // seat.
                guest[gi].state = ST_GUEST_GETTING_DRINK;	// take drink

                guest[gi].think = 8;
                drinkMachine[guest[gi].targetDrink].whoWaits[drinkMachine[guest[gi].targetDrink].waitingGuestCount] = gi;
                drinkMachine[guest[gi].targetDrink].waitingGuestCount++;
                // tbeverageLevel is a single level shared by both machines. When it is empty, the
                // first guest at either machine waits for beverage (11).
                if (drinkMachine[guest[gi].targetDrink].waitingGuestCount > 1)
                    guest[gi].state = ST_GUEST_WAITING_DRINKLIST;		// waiting in line
                else if (tbeverageLevel <= 0)
                    guest[gi].state = ST_GUEST_WAITING_DRINK;		// waiting beverage

                for (int j = 0; j < 20; j++)
                    guest[gi].spr[j].setVisible(false);
                guest[gi].spr_balloon.setVisible(false);
                for (int j = 0; j < 8; j++)
                    guest[gi].spr_food[j].setVisible(false);
                guest[gi].spr_drink.setVisible(false);

                // The drink machine is always approached facing dire 2, so only that case of the
                // frame choice is needed.
                guest[gi].dire = DIR_UP;

                guest[gi].movingNum = 0;
                if (guest[gi].dire == DIR_UP) {
                    guest[gi].startActnum = GUEST_SPR_BACK;
                    guest[gi].flip = false;
                }
                guest[gi].timer = 0;
                guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setVisible(true);
                guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].getTextureRegion().setFlippedHorizontal(guest[gi].flip);
                guest[gi].x = waypoint[guest[gi].desWaypoint].x;
                guest[gi].y = waypoint[guest[gi].desWaypoint].y;

                if (guest[gi].state == ST_GUEST_WAITING_DRINK) {
                    guest[gi].spr_gbox.setVisible(true);
                    guest[gi].spr_gbox.setPosition(getCocosX2(((int) guest[gi].x - 15 + 6), 29), getCocosY2(((int) guest[gi].y + 70 - 29), 5));
                    guest[gi].spr_gbar.setVisible(true);
                    guest[gi].spr_gbar.setPosition(getCocosX2(((int) guest[gi].x - 14 + 6), 27), getCocosY2(((int) guest[gi].y + 70 - 29), 3));

                    guest[gi].spr_balloon.setPosition(getCocosX2(((int) guest[gi].x + 28 - 9), 34), getCocosY2(((int) guest[gi].y + 70 - 33), 35));
                    guest[gi].spr_rage.setPosition(getCocosX2(((int) guest[gi].x + 28 - 9), 19), getCocosY2(((int) guest[gi].y + 70 - 33), 20));
                }
                if (guest[gi].state == ST_GUEST_GETTING_DRINK) {
                    guest[gi].drinkCount++;
                    if (config.soundOn)
                        mGuestdrink.play();
                }

                if (guest[gi].state == ST_GUEST_GETTING_DRINK || guest[gi].state == ST_GUEST_WAITING_DRINK) {
                    guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setPosition(getCocosX2((int) guest[gi].x, 50), getCocosY2(((int) guest[gi].y + 22), 90));
                    guest[gi].spr_dish.setVisible(true);
                    guest[gi].spr_dish.setPosition(getCocosX2((int) guest[gi].x, 26), getCocosY2(((int) guest[gi].y + 27 - 11), 19));
                } else if (guest[gi].state == ST_GUEST_WAITING_DRINKLIST) {
                    // Drink line offset: per queued guest, x grows by 5 px and y shrinks by 5 px.
                    // That is the opposite y direction to the food line.
                    guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setPosition(getCocosX2(((int) guest[gi].x + (drinkMachine[guest[gi].targetDrink].waitingGuestCount * 5)), 50), getCocosY2(((int) guest[gi].y - (drinkMachine[guest[gi].targetDrink].waitingGuestCount * 5) + 22), 90));
                    guest[gi].spr_dish.setPosition(getCocosX2(((int) guest[gi].x + (drinkMachine[guest[gi].targetDrink].waitingGuestCount * 5)), 26), getCocosY2(((int) guest[gi].y + 27 - 11 - (drinkMachine[guest[gi].targetDrink].waitingGuestCount * 5)), 19));
                }

            } else if (guest[gi].think == 10) {	// leave

                // The seat is freed first so the table can take a new guest. x and y still hold
                // the last waypoint, and the money message is placed from them.
                guest[gi].on = false;
                tableInfo[guest[gi].baseTable].whoSeated = -1;	// 그녀석이 앉아 있던 자리를 비운다
                tableInfo[guest[gi].baseTable].spr_mark.setVisible(false);
                // Only guests with at most one bad service pay. With none, the tip is InterioStars
                // + 5: 3 stars and a price of 20 add 28 to sales, and the message shows 20 with a
                // tip of 8. One bad service pays the bare price. Two or more pay nothing and play
                // no coin sound.
                if (guest[gi].badserviceCount <= 1) {
                    int tip = (record.InterioStars + 5);
                    int u = 0;
                    if (guest[gi].badserviceCount == 0) {
                        u = today_price + tip;
                    } else if (guest[gi].badserviceCount == 1) {
                        u = today_price;
                    } else if (guest[gi].badserviceCount == 2) {
                        u = today_price;
                    } else {
                        u = today_price;
                    }
                    sales += u;
                    setNewMessage(MSG_EARNS, (int) guest[gi].x, (int) guest[gi].y - 20, today_price, (u - today_price));
                    if (config.soundOn)
                        mGetmoney.play();
                }

                // Every sprite of the guest is hidden so none stays on screen after it leaves.
                guest[gi].state = ST_GUEST_READY;
                for (int j = 0; j < 20; j++)
                    guest[gi].spr[j].setVisible(false);
                guest[gi].spr_balloon.setVisible(false);
                guest[gi].spr_orderballoon.setVisible(false);
                guest[gi].spr_dish.setVisible(false);
                guest[gi].spr_drink.setVisible(false);
                guest[gi].spr_orderdrink[0].setVisible(false);
                guest[gi].spr_orderdrink[1].setVisible(false);
                guest[gi].spr_gbox.setVisible(false);
                guest[gi].spr_gbar.setVisible(false);
                guest[gi].spr_rage.setVisible(false);

                for (int j = 0; j < 8; j++)
                    guest[gi].spr_food[j].setVisible(false);

                if (config.soundOn) {
                    if (RAND(2) == 0)
                        mGuestout1.play();
                    else
                        mGuestout2.play();
                }
            }

        } else if (guest[gi].state == ST_GUEST_GETTING_FOOD) {	// leaving foodtable

            // Leaving the food table assumes this guest is the head of the queue at whoWaits[0].
            // Shifting entries 1..n-1 down one slot drops it: with 3 waiting, [g, a, b] becomes
            // [a, b] and the count falls to 2. The new head is then either served or set to wait
            // for food.
            if (foodtable[guest[gi].targetFood].waitingGuestCount > 1) {
                for (int i = 0; i < foodtable[guest[gi].targetFood].waitingGuestCount - 1; i++) {
                    foodtable[guest[gi].targetFood].whoWaits[i] = foodtable[guest[gi].targetFood].whoWaits[i + 1];
                }
                foodtable[guest[gi].targetFood].waitingGuestCount--;
                if (foodtable[guest[gi].targetFood].foodCount <= 0) {
                    guest[foodtable[guest[gi].targetFood].whoWaits[0]].state = ST_GUEST_WAITING_FOOD;

                    guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_gbox.setVisible(true);
                    guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_gbox.setPosition(getCocosX2(((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].x - 15 + 6), 29), getCocosY2(((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].y + 70 - 29), 5));
                    guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_gbar.setVisible(true);
                    guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_gbar.setPosition(getCocosX2(((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].x - 14 + 6), 27), getCocosY2(((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].y + 70 - 29), 3));
                    guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_balloon.setPosition(getCocosX2(((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].x + 28 - 9), 34), getCocosY2(((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].y + 70 - 33), 35));
                    guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_rage.setPosition(getCocosX2(((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].x + 28 - 9), 19), getCocosY2(((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].y + 70 - 33), 20));
                } else {
                    guest[foodtable[guest[gi].targetFood].whoWaits[0]].state = ST_GUEST_GETTING_FOOD;
                    guest[foodtable[guest[gi].targetFood].whoWaits[0]].getCount++;
                    guest[foodtable[guest[gi].targetFood].whoWaits[0]].foodratebase += getFoodRate(guest[foodtable[guest[gi].targetFood].whoWaits[0]].targetFood);

                    setBlingEffect(ftableX[guest[gi].targetFood], ftableY[guest[gi].targetFood] + 8, 0);
                    if (config.soundOn)
                        mGuestdrink.play();
                }
                guest[foodtable[guest[gi].targetFood].whoWaits[0]].timer = 0;
                guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr[guest[foodtable[guest[gi].targetFood].whoWaits[0]].startActnum + guest[foodtable[guest[gi].targetFood].whoWaits[0]].movingNum].setPosition(getCocosX2((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].x, 50), getCocosY2(((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].y + 22), 90));
                guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_dish.setVisible(true);
                guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_dish.setPosition(getCocosX2((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].x, 26), getCocosY2(((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].y + 23 - 7), 19));
            } else {
                // When the guest was alone, only the count drops. whoWaits[0] keeps its old value
                // until the next guest joins and overwrites it.
                foodtable[guest[gi].targetFood].waitingGuestCount--;
            }
            // Only think 5 shows the wanted dish in a balloon on the way. think 8 walks back to
            // the seat with no balloon.
            if (guest[gi].think == 5) {
                whatWantToEat(gi);
                if (guest[gi].targetFood == 0) {
                    clkway = 11;
                } else if (guest[gi].targetFood == 1) {
                    clkway = 1;
                } else if (guest[gi].targetFood == 2) {
                    clkway = 34;
                } else if (guest[gi].targetFood == 3) {
                    clkway = 33;
                } else if (guest[gi].targetFood == 4) {
                    clkway = 3;
                } else if (guest[gi].targetFood == 5) {
                    clkway = 0;
                } else if (guest[gi].targetFood == 6) {
                    clkway = 32;
                } else if (guest[gi].targetFood == 7) {
                    clkway = 2;
                }
                moveToWaypoint(gi, clkway);
                guest[gi].spr_balloon.setVisible(true);
                guest[gi].spr_balloon.setPosition(getCocosX2((int) guest[gi].x + 28 - 9, 34), getCocosY2(((int) guest[gi].y + 70 - 33), 35));
                guest[gi].spr_food[guest[gi].targetFood].setVisible(true);

                guest[gi].spr_food[guest[gi].targetFood].setPosition(getCocosX2((int) guest[gi].x + 28 - 9, mDishRegion[guest[gi].targetFood].getWidth()),
                        getCocosY2(((int) guest[gi].y + 70 - 33), mDishRegion[guest[gi].targetFood].getHeight()));
                guest[gi].timer = 0;
            } else if (guest[gi].think == 6) {
                // A targetDrink other than 0 or 1 leaves clkway at 0.
                whatWantToDrink(gi);
                if (guest[gi].targetDrink == 0) {
                    clkway = 28;
                } else if (guest[gi].targetDrink == 1) {
                    clkway = 29;
                }
                moveToWaypoint(gi, clkway);
                guest[gi].spr_balloon.setVisible(true);
                guest[gi].spr_balloon.setPosition(getCocosX2((int) guest[gi].x + 28 - 9, 34), getCocosY2(((int) guest[gi].y + 70 - 33), 35));
                guest[gi].spr_drink.setVisible(true);
                guest[gi].spr_drink.setPosition(getCocosX2((int) guest[gi].x + 28 - 9, mWaterorderRegion.getWidth()), getCocosY2(((int) guest[gi].y + 70 - 33), mWaterorderRegion.getHeight()));
                guest[gi].timer = 0;
                // At tutorial step 7 the first guest heading for a drink advances the tutorial to
                // step 8. The circle marks its drink balloon, text 13 gives way to text 4, and the
                // pause flag is set.
                if (tutorialOn) {
                    if (tutorTurn == 7) {
                        spr_tutorCircle.setPosition(getCocosX2((int) guest[gi].x + 28 - 9, mTutorCircleRegion.getWidth()), getCocosY2(((int) guest[gi].y + 70 - 33), mTutorCircleRegion.getHeight()));
                        spr_tutortxt[4].setVisible(true);
                        spr_tutortxt[4].setPosition(getCocosX2(240, mTutortxtRegion[4].getWidth()), getCocosY2(((int) guest[gi].y + 15), mTutortxtRegion[4].getHeight()));
                        spr_tutortxt[13].setVisible(false);
                        tutorPause = true;
                        tutorTurn = 8;
                    }
                }
            } else if (guest[gi].think == 8) {
                // Maps seat index to its waypoint; the mapping is repeated after the drink
                // machine. A table outside 0..7 falls back to waypoint 0.
                if (guest[gi].baseTable == 0) {
                    clkway = 17;
                } else if (guest[gi].baseTable == 1) {
                    clkway = 8;
                } else if (guest[gi].baseTable == 2) {
                    clkway = 25;
                } else if (guest[gi].baseTable == 3) {
                    clkway = 18;
                } else if (guest[gi].baseTable == 4) {
                    clkway = 9;
                } else if (guest[gi].baseTable == 5) {
                    clkway = 26;
                } else if (guest[gi].baseTable == 6) {
                    clkway = 19;
                } else if (guest[gi].baseTable == 7) {
                    clkway = 10;
                }
                moveToWaypoint(gi, clkway);
            }
        } else if (guest[gi].state == ST_GUEST_GETTING_DRINK) {	// leaving drink machine

            if (drinkMachine[guest[gi].targetDrink].waitingGuestCount > 1) {
                for (int i = 0; i < drinkMachine[guest[gi].targetDrink].waitingGuestCount - 1; i++) {
                    drinkMachine[guest[gi].targetDrink].whoWaits[i] = drinkMachine[guest[gi].targetDrink].whoWaits[i + 1];
                }
                drinkMachine[guest[gi].targetDrink].waitingGuestCount--;
                // Same hand-over as the food queue. The new head waits (11) when the shared
                // beverage level is empty. Otherwise it drinks, and drinkCount rises just as for a
                // guest served on arrival.
                if (tbeverageLevel <= 0) {
                    guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].state = ST_GUEST_WAITING_DRINK;
                    guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_gbox.setVisible(true);
                    guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_gbox.setPosition(getCocosX2(((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x - 15 + 6), 29), getCocosY2(((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y + 70 - 29), 5));
                    guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_gbar.setVisible(true);
                    guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_gbar.setPosition(getCocosX2(((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x - 14 + 6), 27), getCocosY2(((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y + 70 - 29), 3));
                    guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_balloon.setPosition(getCocosX2(((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x + 28 - 9), 34), getCocosY2(((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y + 70 - 33), 35));
                    guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_rage.setPosition(getCocosX2(((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x + 28 - 9), 19), getCocosY2(((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y + 70 - 33), 20));
                } else {
                    guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].state = ST_GUEST_GETTING_DRINK;
                    guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].drinkCount++;
                    if (config.soundOn)
                        mGuestdrink.play();
                }
                guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].timer = 0;
                guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr[guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].startActnum + guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].movingNum].setPosition(getCocosX2((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x, 50), getCocosY2(((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y + 22), 90));
                guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_dish.setVisible(true);
                guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_dish.setPosition(getCocosX2((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x, 26), getCocosY2(((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y + 27 - 11), 19));
            } else {
                drinkMachine[guest[gi].targetDrink].waitingGuestCount--;
            }
            if (guest[gi].think == 8) {
                if (guest[gi].baseTable == 0) {
                    clkway = 17;
                } else if (guest[gi].baseTable == 1) {
                    clkway = 8;
                } else if (guest[gi].baseTable == 2) {
                    clkway = 25;
                } else if (guest[gi].baseTable == 3) {
                    clkway = 18;
                } else if (guest[gi].baseTable == 4) {
                    clkway = 9;
                } else if (guest[gi].baseTable == 5) {
                    clkway = 26;
                } else if (guest[gi].baseTable == 6) {
                    clkway = 19;
                } else if (guest[gi].baseTable == 7) {
                    clkway = 10;
                }
                moveToWaypoint(gi, clkway);
            }
        }

    }

	public void resetWorkerWayNum() {
		int i;
		
		// There are six markers, one per queued step, so the queue must hold at most six. For
		// actions 2 to 4, only positions 0 and 1 place a marker; any other position stays hidden.
		for (i=0 ; i<6 ; i++) {
			spr_waynum[i].setVisible(false);
		}
						
		if (workerWayCount > 0) {
			for (i=0 ; i<workerWayCount ; i++) {
				if (workerWayAction[i] == TOUCH_TABLE) {
					spr_waynum[i].setVisible(true);
					spr_waynum[i].setPosition(getCocosX2(tableX[workerWayPos[i]]+30,mWaynumRegion[0].getWidth()),getCocosY2(tableY[workerWayPos[i]]-27,mWaynumRegion[0].getHeight()));
				} else if (workerWayAction[i] == TOUCH_RECYCLE) {
					if (workerWayPos[i] == 0) {
						spr_waynum[i].setVisible(true);
						spr_waynum[i].setPosition(getCocosX2(470,mWaynumRegion[0].getWidth()),getCocosY2(211,mWaynumRegion[0].getHeight()));
					} else if (workerWayPos[i] == 1) {
						spr_waynum[i].setVisible(true);
						spr_waynum[i].setPosition(getCocosX2(18,mWaynumRegion[0].getWidth()),getCocosY2(173,mWaynumRegion[0].getHeight()));
					}
				} else if (workerWayAction[i] == TOUCH_DRINK) {
					if (workerWayPos[i] == 0) {
						spr_waynum[i].setVisible(true);
						spr_waynum[i].setPosition(getCocosX2(22,mWaynumRegion[0].getWidth()),getCocosY2(295,mWaynumRegion[0].getHeight()));
					} else if (workerWayPos[i] == 1) {
						spr_waynum[i].setVisible(true);
						spr_waynum[i].setPosition(getCocosX2(58,mWaynumRegion[0].getWidth()),getCocosY2(309,mWaynumRegion[0].getHeight()));
					}
				} else if (workerWayAction[i] == TOUCH_PAYMACHINE) {
					if (workerWayPos[i] == 0) {
						spr_waynum[i].setVisible(true);
						spr_waynum[i].setPosition(getCocosX2(379,mWaynumRegion[0].getWidth()),getCocosY2(276,mWaynumRegion[0].getHeight()));
					} else if (workerWayPos[i] == 1) {
						spr_waynum[i].setVisible(true);
						spr_waynum[i].setPosition(getCocosX2(317,mWaynumRegion[0].getWidth()),getCocosY2(298,mWaynumRegion[0].getHeight()));
					}
				}
			}
		}
	}
	
	public void resetCookerWayNum() {
		int i;
		
		// Each cooker has four markers. Each step is shifted 4 px so that markers for the same
		// table stay apart.
		for (i=0 ; i<4 ; i++) {
			spr_lcookwaynum[i].setVisible(false);
			spr_rcookwaynum[i].setVisible(false);
		}
		
		if (lcookerWayCount > 0) {
			for (i=0 ; i<lcookerWayCount ; i++) {
				spr_lcookwaynum[i].setVisible(true);
				spr_lcookwaynum[i].setPosition(getCocosX2(ftableX[lcookerWayPos[i]]+(4*i),mWaynumRegion[0].getWidth()),getCocosY2(ftableY[lcookerWayPos[i]]-10,mWaynumRegion[0].getHeight()));
			}
		}
		
		if (rcookerWayCount > 0) {
			for (i=0 ; i<rcookerWayCount ; i++) {
				spr_rcookwaynum[i].setVisible(true);
				spr_rcookwaynum[i].setPosition(getCocosX2(ftableX[rcookerWayPos[i]]+(4*i),mWaynumRegion[0].getWidth()),getCocosY2(ftableY[rcookerWayPos[i]]-10,mWaynumRegion[0].getHeight()));
			}
		}
	}
	
	public void FuncTableTouch(int i) {
		int j;
		int clkway = -1;
		    	   
		// Maps a table index to its waypoint. Any other index leaves clkway at -1, and the call
		// does nothing; it does not even advance the queue.
		if (i==0) {
			clkway = 17;
		} else if (i==1) {
			clkway = 8;
		} else if (i==2) {
			clkway = 25;
		} else if (i==3) {
			clkway = 18;
		} else if (i==4) {
			clkway = 9;
		} else if (i==5) {
			clkway = 26;
		} else if (i==6) {
			clkway = 19;
		} else if (i==7) {
			clkway = 10;
		}
		   		    		    		    		    		    		   	
		if (clkway >= 0) {
			if (worker.nowWaypoint != clkway) {
				// Row 8 of the path arrays belongs to the worker. Only the waypoints that are on,
				// out of 35, are reset. The search is then seeded from the destination, marked
				// checked with cost 0 as the single open point.
				for (j=0 ; j<35 ; j++) {
					if (waypoint[j].on) {
						way_checked[8][j] = false;
						way_checkres[8][j] = -1;
					}		    		    				
				}
				worker.desWaypoint = clkway;
				way_checked[8][worker.desWaypoint] = true;
				way_checkres[8][worker.desWaypoint] = 0;
				AStarOrder[8] = 1;
				AStarCount[8] = 1;
				AStarPoint[8][0] = worker.desWaypoint;
				AStarClear[8] = false;
				checkAStarWay(8);
				worker.state = 2;
				worker.spd = 0.0f;
				// A worker holding a drink order walks to the table with task 8 instead of the
				// dish-clearing task 2.
				if (worker.getOrderedDrinkWhat == -1) {
					worker.whatTodo = WORKER_CLEAR_DISH;// table
					worker.objTable = i;
				} else {
					worker.whatTodo = WORKER_SERVE_ORDEREDDRINK;
					worker.objTable = i;
				}
				return;
			} else {						
				if (worker.getOrderedDrinkWhat == -1) {
					worker.objTable = i;
					// A dish is taken only when the table has one and the worker is below
					// GATHERED_DISH_LIMIT. Otherwise the step is still consumed.
					if (tableInfo[worker.objTable].emptyDish && worker.gatheredDishCount < GATHERED_DISH_LIMIT) {
						tableInfo[worker.objTable].emptyDish = false;
						for (j=0 ; j<8 ; j++) {
							tableInfo[worker.objTable].spr_edish[j].setVisible(false);
						}
						worker.gatheredDish[worker.gatheredDishCount] = tableInfo[worker.objTable].whatEdish;
						worker.spr_dish[worker.gatheredDishCount][worker.gatheredDish[worker.gatheredDishCount]].setVisible(true);
						// Each carried dish is drawn 3 px lower than the one before it. Directions
						// 0 and 3 use the same offsets.
						if (worker.dire==DIR_DOWN) worker.spr_dish[worker.gatheredDishCount][worker.gatheredDish[worker.gatheredDishCount]].setPosition(getCocosX2(((int)worker.x)-3,mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getWidth()),getCocosY2(((int)worker.y)+19-7+(worker.gatheredDishCount*3),mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getHeight()));
						else if (worker.dire==DIR_LEFT) worker.spr_dish[worker.gatheredDishCount][worker.gatheredDish[worker.gatheredDishCount]].setPosition(getCocosX2(((int)worker.x)-3,mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getWidth()),getCocosY2(((int)worker.y)+19-7+(worker.gatheredDishCount*3),mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getHeight()));
						else if (worker.dire==DIR_UP) worker.spr_dish[worker.gatheredDishCount][worker.gatheredDish[worker.gatheredDishCount]].setPosition(getCocosX2(((int)worker.x)+3,mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getWidth()),getCocosY2(((int)worker.y)+27-11+(worker.gatheredDishCount*3),mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getHeight()));
						else if (worker.dire==DIR_RIGHT) worker.spr_dish[worker.gatheredDishCount][worker.gatheredDish[worker.gatheredDishCount]].setPosition(getCocosX2(((int)worker.x)-1,mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getWidth()),getCocosY2(((int)worker.y)+27-11+(worker.gatheredDishCount*3),mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getHeight()));
						worker.gatheredDishCount++;

						if (config.soundOn) mClear.play();
						setFungEffect(tableX[worker.objTable]+30,tableY[worker.objTable]-15,0);
					}						
				}					
			}
			setNextWayAction();
		}						
	}

	public void FuncRecycleTouch(int i) {
		int j, k;
		int clkway=0;
		    	   
		if (i==0) clkway = 10;
		if (i==1) clkway = 21;
		
		if (clkway >= 0) {
			if (worker.nowWaypoint != clkway) {
				for (j=0 ; j<35 ; j++) {
					if (waypoint[j].on) {
						way_checked[8][j] = false;
						way_checkres[8][j] = -1;
					}		    		    				
				}
				worker.desWaypoint = clkway;
				way_checked[8][worker.desWaypoint] = true;
				way_checkres[8][worker.desWaypoint] = 0;
				AStarOrder[8] = 1;
				AStarCount[8] = 1;
				AStarPoint[8][0] = worker.desWaypoint;
				AStarClear[8] = false;
				
				checkAStarWay(8);
				worker.state = 2;
				worker.spd = 0.0f;
				worker.whatTodo = WORKER_RECYCLE_DISH;//arrive at recycle bin
				return;
			} else {
				// Emptying at the bin drops every carried dish and any drink order together.
				for (j=0 ; j<GATHERED_DISH_LIMIT ; j++) {
					for(k=0 ; k<8 ; k++) {
						worker.spr_dish[j][k].setVisible(false);
					}
				}
				worker.gatheredDishCount = 0;
				worker.getOrderedDrinkWhat = -1;
				worker.spr_orderDrink[0].setVisible(false);
				worker.spr_orderDrink[1].setVisible(false);
			}
		}						
		setNextWayAction();
	}
	
	public void FuncDrinkTouch(int i) {
		int j;
		int clkway=0;
		    	   
		if (i==0) clkway = 28;
		if (i==1) clkway = 29;
		
		if (worker.nowWaypoint != clkway) {
			for (j=0 ; j<35 ; j++) {
				if (waypoint[j].on) {
					way_checked[8][j] = false;
					way_checkres[8][j] = -1;
				}		    		    				
			}
			worker.desWaypoint = clkway;
			way_checked[8][worker.desWaypoint] = true;
			way_checkres[8][worker.desWaypoint] = 0;
			AStarOrder[8] = 1;
			AStarCount[8] = 1;
			AStarPoint[8][0] = worker.desWaypoint;
			AStarClear[8] = false;
			checkAStarWay(8);
			worker.state = 2;
			worker.spd = 0.0f;
			if (clkway == 28) {
				worker.whatTodo = WORKER_REFILL_DRINK0;// beverage machine
			} else {
				worker.whatTodo = WORKER_REFILL_DRINK1;
			}
			return;
		} else {
			if (i==0) {
				if (config.soundOn) mBeverage.play();

				// With upgrade 4 at level 1, one refill at machine 0 also fills machine 1, and
				// tbeverageLevel becomes 10 instead of 5.
				if (upgrade[UPGRADE_BEVERAGE].level == 1) {
					tbeverageLevel = 10;
					drinkMachine[1].beverageLevel = 5;
					for (j=0 ; j<5 ; j++) drinkMachine[1].spr_beverage[j].setVisible(false);
					// A full machine (level 5) shows only sprite index 4.
					drinkMachine[1].spr_beverage[4].setVisible(true);							
				} else {
					tbeverageLevel = 5;
				}
				
				drinkMachine[0].beverageLevel = 5;
				for (j=0 ; j<5 ; j++)  drinkMachine[0].spr_beverage[j].setVisible(false);								
				drinkMachine[0].spr_beverage[4].setVisible(true);
			} else {
				if (config.soundOn) mBeverage.play();

				drinkMachine[1].beverageLevel = 5;
				for (j=0 ; j<5 ; j++) drinkMachine[1].spr_beverage[j].setVisible(false);
				drinkMachine[1].spr_beverage[4].setVisible(true);
			}
		}
						
		setNextWayAction();
	}
	
	public void FuncOrderedTouch(int i) {
		int j;
		int clkway=0;
		    	   
		if (i==0) clkway = 20;
		if (i==1) clkway = 27;
		
		if (worker.nowWaypoint != clkway) {
			for (j=0 ; j<35 ; j++) {
				if (waypoint[j].on) {
					way_checked[8][j] = false;
					way_checkres[8][j] = -1;
				}		    		    				
			}
			worker.desWaypoint = clkway;
			way_checked[8][worker.desWaypoint] = true;
			way_checkres[8][worker.desWaypoint] = 0;
			AStarOrder[8] = 1;
			AStarCount[8] = 1;
			AStarPoint[8][0] = worker.desWaypoint;
			AStarClear[8] = false;
			checkAStarWay(8);
			worker.state = 2;
			worker.spd = 0.0f;
			if (i==0) {
				worker.whatTodo = WORKER_TAKE_ORDEREDDRINK0; // coffee order
			} else {
				worker.whatTodo = WORKER_TAKE_ORDEREDDRINK1; // wine order
			}
			return;
		} else {
			if (i==0) {
				// A drink order is picked up only with empty hands: no dishes and no other order.
				// Otherwise the step is consumed without effect.
				if (worker.gatheredDishCount==0 && worker.getOrderedDrinkWhat==-1) {
					if (config.soundOn) mCoffee.play();
					worker.getOrderedDrinkWhat=0;
					worker.spr_orderDrink[worker.getOrderedDrinkWhat].setVisible(true);
					worker.spr_orderDrink[worker.getOrderedDrinkWhat].setPosition(getCocosX2((int)worker.x,mOrderRegion[worker.getOrderedDrinkWhat].getWidth()),getCocosY2(((int)worker.y)+20-4,mOrderRegion[worker.getOrderedDrinkWhat].getHeight())-0);
				}
			} else {
				if (worker.gatheredDishCount==0 && worker.getOrderedDrinkWhat==-1) {
					if (config.soundOn) mWine.play();
					worker.getOrderedDrinkWhat=1;
					worker.spr_orderDrink[worker.getOrderedDrinkWhat].setVisible(true);
					worker.spr_orderDrink[worker.getOrderedDrinkWhat].setPosition(getCocosX2((int)worker.x,mOrderRegion[worker.getOrderedDrinkWhat].getWidth()),getCocosY2(((int)worker.y)+20-4,mOrderRegion[worker.getOrderedDrinkWhat].getHeight()));
				}
			}
		}
		 	    		       
		setNextWayAction();
	}
	
	/**
	 * Pops the finished step off the worker's queue and starts the next one. Each Func*Touch call
	 * either sets up a walk and returns, or acts on the spot and calls back here. A run of steps
	 * at the worker's current waypoint is therefore drained recursively within this one call.
	 */
	public void setNextWayAction() {
		int i;
		
		workerWayCount--;
		if (workerWayCount > 0) {
			// Shifts the queue down by one. For example, with count 3 going to 2, entries 1 and 2
			// move to 0 and 1. Entry 0 is then the step to start.
			for (i=0 ; i<workerWayCount ; i++) {
				workerWayAction[i] = workerWayAction[i+1];
				workerWayPos[i] = workerWayPos[i+1];
			}
			if (workerWayAction[0] == TOUCH_TABLE) {
				FuncTableTouch(workerWayPos[0]);
			} else if (workerWayAction[0] == TOUCH_RECYCLE) {
				FuncRecycleTouch(workerWayPos[0]);								
			} else if (workerWayAction[0] == TOUCH_DRINK) {
				FuncDrinkTouch(workerWayPos[0]);
			} else if (workerWayAction[0] == TOUCH_PAYMACHINE) {
				FuncOrderedTouch(workerWayPos[0]);
			}
			resetWorkerWayNum();
		} else {
			// The count drops below zero when this runs with an empty queue, so it is clamped back
			// to 0.
			workerWayCount = 0;
			resetWorkerWayNum();
		}
	}
	
	public void FuncCookLeftTable(int i) {
		int k = 0;
							
		if (config.soundOn) mChef1.play();
												
		// Starting a cook restarts the timer at cookerTimerMax and replaces the idle cooker sprite
		// with the progress box and bar over table i.
		lcookerTimer = cookerTimerMax;
		lcookWhat = i;
												
		spr_cookerBase[0].setVisible(false);
		spr_cookgbox[0].setVisible(true);
		spr_cookgbox[0].setPosition(getCocosX2(ftableX[i]-15,29),getCocosY2(ftableY[i],5));
		spr_cookgbar[0].setVisible(true);
		spr_cookgbar[0].setPosition(getCocosX2(ftableX[i]-14,27),getCocosY2(ftableY[i],3));
						
		// Each cook deducts 2 from sales, or 3 once InterioStars reaches 3. The same amount is
		// passed to the message.
		if (record.InterioStars <= 2) {
			k = 2;
		} else if (record.InterioStars >= 3) {
			k = 3;
		}
		
		sales = sales - k;
		setNewMessage(MSG_USED,61,53,k,0);											
	}
	
	public void FuncCookRightTable(int i) {
		int k = 0;
					
		if (config.soundOn) mChef2.play();
									
		rcookerTimer = cookerTimerMax;
		rcookWhat = i;

		spr_cookerBase[1].setVisible(false);
		spr_cookgbox[1].setVisible(true);
		spr_cookgbox[1].setPosition(getCocosX2(ftableX[i]-15,29),getCocosY2(ftableY[i],5));  
		spr_cookgbar[1].setVisible(true);
		spr_cookgbar[1].setPosition(getCocosX2(ftableX[i]-14,27),getCocosY2(ftableY[i],3));
									
		if (record.InterioStars <= 2) {
			k = 2;
		} else if (record.InterioStars >= 3) {
			k = 3;
		}
								
		sales = sales - k;
		setNewMessage(MSG_USED,425,53,k,0);
	}

	public boolean checkCanOrderCoffeeWine() {
		int i;
		int cnt = 0;
		boolean res = false;
											
		// With exactly one of upgrades 6 and 7 owned, an order is allowed only while no guest
		// waits on a drink (state 1). With both owned, one waiting guest is tolerated. With
		// neither, the result is always false.
		if ( (upgrade[UPGRADE_COFFEE].level>0 && upgrade[UPGRADE_WINE].level==0) || (upgrade[UPGRADE_COFFEE].level==0 && upgrade[UPGRADE_WINE].level>0) ) {
			for (i=0 ; i<8 ; i++) {
				if (guest[i].on && guest[i].orderedDrinkState == 1) {
					cnt++;						
				}
			}
			if (cnt == 0) res = true;
		}
											
		if (upgrade[UPGRADE_WINE].level>0 && upgrade[UPGRADE_COFFEE].level>0) {
			for (i=0 ; i<8 ; i++) {
				if (guest[i].on && guest[i].orderedDrinkState == 1) {
					cnt++;						
				}
			}
			if (cnt <= 1) res = true;
		}
		
		return res;
	}

	/**
	 * Guest update logic: moving guests along waypoints, ordering, eating, waiting and getting angry.
	 */
	public void guestAction( int gi ) {
		if( guest[gi].state == ST_GUEST_MOVE ) {
			guest[gi].nextWaypoint = this.getNextWay(gi);
			
			this.resetMovingZOrder(gi, guest[gi].nextWaypoint);
			
			CGPoint aa = new CGPoint(), bb = new CGPoint(), cc = new CGPoint();
			aa.x = guest[gi].x;
			aa.y = guest[gi].y;
			bb.x = guest[gi].x + 10;
			bb.y = guest[gi].y;
			cc.x = waypoint[guest[gi].nextWaypoint].x;
			cc.y = waypoint[guest[gi].nextWaypoint].y;
			// The angle is taken at the guest between a point 10 px to the right and the next
			// waypoint. State 3 adds cos to x and subtracts sin from y, so 90 means moving up the
			// screen (y decreasing).
			guest[gi].angle = stGetAngleWith3point(aa,bb,cc);
			
			// Each quadrant maps to a facing. An angle of exactly 0 matches no branch, so dire
			// keeps its previous value.
			if( guest[gi].angle > 0 && guest[gi].angle <= 90 ) {
				guest[gi].dire = DIR_DOWN;
			}
			else if( guest[gi].angle > 90 && guest[gi].angle <= 180 ) {
				guest[gi].dire = DIR_LEFT;
			} else if( guest[gi].angle > 180 && guest[gi].angle <= 270 ) {
				guest[gi].dire = DIR_UP;
			} else if( guest[gi].angle > 270 && guest[gi].angle <= 360 ) {
				guest[gi].dire = DIR_RIGHT;
			}
			
			// Leaving waypoint 32 always uses facing 1, whatever the angle says.
			if( guest[gi].nowWaypoint == 32 ) {
				guest[gi].dire = DIR_RIGHT;
			}
			
			// Start Moving
			for(int i=0;i<20;i++)
				guest[gi].spr[i].setVisible(false);
			
			// Walk frames sit in two blocks, spr[1..6] and spr[8..13]. startActnum 0 or 7 picks
			// the block, and flip mirrors it for the two side facings.
			if( guest[gi].dire == DIR_DOWN ) {
				guest[gi].startActnum = GUEST_SPR_FRONT;
				guest[gi].flip = false;
			} else if( guest[gi].dire == DIR_UP ) {
				guest[gi].startActnum = GUEST_SPR_BACK;
				guest[gi].flip = false;
			} else if( guest[gi].dire == DIR_LEFT ) {
				guest[gi].startActnum = GUEST_SPR_FRONT;
				guest[gi].flip = true;
			} else if( guest[gi].dire == DIR_RIGHT ) {
				guest[gi].startActnum = GUEST_SPR_BACK;
				guest[gi].flip = true;
			}
			
			// Eating (state 4) and seating (state 9) leave movingNum anywhere from 0 to 5. Walking
			// frames run 1 to 6, so 0 is forced to 1 here.
			if( guest[gi].movingNum < 1 || guest[gi].movingNum > 6 )
				guest[gi].movingNum = 1;
			
			guest[gi].spr[guest[gi].startActnum+guest[gi].movingNum].setVisible(true);
			guest[gi].spr[guest[gi].startActnum+guest[gi].movingNum].getTextureRegion().setFlippedHorizontal( guest[gi].flip );
			// The y+22 offset and the 50x90 size match every other body-sprite placement. If they
			// are changed, arrival and start-of-leg frames will jump.
			guest[gi].spr[guest[gi].startActnum+guest[gi].movingNum].setPosition(this.getCocosX2F(guest[gi].x, 50), this.getCocosY2F(guest[gi].y+22, 90));
			
			guest[gi].state = ST_GUEST_MOVING;
			
			if( guest[gi].type == 1 || guest[gi].type == 3 || guest[gi].type == 5 ) {
				// Speed grows with today's price level, e.g. level 0 gives 0.7 and level 2 gives
				// 1.1. The piano adds 0.5 on top.
				guest[gi].spd = 0.7f + record.today_pricelevel*0.2f;
			} else {
				guest[gi].spd = 0.7f + record.today_pricelevel*0.2f;
			}
			
			if( pianoOn == true )
				guest[gi].spd += 0.5f;
			
		} else if( guest[gi].state == ST_GUEST_MOVING ) {
			// One frame moves spd*2 px along the heading fixed in state 2, e.g. spd 1.6 gives 3.2
			// px. The step must stay under about 10 px, or the guest can skip past the 5 px
			// arrival radius below and never arrive.
			float aax = guest[gi].spd*2.0f*(float)Math.cos(guest[gi].angle*3.14159f/180.0f);
			float aay = guest[gi].spd*2.0f*(float)Math.sin(guest[gi].angle*3.14159f/180.0f);
			guest[gi].x += aax;
			guest[gi].y -= aay;
			for(int i=0;i<20;i++)
				guest[gi].spr[i].setVisible(false);
			
			guest[gi].spr[guest[gi].startActnum+guest[gi].movingNum].setVisible(true);
			guest[gi].spr[guest[gi].startActnum+guest[gi].movingNum].getTextureRegion().setFlippedHorizontal( guest[gi].flip );
			guest[gi].spr[guest[gi].startActnum+guest[gi].movingNum].setPosition(this.getCocosX2F(guest[gi].x, 50), this.getCocosY2F(guest[gi].y+22, 90));
			
			
			if( guest[gi].targetFood >= 0 ) {
				guest[gi].spr_balloon.setPosition(this.getCocosX2F(guest[gi].x+28-9, 34), this.getCocosY2F(guest[gi].y+70-33, 35));
				guest[gi].spr_food[guest[gi].targetFood].setPosition(this.getCocosX2F(guest[gi].x+28-9, mDishRegion[guest[gi].targetFood].getWidth() ), this.getCocosY2F(guest[gi].y+70-33, mDishRegion[guest[gi].targetFood].getHeight()));
			}
			if( guest[gi].targetDrink >= 0 ) {
				guest[gi].spr_balloon.setPosition(this.getCocosX2F(guest[gi].x+28-9, 34), this.getCocosY2F(guest[gi].y+70-33, 35));
				guest[gi].spr_drink.setPosition(this.getCocosX2F(guest[gi].x+28-9, mWaterorderRegion.getWidth() ), this.getCocosY2F(guest[gi].y+70-33, mWaterorderRegion.getHeight()));
			}
			
			if( guest[gi].dire != DIR_LEFT && guest[gi].dire != DIR_DOWN ) {
				guest[gi].spr_dish.setPosition(this.getCocosX2F(guest[gi].x, 26), this.getCocosY2F(guest[gi].y+27-11, 19));	
			} else {
				guest[gi].spr_dish.setPosition(this.getCocosX2F(guest[gi].x, 26), this.getCocosY2F(guest[gi].y+23-7, 19));	
			}
			
			// The walk frame advances every 4th game tick, so a full 1..6 cycle takes 24 ticks.
			if( gameTimer % 4 == 0 ) {
				guest[gi].movingNum++;
				if( guest[gi].movingNum > 6 ) {
					guest[gi].movingNum = 1;
				}
			}
			
			// The distance uses truncated integer offsets, so arrival is slightly more lenient
			// than a true 5 px radius.
			int aa1 = Math.abs((int)(guest[gi].x - waypoint[guest[gi].nextWaypoint].x));
			int bb1 = Math.abs((int)(guest[gi].y - waypoint[guest[gi].nextWaypoint].y));
			float tt1 = (float)Math.sqrt( aa1*aa1+bb1*bb1);
			if( 5 >= tt1 ) {
				// Reached the waypoint, move to next waypoint
				guest[gi].nowWaypoint = guest[gi].nextWaypoint;
				
				// At the final waypoint GuestThink takes over. Any other waypoint sends the guest
				// back to state 2 to aim at the next leg.
				if( guest[gi].desWaypoint == guest[gi].nowWaypoint ) {
					// Reset Moving ZOrder
					this.resetMovingZOrder(gi, guest[gi].nowWaypoint);
					// Think 5 and 6 carry a food or drink balloon while walking, and it must be
					// hidden before GuestThink shows anything new.
					if( guest[gi].think == 5 ) {
						guest[gi].spr_balloon.setVisible(false);
						guest[gi].spr_food[guest[gi].targetFood].setVisible(false);
					}
					if( guest[gi].think == 6 ) {
						guest[gi].spr_balloon.setVisible(false);
						guest[gi].spr_drink.setVisible(false);
					}
					this.GuestThink(gi);
				} else {
					guest[gi].state = ST_GUEST_MOVE;
					
					// Tutorial step 1 pauses at the guest's first intermediate waypoint and points
					// at the guest.
					if( tutorialOn == true && tutorTurn == 1 ) {
						tutorPause = true;
						tutorTurn = 2;
						spr_tutorCircle.setPosition(getCocosX2( (int)guest[gi].x, mTutorCircleRegion.getWidth() ), getCocosY2( (int)guest[gi].y+25, mTutorCircleRegion.getHeight() ));
						spr_tutortxt[0].setVisible(true);
						spr_tutortxt[0].setPosition(getCocosX2( (int)guest[gi].x+100, mTutortxtRegion[0].getWidth() ), getCocosY2( (int)guest[gi].y, mTutortxtRegion[0].getHeight() ));
					} 
				}
			}
		} else if( guest[gi].state == ST_GUEST_SEATED_EAT ) {
			
			// Eating at the table
			for(int i=0;i<20;i++)
				guest[gi].spr[i].setVisible(false);
			
			guest[gi].spr[guest[gi].startActnum+guest[gi].movingNum].setVisible(true);
			
			
			// With the piano on, the first 90 ticks of eating are skipped.
			if( pianoOn == true && guest[gi].timer < 90 )
				guest[gi].timer = 90;
			
			guest[gi].timer++;
			if( guest[gi].timer < 360 ) {
				// Frames cycle over 40 ticks, four ticks each: 0 to 5, then 4, 5, 4, 5. For
				// example timer 45 gives 45%40 = 5, which is frame 1.
				int daa = 40;
				if( guest[gi].timer%daa < 4 ) {
					guest[gi].movingNum = 0;
				} else if( guest[gi].timer%daa < 8 ) {
					guest[gi].movingNum = 1;
				} else if( guest[gi].timer%daa < 12 ) {
					guest[gi].movingNum = 2;
				} else if( guest[gi].timer%daa < 16 ) {
					guest[gi].movingNum = 3;
				} else if( guest[gi].timer%daa < 20 ) {
					guest[gi].movingNum = 4;
				} else if( guest[gi].timer%daa < 24 ) {
					guest[gi].movingNum = 5;
				} else if( guest[gi].timer%daa < 28 ) {
					guest[gi].movingNum = 4;
				} else if( guest[gi].timer%daa < 32 ) {
					guest[gi].movingNum = 5;
				} else if( guest[gi].timer%daa < 36 ) {
					guest[gi].movingNum = 4;
				} else if( guest[gi].timer%daa < 40 ) {
					guest[gi].movingNum = 5;
				}
			} else {
				guest[gi].movingNum = 0;
			}
			
			// Tick 120 is the only moment a drink order can start. The tutorial forces order 0 at
			// step 10 and pauses there.
			if( guest[gi].timer == 120 ) {
				if( tutorialOn == true ) {
					if( tutorTurn == 10 ) {
						tutorTurn = 11;
						spr_tutorCircle.setPosition(getCocosX2( tableX[guest[gi].baseTable]+53, mTutorCircleRegion.getWidth() ), getCocosY2( tableY[guest[gi].baseTable]+13-17, mTutorCircleRegion.getHeight() ));
						spr_tutortxt[6].setVisible(true);
						spr_tutortxt[6].setPosition(getCocosX2( tableX[guest[gi].baseTable]+53, mTutortxtRegion[6].getWidth() ), getCocosY2( tableY[guest[gi].baseTable]-42, mTutortxtRegion[6].getHeight() ));
						spr_tutortxt[14].setVisible(false);
						
						tutorPause = true;
						
						guest[gi].orderedDrinkState = 1;
						guest[gi].orderedDrinkTimer = 0;
						guest[gi].orderedWhat = 0;
						guest[gi].spr_orderballoon.setVisible(true);
						guest[gi].spr_orderballoon.setPosition(this.getCocosX2(tableX[guest[gi].baseTable]+53, 34), this.getCocosY2( tableY[guest[gi].baseTable]+13-16, 35) );
						guest[gi].spr_orderdrink[guest[gi].orderedWhat].setVisible(true);
						guest[gi].spr_orderdrink[guest[gi].orderedWhat].setPosition(this.getCocosX2(tableX[guest[gi].baseTable]+53, mOrderRegion[guest[gi].orderedWhat].getWidth() ), this.getCocosY2( tableY[guest[gi].baseTable]+13-16, mOrderRegion[guest[gi].orderedWhat].getHeight() ));
						guest[gi].spr_gbox.setVisible(true);
						guest[gi].spr_gbox.setPosition(this.getCocosX2(tableX[guest[gi].baseTable]+39, 29), this.getCocosY2( tableY[guest[gi].baseTable]+28-18, 5));		
						guest[gi].spr_gbar.setVisible(true);
						guest[gi].spr_gbar.setPosition(this.getCocosX2(tableX[guest[gi].baseTable]+40, 27), this.getCocosY2( tableY[guest[gi].baseTable]+28-18, 3));
						guest[gi].spr_balloon.setPosition(this.getCocosX2(tableX[guest[gi].baseTable]+53, 34), this.getCocosY2( tableY[guest[gi].baseTable]+13-16, 35));
						guest[gi].spr_rage.setPosition(this.getCocosX2(tableX[guest[gi].baseTable]+53, 19), this.getCocosY2( tableY[guest[gi].baseTable]+13-16, 20));
					}
				} else if( checkCanOrderCoffeeWine() == true && guest[gi].orderedDrinkState == 0 ) {
					// The order chance is 10% plus 2% per day, capped at 70%. Day 10 gives 30%,
					// and day 30 or later gives 70%.
					int j = record.day*2;
					if( j > 60 )
						j = 60;
					if( RAND(100) < 10+j ) {
						guest[gi].orderedDrinkState = 1;
						guest[gi].orderedDrinkTimer = 0;
						// With both upgrades 6 and 7, the order is picked at random. With only
						// upgrade 6 it is 0, and with only upgrade 7 it is 1.
						if( upgrade[UPGRADE_WINE].level > 0 && upgrade[UPGRADE_COFFEE].level > 0 ) {
							guest[gi].orderedWhat = RAND(2);
						} else {
							if( upgrade[UPGRADE_COFFEE].level > 0 )
								guest[gi].orderedWhat = 0;
							if( upgrade[UPGRADE_WINE].level > 0 )
								guest[gi].orderedWhat = 1;
						}
						guest[gi].spr_orderballoon.setVisible(true);
						guest[gi].spr_orderballoon.setPosition(this.getCocosX2(tableX[guest[gi].baseTable]+53, 34), this.getCocosY2( tableY[guest[gi].baseTable]+13-16, 35) );
						guest[gi].spr_orderdrink[guest[gi].orderedWhat].setVisible(true);
						guest[gi].spr_orderdrink[guest[gi].orderedWhat].setPosition(this.getCocosX2(tableX[guest[gi].baseTable]+53, mOrderRegion[guest[gi].orderedWhat].getWidth() ), this.getCocosY2( tableY[guest[gi].baseTable]+13-16, mOrderRegion[guest[gi].orderedWhat].getHeight() ));
						guest[gi].spr_gbox.setVisible(true);
						guest[gi].spr_gbox.setPosition(this.getCocosX2(tableX[guest[gi].baseTable]+39, 29), this.getCocosY2( tableY[guest[gi].baseTable]+28-18, 5));		
						guest[gi].spr_gbar.setVisible(true);
						guest[gi].spr_gbar.setPosition(this.getCocosX2(tableX[guest[gi].baseTable]+40, 27), this.getCocosY2( tableY[guest[gi].baseTable]+28-18, 3));
						guest[gi].spr_balloon.setPosition(this.getCocosX2(tableX[guest[gi].baseTable]+53, 34), this.getCocosY2( tableY[guest[gi].baseTable]+13-16, 35));
						guest[gi].spr_rage.setPosition(this.getCocosX2(tableX[guest[gi].baseTable]+53, 19), this.getCocosY2( tableY[guest[gi].baseTable]+13-16, 20));
					}
				}
			}
			
			
			if( guest[gi].orderedDrinkState == 1 ) {
				
				// The piano or the tutorial holds the drink patience timer at 1 every frame, so it
				// never runs out.
				if( pianoOn == true || tutorialOn == true ) {
					guest[gi].orderedDrinkTimer = 0;
				}
				
				guest[gi].orderedDrinkTimer++;
				// Patience is 420 ticks. The == 420 check applies the penalty once, then the rage
				// balloon shows for 60 ticks.
				if( guest[gi].orderedDrinkTimer >= 420 ) {
					if( guest[gi].orderedDrinkTimer == 420 ) {
						if( config.soundOn )
							if( RAND(2) == 0 )
								mAngry1.play();
							else
								mAngry2.play();
						if( config.soundOn )
							mLifeloss.play();
						setLifeLostEffect( (record.life*14)+177,8, 0); // Life Lost Effect
						guest[gi].badserviceCount++;
						// The rating penalty is InterioStars*2+10, e.g. 3 stars costs 16. The
						// rating is clamped at 0, and hitting 0 starts a 45-tick penalty display.
						record.ratingscore -= record.InterioStars*2+10;
						setNewMessage(MSG_DECRATING, tableX[guest[gi].baseTable]+36, tableY[guest[gi].baseTable]+11, -(record.InterioStars*2+10), 0); 	
						if( record.ratingscore <= 0 ) {
							record.ratingscore = 0;
							damagedTurnOver = true;
							damagedTurnOverTimer = 45;
							spr_penalty.setVisible(true);
							if( config.soundOn )
								mPenalty.play();
						}
						// The profit bar is 170 px at a rating of 100. For example, a rating of 50
						// gives 85 px.
						float tt = 170.0f*(record.ratingscore/(float)MAX_RATINGSCORE); 
						spr_profitbar.setWidth(tt);
					}
					guest[gi].spr_balloon.setVisible(true);
					guest[gi].spr_rage.setVisible(true);
					// At 480 the order balloon returns and the timer restarts. The second missed
					// order in total makes the guest leave. The return skips the rest of the
					// eating logic for a guest that has already left.
					if( guest[gi].orderedDrinkTimer >= 420+60 ) {
						guest[gi].orderedDrinkTimer = 0;
						guest[gi].spr_balloon.setVisible(false);
						guest[gi].spr_rage.setVisible(false);
						guest[gi].spr_orderballoon.setVisible(true);
						guest[gi].spr_orderdrink[guest[gi].orderedWhat].setVisible(true);
						
						if( guest[gi].badserviceCount >= 2 ) {
							AngryOutGuest(gi);
							return;
						}
					}
				} else {
					// The gauge shrinks from 27 px with remaining patience, e.g. timer 210 gives
					// (210/420)*27 = 13 px.
					int gaugeWidth = (int)( ((float)(420-guest[gi].orderedDrinkTimer)/420)*27 );
					guest[gi].spr_gbar.setWidth( gaugeWidth );	
				}
				
				
			} else {
				// Eating finishes at tick 210 only while no drink order is pending. An open order
				// holds the guest at the table until it is served or the guest leaves.
				if( guest[gi].timer >= 210 ) {
					// All eaten, leave the empty dish on the table
					for(int i=0;i<8;i++) {
						guest[gi].spr_food[i].setVisible(false);
					}
					tableInfo[guest[gi].baseTable].spr_edish[guest[gi].baseFood].setVisible(true);
					// emptyDish set here is what state 9 waits on before the next guest at this
					// table can eat.
					tableInfo[guest[gi].baseTable].emptyDish = true;
					tableInfo[guest[gi].baseTable].whatEdish = guest[gi].baseFood;
					
					if( tutorialOn == true ) {
						if( tutorTurn == 15 ) {
							tutorTurn = 26;
							
							spr_tutorCircle.setPosition(getCocosX(497, mTutorCircleRegion.getWidth() ), getCocosY(327, mTutorCircleRegion.getHeight() ));
							spr_tutortxt[15].setVisible(true);
							spr_tutortxt[15].setPosition(getCocosX(512, mTutortxtRegion[15].getWidth() ), getCocosY(250, mTutortxtRegion[15].getHeight() ));
							
							tutorPause = false;
							
							guest[gi].foodrate = 4;
							guest[gi].state = ST_GUEST_TASTE_RATE;
							guest[gi].timer = 0;
						}
					} else if( upgrade[UPGRADE_COFFEEWINE].level ==  1 ) {
						if( pianoOn == true ) {
							guest[gi].foodrate = 5;
						} else if( RAND(100) < 60 ) {
							guest[gi].foodrate = 5;
						} else {
							guest[gi].foodrate = 4;
						} 
						guest[gi].state = ST_GUEST_TASTE_RATE;
						guest[gi].timer = 0;
					} else {
						GuestThink(gi);
					}
					
				} 
			}
			
		} else if( guest[gi].state == ST_GUEST_TASTE_RATE ) {
			
			// Tick 0 of the rating phase switches to the seated idle frame and shows the first
			// talk bubble. In the tutorial at step 26 the game pauses here.
			if( guest[gi].timer == 0 ) {
				for(int i=0;i<20;i++)
					guest[gi].spr[i].setVisible(false);
				guest[gi].spr[guest[gi].startActnum].setVisible(true);
				
				guest[gi].spr_talk[0].setVisible(true);
				guest[gi].spr_talk[0].setPosition(this.getCocosX2(tableX[guest[gi].baseTable]+36, mMentRegion[0].getWidth() ), this.getCocosY2( tableY[guest[gi].baseTable]+11, mMentRegion[0].getHeight() ));
				
				if( tutorialOn == true && tutorTurn == 26 ) {
					tutorPause = true;
				}
			}
			
			
			if( guest[gi].timer < 390 ) {
				// From tick 300 the bubble blinks every 10 ticks. From 330 it gives way to the
				// rage balloon.
				if( guest[gi].timer >= 300 ) {
					if( guest[gi].timer%20 < 10 ) {
						guest[gi].spr_talk[0].setVisible(true);
					} else {
						guest[gi].spr_talk[0].setVisible(false);
					}
					if( guest[gi].timer >= 330 ) {
						guest[gi].spr_talk[0].setVisible(false);
						guest[gi].spr_balloon.setVisible(true);
						guest[gi].spr_rage.setVisible(true);
					}
				}
				guest[gi].timer++;
				// Reaching 360 without a rating counts as bad service. The guest takes the rating
				// penalty, and badserviceCount is set straight to 2 with think 10 before handing
				// off.
				if( guest[gi].timer >= 360 ) {
					// Task Over 
					guest[gi].spr_talk[0].setVisible(false);
					guest[gi].spr_talk[1].setVisible(false);
					guest[gi].spr_talk[2].setVisible(false);
					guest[gi].spr_talk[3].setVisible(false);
					guest[gi].spr_talk[4].setVisible(false);
					guest[gi].spr_talk[5].setVisible(false);
					guest[gi].spr_balloon.setVisible(false);
					guest[gi].spr_rage.setVisible(false);
					guest[gi].foodrate = 0;
					guest[gi].foodratebase = 50;
					
					record.ratingscore -= record.InterioStars*2+10;
					setNewMessage(MSG_DECRATING, tableX[guest[gi].baseTable]+36, tableY[guest[gi].baseTable]+11, -(record.InterioStars*2+10), 0);
					if( record.ratingscore <= 0 ) {
						record.ratingscore = 0;
						damagedTurnOver = true;
						damagedTurnOverTimer = 45;
						spr_penalty.setVisible(true);
						if( config.soundOn )
							mPenalty.play();
					}
					float tt = 170.0f*(record.ratingscore/(float)MAX_RATINGSCORE); 
					spr_profitbar.setWidth(tt);
					
					// Set Bad 
					guest[gi].badserviceCount = 2;
					
					guest[gi].think = 10;
					this.GuestThink(gi);
					
				}
			} else {
				guest[gi].timer++;
				// This path runs only when the timer is already 390 or more. It waits until 480,
				// then resets the food rating to its base without any penalty.
				if( guest[gi].timer >= 480 ) {
					guest[gi].spr_talk[0].setVisible(false);
					guest[gi].spr_talk[1].setVisible(false);
					guest[gi].spr_talk[2].setVisible(false);
					guest[gi].spr_talk[3].setVisible(false);
					guest[gi].spr_talk[4].setVisible(false);
					guest[gi].spr_talk[5].setVisible(false);
					guest[gi].foodrate = 0;
					guest[gi].foodratebase = 50;
					
					this.GuestThink(gi);
				}
			}
			
			
		} else if( guest[gi].state == ST_GUEST_SEATED_THINK ) {
			// Moving Finish -> Wait at the Table
			for(int i=0;i<20;i++)
				guest[gi].spr[i].setVisible(false);
			
			// spr[14] is the seated idle frame, shown while the guest displays the dish it wants.
			guest[gi].spr[GUEST_SPR_SIT].setVisible(true);
			
			guest[gi].spr_balloon.setVisible(true);
			guest[gi].spr_balloon.setPosition(this.getCocosX2(tableX[guest[gi].baseTable]+48, 34), this.getCocosY2( tableY[guest[gi].baseTable]+19-16, 35));
			guest[gi].spr_food[guest[gi].targetFood].setVisible(true);
			guest[gi].spr_food[guest[gi].targetFood].setPosition(this.getCocosX2(tableX[guest[gi].baseTable]+48, mDishRegion[guest[gi].targetFood].getWidth() ), this.getCocosY2( tableY[guest[gi].baseTable]+19-16, mDishRegion[guest[gi].targetFood].getHeight()));	
			
			if( tutorialOn == true ) {
				if( tutorTurn == 3 ) {
					tutorTurn = 4;
					tutorPause = true;
					spr_tutorCircle.setPosition(getCocosX2( tableX[guest[gi].baseTable]+48, mTutorCircleRegion.getWidth() ), getCocosY2( tableY[guest[gi].baseTable]+19-16, mTutorCircleRegion.getHeight() ));
					spr_tutortxt[1].setVisible(true);
					spr_tutortxt[1].setPosition(getCocosX2( 240, mTutortxtRegion[1].getWidth() ), getCocosY2( tableY[guest[gi].baseTable]-37, mTutortxtRegion[1].getHeight() ));
				}
			}
			
			guest[gi].timer++;
			// The wanted dish stays above the table for 60 ticks before GuestThink moves on.
			if( guest[gi].timer >= 60 ) {
				
				guest[gi].spr_balloon.setVisible(false);
				guest[gi].spr_food[guest[gi].targetFood].setVisible(false);
				
				GuestThink(gi);
			}
		} else if( guest[gi].state == ST_GUEST_GETTING_FOOD ) {
			// buffet function
			
			if( foodtable[guest[gi].targetFood].foodCount > 0 ) {
				if( guest[gi].timer == 60 ) {
					if( config.soundOn )
						mGuestdrink.play();
				}
				// Between ticks 60 and 77 the dish slides 2 px sideways and 1 px down per tick.
				// Dishes on even buffet tables slide right and on odd ones slide left, ending
				// about 34 px across. At 78 the dish is hidden.
				if( guest[gi].timer >= 60 && guest[gi].timer < 78 ) {
					if( guest[gi].targetFood%2 == 0 ) {
						foodtable[guest[gi].targetFood].spr[0].setPosition(this.getCocosX2(ftableX[guest[gi].targetFood]+(guest[gi].timer-60)*2, mDishRegion[guest[gi].targetFood].getWidth() ), this.getCocosY2( ftableY[guest[gi].targetFood]+8+(guest[gi].timer-60), mDishRegion[guest[gi].targetFood].getHeight()));
					} else {
						foodtable[guest[gi].targetFood].spr[0].setPosition(this.getCocosX2(ftableX[guest[gi].targetFood]-(guest[gi].timer-60)*2, mDishRegion[guest[gi].targetFood].getWidth() ), this.getCocosY2( ftableY[guest[gi].targetFood]+8+(guest[gi].timer-60), mDishRegion[guest[gi].targetFood].getHeight()));
					}
					
					// Type 7 guests take a second dish, offset 7 px sideways and 3 px up, but only
					// if at least two remain.
					if( guest[gi].type == 7 && foodtable[guest[gi].targetFood].foodCount > 1 ) {
						if( guest[gi].targetFood%2 == 0 ) {
							foodtable[guest[gi].targetFood].spr[1].setPosition(this.getCocosX2(ftableX[guest[gi].targetFood]+7+(guest[gi].timer-60)*2, mDishRegion[guest[gi].targetFood].getWidth() ), this.getCocosY2( ftableY[guest[gi].targetFood]+8+(guest[gi].timer-60)-3, mDishRegion[guest[gi].targetFood].getHeight()));
						} else {
							foodtable[guest[gi].targetFood].spr[1].setPosition(this.getCocosX2(ftableX[guest[gi].targetFood]-(guest[gi].timer-60)*2-7, mDishRegion[guest[gi].targetFood].getWidth() ), this.getCocosY2( ftableY[guest[gi].targetFood]+8+(guest[gi].timer-60)-3, mDishRegion[guest[gi].targetFood].getHeight()));
						}
					}
					
					
				}
				if( guest[gi].timer >= 78 ) {
					foodtable[guest[gi].targetFood].spr[0].setVisible(false);
					
					if( guest[gi].type == 7 && foodtable[guest[gi].targetFood].foodCount > 1 ) {
						foodtable[guest[gi].targetFood].spr[1].setVisible(false);
					}
				}
				
				guest[gi].timer++;
				if( guest[gi].timer >= 90 ) {
					// Stock drops at tick 90, by two for type 7 if available. The moved sprites go
					// back home, and visibility is rebuilt from the count, with at most 6 dishes
					// drawn.
					foodtable[guest[gi].targetFood].foodCount--;
					if( guest[gi].type == 7 && foodtable[guest[gi].targetFood].foodCount>0)
						foodtable[guest[gi].targetFood].foodCount--;
				
					if( guest[gi].targetFood%2 == 0 ) {
						foodtable[guest[gi].targetFood].spr[0].setPosition(this.getCocosX2(ftableX[guest[gi].targetFood], mDishRegion[guest[gi].targetFood].getWidth() ), this.getCocosY2( ftableY[guest[gi].targetFood]+8, mDishRegion[guest[gi].targetFood].getHeight()));
					} else {
						foodtable[guest[gi].targetFood].spr[0].setPosition(this.getCocosX2(ftableX[guest[gi].targetFood], mDishRegion[guest[gi].targetFood].getWidth() ), this.getCocosY2( ftableY[guest[gi].targetFood]+8, mDishRegion[guest[gi].targetFood].getHeight()));
					}
					
					if( guest[gi].type == 7 ) {
						if( guest[gi].targetFood%2 == 0 ) {
							foodtable[guest[gi].targetFood].spr[1].setPosition(this.getCocosX2(ftableX[guest[gi].targetFood]+7, mDishRegion[guest[gi].targetFood].getWidth() ), this.getCocosY2( ftableY[guest[gi].targetFood]+8-3, mDishRegion[guest[gi].targetFood].getHeight()));
						} else {
							foodtable[guest[gi].targetFood].spr[1].setPosition(this.getCocosX2(ftableX[guest[gi].targetFood]-7, mDishRegion[guest[gi].targetFood].getWidth() ), this.getCocosY2( ftableY[guest[gi].targetFood]+8-3, mDishRegion[guest[gi].targetFood].getHeight()));
						}
					}
					
					for(int i=0;i<6;i++) {
						if( i < foodtable[guest[gi].targetFood].foodCount ) 
							foodtable[guest[gi].targetFood].spr[i].setVisible(true);
						else 
							foodtable[guest[gi].targetFood].spr[i].setVisible(false);
					}
					
					this.GuestThink(gi);
				}
			}
			
		} else if( guest[gi].state == ST_GUEST_GETTING_DRINK ) {
			// tbeverageLevel is the shared drink stock. With upgrade 4 it is split across both
			// machines.
			if( tbeverageLevel > 0 ) {
				if( upgrade[UPGRADE_BEVERAGE].level == 1 ) {
					if( drinkMachine[0].beverageLevel > 0 ) {
						// The top level on the machine blinks every 5 ticks while the guest
						// drinks.
						if( guest[gi].timer%10 < 5 ) {
							drinkMachine[0].spr_beverage[drinkMachine[0].beverageLevel-1].setVisible(true);
						} else {
							drinkMachine[0].spr_beverage[drinkMachine[0].beverageLevel-1].setVisible(false);
						}

					}
					if( drinkMachine[1].beverageLevel > 0 ) {
						if( guest[gi].timer%10 < 5 ) {
							drinkMachine[1].spr_beverage[drinkMachine[1].beverageLevel-1].setVisible(true);
						} else {
							drinkMachine[1].spr_beverage[drinkMachine[1].beverageLevel-1].setVisible(false);
						}

					}
				} else {
					if( guest[gi].timer%10 < 5 ) {
						drinkMachine[guest[gi].targetDrink].spr_beverage[drinkMachine[guest[gi].targetDrink].beverageLevel-1].setVisible(true);
					} else {
						drinkMachine[guest[gi].targetDrink].spr_beverage[drinkMachine[guest[gi].targetDrink].beverageLevel-1].setVisible(false);
					}
				}
				
				guest[gi].timer++;
				if( guest[gi].timer >= 90 ) {
					// Type 7 drinks two levels, clamped at 0.
					tbeverageLevel--;
					if( guest[gi].type == 7 ) {
						tbeverageLevel--;
						if( tbeverageLevel < 0 ) {
							tbeverageLevel = 0;
						}
					}
					if( upgrade[UPGRADE_BEVERAGE].level == 1 ) {
						// An odd total puts the extra level on machine 1, e.g. 5 gives 2 and 3.
						if( tbeverageLevel%2 == 0 ) {
							drinkMachine[0].beverageLevel = tbeverageLevel/2;
							drinkMachine[1].beverageLevel = tbeverageLevel/2;
						} else {
							drinkMachine[0].beverageLevel = tbeverageLevel/2;
							drinkMachine[1].beverageLevel = tbeverageLevel/2+1;
						}
						
						// The other machine is rebuilt here, and the guest's own one below.
						for(int i=0;i<5;i++)
							drinkMachine[1-guest[gi].targetDrink].spr_beverage[i].setVisible(false);
						if( drinkMachine[1-guest[gi].targetDrink].beverageLevel > 0 ) {
							drinkMachine[1-guest[gi].targetDrink].spr_beverage[drinkMachine[1-guest[gi].targetDrink].beverageLevel-1].setVisible(true);

						}
					} else {
						drinkMachine[0].beverageLevel = tbeverageLevel;
					}
					// The machine's level sprites are rebuilt so that only its current top level
					// shows.
					for(int i=0;i<5;i++)
						drinkMachine[guest[gi].targetDrink].spr_beverage[i].setVisible(false);
					if( drinkMachine[guest[gi].targetDrink].beverageLevel > 0 ) {
						drinkMachine[guest[gi].targetDrink].spr_beverage[drinkMachine[guest[gi].targetDrink].beverageLevel-1].setVisible(true);
					}
					
					this.GuestThink(gi);
				}
			}
		} else if( guest[gi].state == ST_GUEST_WAITING_EAT ) {
			// Wait at the table until the dish is served
			if( tableInfo[guest[gi].baseTable].emptyDish == false ) {
				this.resetTableZOrder(gi);
				 guest[gi].state = ST_GUEST_SEATED_EAT;
				 guest[gi].eatCount++;
				 guest[gi].getCount = 0;
				 for(int i=0;i<20;i++) {
					 guest[gi].spr[i].setVisible(false);
					 if( i >= 14 )
						 guest[gi].spr[i].setPosition(tableX[guest[gi].baseTable]*1.875f+62, (320-tableY[guest[gi].baseTable]-26)*1.875f);
				 }
				 guest[gi].spr_gbox.setVisible(false);
				 guest[gi].spr_gbar.setVisible(false);
				 guest[gi].spr_rage.setVisible(false);
				 guest[gi].spr_balloon.setVisible(false);
				 
				 guest[gi].spr_dish.setVisible(false);
				 
				 guest[gi].movingNum = 0;
				 // Eating frames start at spr[14], and movingNum picks the frame offset from
				 // there.
				 guest[gi].startActnum = GUEST_SPR_SIT;
				 guest[gi].timer = 0;
				 
				 guest[gi].spr[guest[gi].startActnum+guest[gi].movingNum].setVisible(true);
				 guest[gi].spr_food[guest[gi].baseFood].setVisible(true);
				 guest[gi].spr_food[guest[gi].baseFood].setPosition(this.getCocosX2(tableX[guest[gi].baseTable]+36-1, mEDishRegion[guest[gi].baseFood].getWidth() ), this.getCocosY2( tableY[guest[gi].baseTable]-27+4, mEDishRegion[guest[gi].baseFood].getHeight() ));
				 
			 } else {
				 // The piano stops every waiting timer, so guests never get angry while it plays.
				 if( pianoOn == true )
					 guest[gi].timer = 0;
				 guest[gi].timer++;
				 // Patience here is ANGRY_TIMER_LIMIT ticks. The == check applies the life-loss
				 // penalty once. The timer then runs 60 more ticks with the rage balloon before
				 // restarting.
				 if( guest[gi].timer >= ANGRY_TIMER_LIMIT ) {
					 if( guest[gi].timer == ANGRY_TIMER_LIMIT ) {
						 if( config.soundOn )
							if( RAND(2) == 0 )
								mAngry1.play();
							else
								mAngry2.play();
						if( config.soundOn )
								mLifeloss.play();
						setLifeLostEffect( (record.life*14)+177,8, 0); // Life Lost Effect
						guest[gi].badserviceCount++;
						record.ratingscore -= record.InterioStars*2+10;
						setNewMessage(MSG_DECRATING, tableX[guest[gi].baseTable]+36, tableY[guest[gi].baseTable]+11, -(record.InterioStars*2+10), 0); 	
						if( record.ratingscore <= 0 ) {
							record.ratingscore = 0;
							damagedTurnOver = true;
							damagedTurnOverTimer = 45;
							spr_penalty.setVisible(true);
							if( config.soundOn )
								mPenalty.play();
						}
						float tt = 170.0f*(record.ratingscore/(float)MAX_RATINGSCORE); 
						spr_profitbar.setWidth(tt);
					 }
					 guest[gi].spr_balloon.setVisible(true);
					 guest[gi].spr_rage.setVisible(true);
					 if( guest[gi].timer >= ANGRY_TIMER_LIMIT+60 ) {
						 guest[gi].timer = 0;
						 guest[gi].spr_rage.setVisible(false);
						 guest[gi].spr_balloon.setVisible(false);
						 
						 // The second missed wait in total sends the guest out.
						 if( guest[gi].badserviceCount >= 2 ) {
							 // Out Angry Guest
								AngryOutGuest(gi);
						 }
					 }
				 } else {
					// The gauge width is the remaining patience scaled to 27 px.
					int gaugeWidth = (int)( ((float)(ANGRY_TIMER_LIMIT-guest[gi].timer)/(float)ANGRY_TIMER_LIMIT)*27 );
					guest[gi].spr_gbar.setWidth( gaugeWidth );	
				 }
			 }
		} else if( guest[gi].state == ST_GUEST_WAITING_FOOD ) {
			// Wait for buffet item
			 if( foodtable[guest[gi].targetFood].foodCount > 0 ) {
				 // Food is there, take it
				 guest[gi].getCount++;
				 // Taking food flashes a sparkle at the buffet dish. A second one is added at the
				 // second dish's offset for type 7.
				 setBlingEffect(ftableX[guest[gi].targetFood], ftableY[guest[gi].targetFood]+8, 0);
				 if( guest[gi].type == 7 && foodtable[guest[gi].targetFood].foodCount>1 ){
					 if( guest[gi].targetFood%2 == 0 ) {
						setBlingEffect(ftableX[guest[gi].targetFood]+7, ftableY[guest[gi].targetFood]+8-3, 0);
					} else {
						setBlingEffect(ftableX[guest[gi].targetFood]-7, ftableY[guest[gi].targetFood]+8-3, 0);
					}
				 }
				 guest[gi].state = ST_GUEST_GETTING_FOOD;
				 guest[gi].timer = 0;
				 
				 guest[gi].spr_gbox.setVisible(false);
				 guest[gi].spr_gbar.setVisible(false);
				 guest[gi].spr_rage.setVisible(false);
				 guest[gi].spr_balloon.setVisible(false);
			 } else {
				 if( pianoOn == true )
					 guest[gi].timer = 0;
				 guest[gi].timer++;
				 if( guest[gi].timer >= ANGRY_TIMER_LIMIT ) {
					 if( guest[gi].timer == ANGRY_TIMER_LIMIT ) {
						if( config.soundOn )
							if( RAND(2) == 0 )
								mAngry1.play();
							else
								mAngry2.play();
						if( config.soundOn )
							mLifeloss.play();
						setLifeLostEffect( (record.life*14)+177,8, 0); // Life Lost Effect
						guest[gi].badserviceCount++;
						record.ratingscore -= record.InterioStars*2+10;
						setNewMessage(MSG_DECRATING, tableX[guest[gi].baseTable]+36, tableY[guest[gi].baseTable]+11, -(record.InterioStars*2+10), 0); 	
						if( record.ratingscore <= 0 ) {
							record.ratingscore = 0;
							damagedTurnOver = true;
							damagedTurnOverTimer = 45;
							spr_penalty.setVisible(true);
							if( config.soundOn )
								mPenalty.play();
						}
						float tt = 170.0f*(record.ratingscore/(float)MAX_RATINGSCORE); 
						spr_profitbar.setWidth(tt);	
					 }
					 guest[gi].spr_balloon.setVisible(true);
					 guest[gi].spr_rage.setVisible(true);
					 if( guest[gi].timer >= ANGRY_TIMER_LIMIT+60 ) {
						 guest[gi].timer = 0;
						 guest[gi].spr_rage.setVisible(false);
						 guest[gi].spr_balloon.setVisible(false);
						 
						 if( guest[gi].badserviceCount >= 2 ) {
							 // Out Angry Guest
								AngryOutGuest(gi);
								
								// Move the waiting line up; the next guest takes this place
								if( foodtable[guest[gi].targetFood].waitingGuestCount > 1 ) {
									for(int i=0;i<foodtable[guest[gi].targetFood].waitingGuestCount-1;i++)
										foodtable[guest[gi].targetFood].whoWaits[i] = foodtable[guest[gi].targetFood].whoWaits[i+1];
									foodtable[guest[gi].targetFood].waitingGuestCount--;
									
									if( foodtable[guest[gi].targetFood].foodCount <= 0 ) {
										guest[foodtable[guest[gi].targetFood].whoWaits[0]].state = ST_GUEST_WAITING_FOOD;
										guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_gbox.setVisible(true);
										guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_gbox.setPosition(this.getCocosX2((int)guest[foodtable[guest[gi].targetFood].whoWaits[0]].x-15+6, 29), this.getCocosY2( (int)guest[foodtable[guest[gi].targetFood].whoWaits[0]].y+70-29, 5));
										guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_gbar.setVisible(true);
										guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_gbar.setPosition(this.getCocosX2((int)guest[foodtable[guest[gi].targetFood].whoWaits[0]].x-14+6, 27), this.getCocosY2( (int)guest[foodtable[guest[gi].targetFood].whoWaits[0]].y+70-29, 3));
										guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_balloon.setPosition(this.getCocosX2((int)guest[foodtable[guest[gi].targetFood].whoWaits[0]].x+28-9, 34), this.getCocosY2( (int)guest[foodtable[guest[gi].targetFood].whoWaits[0]].y+70-33, 35));
										guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_rage.setPosition(this.getCocosX2((int)guest[foodtable[guest[gi].targetFood].whoWaits[0]].x+28-9, 19), this.getCocosY2( (int)guest[foodtable[guest[gi].targetFood].whoWaits[0]].y+70-33, 20));
									} else {
										guest[foodtable[guest[gi].targetFood].whoWaits[0]].state = ST_GUEST_GETTING_FOOD;
										guest[foodtable[guest[gi].targetFood].whoWaits[0]].getCount++;
										setBlingEffect(ftableX[guest[gi].targetFood], ftableY[guest[gi].targetFood]+8, 0);
										if( config.soundOn )
											mGuestdrink.play();
									}
									// The new head's timer restarts whichever state it got.
									guest[foodtable[guest[gi].targetFood].whoWaits[0]].timer = 0;
									
									 
									 guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr[guest[foodtable[guest[gi].targetFood].whoWaits[0]].startActnum+guest[foodtable[guest[gi].targetFood].whoWaits[0]].movingNum].setPosition(this.getCocosX2((int)guest[foodtable[guest[gi].targetFood].whoWaits[0]].x, 50), this.getCocosY2( (int)guest[foodtable[guest[gi].targetFood].whoWaits[0]].y+22, 90));
										guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_dish.setVisible(true);
										guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_dish.setPosition(this.getCocosX2((int)guest[foodtable[guest[gi].targetFood].whoWaits[0]].x, 26), this.getCocosY2( (int)guest[foodtable[guest[gi].targetFood].whoWaits[0]].y+23-7, 19));	
								} else {
									// A queue of one just empties.
									foodtable[guest[gi].targetFood].waitingGuestCount--;
								}
								
							}
						}
					 } else {
						int gaugeWidth = (int)( ((float)(ANGRY_TIMER_LIMIT-guest[gi].timer)/(float)ANGRY_TIMER_LIMIT)*27 );
						guest[gi].spr_gbar.setWidth( gaugeWidth );	
					 }
				 }
			 } else if( guest[gi].state == ST_GUEST_WAITING_DRINK ) {
				 // Wait for the drink machine to be refilled
				 if( tbeverageLevel > 0 ) {
					 guest[gi].drinkCount++;
					 guest[gi].state = ST_GUEST_GETTING_DRINK;
					 guest[gi].timer = 0;
					 if( config.soundOn )
	 					mGuestdrink.play();
					 guest[gi].spr_gbox.setVisible(false);
					 guest[gi].spr_gbar.setVisible(false);
					 guest[gi].spr_rage.setVisible(false);
					 guest[gi].spr_balloon.setVisible(false);
					 
				 } else {
					 if( pianoOn == true )
						 guest[gi].timer = 0;
					 guest[gi].timer++;
					 if( guest[gi].timer >= ANGRY_TIMER_LIMIT ) {
						 if( guest[gi].timer == ANGRY_TIMER_LIMIT ) {
							 if( config.soundOn )
									if( RAND(2) == 0 )
										mAngry1.play();
									else
										mAngry2.play();
								if( config.soundOn )
										mLifeloss.play();
								setLifeLostEffect( (record.life*14)+177,8, 0); // Life Lost Effect
								guest[gi].badserviceCount++;
								record.ratingscore -= record.InterioStars*2+10;
								setNewMessage(MSG_DECRATING, tableX[guest[gi].baseTable]+36, tableY[guest[gi].baseTable]+11, -(record.InterioStars*2+10), 0); 	
								if( record.ratingscore <= 0 ) {
									record.ratingscore = 0;
									damagedTurnOver = true;
									damagedTurnOverTimer = 45;
									spr_penalty.setVisible(true);
									if( config.soundOn )
										mPenalty.play();
								}
								float tt = 170.0f*(record.ratingscore/(float)MAX_RATINGSCORE); 
								spr_profitbar.setWidth(tt);
						 }
						 guest[gi].spr_balloon.setVisible(true);
						 guest[gi].spr_rage.setVisible(true);
						 if( guest[gi].timer >= ANGRY_TIMER_LIMIT+60 ) {
							 guest[gi].timer = 0;
							 guest[gi].spr_balloon.setVisible(false);
							 guest[gi].spr_rage.setVisible(false);
							 
							 if( guest[gi].badserviceCount >= 2 ) {
								 AngryOutGuest(gi);
								 // This mirrors the buffet queue. Slot 0 is dropped, and the new
								 // head either waits for a refill or starts drinking.
								 if( drinkMachine[guest[gi].targetDrink].waitingGuestCount > 1 ) {
										for(int i=0;i<drinkMachine[guest[gi].targetDrink].waitingGuestCount-1;i++)
											drinkMachine[guest[gi].targetDrink].whoWaits[i] = drinkMachine[guest[gi].targetDrink].whoWaits[i+1];
										drinkMachine[guest[gi].targetDrink].waitingGuestCount--;
										if( tbeverageLevel <= 0 ) {
											guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].state = ST_GUEST_WAITING_DRINK;
											guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_gbox.setVisible(true);
											guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_gbox.setPosition(this.getCocosX2((int)guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x-15+6, 29), this.getCocosY2( (int)guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y+70-29, 5));
											guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_gbar.setVisible(true);
											guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_gbar.setPosition(this.getCocosX2((int)guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x-14+6, 27), this.getCocosY2( (int)guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y+70-29, 3));
											guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_balloon.setPosition(this.getCocosX2((int)guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x+28-9, 34), this.getCocosY2( (int)guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y+70-33, 35));
											guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_rage.setPosition(this.getCocosX2((int)guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x+28-9, 19), this.getCocosY2( (int)guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y+70-33, 20));
										} else {
											guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].state = ST_GUEST_GETTING_DRINK;
											guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].drinkCount++;
											if( config.soundOn )
							 					mGuestdrink.play();
										}
										guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].timer = 0;
										
										 
										 guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr[guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].startActnum+guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].movingNum].setPosition(this.getCocosX2((int)guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x, 50), this.getCocosY2( (int)guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y+22, 90));
											guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_dish.setVisible(true);
											guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_dish.setPosition(this.getCocosX2((int)guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x, 26), this.getCocosY2( (int)guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y+27-11, 19));	
									} else {
										// A queue of one just empties.
										drinkMachine[guest[gi].targetDrink].waitingGuestCount--;
									}
							 }
						 }
					 } else {
						 int gaugeWidth = (int)( ((float)(ANGRY_TIMER_LIMIT-guest[gi].timer)/(float)ANGRY_TIMER_LIMIT)*27 );
						 guest[gi].spr_gbar.setWidth( gaugeWidth );	
					 }
				 }
			 }
					
	}

	/**
	 * This runs once per tick as the worker's state machine. State 2 picks the next waypoint and
	 * heading, and state 3 moves toward it. On reaching desWaypoint, the worker performs whatTodo
	 * and then stops in state 1.
	 */
	public void workerAction() {
		// Movement and walk animation only run while movingDelay is exactly 0, so the counter is
		// clamped rather than left below zero.
		if(worker.movingDelay > 0) {
			worker.movingDelay--;
			if(worker.movingDelay <= 0) {
				worker.movingDelay = 0;
			}
		}		
		if (worker.state == 2) {	// 길찾기 활성
			worker.nextWaypoint = getNextWay(8);
			resetMovingZOrder(8, worker.nextWaypoint);
			CGPoint aa = new CGPoint();
			CGPoint bb = new CGPoint();
			CGPoint cc = new CGPoint();
			aa.x = worker.x ;
			aa.y = worker.y ;
			// bb lies 10 px to the right of the worker, so the angle is measured from the +x axis
			// at the worker's position.
			bb.x = worker.x + 10 ;
			bb.y = worker.y ;
			cc.x = waypoint[worker.nextWaypoint].x;
			cc.y = waypoint[worker.nextWaypoint].y;
			worker.angle = stGetAngleWith3point(aa, bb, cc);
			// Angles in (0,90] map to dire 0, (90,180] to 3, (180,270] to 2, and (270,360] to 1.
			// An angle of exactly 0 matches none of these, so dire keeps its previous value.
			if(worker.angle > 0 && worker.angle <= 90) {
				worker.dire = DIR_DOWN;
			} else if (worker.angle > 90 && worker.angle <= 180) {
				worker.dire = DIR_LEFT;
			} else if (worker.angle > 180 && worker.angle <= 270) {
				worker.dire = DIR_UP;
			} else if (worker.angle > 270 && worker.angle <= 360) {
				worker.dire = DIR_RIGHT;
			}
			
			for(int j = 0 ; j < 14 ; j++) {
				worker.spr[j].setVisible(false);
			}
			// Directions 0 and 3 share frames 0–6, and directions 2 and 1 share frames 7–13. Each
			// pair differs only by horizontal flip.
			if(worker.dire == DIR_DOWN) {
				worker.startActnum = 0;
				worker.flip = false;
			} else if(worker.dire == DIR_UP) {
				worker.startActnum = 7;
				worker.flip = false;
			} else if(worker.dire == DIR_LEFT) {
				worker.startActnum = 0;
				worker.flip = true;
			} else if(worker.dire == DIR_RIGHT) {
				worker.startActnum = 7;
				worker.flip = true;
			}
			worker.movingNum = 1;
			worker.spr[worker.startActnum + worker.movingNum].setVisible(true);
			worker.spr[worker.startActnum + worker.movingNum].getTextureRegion().setFlippedHorizontal(worker.flip);
			worker.spr[worker.startActnum + worker.movingNum].setPosition(getCocosX2F(worker.x, 50), getCocosY2F(worker.y + 22, 90));
			worker.state = 3;
			
			// Speed depends on both the stage and upgrade[1]. Without the upgrade, speed stays at
			// 1.5 on every stage.
			if(record.nowStage < 6) {
				if(upgrade[UPGRADE_WORKER].level == 1) {
					worker.spd = 2.0f;
				} else {
					worker.spd = 1.5f;
				}
			} else {
				if(upgrade[UPGRADE_WORKER].level == 1) {
					worker.spd = 2.5f;
				} else {
					worker.spd = 1.5f;
				}
			}
		} else if (worker.state == 3) {	// 이동 ing
			if (worker.movingDelay == 0) {
				// Each moving tick covers spd × 2 px along the heading. y is subtracted because
				// screen y grows downward. For example, with spd 1.5 and angle 90 the worker moves
				// about 3 px up and barely sideways.
				float aax = (float) (worker.spd * 2 * Math.cos(worker.angle * 3.14159F / 180.0F));
				float aay = (float) (worker.spd * 2 * Math.sin(worker.angle * 3.14159F / 180.0F));
				worker.x += aax;
				worker.y -= aay;
			}
			for(int j = 0 ; j < 14 ; j++) {
				worker.spr[j].setVisible(false);
			}
			worker.spr[worker.startActnum + worker.movingNum].setVisible(true);
			worker.spr[worker.startActnum + worker.movingNum].getTextureRegion().setFlippedHorizontal(worker.flip);
			worker.spr[worker.startActnum + worker.movingNum].setPosition(getCocosX2F(worker.x, 50), getCocosY2F(worker.y + 22, 90));				

			// Each carried dish is drawn 3 px further along y than the one before it, so the stack
			// follows the worker.
			for (int i = 0; i < worker.gatheredDishCount; i++) {
				if (worker.dire == DIR_DOWN) {
					worker.spr_dish[i][worker.gatheredDish[i]].setPosition(getCocosX2F(worker.x - 3, mEDishRegion[worker.gatheredDish[i]].getWidth()), getCocosY2F(worker.y + 19 + (i * 3) - 7, mEDishRegion[worker.gatheredDish[i]].getHeight()));
				} else if (worker.dire == DIR_LEFT) {
					worker.spr_dish[i][worker.gatheredDish[i]].setPosition(getCocosX2F(worker.x - 3, mEDishRegion[worker.gatheredDish[i]].getWidth()), getCocosY2F(worker.y + 19 + (i * 3) - 7, mEDishRegion[worker.gatheredDish[i]].getHeight()));
				} else if (worker.dire == DIR_UP) {
					worker.spr_dish[i][worker.gatheredDish[i]].setPosition(getCocosX2F(worker.x + 3, mEDishRegion[worker.gatheredDish[i]].getWidth()), getCocosY2F(worker.y + 27 + (i * 3) - 11, mEDishRegion[worker.gatheredDish[i]].getHeight()));
				} else if (worker.dire == DIR_RIGHT) {
					worker.spr_dish[i][worker.gatheredDish[i]].setPosition(getCocosX2F(worker.x - 1, mEDishRegion[worker.gatheredDish[i]].getWidth()), getCocosY2F(worker.y + 27 + (i * 3) - 11, mEDishRegion[worker.gatheredDish[i]].getHeight()));
				}
			}
			if (worker.dire == DIR_DOWN) {
				worker.spr_orderDrink[0].setPosition(getCocosX2F(worker.x - 3, mOrderRegion[0].getWidth()), getCocosY2F(worker.y + 19 - 4, mOrderRegion[0].getHeight()));
				worker.spr_orderDrink[1].setPosition(getCocosX2F(worker.x - 3, mOrderRegion[1].getWidth()), getCocosY2F(worker.y + 19 - 4, mOrderRegion[1].getHeight()));
			} else if (worker.dire == DIR_LEFT) {
				worker.spr_orderDrink[0].setPosition(getCocosX2F(worker.x - 3, mOrderRegion[0].getWidth()), getCocosY2F(worker.y + 19 - 4, mOrderRegion[0].getHeight()));
				worker.spr_orderDrink[1].setPosition(getCocosX2F(worker.x - 3, mOrderRegion[1].getWidth()), getCocosY2F(worker.y + 19 - 4, mOrderRegion[1].getHeight()));
			} else if (worker.dire == DIR_UP) {
				worker.spr_orderDrink[0].setPosition(getCocosX2F(worker.x + 3, mOrderRegion[0].getWidth()), getCocosY2F(worker.y + 27 - 7, mOrderRegion[0].getHeight()));
				worker.spr_orderDrink[1].setPosition(getCocosX2F(worker.x + 3, mOrderRegion[1].getWidth()), getCocosY2F(worker.y + 27 - 7, mOrderRegion[1].getHeight()));
			} else if (worker.dire == DIR_RIGHT) {
				worker.spr_orderDrink[0].setPosition(getCocosX2F(worker.x - 1, mOrderRegion[0].getWidth()), getCocosY2F(worker.y + 27 - 7, mOrderRegion[0].getHeight()));
				worker.spr_orderDrink[1].setPosition(getCocosX2F(worker.x - 1, mOrderRegion[1].getWidth()), getCocosY2F(worker.y + 27 - 7, mOrderRegion[1].getHeight()));
			}
			if (worker.movingDelay == 0) {
				// While walking, the frame advances every 4th tick and cycles through 1..6. Frame
				// 0 is the standing pose used on arrival.
				if (gameTimer % 4 == 0) {
					worker.movingNum++;
					if (worker.movingNum > 6) {
						worker.movingNum = 1;
					}
				}
			}
			// Arrival uses a 5 px radius. The largest step is 2.5 × 2 = 5 px, so the worker cannot
			// pass over a waypoint. Its position is not snapped to the waypoint, so any leftover
			// offset carries into the next leg.
			int aa = Math.abs((int) (worker.x - waypoint[worker.nextWaypoint].x));
			int bb = Math.abs((int) (worker.y - waypoint[worker.nextWaypoint].y));
			float tt = (float) Math.sqrt(aa * aa + bb * bb);
			if (5 >= tt) { // 거리가 5 이하일 때
				worker.nowWaypoint = worker.nextWaypoint;
				if (worker.desWaypoint == worker.nowWaypoint) { 	// 최종거리 
					resetMovingZOrder(8, worker.nowWaypoint);

					worker.state = 1;
					for(int j = 0 ; j < 14 ; j++) {
						worker.spr[j].setVisible(false);
					}
					worker.movingNum = 0;
					worker.spr[worker.startActnum + worker.movingNum].setVisible(true);
					worker.spr[worker.startActnum + worker.movingNum].getTextureRegion().setFlippedHorizontal(worker.flip);
					worker.spr[worker.startActnum + worker.movingNum].setPosition(getCocosX2F(worker.x, 50), getCocosY2F(worker.y + 22, 90));
					// whatTodo meanings: 2 takes an empty dish from objTable, 3 dumps carried
					// dishes, 4 and 5 refill the drink machines, 6 and 7 pick up a drink, and 8
					// serves it.
					if (worker.whatTodo == WORKER_CLEAR_DISH) {
						// When the table has no dish or the worker is already holding
						// GATHERED_DISH_LIMIT dishes, nothing is collected.
						if (tableInfo[worker.objTable].emptyDish && worker.gatheredDishCount < GATHERED_DISH_LIMIT) {
							// The flag is cleared first so the same dish cannot be collected on a
							// later arrival.
							tableInfo[worker.objTable].emptyDish = false;

							// remove empty dish
							for (int j = 0; j < 8; j++) {
								tableInfo[worker.objTable].spr_edish[j].setVisible(false);
							}

							// gathered dish add
							worker.gatheredDish[worker.gatheredDishCount] = tableInfo[worker.objTable].whatEdish;
							worker.spr_dish[worker.gatheredDishCount][worker.gatheredDish[worker.gatheredDishCount]].setVisible(true);
							if (worker.dire == DIR_DOWN) {
								worker.spr_dish[worker.gatheredDishCount][worker.gatheredDish[worker.gatheredDishCount]].setPosition(getCocosX2((int) worker.x - 3, mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getWidth()), getCocosY2((int) worker.y + 19 - 7 + (worker.gatheredDishCount * 3), mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getHeight()));
							} else if (worker.dire == DIR_LEFT) {
								worker.spr_dish[worker.gatheredDishCount][worker.gatheredDish[worker.gatheredDishCount]].setPosition(getCocosX2((int) worker.x - 3, mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getWidth()), getCocosY2((int) worker.y + 19 - 7 + (worker.gatheredDishCount * 3), mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getHeight()));
							} else if (worker.dire == DIR_UP) {
								worker.spr_dish[worker.gatheredDishCount][worker.gatheredDish[worker.gatheredDishCount]].setPosition(getCocosX2((int) worker.x + 3, mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getWidth()), getCocosY2((int) worker.y + 27 - 11 + (worker.gatheredDishCount * 3), mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getHeight()));
							} else if (worker.dire == DIR_RIGHT) {
								worker.spr_dish[worker.gatheredDishCount][worker.gatheredDish[worker.gatheredDishCount]].setPosition(getCocosX2((int) worker.x - 1, mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getWidth()), getCocosY2((int) worker.y + 27 - 11 + (worker.gatheredDishCount * 3), mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getHeight()));
							}
							worker.gatheredDishCount++;

							if(config.soundOn) {
								mClear.play();
							}

							setFungEffect(tableX[worker.objTable] + 30, tableY[worker.objTable] - 15, 0);
						}
					} else if (worker.whatTodo == WORKER_RECYCLE_DISH) {
						if(config.soundOn) {
							mRecycle.play();
						}
						for (int i = 0; i < GATHERED_DISH_LIMIT; i++) {
							for (int j = 0; j < 8; j++) {
								worker.spr_dish[i][j].setVisible(false);
							}
						}
						// The pause only happens when there were dishes to dump.
						if(worker.gatheredDishCount > 0) {
							worker.movingDelay = 15;
						}
						worker.gatheredDishCount = 0;
						// Dumping also discards any drink the worker is carrying.
						worker.getOrderedDrinkWhat = -1;
						worker.spr_orderDrink[0].setVisible(false);
						worker.spr_orderDrink[1].setVisible(false);
						
						if(tutorialOn && tutorTurn == 19) {
							tutorTurn = 20;
							spr_tutortxt[12].setVisible(true);
							spr_tutortxt[12].setPosition(getCocosX2(240, mTutortxtRegion[12].getWidth()), getCocosY2(160, mTutortxtRegion[12].getHeight()));
							tutorPause = true;
						}
					} else if (worker.whatTodo == WORKER_REFILL_DRINK0) {
						if(config.soundOn) {
							mBeverage.play();
						}
						// With upgrade[4], both machines are refilled and the combined level is
						// 10. Otherwise only machine 0 is refilled, to 5. Sprite index 4 shows a
						// full machine.
						if (upgrade[UPGRADE_BEVERAGE].level == 1) {
							tbeverageLevel = 10;
							drinkMachine[0].beverageLevel = 5;
							drinkMachine[1].beverageLevel = 5;
							for (int i = 0; i < 5; i++) {
								drinkMachine[1].spr_beverage[i].setVisible(false);
							}
							drinkMachine[1].spr_beverage[4].setVisible(true);
						} else {
							tbeverageLevel = 5;
							drinkMachine[0].beverageLevel = 5;
						}
						for (int i = 0; i < 5; i++) {
							drinkMachine[0].spr_beverage[i].setVisible(false);
						}
						drinkMachine[0].spr_beverage[4].setVisible(true);
						worker.movingDelay = 15;
					} else if (worker.whatTodo == WORKER_REFILL_DRINK1) {
						if(config.soundOn) {
							mBeverage.play();
						}
						drinkMachine[1].beverageLevel = 5;
						for (int i = 0; i < 5; i++) {
							drinkMachine[1].spr_beverage[i].setVisible(false);
						}
						drinkMachine[1].spr_beverage[4].setVisible(true);
					} else if (worker.whatTodo == WORKER_TAKE_ORDEREDDRINK0) { // 커피 뽑기
						// A drink is only picked up with empty hands, meaning no dishes and no
						// drink already held.
						if (worker.gatheredDishCount == 0 && worker.getOrderedDrinkWhat == -1) {
							if(config.soundOn) {
								mCoffee.play();
							}
							worker.getOrderedDrinkWhat = 0;
							worker.spr_orderDrink[worker.getOrderedDrinkWhat].setVisible(true);
							worker.spr_orderDrink[worker.getOrderedDrinkWhat].setPosition(getCocosX2((int) worker.x, mOrderRegion[worker.getOrderedDrinkWhat].getWidth()), getCocosY2((int) worker.y + 20 - 4, mOrderRegion[worker.getOrderedDrinkWhat].getHeight()));
							if(tutorialOn && tutorTurn == 13) {
								tutorTurn = 14;
								tutorPause = true;
								spr_tutorCircle.setPosition(getCocosX2(tableX[3] + 30, mTutorCircleRegion.getWidth()), getCocosY2(tableY[3] - 20, mTutorCircleRegion.getHeight()));
								spr_tutortxt[8].setVisible(true);
								spr_tutortxt[8].setPosition(getCocosX2(tableX[3] + 30, mTutortxtRegion[8].getWidth()), getCocosY2(tableY[3] - 75, mTutortxtRegion[8].getHeight()));
							}
							worker.movingDelay = 15;
						}
					} else if (worker.whatTodo == WORKER_TAKE_ORDEREDDRINK1) { // 음료 뽑기
						if (worker.gatheredDishCount == 0 && worker.getOrderedDrinkWhat == -1) {
							if(config.soundOn) {
								mWine.play();
							}
							worker.getOrderedDrinkWhat = 1;
							worker.spr_orderDrink[worker.getOrderedDrinkWhat].setVisible(true);
							worker.spr_orderDrink[worker.getOrderedDrinkWhat].setPosition(getCocosX2((int) worker.x, mOrderRegion[worker.getOrderedDrinkWhat].getWidth()), getCocosY2((int) worker.y + 20 - 4, mOrderRegion[worker.getOrderedDrinkWhat].getHeight()));
							worker.movingDelay = 15;
						}
					} else if (worker.whatTodo == WORKER_SERVE_ORDEREDDRINK) { // 음료 가져다주기
						// Serving requires the seated guest to be waiting (orderedDrinkState 1)
						// for this exact drink. Otherwise the worker keeps holding it.
						if (guest[tableInfo[worker.objTable].whoSeated].orderedDrinkState == 1 && guest[tableInfo[worker.objTable].whoSeated].orderedWhat == worker.getOrderedDrinkWhat) {
							if(config.soundOn) {
								switch(RAND(3)) {
								case 0 : mThanks1.play(); break;
								case 1 : mThanks2.play(); break;
								case 2 : mThanks3.play(); break;
								}
							}
							// Coffee earns today_price / 5 and other drinks earn today_price / 4,
							// using integer division. For example, a price of 100 gives 20 or 25.
							if (worker.getOrderedDrinkWhat == 0) {
								sales += (today_price / 5);
								setNewMessage(MSG_ORDERS, tableX[worker.objTable], tableY[worker.objTable] + 10, (today_price / 5), 0);
							} else {
								sales += (today_price / 4);
								setNewMessage(MSG_ORDERS, tableX[worker.objTable], tableY[worker.objTable] + 10, (today_price / 4), 0);
							}

							guest[tableInfo[worker.objTable].whoSeated].orderedDrinkState = 2;
							guest[tableInfo[worker.objTable].whoSeated].spr_orderballoon.setVisible(false);
							guest[tableInfo[worker.objTable].whoSeated].spr_orderdrink[0].setVisible(false);
							guest[tableInfo[worker.objTable].whoSeated].spr_orderdrink[1].setVisible(false);
							guest[tableInfo[worker.objTable].whoSeated].spr_rage.setVisible(false);
							guest[tableInfo[worker.objTable].whoSeated].spr_balloon.setVisible(false);
							guest[tableInfo[worker.objTable].whoSeated].spr_gbar.setVisible(false);
							guest[tableInfo[worker.objTable].whoSeated].spr_gbox.setVisible(false);
							worker.getOrderedDrinkWhat = -1;
							worker.spr_orderDrink[0].setVisible(false);
							worker.spr_orderDrink[1].setVisible(false);
						}
					}
					// This runs after every arrival at a destination, whether or not the action
					// succeeded.
					setNextWayAction();
				} else {
					// An intermediate waypoint was reached, so the worker goes back to state 2 to
					// pick the next hop.
					worker.state = 2;
				}
			}
		}
	}

	public void ccTouchesBegan(float x, float y) {
		CGPoint location = new CGPoint();
		location.x = x;
		location.y = y;		
	}

	public void ccTouchesMoved(float x, float y) {
		CGPoint location = new CGPoint();
		location.x = x;
		location.y = y;
	}

	/**
	 * Game screen activity. It holds the per-day gameplay state (tables, guests, worker and cooker
	 * queues, tutorial step, rating) and turns screen touches into queued actions.
	 */
	/**
	 * Handles one touch in screen coordinates. The branches are exclusive and their order matters.
	 * The open quit dialog takes every touch, then the quit button, then the penalty and clear
	 * screens, and only then normal play. That keeps a result screen from also sending taps to
	 * tables.
	 */
	public void ccTouchesEnded(float x, float y) {
		CGPoint location = new CGPoint();
		location.x = x;
		location.y = y;

		int clkway = -1;

		// While the quit dialog is open, only its two buttons react. The left one leaves to layer
		// 1, the right one closes the dialog.
		if (qQuitOn) {
			if (location.x > 357 && location.x < 500
					&& location.y > 222 && location.y < 300) {
				if (config.soundOn) {

					if (mBgm.isPlaying())
						mBgm.pause();
					if (mPiano.isPlaying())
						mPiano.pause();

				}

				GameplayStepReturn = false;
				GameNextLayer = MODE_MAINMENU;

			}

			if (location.x > 510 && location.x < 662 && location.y > 222
					&& location.y < 300) {
				if (config.soundOn) {

					mBtn1.play();
				}

				qQuitOn = false;
				spr_q_quit.setVisible(false);
			}

		} else if (location.x > 965 && location.y > 313
				&& location.y < 453) {
			if (config.soundOn) {
				mBtn1.play();
			}
			qQuitOn = true;
			spr_q_quit.setVisible(true);

		} else if (damagedTurnOver) {
			// The penalty screen takes two taps once its timer runs out. The first tap hides the
			// penalty art and shows the day result, charging 500 once. The second advances the
			// day, saves the record and leaves to layer 2.
			if (damagedTurnOverTimer <= 0) {
				if (spr_penalty.isVisible()) {
					spr_penalty.setVisible(false);
					spr_respan.setVisible(true);
					spr_resgirl[2].setVisible(true);
					turn_txt.setVisible(true);
					spr_missionft[2].setVisible(true);
					record.total_money -= 500;
					String temps = "-500$";
					bonus_txt.setText(temps);
					bonus_txt.setVisible(true);
					temps = "0";
					earned_txt.setText(temps);
					earned_txt.setVisible(true);
					earned_txt.setPosition(744 - earned_txt.getWidth()
							/ 2, 239 - earned_txt.getHeight() / 2);
					temps = "" + record.cash_earned;
					cash_txt.setText(temps);
					cash_txt.setVisible(true);
					cash_txt.setPosition(744 - cash_txt.getWidth() / 2,
							284 - cash_txt.getHeight() / 2);
					temps = record.total_money + "$";
					tmoney_txt.setText(temps);
					tmoney_txt.setVisible(true);
					tmoney_txt.setPosition(783 - tmoney_txt.getWidth()
							/ 2, 417 - tmoney_txt.getHeight() / 2);
					resturn_txt.setVisible(true);
					record.all_earns -= 500;
					record.life++;
				} else {
					record.day++;
					record.save(recFile);
					if (config.soundOn) {

						mBgm.pause();
						mBgm.seekTo(0);
					}
					GameplayStepReturn = false;
					GameNextLayer = MODE_STAGE;

				}
			}

		} else if (gameClear) {
			// Same two-tap flow for a cleared day. The first tap only hides the bonus art, and the
			// second saves and leaves.
			if (gameClearTimer <= 0) {
				if (spr_greenbonus.isVisible()) {
					spr_greenbonus.setVisible(false);
				} else {
					record.day++;
					record.save(recFile);
					if (config.soundOn) {
						if (mBgm.isPlaying()) {
							mBgm.pause();
							mBgm.seekTo(0);

						}

						if (mPiano.isPlaying()) {
							mPiano.pause();
							mPiano.seekTo(0);
						}
					}

					GameplayStepReturn = false;
					GameNextLayer = MODE_STAGE;
				}

			}

		} else {

			// The pause toggle is checked before the play handling below. When a touch unpauses,
			// the rest of the same touch is still processed. Background music resumes only if no
			// result screen or game over is active and the piano is not playing.
			if (location.x > 888 && location.x < 965 && location.y > 560
					&& location.y < 600) {
				if (pauseOn) {
					pauseOn = false;

					spr_pause[1].setVisible(false);
					spr_pause[0].setVisible(true);
					spr_tips.setVisible(false);
					if (config.soundOn) {
						if (!gameClear && !damagedTurnOver
								&& !gameOver && !pianoOn) {
							mBgm.play();
						}
						mBtn1.play();
					}
				} else {
					pauseOn = true;
					spr_pause[1].setVisible(true);
					spr_pause[0].setVisible(false);
					spr_tips.setVisible(true);
					if (config.soundOn) {

						if (mBgm.isPlaying())
							mBgm.pause();

						mBtn1.play();
					}
				}
			}
			// Nothing below runs while paused.
			if (!pauseOn) {
				// Tutorial steps that advance on any tap return at once, so that tap does not also
				// reach a table, machine or cook.
				if (tutorialOn) {
					if (tutorTurn == 2){
						tutorTurn = 3;
						spr_tutortxt[0].setVisible(false);
						spr_tutorCircle.setVisible(false);
						tutorPause = false;
						return;
					} else if (tutorTurn == 4) {
						tutorTurn = 5;
						spr_tutortxt[1].setVisible(false);
						spr_tutorCircle.setVisible(false);
						spr_tutortxt[2].setVisible(true);
						spr_tutortxt[2].setPosition(getCocosX2(240,
								mTutortxtRegion[2].getWidth()),
								getCocosY2(160, mTutortxtRegion[2]
										.getHeight()));
						return;
					} else if (tutorTurn == 5) {
						tutorTurn = 6;
						spr_tutorCircle
								.setPosition(getCocosX(762,
										mTutorCircleRegion
												.getWidth()),
										getCocosY(
												121,
												mTutorCircleRegion
														.getHeight()));
						spr_tutortxt[2].setVisible(false);
						spr_tutortxt[3].setVisible(true);
						spr_tutortxt[3].setPosition(getCocosX(587,
								mTutortxtRegion[3].getWidth()),
								getCocosY(149, mTutortxtRegion[3]
										.getHeight()));
						return;
					} else if (tutorTurn == 8) {
						tutorTurn = 9;
						spr_tutorCircle
								.setPosition(getCocosX(93,
										mTutorCircleRegion
												.getWidth()),
										getCocosY(
												520,
												mTutorCircleRegion
														.getHeight()));
						spr_tutortxt[4].setVisible(false);
						spr_tutortxt[5].setVisible(true);
						spr_tutortxt[5].setPosition(getCocosX(263,
								mTutortxtRegion[5].getWidth()),
								getCocosY(557, mTutortxtRegion[5]
										.getHeight()));
						return;
					} else if (tutorTurn == 11) {
						tutorTurn = 12;
						spr_tutorCircle.setPosition(getCocosX2(373,
								mTutorCircleRegion.getWidth()),
								getCocosY2(268,
										mTutorCircleRegion
												.getHeight()));
						spr_tutortxt[6].setVisible(false);
						spr_tutortxt[7].setVisible(true);
						spr_tutortxt[7].setPosition(getCocosX2(300,
								mTutortxtRegion[7].getWidth()),
								getCocosY2(213, mTutortxtRegion[7]
										.getHeight()));
						return;
					} else if (tutorTurn == 16) {
						tutorTurn = 17;
						spr_tutorCircle.setPosition(getCocosX2(
								tableX[3] + 30, mTutorCircleRegion
										.getWidth()), getCocosY2(
								tableY[3] - 20, mTutorCircleRegion
										.getHeight()));
						spr_tutortxt[9].setVisible(false);
						spr_tutortxt[10].setVisible(true);
						spr_tutortxt[10].setPosition(getCocosX2(
								tableX[3] + 30, mTutortxtRegion[10]
										.getWidth()), getCocosY2(
								tableY[3] - 75, mTutortxtRegion[10]
										.getHeight()));

						tutorPause = false;
						return;
					} else if (tutorTurn == 20) {
						if (config.soundOn) {
							mBgm.pause();
							mBgm.seekTo(0);
						}

						GameplayStepReturn = false;
						GameNextLayer = MODE_MAINMENU;
						return;
					}
				}

				// Table hit boxes are 63 units square, from tableX rightward and from tableY
				// upward, after LOC_ADJX and LOC_ADJY. Only tables that are on react.
				for (int i = 0; i < 8; i++) {
					if (tableInfo[i].on) {
						if (location.x > LOC_ADJX(tableX[i])
								&& location.x < LOC_ADJX(tableX[i] + 63)
								&& location.y < LOC_ADJY(tableY[i])
								&& location.y > LOC_ADJY(tableY[i] - 63)) {

							// During the tutorial a table tap counts only at steps 14, 17 and 26,
							// and only on table 3. Those steps add the worker action directly,
							// skipping the worker-state and queue-length checks.
							if (tutorialOn) {
								if (tutorTurn == 14) {
									if (i == 3) {

										tutorTurn = 15;
										tutorPause = false;
										spr_tutortxt[8]
												.setVisible(false);
										spr_tutorCircle
												.setVisible(false);
										clkway = 18;
										workerWayAction[workerWayCount] = TOUCH_TABLE;
										workerWayPos[workerWayCount] = i;
										workerWayCount++;
										resetWorkerWayNum();
										FuncTableTouch(i);
										if (config.soundOn) {
											mBtn1.play();
										}
									}
								} else if (tutorTurn == 17) {
									if (i == 3) {
										tutorTurn = 18;
										tutorPause = false;
										spr_tutortxt[10]
												.setVisible(false);
										spr_tutortxt[11]
												.setVisible(true);
										spr_tutortxt[11]
												.setPosition(
														getCocosX2(
																240,
																mTutortxtRegion[11]
																		.getWidth()),
														getCocosY2(
																156,
																mTutortxtRegion[11]
																		.getHeight()));
										spr_tutorCircle
												.setPosition(
														getCocosX2(
																464,
																mTutorCircleRegion
																		.getWidth()),
														getCocosY2(
																211,
																mTutorCircleRegion
																		.getHeight()));
										clkway = 18;
										workerWayAction[workerWayCount] = TOUCH_TABLE;
										workerWayPos[workerWayCount] = i;
										workerWayCount++;
										resetWorkerWayNum();
										FuncTableTouch(i);
										if (config.soundOn) {
											mBtn1.play();
										}
									}
								} else if (tutorTurn == 26) {
									if (i == 3) {
										tutorTurn = 27;
										tutorPause = false;
										spr_tutorCircle
												.setVisible(false);
										spr_tutortxt[15]
												.setVisible(false);
										// Step 26 runs the same rating logic as a normal guest
										// reaction but plays no rating sounds.
										guest[tableInfo[i].whoSeated].spr_talk[0]
												.setVisible(false);
										guest[tableInfo[i].whoSeated].spr_balloon
												.setVisible(false);
										guest[tableInfo[i].whoSeated].spr_rage
												.setVisible(false);
										guest[tableInfo[i].whoSeated].spr_talk[guest[tableInfo[i].whoSeated].foodrate]
												.setVisible(true);
										guest[tableInfo[i].whoSeated].spr_talk[guest[tableInfo[i].whoSeated].foodrate]
												.setPosition(
														getCocosX2(
																tableX[guest[tableInfo[i].whoSeated].baseTable] + 36,
																mMentRegion[0]
																		.getWidth()),
														getCocosY2(
																tableY[guest[tableInfo[i].whoSeated].baseTable] + 11,
																mMentRegion[0]
																		.getHeight()));
										
										if (guest[tableInfo[i].whoSeated].foodrate == 4) {
											record.ratingscore += 5;
											setNewMessage(
													MSG_ADDRATING,
													tableX[guest[tableInfo[i].whoSeated].baseTable] + 36,
													tableY[guest[tableInfo[i].whoSeated].baseTable] + 11,
													5,
													0);
										}
											
										// Top rating is worth 10 plus twice the combo length
										// before this guest. For example, with comboCount 2 it
										// adds 14 and leaves comboCount at 3. Any other rating,
										// including 4, ends the combo.
										if (guest[tableInfo[i].whoSeated].foodrate == 5) {
											// 5 : score message
											// 6 : combo n score
											record.ratingscore += (10 + (comboCount * 2));
											setNewMessage(
													MSG_ADDRATING,
													tableX[guest[tableInfo[i].whoSeated].baseTable] + 36,
													tableY[guest[tableInfo[i].whoSeated].baseTable] + 11,
													10,
													(comboCount * 2));
											setNewMessage(
													MSG_ADDCOMBO,
													tableX[guest[tableInfo[i].whoSeated].baseTable] + 60,
													tableY[guest[tableInfo[i].whoSeated].baseTable] - 11,
													(comboCount * 2),
													0);
											comboOn = true;
											comboCount++;
											
										} else {
											comboOn = false;
											comboCount = 0;
										}
										
										// Reaching 100 converts the rating into cash and restarts
										// it lower on later stages. It becomes 85 - 5 * nowStage,
										// never below 50. For example, stage 3 gives 70, and stage
										// 8 would give 45 and is raised to 50.
										if (record.ratingscore >= MAX_RATINGSCORE) {
											record.ratingscore = 85 - ((record.nowStage) * (5));
											if (record.ratingscore < 50) {
												record.ratingscore = 50;
											}
											
											record.cash_earned += 1;
											config.total_cash += 1;
											
											// Double cash adds a second unit to both counters. The
											// config is saved right away, so earned cash is kept
											// even if the day is quit.
											if (config.doublecashOn) {
												config.total_cash += 1;
												record.cash_earned += 1;
												setNewMessage(MSG_ADDCASH, 603, 120, 2, 0);
											} else {
												setNewMessage(MSG_ADDCASH, 603, 120, 1, 0);
											}
											config.save(cfgFile);
										}
										
										if (guest[tableInfo[i].whoSeated].foodrate == 1 || guest[tableInfo[i].whoSeated].foodrate == 2) {
											if (guest[tableInfo[i].whoSeated].foodrate == 2) {
												// Rating 2 costs 5 plus twice InterioStars and
												// rating 1 costs 10 plus twice InterioStars. For
												// example, with 3 stars the costs are 11 and 16.
												record.ratingscore -= (5 + (record.InterioStars * 2));
												setNewMessage(
														MSG_DECRATING,
														tableX[guest[tableInfo[i].whoSeated].baseTable] + 36,
														tableY[guest[tableInfo[i].whoSeated].baseTable] + 11,
														-(5 + (record.InterioStars * 2)),
														0);
											} else {
												record.ratingscore -= (10 + (record.InterioStars * 2));
												setNewMessage(
														MSG_DECRATING,
														tableX[guest[tableInfo[i].whoSeated].baseTable] + 36,
														tableY[guest[tableInfo[i].whoSeated].baseTable] + 11,
														-(10 + (record.InterioStars * 2)),
														0);
											}
											// The rating is floored at 0. Hitting it starts the
											// penalty screen, and the first tap there is blocked
											// for 45 timer ticks.
											if (record.ratingscore <= 0) {
												record.ratingscore = 0;
												damagedTurnOver = true;
												damagedTurnOverTimer = 45;
												spr_penalty
															.setVisible(true);
												if (config.soundOn) {
													mPenalty.play();
												}
											}
										}
										
										
										// The profit bar is 170 units wide at a rating of 100. For
										// example, a rating of 60 gives 102.
										float tt = (170f * (record.ratingscore / (float) MAX_RATINGSCORE));
										spr_profitbar
												.setWidth(tt);
										// Resets this guest's timer once the reaction has been
										// handled.
										guest[tableInfo[i].whoSeated].timer = 420;
									}
								}
							} else {
								// Tapping a table first checks for a guest waiting to be rated.
								// That tap rates the guest instead of sending the worker.
								boolean goworker = true;
								if (tableInfo[i].whoSeated != -1) {
									// State 13 with the plain talk bubble still showing means the
									// guest has not reacted yet. Once another bubble replaces it,
									// the same table tap sends the worker instead.
									if (guest[tableInfo[i].whoSeated].state == ST_GUEST_TASTE_RATE
											&& guest[tableInfo[i].whoSeated].spr_talk[0]
													.isVisible()) {
										goworker = false;
										// While the piano plays, every reaction rated here becomes
										// the top rating, whatever foodrate was before.
										if (pianoOn) {
											guest[tableInfo[i].whoSeated].foodrate = 5;
										}
										
										guest[tableInfo[i].whoSeated].spr_talk[0]
												.setVisible(false);
										guest[tableInfo[i].whoSeated].spr_balloon
												.setVisible(false);
										guest[tableInfo[i].whoSeated].spr_rage
												.setVisible(false);
										
										guest[tableInfo[i].whoSeated].spr_talk[guest[tableInfo[i].whoSeated].foodrate]
												.setVisible(true);
										
										guest[tableInfo[i].whoSeated].spr_talk[guest[tableInfo[i].whoSeated].foodrate]
												.setPosition(
														getCocosX2(
																tableX[guest[tableInfo[i].whoSeated].baseTable] + 36,
																mMentRegion[0]
																		.getWidth()),
														getCocosY2(
																tableY[guest[tableInfo[i].whoSeated].baseTable] + 11,
																mMentRegion[0]
																		.getHeight()));


										if (guest[tableInfo[i].whoSeated].foodrate == 4) {
											//excellent : get the +5 score
											record.ratingscore += 5;
											setNewMessage(MSG_ADDRATING, tableX[guest[tableInfo[i].whoSeated].baseTable] + 36, tableY[guest[tableInfo[i].whoSeated].baseTable] + 11,5,0);
											if (config.soundOn) {
												mExcellent.play();
											}
										}
										
										if (guest[tableInfo[i].whoSeated].foodrate == 5) {
											//5 : score message
											//6 : combo n score
											record.ratingscore += (10 + (comboCount * 2));
											setNewMessage(MSG_ADDRATING, tableX[guest[tableInfo[i].whoSeated].baseTable] + 36, tableY[guest[tableInfo[i].whoSeated].baseTable] + 11,10,(comboCount * 2));
											setNewMessage(MSG_ADDCOMBO, tableX[guest[tableInfo[i].whoSeated].baseTable] + 60, tableY[guest[tableInfo[i].whoSeated].baseTable] - 11,(comboCount * 2),0);
											
											comboOn = true;
											comboCount++;
											if (config.soundOn)
												mAmazing.play();
										} else {
											comboOn = false;
											comboCount = 0;
										}
										
										if (guest[tableInfo[i].whoSeated].foodrate == 3) {
											if (config.soundOn) {
												mBtn1.play();
											}

										}
										
										if (record.ratingscore >= MAX_RATINGSCORE) {
											record.ratingscore = 85 - ((record.nowStage) * (5));

											if (record.ratingscore < 50) {
												record.ratingscore = 50;
											}

											record.cash_earned += 1;
											config.total_cash += 1;
											
											if (config.doublecashOn) {
												config.total_cash += 1;
												record.cash_earned += 1;
												setNewMessage(MSG_ADDCASH, 603, 120, 2, 0);
											} else {
												setNewMessage(MSG_ADDCASH, 603, 120, 1, 0);
											}
											config.save(cfgFile);
										}
										
										if (guest[tableInfo[i].whoSeated].foodrate == 1 || guest[tableInfo[i].whoSeated].foodrate == 2)
										{
											if (guest[tableInfo[i].whoSeated].foodrate == 2) {
												//bad : lose 5 + InterioStars * 2
												record.ratingscore -= (5 + (record.InterioStars * 2));
												setNewMessage(MSG_DECRATING, tableX[guest[tableInfo[i].whoSeated].baseTable] + 36, tableY[guest[tableInfo[i].whoSeated].baseTable] + 11,-(5 + (record.InterioStars * 2)),0);
												if (config.soundOn) {
													mBad.play();
												}													
											}else {
												//terrible : lose 10 + InterioStars * 2
												record.ratingscore -= (10 + (record.InterioStars * 2));
												setNewMessage(MSG_DECRATING, tableX[guest[tableInfo[i].whoSeated].baseTable] + 36, tableY[guest[tableInfo[i].whoSeated].baseTable] + 11,-(10 + (record.InterioStars * 2)),0);
											
												if (config.soundOn) {
													mTerrible.play();
												}														
											}

											if (record.ratingscore <= 0) {
												record.ratingscore = 0;
												damagedTurnOver = true;
												damagedTurnOverTimer = 45;
												spr_penalty
															.setVisible(true);
												if (config.soundOn) {
													mPenalty.play();
												}
											}
										}
										float tt = (170f * (record.ratingscore / (float) MAX_RATINGSCORE));
										spr_profitbar
												.setWidth(tt);
										guest[tableInfo[i].whoSeated].timer = 420;
									}
								}

								if (goworker)
								{
									if (i == 0)
										clkway = 17;
									else if (i == 1)
										clkway = 8;
									else if (i == 2)
										clkway = 25;
									else if (i == 3)
										clkway = 18;
									else if (i == 4)
										clkway = 9;
									else if (i == 5)
										clkway = 26;
									else if (i == 6)
										clkway = 19;
									else if (i == 7)
										clkway = 10;

									// The worker starts moving at once only if the queue is empty
									// and worker.state is 1. Otherwise the table is just appended,
									// up to 6 entries.
									if (clkway >= 0) {
										if (workerWayCount == 0
												&& worker.state == 1) {
											workerWayAction[workerWayCount] = TOUCH_TABLE;
											workerWayPos[workerWayCount] = i;
											workerWayCount++;
											resetWorkerWayNum();
											FuncTableTouch(i);
											if (config.soundOn) {
												mBtn1.play();
											}
										} else if (workerWayCount < MAX_WORKERWAY) {
											workerWayAction[workerWayCount] = TOUCH_TABLE;
											workerWayPos[workerWayCount] = i;
											workerWayCount++;
											resetWorkerWayNum();
											if (config.soundOn) {
												mBtn1.play();
											}
										}
									}
								}

							}

						}
					}
				}

				// Recycle spot 0. In the tutorial it responds only at step 18. Outside it, it
				// responds only when recycleOn[0] is set.
				if (location.x > 900 && location.x < 997
						&& location.y > 337 && location.y < 469) {
					if (tutorialOn) {								
						if (tutorTurn == 18) {
							tutorTurn = 19;
							spr_tutorCircle.setVisible(false);
							spr_tutortxt[11].setVisible(false);
							workerWayAction[workerWayCount] = TOUCH_RECYCLE;
							workerWayPos[workerWayCount] = 0;
							workerWayCount++;
							resetWorkerWayNum();
							FuncRecycleTouch(0);
							if (config.soundOn) {
								mBtn1.play();
							}
						}
					} else {
						if (recycleOn[0]) {
							if (workerWayCount == 0
									&& worker.state == 1) {
								workerWayAction[workerWayCount] = TOUCH_RECYCLE;
								workerWayPos[workerWayCount] = 0;
								workerWayCount++;
								resetWorkerWayNum();
								FuncRecycleTouch(0);
								if (config.soundOn) {
									mBtn1.play();
								}
							} else if (workerWayCount < MAX_WORKERWAY) {
								workerWayAction[workerWayCount] = TOUCH_RECYCLE;
								workerWayPos[workerWayCount] = 0;
								workerWayCount++;
								resetWorkerWayNum();
								if (config.soundOn) {
									mBtn1.play();
								}
							}

						}
					}
				}

				// Recycle spot 1 has no tutorial gate, only the recycleOn[1] check.
				if (location.x > 0 && location.x < 126
						&& location.y > 242 && location.y < 354
						&& recycleOn[1]) {

					if (workerWayCount == 0 && worker.state == 1) {
						workerWayAction[workerWayCount] = TOUCH_RECYCLE;
						workerWayPos[workerWayCount] = 1;
						workerWayCount++;
						resetWorkerWayNum();
						FuncRecycleTouch(1);
						if (config.soundOn) {
							mBtn1.play();
						}
					} else if (workerWayCount < MAX_WORKERWAY) {
						workerWayAction[workerWayCount] = TOUCH_RECYCLE;
						workerWayPos[workerWayCount] = 1;
						workerWayCount++;
						resetWorkerWayNum();
						if (config.soundOn) {
							mBtn1.play();
						}
					}

				}

				// Drink machine 0. In the tutorial it responds only at step 9.
				if (location.x > 0 && location.x < 178
						&& location.y > 464 && location.y < 566) {
					if (tutorialOn) {								
						if (tutorTurn == 9) {
							tutorTurn = 10;
							spr_tutorCircle.setVisible(false);
							spr_tutortxt[5].setVisible(false);
							spr_tutortxt[14].setVisible(true);

							tutorPause = false;

							workerWayAction[workerWayCount] = TOUCH_DRINK;
							workerWayPos[workerWayCount] = 0;
							workerWayCount++;
							resetWorkerWayNum();
							FuncDrinkTouch(0);
							if (config.soundOn) {
								mBtn1.play();
							}
						}
					} else {
						if (drinkMachine[0].on) {
							if (workerWayCount == 0
									&& worker.state == 1) {
								workerWayAction[workerWayCount] = TOUCH_DRINK;
								workerWayPos[workerWayCount] = 0;
								workerWayCount++;
								resetWorkerWayNum();
								FuncDrinkTouch(0);
								if (config.soundOn) {
									mBtn1.play();
								}
							} else if (workerWayCount < MAX_WORKERWAY) {
								workerWayAction[workerWayCount] = TOUCH_DRINK;
								workerWayPos[workerWayCount] = 0;
								workerWayCount++;
								resetWorkerWayNum();
								if (config.soundOn) {
									mBtn1.play();
								}
							}
						}
					}
				}

				// Pay machine 0. In the tutorial it responds only at step 12.
				if (location.x > 724 && location.x < 820
						&& location.y > 444 && location.y < 564) {
					if (tutorialOn) {								
						if (tutorTurn == 12) {
							tutorTurn = 13;
							tutorPause = false;
							spr_tutorCircle.setVisible(false);
							spr_tutortxt[7].setVisible(false);
							workerWayAction[workerWayCount] = TOUCH_PAYMACHINE;
							workerWayPos[workerWayCount] = 0;
							workerWayCount++;
							resetWorkerWayNum();
							FuncOrderedTouch(0);
							if (config.soundOn) {
								mBtn1.play();
							}
						}
					} else {
						if (payMachine[0].on) {
							if (workerWayCount == 0
									&& worker.state == 1) {
								workerWayAction[workerWayCount] = TOUCH_PAYMACHINE;
								workerWayPos[workerWayCount] = 0;
								workerWayCount++;
								resetWorkerWayNum();
								FuncOrderedTouch(0);
								if (config.soundOn) {
									mBtn1.play();
								}
							} else if (workerWayCount < MAX_WORKERWAY) {
								workerWayAction[workerWayCount] = TOUCH_PAYMACHINE;
								workerWayPos[workerWayCount] = 0;
								workerWayCount++;
								resetWorkerWayNum();
								if (config.soundOn) {
									mBtn1.play();
								}
							}

						}
					}
				}

				// Pay machine 1 has no tutorial gate and reacts only when it is on.
				if (location.x > 648 && location.x < 723
						&& location.y > 529 && location.y < 632) {
					if (payMachine[1].on) {
						if (workerWayCount == 0 && worker.state == 1) {
							workerWayAction[workerWayCount] = TOUCH_PAYMACHINE;
							workerWayPos[workerWayCount] = 1;
							workerWayCount++;
							resetWorkerWayNum();
							FuncOrderedTouch(1);
							if (config.soundOn) {
								mBtn1.play();
							}
						} else if (workerWayCount < MAX_WORKERWAY) {
							workerWayAction[workerWayCount] = TOUCH_PAYMACHINE;
							workerWayPos[workerWayCount] = 1;
							workerWayCount++;
							resetWorkerWayNum();
							if (config.soundOn) {
								mBtn1.play();
							}
						}

					}
				}

				// The number of usable ftables is upgrade[3].level + 2 for levels 0 to 6, so 2 to
				// 8. Any other level keeps 2.
				int j = 2;
				if (upgrade[UPGRADE_DISH].level == 0) {
					j = 2;
				} else if (upgrade[UPGRADE_DISH].level == 1) {
					j = 3;
				} else if (upgrade[UPGRADE_DISH].level == 2) {
					j = 4;
				} else if (upgrade[UPGRADE_DISH].level == 3) {
					j = 5;
				} else if (upgrade[UPGRADE_DISH].level == 4) {
					j = 6;
				} else if (upgrade[UPGRADE_DISH].level == 5) {
					j = 7;
				} else if (upgrade[UPGRADE_DISH].level == 6) {
					j = 8;
				}					


				// ftable hit boxes are 60 units square, centred on the adjusted ftable position.
				for (int i = 0; i < j; i++) {
					if (location.x > LOC_ADJX(ftableX[i]) - 30
							&& location.x < LOC_ADJX(ftableX[i]) + 30
							&& location.y > LOC_ADJY(ftableY[i]) - 30
							&& location.y < LOC_ADJY(ftableY[i]) + 30) {

						if (tutorialOn) {								
							if (tutorTurn == 6) {
								// At tutorial step 6 only ftable 1 is accepted, and it is queued
								// to the right cook without the timer or queue-length checks.
								if (i == 1) {
									rcookerWayPos[rcookerWayCount] = i;
									rcookerWayCount++;
									resetCookerWayNum();
									FuncCookRightTable(i);
									if (config.soundOn) {
										mBtn1.play();
									}
									tutorTurn = 7;
									spr_tutortxt[3].setVisible(false);
									spr_tutorCircle.setVisible(false);
									spr_tutortxt[13].setVisible(true);
									tutorPause = false;
								}
							}
						} else {
							// Even ftables go to the left cook and odd ones to the right. A cook
							// starts at once only when idle (timer 0) with an empty queue.
							// Otherwise the ftable is queued, up to 4.
							if (i % 2 == 0) {
								if (lcookerTimer == 0
										&& lcookerWayCount == 0) {
									lcookerWayPos[lcookerWayCount] = i;
									lcookerWayCount++;
									resetCookerWayNum();
									FuncCookLeftTable(i);
									if (config.soundOn) {
										mBtn1.play();
									}
								} else if (lcookerWayCount < MAX_COOKERWAY) {
									lcookerWayPos[lcookerWayCount] = i;
									lcookerWayCount++;
									resetCookerWayNum();
									if (config.soundOn) {
										mBtn1.play();
									}
								}

							} else {
								if (rcookerTimer == 0
										&& rcookerWayCount == 0) {
									rcookerWayPos[rcookerWayCount] = i;
									rcookerWayCount++;
									resetCookerWayNum();
									FuncCookRightTable(i);
									if (config.soundOn) {
										mBtn1.play();
									}
								} else if (rcookerWayCount < MAX_COOKERWAY) {
									rcookerWayPos[rcookerWayCount] = i;
									rcookerWayCount++;
									resetCookerWayNum();
									if (config.soundOn) {
										mBtn1.play();
									}
								}

							}
						}

						// Stops at the first ftable hit, so one tap queues at most one cook order.
						break;
					}
				}

				// The piano can only be started when upgrade[8].level is 1, it is not already
				// playing, and its timer has run down to 0. It then runs for 300 timer ticks with
				// the background music stopped and rewound.
				if (upgrade[UPGRADE_PIANO].level == 1) {
					if (pianoOn == false && pianoTimer == 0) {
						if (location.x > 821 && location.x < 899
								&& location.y > 428 && location.y < 529) {
							pianoOn = true;
							pianoTimer = 300;
							if (config.soundOn) {
								mBgm.pause();
								mBgm.seekTo(0);
								mPiano.play();
							}
						}
					}

				}
			}
		}
	}

	/**
	 * Advances one frame of play. Effects and messages always animate first; the early returns
	 * below then freeze everything else during turn-over, clear, pause or a tutorial pause. Every
	 * path returns GameplayStepReturn as it stands.
	 */
	public boolean GameplayStep(){
		int i, j;
		
		// Each active message moves one unit in y per frame. mtext[0] is drawn one unit right and
		// down of mtext[1]. Types 8 and up use x as given, while other types pass the text width
		// to getCocosX2.
		for(i=0;i<16;i++){
			if(msgInfo[i].on == true){
				msgInfo[i].y ++;
				if(msgInfo[i].type>=MSG_ADDCASH){
					msgInfo[i].mtext[0].setPosition(msgInfo[i].x+1,getCocosY(msgInfo[i].y+1,(int)msgInfo[i].mtext[0].getHeight()));
					msgInfo[i].mtext[1].setPosition(msgInfo[i].x,getCocosY(msgInfo[i].y,(int)msgInfo[i].mtext[1].getHeight()));
				}else{
					msgInfo[i].mtext[0].setPosition(getCocosX2(msgInfo[i].x+1,(int)msgInfo[i].mtext[0].getWidth()),getCocosY2(msgInfo[i].y+1,(int)msgInfo[i].mtext[0].getHeight()));
					msgInfo[i].mtext[1].setPosition(getCocosX2(msgInfo[i].x,(int)msgInfo[i].mtext[1].getWidth()),getCocosY2(msgInfo[i].y,(int)msgInfo[i].mtext[1].getHeight()));
				}
				msgInfo[i].timer--;
				if(msgInfo[i].timer<=0){
					msgInfo[i].on = false;
					msgInfo[i].mtext[0].setVisible(false);
					msgInfo[i].mtext[1].setVisible(false);
				}
			}
		}
		
		// After the stimer delay, each of the 10 sprites shows for 3 frames (sprite timer/3),
		// hiding the one before. The effect ends after 30 steps, when timer reaches 30.
		for(i=0;i<2;i++){
			if(lifelosteffect[i].on == true){
				lifelosteffect[i].stimer--;
				if(lifelosteffect[i].stimer<=0){
					lifelosteffect[i].stimer = 0;
					if(lifelosteffect[i].timer>2){
						lifelosteffect[i].spr_eff[lifelosteffect[i].timer/3-1].setVisible(false);
					}
					lifelosteffect[i].spr_eff[lifelosteffect[i].timer/3].setVisible(true);
					lifelosteffect[i].timer++;
					if(lifelosteffect[i].timer>29){
						lifelosteffect[i].on = false;
						for(j=0;j<10;j++){
							lifelosteffect[i].spr_eff[j].setVisible(false);
						}
					}
				}
			}
		}
		// Cycles through 4 sprites, 4 frames each, for 60 steps.
		for(i=0;i<6;i++){
			if(blingeffect[i].on == true){
				blingeffect[i].stimer--;
				if(blingeffect[i].stimer<=0){
					blingeffect[i].stimer = 0;
					blingeffect[i].spr_eff[0].setVisible(false);
					blingeffect[i].spr_eff[1].setVisible(false);
					blingeffect[i].spr_eff[2].setVisible(false);
					blingeffect[i].spr_eff[3].setVisible(false);
					blingeffect[i].spr_eff[(blingeffect[i].timer/4)%4].setVisible(true);
					blingeffect[i].timer++;
					if(blingeffect[i].timer>=60){
						blingeffect[i].on = false;
						for(j=0;j<4;j++){
							blingeffect[i].spr_eff[j].setVisible(false);
						}
					}
				}
			}
		}
		// Shows 5 sprites for 3 frames each and ends after 15 steps.
		for(i=0;i<2;i++){
			if(fungeffect[i].on == true){
				fungeffect[i].stimer--;
				if(fungeffect[i].stimer<=0){
					fungeffect[i].stimer = 0;
					if(fungeffect[i].timer>2){
						fungeffect[i].spr_eff[fungeffect[i].timer/3-1].setVisible(false);
					}
					fungeffect[i].spr_eff[fungeffect[i].timer/3].setVisible(true);
					fungeffect[i].timer++;
					if(fungeffect[i].timer>14){
						fungeffect[i].on = false;
						for(j=0;j<5;j++){
							fungeffect[i].spr_eff[j].setVisible(false);
						}
					}
				}
			}
		}
		
		// These run after the effect loops so effects finish playing over the result screens. Both
		// timers stop at 0 instead of going negative.
		if(damagedTurnOver==true){
			damagedTurnOverTimer--;
			if(damagedTurnOverTimer<=0)
				damagedTurnOverTimer = 0;
			return GameplayStepReturn;
		}
		if(gameClear==true){
			gameClearTimer--;
			if(gameClearTimer<=0)
				gameClearTimer = 0;
			return GameplayStepReturn;
		}
		if(pauseOn==true){
			return GameplayStepReturn;
		}
		
		if(tutorialOn){
			if(tutorTurn==2||tutorTurn==4||tutorTurn==6||tutorTurn==8||tutorTurn==9||tutorTurn==11||tutorTurn==12||tutorTurn==14||tutorTurn==17||tutorTurn==18||tutorTurn==26){
				if(gameTimer%10<5)spr_tutorCircle.setVisible(true); else spr_tutorCircle.setVisible(false);
		    }
			// Only gameTimer advances while paused, which keeps the tutorial circle blinking while
			// guests, cookers and the clock stay frozen.
			if(tutorPause){
				gameTimer++;
				return GameplayStepReturn;
			}
		}
		
		if((upgrade[UPGRADE_PIANO].level==1)&&pianoOn){
			pianoTimer--;
			// pianoTimer keeps counting below zero; the piano stops at -150. Otherwise the two
			// pianist sprites swap every 10 frames.
			if(pianoTimer<=-150){
				pianoOn = false;
				spr_pianoman[0].setVisible(false);
				spr_pianoman[1].setVisible(false);
				if(config.soundOn){
					mPiano.pause();
					mPiano.seekTo(0);
					mBgm.play();
				}
			}else{
				if(gameTimer%20<10){
					spr_pianoman[0].setVisible(true);
					spr_pianoman[1].setVisible(false);
				}else{
					spr_pianoman[0].setVisible(false);
					spr_pianoman[1].setVisible(true);
				}
			}
		}
		
		for(i=0;i<8;i++){
			if(guest[i].on==true){
				guestAction(i);
			}
		}
		workerAction();
		
		if(lcookerTimer>0){
			lcookerTimer--;
			if(lcookerTimer<=0){
				lcookerTimer = 0;
				spr_cookerBase[0].setVisible(true);
				spr_cooker[0][0].setVisible(false);
				spr_cooker[0][1].setVisible(false);
				spr_cooker[1][0].setVisible(false);
				spr_cooker[1][1].setVisible(false);
				spr_cookgbox[0].setVisible(false);
				spr_cookgbar[0].setVisible(false);
				// foodCount can exceed 6, but only 6 plate sprites exist to show it.
				foodtable[lcookWhat].foodCount++;
				for(j=0;j<6;j++){
					if(j<foodtable[lcookWhat].foodCount)
						foodtable[lcookWhat].spr[j].setVisible(true);
					else
						foodtable[lcookWhat].spr[j].setVisible(false);
				}
				// The way positions form a queue. The head is dropped before FuncCookLeftTable
				// reads lcookerWayPos[0] for the next job.
				for(i=0;i<lcookerWayCount-1;i++){
					lcookerWayPos[i] = lcookerWayPos[i+1];
				}
				lcookerWayCount--;
				if(lcookerWayCount>0){
					FuncCookLeftTable(lcookerWayPos[0]);
				}

				resetCookerWayNum();
			}else{
				// The bar shrinks in proportion to time left. For example, with cookerTimerMax 300
				// and 150 left it is 13.5, drawn as 13 of 27 pixels.
				float gaugeWidth = (float)lcookerTimer/(float)cookerTimerMax*27.0f;
				spr_cookgbar[0].setWidth((int)gaugeWidth);
				
				// The flash cycle length and its first-frame share shorten with upgrade level and
				// from stage 9. For example, level 0 before stage 9 shows frame 0 for 8 of every
				// 16 frames.
				int flashPerLevel=0;
				int flashPerLevel2=0;
				if(upgrade[UPGRADE_COOKER].level==0){
					if(record.nowStage<9){
						flashPerLevel=16;
						flashPerLevel2=8;
					}else{
						flashPerLevel=12;
						flashPerLevel2=6;
					}
				}else if(upgrade[UPGRADE_COOKER].level==1){
					if(record.nowStage<9){
						flashPerLevel=12;
						flashPerLevel2=6;
					}else{
						flashPerLevel=8;
						flashPerLevel2=4;
					}
				}

				// Sprite row 0 flashes during the first half of cooking and row 1 during the
				// second half.
				if(lcookerTimer>cookerTimerMax/2){
					spr_cooker[1][0].setVisible(false);
					spr_cooker[1][1].setVisible(false);
					if(lcookerTimer%flashPerLevel<flashPerLevel2){
						spr_cooker[0][0].setVisible(true);
						spr_cooker[0][1].setVisible(false);
					}else{
						spr_cooker[0][0].setVisible(false);
						spr_cooker[0][1].setVisible(true);
					}
				}else{
					spr_cooker[0][0].setVisible(false);
					spr_cooker[0][1].setVisible(false);
					if(lcookerTimer%flashPerLevel<flashPerLevel2){
						spr_cooker[1][0].setVisible(true);
						spr_cooker[1][1].setVisible(false);
					}else{
						spr_cooker[1][0].setVisible(false);
						spr_cooker[1][1].setVisible(true);
					}
				}
			}
		}
		// This mirrors the left cooker, using index 1 and sprite rows 2 and 3.
		if(rcookerTimer>0){
			rcookerTimer--;
			if(rcookerTimer<=0){
				rcookerTimer = 0;
				spr_cookerBase[1].setVisible(true);
				spr_cooker[2][0].setVisible(false);
				spr_cooker[2][1].setVisible(false);
				spr_cooker[3][0].setVisible(false);
				spr_cooker[3][1].setVisible(false);
				spr_cookgbox[1].setVisible(false);
				spr_cookgbar[1].setVisible(false);
				foodtable[rcookWhat].foodCount++;
				for(j=0;j<6;j++){
					if(j<foodtable[rcookWhat].foodCount)
						foodtable[rcookWhat].spr[j].setVisible(true);
					else
						foodtable[rcookWhat].spr[j].setVisible(false);
				}
				for(i=0;i<rcookerWayCount-1;i++){
					rcookerWayPos[i] = rcookerWayPos[i+1];
				}
				rcookerWayCount--;
				if(rcookerWayCount>0){
					FuncCookRightTable(rcookerWayPos[0]);
				}
				
				resetCookerWayNum();
			}else{
				float gaugeWidth = (float)rcookerTimer/(float)cookerTimerMax*27.0f;
				spr_cookgbar[1].setWidth((int)gaugeWidth);

				int flashPerLevel=0;
				int flashPerLevel2=0;
				if(upgrade[UPGRADE_COOKER].level==0){
					if(record.nowStage<9){
						flashPerLevel=16;
						flashPerLevel2=8;
					}else{
						flashPerLevel=12;
						flashPerLevel2=6;
					}
				}else if(upgrade[UPGRADE_COOKER].level==1){
					if(record.nowStage<9){
						flashPerLevel=12;
						flashPerLevel2=6;
					}else{
						flashPerLevel=8;
						flashPerLevel2=4;
					}
				}				
				if(rcookerTimer>cookerTimerMax/2){
					spr_cooker[3][0].setVisible(false);
					spr_cooker[3][1].setVisible(false);
					if(rcookerTimer%flashPerLevel<flashPerLevel2){
						spr_cooker[2][0].setVisible(true);
						spr_cooker[2][1].setVisible(false);
					}else{
						spr_cooker[2][0].setVisible(false);
						spr_cooker[2][1].setVisible(true);
					}
				}else{
					spr_cooker[2][0].setVisible(false);
					spr_cooker[2][1].setVisible(false);
					if(rcookerTimer%flashPerLevel<flashPerLevel2){
						spr_cooker[3][0].setVisible(true);
						spr_cooker[3][1].setVisible(false);
					}else{
						spr_cooker[3][0].setVisible(false);
						spr_cooker[3][1].setVisible(true);
					}
				}
			}
		}
		
		if(tutorialOn){
			if(gameTimer==10){
				comeNewGuest();
			}
		}else if((gameTimer%150)==29&&(playTimer>5)){
			comeNewGuest();
		}
		
		// Every 30 frames one unit of playTimer is spent. Because it is clamped back to 0, each
		// later tick drops it to -1 again and rechecks, so the turn ends on the first tick with no
		// guests left.
		if((gameTimer%30)==29){
			playTimer--;
			if(playTimer<0){
				playTimer = 0;
				if(IsThereNoGuests()&&(tutorialOn==false)){
					boolean ecomboOk = true;
					int ecomboBonus = 0;
					// Levels outside 0 to 4 leave the bonus at 0.
					if(upgrade[UPGRADE_DISH].level==0)      ecomboBonus=10;
					else if(upgrade[UPGRADE_DISH].level==1) ecomboBonus=20;
					else if(upgrade[UPGRADE_DISH].level==2) ecomboBonus=50;
					else if(upgrade[UPGRADE_DISH].level==3) ecomboBonus=100;
					else if(upgrade[UPGRADE_DISH].level==4) ecomboBonus=300;
					// The bonus requires every active table to be empty.
					for(i=0;i<8;i++){
						if(foodtable[i].on)if(foodtable[i].foodCount>0)
							ecomboOk = false;
					}
					if(ecomboOk){
						spr_greenbonus.setVisible(true);
						sales += ecomboBonus;
						setNewMessage(MSG_ENDCOMBO,240,25,ecomboBonus,0);//ECOM. BO.
						// Adds 1 cash, or 2 with double cash, and saves the config at once.
						config.total_cash++;
						record.cash_earned++;
						if(config.doublecashOn){
							config.total_cash++;
							record.cash_earned++;
							setNewMessage(MSG_ADDCASH,603,120,2,0);
						}else{
							setNewMessage(MSG_ADDCASH,603,120,1,0);
						}
						config.save(cfgFile);
					}

					// Setting gameClear makes later steps return at the gameClear check, so the
					// payout below runs only once per turn.
					gameClear = true;
					gameClearTimer = 60;
					spr_respan.setVisible(true);
					if(ecomboOk){
						spr_resgirl[1].setVisible(true);
						spr_missionft[1].setVisible(true);
						String temps = ecomboBonus+"$";
						bonus_txt.setText(temps);
						bonus_txt.setVisible(true);
					}else{
						spr_resgirl[0].setVisible(true);
						spr_missionft[0].setVisible(true);
					}
						
					if(config.soundOn)
						mMissioncom.play();
					
					turn_txt.setVisible(true);
					String temps = ""+sales;
					earned_txt.setText(temps);
					earned_txt.setPosition(744 - earned_txt.getWidth()/2,239-earned_txt.getHeight()/2); 
					earned_txt.setVisible(true);
					temps = ""+record.cash_earned;
					cash_txt.setText(temps);
					cash_txt.setPosition(744 - cash_txt.getWidth()/2,284-cash_txt.getHeight()/2); 
					cash_txt.setVisible(true);
					resturn_txt.setVisible(true);
					record.total_money += sales;
					record.all_earns += sales;
					temps = (record.total_money)+"$";
					tmoney_txt.setText(temps);
					tmoney_txt.setPosition(783 - tmoney_txt.getWidth()/2,417-tmoney_txt.getHeight()/2); 
					tmoney_txt.setVisible(true);

				}
			}
			
			String temps;
			// Pads the seconds to two digits, e.g. 65 gives "1:05".
			if(playTimer%60<10){
				temps = (playTimer/60)+":"+"0"+(playTimer%60);
			}else{
				temps = (playTimer/60)+":"+(playTimer%60);
			}
			ptimer_txt[0].setText(temps);
			ptimer_txt[1].setText(temps);
			ptimer_txt[2].setText(temps);
			ptimer_txt[3].setText(temps);
			ptimer_txt[4].setText(temps);
			temps = ""+sales;
			prof_txt.setText(temps);
			prof_txt.setPosition(469 - prof_txt.getWidth()/2, 582-prof_txt.getHeight()/2); 
			temps = ""+record.cash_earned;
			prof2_txt.setText(temps);
			prof2_txt.setPosition(604 - prof2_txt.getWidth()/2, 582-prof2_txt.getHeight()/2); 
		}
		
		// Runs once, at the third frame.
		if(gameTimer==2){
			resetMovingZOrder(8, worker.nextWaypoint);
		}
		
		gameTimer++;
		return GameplayStepReturn;
	}
}
