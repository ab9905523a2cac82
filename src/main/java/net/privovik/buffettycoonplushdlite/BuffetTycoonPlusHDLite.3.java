package net.privovik.buffettycoonplushdlite;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

// Scene touch handling, which routes taps by game mode, and the timer loop
// that runs gameplay and changes modes.
public class BuffetTycoonPlusHDLite extends LayoutGameActivity implements Scene.IOnSceneTouchListener, Constants {

	private boolean amazonOn = false;

	private Scene mScene;

	private int GameMode; // 0 : init, 1 : mainmenu, 2 : stage, 3 : upgrade, 4 : Gameplay

	private Music mTitle;
	private Music mBtn1;

	private Sprite spr_title;
	Sprite spr_horse;

	private Sprite spr_prologbase;
	private Sprite spr_on;
	private Sprite spr_off;
	private Sprite[] spr_help = new Sprite[9];
	private Sprite spr_helpbase;

	Sprite[] spr_mapex;

	boolean qQuitOn;
	private Sprite spr_q_quit;

	private TextureRegion mStagehorseRegion;

	// *********************************
	// Global Variable
	// *********************************

	ConfigData config;
	RecordData record;
	String cfgFile;
	String recFile;

	// FOR THE Mainmenu
	private boolean helpshowOn;
	private int helppage; // 0 ~ 8

	// FOR THE Tutorial
	private boolean tutorialOn;
	private int tutorTurn;

	// FOR THE Scale Upgrade
	Sprite[] spr_bizskill;
	Sprite[] spr_popup;
	Sprite[] spr_skillcover;
	Sprite[] spr_check;
	ChangeableText costcash_txt;
	ChangeableText[] costrandom_txt;
	ChangeableText[] totalmoney_txt;
	private int iap_state;
	boolean randomOn;
	boolean[] selectedSkill;
	UpgradeInfo[] upgrade;
	int GameNextLayer;
	private boolean touchReturn;
	private boolean onLoadingRes;

	int today_price;
	private boolean GameplayStepReturn;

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
				location.y = 600 - pSceneTouchEvent.getY(); // converted to cocos coordinate for touching


				///////////////////////////////////////
				//	Title Screen (Start)
				///////////////////////////////////////
				if (GameMode == 0) {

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
						GameMode = 1;
					}

