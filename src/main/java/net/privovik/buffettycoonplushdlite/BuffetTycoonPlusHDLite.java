package net.privovik.buffettycoonplushdlite;

import com.google.ads.AdView;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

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
	// ===========================================================

	int ANGRY_TIMER_LIMIT;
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
	private Scene mScene;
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
	private boolean tutorPause;
	private int tutorTurn;
	private boolean tutorialOn;
	private boolean typeselOn;
	boolean upgradeOn;
	private ChangeableText upgrade_txt;
	int uppage;
	WorkerInfo worker;
	int workerWayCount;
	private ChangeableText youhave_txt;
	private boolean amazonOn = false;

	/**
	 * Each array length fixes how many frames or items its group can hold. An index at or past the
	 * length throws ArrayIndexOutOfBoundsException, so a larger art set needs a longer array.
	 */
	private TextureRegion[] mHelpRegion = new TextureRegion[9];
	private TextureRegion[] mUpgitemRegion = new TextureRegion[19];
	private TextureRegion[] mItemtableRegion = new TextureRegion[6];
	private TextureRegion[] mIteminteriorRegion = new TextureRegion[6];
	private TextureRegion[] mMapsRegion = new TextureRegion[14];
	/**
	 * These 16 slots match the lengths of selectedSkill, spr_bizskill, spr_check and
	 * spr_skillcover, so one skill index addresses all of them.
	 */
	private TextureRegion[] mBizskillRegion = new TextureRegion[16];
	private TextureRegion[] mMapexRegion = new TextureRegion[15];
	private TextureRegion[] mMentRegion = new TextureRegion[6];

	private Sprite[] spr_help = new Sprite[9];
	private Sprite[] spr_prolog = new Sprite[4];
	private Sprite[] spr_stars = new Sprite[5];
	private ChangeableText[] s_txt = new ChangeableText[4];

	private TextureRegion[] mStageRegion = new TextureRegion[7];
	private TextureRegion[] mTableRegion = new TextureRegion[7];
	private TextureRegion[] mDishRegion = new TextureRegion[8];
	private TextureRegion[] mEDishRegion = new TextureRegion[8];
	private TextureRegion[] mRecyclebinRegion = new TextureRegion[2];
	private TextureRegion[] mKitchenRegion = new TextureRegion[2];
	private TextureRegion[] mCookLRegion = new TextureRegion[5];
	private TextureRegion[] mCookRRegion = new TextureRegion[5];
	private TextureRegion[] mGaugeRegion = new TextureRegion[4];

	private TextureRegion[][] mBeverageRegion = new TextureRegion[2][5];

	private TextureRegion[] mPianistRegion = new TextureRegion[2];
	private TextureRegion[] mResgirlRegion = new TextureRegion[3];
	private TextureRegion[] mLifeburnRegion = new TextureRegion[10];
	private TextureRegion[] mDishfungRegion = new TextureRegion[5];
	private TextureRegion[] mMoneyblingRegion = new TextureRegion[4];
	private TextureRegion[] mWaynumRegion = new TextureRegion[6];
	private TextureRegion[] mTutortxtRegion = new TextureRegion[16];
	private TextureRegion[] mPauseRegion = new TextureRegion[2];
	private TextureRegion[] mWorkerFRegion = new TextureRegion[7];
	private TextureRegion[] mWorkerBRegion = new TextureRegion[7];

	/**
	 * The outer length 8 equals the length of guest. Side-view frames have 6 entries per row,
	 * while front and back frames have 7.
	 */
	private TextureRegion[][] mGuestFRegion = new TextureRegion[8][7];
	private TextureRegion[][] mGuestBRegion = new TextureRegion[8][7];
	private TextureRegion[][] mGuestSRegion = new TextureRegion[8][6];
	private TextureRegion[] mBalloonRegion = new TextureRegion[2];
	private TextureRegion[] mOrderRegion = new TextureRegion[2];

	private int GameMode = 0;
	private int gameTimer = 0;
	private boolean onLoadingRes = false;

	/**
	 * Both objects get this activity during field initialisation, which runs before onCreate.
	 * Their constructors can keep the reference but cannot yet use it as a Context.
	 */
	RecordData record = new RecordData(this);
	ConfigData config = new ConfigData(this);

	String cfgFile = "buffetplusHDCfg.dat";
	String recFile = "buffetplusHDSav.dat";
	Message_Info msgInfo[] = new Message_Info[16];
	private boolean recordOn = false;
	private boolean helpshowOn = false;
	private boolean helploaded = false;
	private int helppage = 0;

	Sprite[] spr_upgicon = new Sprite[20];
	Sprite[] spr_mapex = new Sprite[15];
	Sprite spr_region[] = new Sprite[14];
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
	UpgradeInfo upgrade[] = new UpgradeInfo[19];
	UpgradeInfo interior[] = new UpgradeInfo[12];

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
	TableInfo[] tableInfo = new TableInfo[8];
	int[] tableX = new int[8];
	int[] ftableX = new int[8];
	int[] tableY = new int[8];
	int[] ftableY = new int[8];
	boolean[] recycleOn = new boolean[2];

	GuestInfo[] guest = new GuestInfo[8];
	/**
	 * 35 waypoints. way_zorder and the second dimension of the AStar and way_ arrays below use
	 * this same length, so a waypoint index is valid in all of them.
	 */
	MapWaypointInfo[] waypoint = new MapWaypointInfo[35];
	FoodTableInfo[] foodtable = new FoodTableInfo[8];
	DrinkMachineInfo[] drinkMachine = new DrinkMachineInfo[2];
	PayMachineInfo[] payMachine = new PayMachineInfo[2];

	/**
	 * Nine rows of per-waypoint data. The Tmp arrays have the same shapes as AStarPoint and
	 * AStarCount.
	 */
	int[][] AStarPoint = new int[9][35];
	int[][] AStarPointTmp = new int[9][35];
	int[] AStarCount = new int[9];
	int[] AStarCountTmp = new int[9];
	int[] AStarOrder = new int[9];
	boolean[] AStarClear = new boolean[9];
	boolean[][] way_checked = new boolean[9][35];
	int[][] way_checkres = new int[9][35];

	int[] way_zorder = new int[35];
	int[] tbl_zorder = new int[8];

	BlingEffectInfo blingeffect[] = new BlingEffectInfo[6];
	LifeLostEffectInfo lifelosteffect[] = new LifeLostEffectInfo[2];
	FungEffectInfo fungeffect[] = new FungEffectInfo[2];

	ChangeableText ptimer_txt[] = new ChangeableText[5];

	int[] workerWayAction = new int[6];
	int[] workerWayPos = new int[6];
	int[] lcookerWayPos = new int[4];
	int[] rcookerWayPos = new int[4];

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

}
