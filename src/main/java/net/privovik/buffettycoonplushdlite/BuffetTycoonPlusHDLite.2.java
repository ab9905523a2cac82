package net.privovik.buffettycoonplushdlite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Debug;

/**
 * Main activity: loads fonts, sounds and data objects, then builds the screen for the current
 * GameMode. It also receives every touch on the scene.
 */
public class BuffetTycoonPlusHDLite extends LayoutGameActivity implements
		Scene.IOnSceneTouchListener, Constants {
	// ===========================================================
	// Fields
	// ===========================================================
	private int tutorTurn;
	private boolean tutorialOn;
	private Scene mScene;
	private boolean amazonOn = false;
	
	private int GameMode;
	Sprite[] spr_pause;
	Sprite spr_tips;
	private Sprite spr_title;
	private TextureRegion mTitleRegion;

	private AdView ad;

	private Texture mFontTexture, mChgFontTexture;
	private Font mFont, mChgFont;

	private Music mTitle;
	private Music mTerrible, mBad, mExcellent, mAmazing;

	private Music mGuestin1, mGuestin2, mGuestout1, mGuestout2;
	private Music mThanks1, mThanks2, mThanks3, mWine,
			mGuestdrink;		
	private Music mChef1, mChef2, mPiano, mPigman, mCoffee,
			mBeverage;
	private Music mAngry1, mAngry2, mAngryout1, mAngryout2;
	private Music mBtn1, mBgm;
	private Music mLifeloss, mPenalty, mRecycle, mClear;
	private Music mGetmoney, mGetbigmoney;
	private Music mGameover, mGameclear;
	private Music mMissioncom, mMissionfail;
	private Music mBuy;	
	
	private boolean GameplayStepReturn;	
	
	private boolean callOn;

	boolean pauseOn;
	boolean gameOver;
	boolean gameClear;
	boolean damagedTurnOver;

	WorkerInfo worker;
	RecordData record;
	ConfigData config;
	String cfgFile;
	Message_Info[] msgInfo;
	UpgradeInfo[] upgrade;
	UpgradeInfo[] interior;
	TableInfo[] tableInfo;
	GuestInfo[] guest;
	MapWaypointInfo[] waypoint;
	FoodTableInfo[] foodtable;
	DrinkMachineInfo[] drinkMachine;
	PayMachineInfo[] payMachine;
	BlingEffectInfo[] blingeffect;
	LifeLostEffectInfo[] lifelosteffect;
	FungEffectInfo[] fungeffect;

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
		for (int k = 0; k < 16; k++) {
			msgInfo[k] = new Message_Info();
		}

		for (int k = 0; k < 19; k++) {
			upgrade[k] = new UpgradeInfo();
		}

		for (int k = 0; k < 12; k++) {
			interior[k] = new UpgradeInfo();
		}

		for (int k = 0; k < 8; k++) {
			tableInfo[k] = new TableInfo();
		}

		for (int k = 0; k < 8; k++) {
			guest[k] = new GuestInfo();
		}

		for (int k = 0; k < 35; k++) {
			waypoint[k] = new MapWaypointInfo();
		}

		for (int k = 0; k < 8; k++) {
			foodtable[k] = new FoodTableInfo();
		}

		for (int k = 0; k < 2; k++) {
			drinkMachine[k] = new DrinkMachineInfo();
		}

		for (int k = 0; k < 2; k++) {
			payMachine[k] = new PayMachineInfo();
		}

		for (int k = 0; k < 6; k++) {
			blingeffect[k] = new BlingEffectInfo();
		}

		for (int k = 0; k < 2; k++) {
			lifelosteffect[k] = new LifeLostEffectInfo();
		}

		for (int k = 0; k < 2; k++) {
			fungeffect[k] = new FungEffectInfo();
		}

		worker = new WorkerInfo();

		callOn = false;
		
	}

	@Override
	public Scene onLoadScene() {
		// The scene has 15 layers; the title sprite goes on layer 0, the bottom one.
		this.mScene = new Scene(15);
		this.mScene.setBackgroundEnabled(false);
		mScene.setOnSceneTouchListener(this);
		GameplayStepReturn = true;
		
		return this.mScene;
	}

	@Override
	public void onLoadComplete() {
		// GameMode picks the screen to build: 0 title, 1 main menu, 2 stage, 3 upgrade, 4
		// gameplay.
		if (GameMode == 0) {
			spr_title = new Sprite(0,0, mTitleRegion);
			mScene.getLayer(0).addEntity(spr_title);
		} else if (GameMode == 1) {
			LoadMainmenuRes();
		} else if (GameMode == 2) {
			LoadStageRes();
		} else if (GameMode == 3) {
			LoadUpgradeRes();
		} else if (GameMode == 4) {
			// Resets the record to the tutorial's fixed starting state before the gameplay
			// resources load.
			if (tutorialOn) {
				tutorialOn = true;
				tutorTurn = 1;
				record.day = 1;
				record.total_money = 200;
				record.bank_loan = 10000;
				record.today_pricelevel = 0;
				record.life = 10;
				for (int k = 0; k < 19; k++) {
					record.upgrade_level[k] = 0;
					upgrade[k].level = record.upgrade_level[k];
				}
				record.nowInterior_floor = 0;
				record.nowInterior_table = 0;
				record.InterioStars =  0;
				
				record.turnLimit = 1;
				// These levels must be set after the reset loop and before the cost formulas,
				// because daily_goods reads upgrade[3].
				upgrade[6].level = 1;
				upgrade[3].level = 2;				
				
				// With these values: wage 10, goods 10+2*10=30, rent 10, interest 10000*0.005=50,
				// so daily_cost is 100.
				record.daily_wage = 10+(upgrade[1].level*10)+(upgrade[0].level*10);	
				record.daily_goods = 10+(upgrade[3].level*10);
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
		if (GameMode == 2) {
			if (config.soundOn) {
				if (this.mTitle != null && this.mTitle.isPlaying()) {
					this.mTitle.pause();
				}
			}			
		}
		if (GameMode == 4) {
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
		if (GameMode == 4) {
			// Resuming unpauses the game on its own, mirroring onPause, and restarts the music
			// when sound is on.
			if (!gameOver && !gameClear && !damagedTurnOver) {
				pauseOn = false;
				if (spr_pause[1] != null) spr_pause[1].setVisible(false);
				if (spr_pause[0] != null) spr_pause[0].setVisible(true);
				if (spr_tips != null) spr_tips.setVisible(false);
				if (config.soundOn) {
					if (this.mBgm != null) {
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
		// Every key returns true, so no key reaches the default handling; Back asks before
		// closing.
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
	    }
		return true;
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

}