				///////////////////////////////////////
				//	Title Screen (Main Menu)
				///////////////////////////////////////
				} else if (GameMode == 1) {

					touchReturn = false;

					// While iap_state is 5 or 6, every main-menu touch is ignored.
					if(iap_state == 5 || iap_state == 6) return;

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

					} else if(location.x > 965 && location.y > 550 && location.y < 600) {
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
							record.life = 10;
							record.upgrade_level[0] = 0;
							record.upgrade_level[1] = 0;
							record.upgrade_level[2] = 0;
							record.upgrade_level[3] = 0;
							record.upgrade_level[4] = 0;
							record.upgrade_level[5] = 0;
							record.upgrade_level[6] = 0;
							record.upgrade_level[7] = 0;
							record.upgrade_level[8] = 0;
							record.upgrade_level[9] = 0;
							record.upgrade_level[10] = 0;
							record.upgrade_level[11] = 0;
							record.upgrade_level[12] = 0;
							record.upgrade_level[13] = 0;
							record.upgrade_level[14] = 0;
							record.upgrade_level[15] = 0;
							record.upgrade_level[16] = 0;
							record.upgrade_level[17] = 0;
							record.upgrade_level[18] = 0;
							for(int i=0;i<19;i++) upgrade[i].level = record.upgrade_level[i];
							record.nowInterior_floor = 0;
							record.nowInterior_table = 0;
							record.InterioStars = 0;
							record.turnLimit = 1;

							upgrade[6].level = 1;
							upgrade[3].level = 2;

							// With every level at 0, wage is 0*10 + 10 + 0*10 = 10. Goods uses
							// upgrade[3].level = 2, giving 30. Rent is 10.
							record.daily_wage = upgrade[1].level*10 + 10 + upgrade[0].level*10;
							record.daily_goods = upgrade[3].level*10 + 10;
							record.daily_rent = record.InterioStars*10 + 10;
							// Interest is 0.5% of the loan, truncated to int: 10000 * 0.005 = 50.
							// The total daily cost is therefore 10 + 30 + 10 + 50 = 100.
							record.daily_interest = (int)( (float)record.bank_loan*0.005f );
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
							GameMode = 4;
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
							GameMode = 2;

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
							record.life = 10;
							for(int i=0;i<19;i++) record.upgrade_level[i] = 0;
							record.nowInterior_floor = 0;
							record.nowInterior_table = 0;
							record.InterioStars = 0;
							record.turnLimit = 1;

							for(int i=0;i<19;i++) {
								upgrade[i].level = record.upgrade_level[i];
								// Upgrade 3 may reach level 6, while every other upgrade is capped
								// at 1. All prices start at 0.
								if( i == 3 ) upgrade[i].level_max = 6;
								else upgrade[i].level_max = 1;
								upgrade[i].price = 0;
							}

							record.gameType = 1;

							RemoveMainmenuRes();
							LoadStageRes();
							GameMode = 2;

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
				else if (GameMode == 2) {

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
									GameMode = 1;
								}

							}
							doskip = true;
						}


						/* START BUTTON */
						if (location.x > 752 && location.x < 880 && location.y > 539 && location.y < 584 && !doskip) {
							if(config.soundOn) mBtn1.play();
							RemoveStageRes();
							LoadUpgradeRes();
							GameMode = 3;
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
				else if (GameMode == 3) {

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

										config.total_cash -= getSelecedSkillCount()-3;
										config.save(cfgFile);
										String temps = ""+config.total_cash;
										totalmoney_txt[0].setText(temps);
										totalmoney_txt[1].setText(temps);
										totalmoney_txt[2].setText(temps);
										totalmoney_txt[3].setText(temps);
										totalmoney_txt[4].setText(temps);

									// RANDOM CHOOSE
										temps = ""+getSelecedSkillCount();
										costrandom_txt[0].setText(temps);
										costrandom_txt[0].setVisible(true);

										temps = ""+(getSelecedSkillCount()-3);
										costrandom_txt[1].setText(temps);
										costrandom_txt[1].setVisible(true);



									} else {
										config.total_cash -= getSelecedSkillCount();
										config.save(cfgFile);

										if( selectedSkill[0] == true ) upgrade[2].level = 1;

										if( selectedSkill[1] == true ) upgrade[1].level = 1;
										if( selectedSkill[2] == true ) upgrade[0].level = 1;
										if( selectedSkill[3] == true ) upgrade[18].level = 1;

										if( selectedSkill[4] == true ) upgrade[5].level = 1;
										if( selectedSkill[5] == true ) upgrade[4].level = 1;
										if( selectedSkill[6] == true ) upgrade[8].level = 1;

										if( selectedSkill[7] == true ) upgrade[17].level = 1;

										if( selectedSkill[8] == true ) upgrade[9].level = 1;
										if( selectedSkill[9] == true ) upgrade[10].level = 1;
										if( selectedSkill[10] == true ) upgrade[11].level = 1;

										if( selectedSkill[11] == true ) upgrade[12].level = 1;
										if( selectedSkill[12] == true ) upgrade[13].level = 1;
										if( selectedSkill[13] == true ) upgrade[14].level = 1;
										if( selectedSkill[14] == true ) upgrade[15].level = 1;
										if( selectedSkill[15] == true ) upgrade[16].level = 1;


										RemoveUpgradeRes();
										LoadGameplayRes();
										GameMode = 4;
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

									if( selectedSkill[0] == true ) upgrade[2].level = 1;

									if( selectedSkill[1] == true ) upgrade[1].level = 1;
									if( selectedSkill[2] == true ) upgrade[0].level = 1;
									if( selectedSkill[3] == true ) upgrade[18].level = 1;

									if( selectedSkill[4] == true ) upgrade[5].level = 1;
									if( selectedSkill[5] == true ) upgrade[4].level = 1;
									if( selectedSkill[6] == true ) upgrade[8].level = 1;

									if( selectedSkill[7] == true ) upgrade[17].level = 1;

									if( selectedSkill[8] == true ) upgrade[9].level = 1;
									if( selectedSkill[9] == true ) upgrade[10].level = 1;
									if( selectedSkill[10] == true ) upgrade[11].level = 1;

									if( selectedSkill[11] == true ) upgrade[12].level = 1;
									if( selectedSkill[12] == true ) upgrade[13].level = 1;
									if( selectedSkill[13] == true ) upgrade[14].level = 1;
									if( selectedSkill[14] == true ) upgrade[15].level = 1;
									if( selectedSkill[15] == true ) upgrade[16].level = 1;


									RemoveUpgradeRes();
									LoadGameplayRes();
									GameMode = 4;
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
								if(getSelecedSkillCount()==0) {
									RemoveUpgradeRes();
									LoadGameplayRes();
									GameMode = 4;
									GameplayStepReturn = true;
									gamePlayLoopOn = true;
								} else if(config.total_cash>=getSelecedSkillCount()) {
									spr_popup[0].setVisible(true);

									String temps = "It cost "+getSelecedSkillCount()+" cash.";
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
								int canselCount = 0;
								for(int i=0;i<16;i++) {
									if(!spr_skillcover[i].isVisible()) canselCount++;
								}
								// The random option's price is (available skills / 2) + 1 - 3,
								// using integer division. With all 16 skills uncovered, the price
								// is 16/2 + 1 - 3 = 6.
								if(config.total_cash>=(canselCount/2)+1-3) {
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
				else if (GameMode == 4) {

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
		this.mScene.registerUpdateHandler(new TimerHandler(0.033333335f, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				// Ticks that arrive while resources are being swapped are dropped, so
				// GameplayStep() never runs against half-loaded sprites.
				if(onLoadingRes) return;

				// In any other mode the tick returns early but the handler stays registered.
				if(GameMode != 4 ) return;

		        if (!GameplayStep()) { // OVER
		        	// The handler is unregistered and onLoadingRes is raised before the gameplay
		        	// resources are removed, so no further tick can step the game on removed
		        	// sprites.
		        	mScene.unregisterUpdateHandler(pTimerHandler);
					onLoadingRes = true;
					RemoveGameplayRes();

		        	// A tutorial round always returns to the main menu, whatever GameNextLayer
		        	// says.
		        	if( GameNextLayer == 1 || tutorialOn ) { // Main menu
						LoadMainmenuRes(); // loading resource for Title Screen
						GameMode = 1;
					} else if( GameNextLayer == 2 ) { // Stage Select
						LoadStageRes();
						GameMode = 2;
					} else if( GameNextLayer == 3 ) { // Upgrade
						LoadUpgradeRes();
						GameMode = 3;
					}
		        	onLoadingRes = false;
		        }

		        return;
			}
		}));

		 return;
	}




}
