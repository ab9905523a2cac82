package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class BuffetTycoonPlusHDLite extends LayoutGameActivity implements Scene.IOnSceneTouchListener, Constants {
	// ===========================================================
	// Variables
	// ===========================================================
	int lcookerWayPos[];
	int lcookerWayCount;
	int rcookerWayPos[];
	int rcookerWayCount;
	int cookerTimerMax;
	int lcookWhat;
	int lcookerTimer;
	int rcookWhat;
	int rcookerTimer;
	
	private Text turn_txt;
	ChangeableText earned_txt;
	ChangeableText cash_txt;
	ChangeableText bonus_txt;
	Sprite spr_greenbonus;
	Sprite spr_respan;
   	Sprite[] spr_resgirl;
   	Sprite[] spr_pianoman;

	private Sprite spr_tutorCircle;
	private boolean tutorPause;
	private int gameTimer;
	private int tutorTurn;
	private boolean tutorialOn;

	boolean pianoOn;
	int pianoTimer;
	int playTimer;
	int sales;
		
	boolean pauseOn;
	
	boolean damagedTurnOver;
	int damagedTurnOverTimer;
	boolean gameClear;
	int gameClearTimer;
	ChangeableText tmoney_txt;
	ChangeableText prof_txt;
	ChangeableText prof2_txt;
	ChangeableText resturn_txt;
	
	RecordData record;
	ConfigData config;
	String cfgFile;
	
	Sprite[][] spr_cooker;
	Sprite[] spr_cookerBase;
	Sprite[] spr_cookgbox;
	Sprite[] spr_cookgbar;
	Sprite[] spr_missionft;

	ChangeableText[] ptimer_txt;//5
	BlingEffectInfo[] blingeffect; // 6 elements
	LifeLostEffectInfo[] lifelosteffect; //2
	FungEffectInfo[] fungeffect; //2
	
	private Music mBgm;
	private Music mPiano;
	private Music mMissioncom;

	GuestInfo[] guest;

	FoodTableInfo[] foodtable;
	Message_Info[] msgInfo;
	WorkerInfo worker;
	UpgradeInfo[] upgrade;

	private boolean GameplayStepReturn;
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
				if(msgInfo[i].type>=8){
					msgInfo[i].mtext[0].setPosition((float)msgInfo[i].x+1,(float)getCocosY(msgInfo[i].y+1,(int)msgInfo[i].mtext[0].getHeight()));
					msgInfo[i].mtext[1].setPosition((float)msgInfo[i].x,(float)getCocosY(msgInfo[i].y,(int)msgInfo[i].mtext[1].getHeight()));
				}else{
					msgInfo[i].mtext[0].setPosition((float)getCocosX2(msgInfo[i].x+1,(int)msgInfo[i].mtext[0].getWidth()),(float)getCocosY2(msgInfo[i].y+1,(int)msgInfo[i].mtext[0].getHeight()));
					msgInfo[i].mtext[1].setPosition((float)getCocosX2(msgInfo[i].x,(int)msgInfo[i].mtext[1].getWidth()),(float)getCocosY2(msgInfo[i].y,(int)msgInfo[i].mtext[1].getHeight()));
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
		
		if((upgrade[8].level==1)&&pianoOn){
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
				float ffa = (float)lcookerTimer/(float)cookerTimerMax*27.0f;
				spr_cookgbar[0].setWidth((int)ffa);
				
				// The flash cycle length and its first-frame share shorten with upgrade level and
				// from stage 9. For example, level 0 before stage 9 shows frame 0 for 8 of every
				// 16 frames.
				int flashPerLevel=0;
				int flashPerLevel2=0;
				if(upgrade[0].level==0){
					if(record.nowStage<9){
						flashPerLevel=16;
						flashPerLevel2=8;
					}else{
						flashPerLevel=12;
						flashPerLevel2=6;
					}
				}else if(upgrade[0].level==1){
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
				float ffa = (float)rcookerTimer/(float)cookerTimerMax*27.0f;
				spr_cookgbar[1].setWidth((int)ffa);

				int flashPerLevel=0;
				int flashPerLevel2=0;
				if(upgrade[0].level==0){
					if(record.nowStage<9){
						flashPerLevel=16;
						flashPerLevel2=8;
					}else{
						flashPerLevel=12;
						flashPerLevel2=6;
					}
				}else if(upgrade[0].level==1){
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
					if(upgrade[3].level==0)      ecomboBonus=10;
					else if(upgrade[3].level==1) ecomboBonus=20;
					else if(upgrade[3].level==2) ecomboBonus=50;
					else if(upgrade[3].level==3) ecomboBonus=100;
					else if(upgrade[3].level==4) ecomboBonus=300;
					// The bonus requires every active table to be empty.
					for(i=0;i<8;i++){
						if(foodtable[i].on)if(foodtable[i].foodCount>0)
							ecomboOk = false;
					}
					if(ecomboOk){
						spr_greenbonus.setVisible(true);
						sales += ecomboBonus;
						setNewMessage(4,240,25,ecomboBonus,0);//ECOM. BO.
						// Adds 1 cash, or 2 with double cash, and saves the config at once.
						config.total_cash++;
						record.cash_earned++;
						if(config.doublecashOn){
							config.total_cash++;
							record.cash_earned++;
							setNewMessage(8,603,120,2,0);
						}else{
							setNewMessage(8,603,120,1,0);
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
