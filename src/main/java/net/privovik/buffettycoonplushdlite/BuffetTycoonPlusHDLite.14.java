package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class BuffetTycoonPlusHDLite extends LayoutGameActivity implements Scene.IOnSceneTouchListener, Constants {

	private TextureRegion[] mMentRegion = new TextureRegion[6];
	private TextureRegion[] mDishRegion = new TextureRegion[8];
	private TextureRegion[] mEDishRegion = new TextureRegion[8];
	private TextureRegion mTutorCircleRegion;
	private TextureRegion[] mTutortxtRegion;
	private TextureRegion[] mOrderRegion;
	private TextureRegion mWaterorderRegion;
	
	private Music mLifeloss;
	private Music mAngry1;
	private Music mAngry2;
	private Music mGuestdrink;
	private Music mPenalty;
	
	private int gameTimer;
	
	RecordData record;
	ConfigData config;
	UpgradeInfo upgrade[];
	
	private boolean tutorialOn;
	private int tutorTurn;
	private boolean tutorPause;
	private Sprite spr_tutorCircle;
	private Sprite spr_tutortxt[];
	
	boolean pianoOn;
	Sprite spr_profitbar;
	
	boolean damagedTurnOver;
	Sprite spr_penalty;
	int damagedTurnOverTimer;

	TableInfo tableInfo[];
	
	int ANGRY_TIMER_LIMIT;
	
	int tableX[];
	int ftableX[];
	int tableY[];
	int ftableY[];
	
	int tbeverageLevel;
	
	GuestInfo guest[];
	MapWaypointInfo waypoint[];
	FoodTableInfo foodtable[];
	DrinkMachineInfo drinkMachine[];
	
	/**
	 * Guest update logic: moving guests along waypoints, ordering, eating, waiting and getting angry.
	 */
	public void guestAction( int gi ) {
		if( guest[gi].state == 2 ) {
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
				guest[gi].dire = 0;
			}
			else if( guest[gi].angle > 90 && guest[gi].angle <= 180 ) {
				guest[gi].dire = 3;
			} else if( guest[gi].angle > 180 && guest[gi].angle <= 270 ) {
				guest[gi].dire = 2;
			} else if( guest[gi].angle > 270 && guest[gi].angle <= 360 ) {
				guest[gi].dire = 1;
			}
			
			// Leaving waypoint 32 always uses facing 1, whatever the angle says.
			if( guest[gi].nowWaypoint == 32 ) {
				guest[gi].dire = 1;
			}
			
			// Start Moving
			for(int i=0;i<20;i++)
				guest[gi].spr[i].setVisible(false);
			
			// Walk frames sit in two blocks, spr[1..6] and spr[8..13]. startActnum 0 or 7 picks
			// the block, and flip mirrors it for the two side facings.
			if( guest[gi].dire == 0 ) { // Behind
				guest[gi].startActnum = 0;
				guest[gi].flip = false;
			} else if( guest[gi].dire == 2 ) { // Front
				guest[gi].startActnum = 7;
				guest[gi].flip = false;
			} else if( guest[gi].dire == 3 ) { // Side
				guest[gi].startActnum = 0;
				guest[gi].flip = true;
			} else if( guest[gi].dire == 1 ) { // Side
				guest[gi].startActnum = 7;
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
			
			guest[gi].state = 3;
			
			if( guest[gi].type == 1 || guest[gi].type == 3 || guest[gi].type == 5 ) {
				// Speed grows with today's price level, e.g. level 0 gives 0.7 and level 2 gives
				// 1.1. The piano adds 0.5 on top.
				guest[gi].spd = 0.7f + record.today_pricelevel*0.2f;
			} else {
				guest[gi].spd = 0.7f + record.today_pricelevel*0.2f;
			}
			
			if( pianoOn == true )
				guest[gi].spd += 0.5f;
			
		} else if( guest[gi].state == 3 ) {
			// One frame moves spd*2 px along the heading fixed in state 2, e.g. spd 1.6 gives 3.2
			// px. The step must stay under about 10 px, or the guest can skip past the 5 px
			// arrival radius below and never arrive.
			float aax = guest[gi].spd*2.0f*(float)Math.cos(guest[gi].angle*3.14159f/(float)180);
			float aay = guest[gi].spd*2.0f*(float)Math.sin(guest[gi].angle*3.14159f/(float)180);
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
			
			if( guest[gi].dire != 3 && guest[gi].dire != 0 ) {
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
					guest[gi].state = 2;
					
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
		} else if( guest[gi].state == 4 ) {
			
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
						if( upgrade[7].level > 0 && upgrade[6].level > 0 ) {
							guest[gi].orderedWhat = RAND(2);
						} else {
							if( upgrade[6].level > 0 )
								guest[gi].orderedWhat = 0;
							if( upgrade[7].level > 0 )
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
						setNewMessage(7, tableX[guest[gi].baseTable]+36, tableY[guest[gi].baseTable]+11, -(record.InterioStars*2+10), 0); 	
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
						float tt = 170.0f*(record.ratingscore/(float)100); 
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
					int ffa = (int)( ((float)(420-guest[gi].orderedDrinkTimer)/420)*27 );
					guest[gi].spr_gbar.setWidth( ffa );	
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
							guest[gi].state = 13;
							guest[gi].timer = 0;
						}
					} else if( upgrade[17].level ==  1 ) {
						if( pianoOn == true ) {
							guest[gi].foodrate = 5;
						} else if( RAND(100) < 60 ) {
							guest[gi].foodrate = 5;
						} else {
							guest[gi].foodrate = 4;
						} 
						guest[gi].state = 13;
						guest[gi].timer = 0;
					} else {
						GuestThink(gi);
					}
					
				} 
			}
			
		} else if( guest[gi].state == 13 ) {
			
			// Tick 0 of the rating phase switches to the seated idle frame and shows the first
			// talk bubble. In the tutorial at step 26 the game pauses here.
			if( guest[gi].timer == 0 ) {
				for(int i=0;i<20;i++)
					guest[gi].spr[i].setVisible(false);
				guest[gi].spr[guest[gi].startActnum+0].setVisible(true);
				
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
					setNewMessage(7, tableX[guest[gi].baseTable]+36, tableY[guest[gi].baseTable]+11, -(record.InterioStars*2+10), 0);
					if( record.ratingscore <= 0 ) {
						record.ratingscore = 0;
						damagedTurnOver = true;
						damagedTurnOverTimer = 45;
						spr_penalty.setVisible(true);
						if( config.soundOn )
							mPenalty.play();
					}
					float tt = 170.0f*(record.ratingscore/(float)100); 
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
			
			
		} else if( guest[gi].state == 5 ) {
			// Moving Finish -> Wait at the Table
			for(int i=0;i<20;i++)
				guest[gi].spr[i].setVisible(false);
			
			// spr[14] is the seated idle frame, shown while the guest displays the dish it wants.
			guest[gi].spr[14].setVisible(true);
			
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
		} else if( guest[gi].state == 6 ) {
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
			
		} else if( guest[gi].state == 10 ) {
			// tbeverageLevel is the shared drink stock. With upgrade 4 it is split across both
			// machines.
			if( tbeverageLevel > 0 ) {
				if( upgrade[4].level == 1 ) {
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
					if( upgrade[4].level == 1 ) {
						// An odd total puts the extra level on machine 1, e.g. 5 gives 2 and 3.
						if( tbeverageLevel%2 == 0 ) {
							drinkMachine[0].beverageLevel = tbeverageLevel/2;
							drinkMachine[1].beverageLevel = tbeverageLevel/2;
						} else {
							drinkMachine[0].beverageLevel = tbeverageLevel/2;
							drinkMachine[1].beverageLevel = tbeverageLevel/2+1;
						}
						
						for(int i=0;i<5;i++)
							drinkMachine[1].spr_beverage[i].setVisible(false);
						if( drinkMachine[1].beverageLevel > 0 ) {
							drinkMachine[1].spr_beverage[drinkMachine[1].beverageLevel-1].setVisible(true);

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
		} else if( guest[gi].state == 9 ) {
			// Wait at the table until the dish is served
			if( tableInfo[guest[gi].baseTable].emptyDish == false ) {
				this.resetTableZOrder(gi);
				 guest[gi].state = 4;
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
				 guest[gi].startActnum = 14;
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
						setNewMessage(7, tableX[guest[gi].baseTable]+36, tableY[guest[gi].baseTable]+11, -(record.InterioStars*2+10), 0); 	
						if( record.ratingscore <= 0 ) {
							record.ratingscore = 0;
							damagedTurnOver = true;
							damagedTurnOverTimer = 45;
							spr_penalty.setVisible(true);
							if( config.soundOn )
								mPenalty.play();
						}
						float tt = 170.0f*(record.ratingscore/(float)100); 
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
					int ffa = (int)( ((float)(ANGRY_TIMER_LIMIT-guest[gi].timer)/(float)ANGRY_TIMER_LIMIT)*27 );
					guest[gi].spr_gbar.setWidth( ffa );	
				 }
			 }
		} else if( guest[gi].state == 7 ) {
			// Wait for buffet item
			 if( foodtable[guest[gi].targetFood].foodCount > 0 ) {
				 // Food is there, take it
				 guest[gi].getCount++;
				 // Taking food flashes a sparkle at the buffet dish. A second one is added at the
				 // second dish's offset for type 7.
				 setBLingEffect(ftableX[guest[gi].targetFood], ftableY[guest[gi].targetFood]+8, 0);
				 if( guest[gi].type == 7 && foodtable[guest[gi].targetFood].foodCount>1 ){
					 if( guest[gi].targetFood%2 == 0 ) {
						setBLingEffect(ftableX[guest[gi].targetFood]+7, ftableY[guest[gi].targetFood]+8-3, 0);
					} else {
						setBLingEffect(ftableX[guest[gi].targetFood]-7, ftableY[guest[gi].targetFood]+8-3, 0);
					}
				 }
				 guest[gi].state = 6;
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
						setNewMessage(7, tableX[guest[gi].baseTable]+36, tableY[guest[gi].baseTable]+11, -(record.InterioStars*2+10), 0); 	
						if( record.ratingscore <= 0 ) {
							record.ratingscore = 0;
							damagedTurnOver = true;
							damagedTurnOverTimer = 45;
							spr_penalty.setVisible(true);
							if( config.soundOn )
								mPenalty.play();
						}
						float tt = 170.0f*(record.ratingscore/(float)100); 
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
										guest[foodtable[guest[gi].targetFood].whoWaits[0]].state = 7;
										guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_gbox.setVisible(true);
										guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_gbox.setPosition(this.getCocosX2((int)guest[foodtable[guest[gi].targetFood].whoWaits[0]].x-15+6, 29), this.getCocosY2( (int)guest[foodtable[guest[gi].targetFood].whoWaits[0]].y+70-29, 5));
										guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_gbar.setVisible(true);
										guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_gbar.setPosition(this.getCocosX2((int)guest[foodtable[guest[gi].targetFood].whoWaits[0]].x-14+6, 27), this.getCocosY2( (int)guest[foodtable[guest[gi].targetFood].whoWaits[0]].y+70-29, 3));
										guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_balloon.setPosition(this.getCocosX2((int)guest[foodtable[guest[gi].targetFood].whoWaits[0]].x+28-9, 34), this.getCocosY2( (int)guest[foodtable[guest[gi].targetFood].whoWaits[0]].y+70-33, 35));
										guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_rage.setPosition(this.getCocosX2((int)guest[foodtable[guest[gi].targetFood].whoWaits[0]].x+28-9, 19), this.getCocosY2( (int)guest[foodtable[guest[gi].targetFood].whoWaits[0]].y+70-33, 20));
									} else {
										guest[foodtable[guest[gi].targetFood].whoWaits[0]].state = 6;
										guest[foodtable[guest[gi].targetFood].whoWaits[0]].getCount++;
										setBLingEffect(ftableX[guest[gi].targetFood], ftableY[guest[gi].targetFood]+8, 0);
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
						int ffa = (int)( ((float)(ANGRY_TIMER_LIMIT-guest[gi].timer)/(float)ANGRY_TIMER_LIMIT)*27 );
						guest[gi].spr_gbar.setWidth( ffa );	
					 }
				 }
			 } else if( guest[gi].state == 11 ) {
				 // Wait for the drink machine to be refilled
				 if( tbeverageLevel > 0 ) {
					 guest[gi].drinkCount++;
					 guest[gi].state = 10;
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
								setNewMessage(7, tableX[guest[gi].baseTable]+36, tableY[guest[gi].baseTable]+11, -(record.InterioStars*2+10), 0); 	
								if( record.ratingscore <= 0 ) {
									record.ratingscore = 0;
									damagedTurnOver = true;
									damagedTurnOverTimer = 45;
									spr_penalty.setVisible(true);
									if( config.soundOn )
										mPenalty.play();
								}
								float tt = 170.0f*(record.ratingscore/(float)100); 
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
											guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].state = 11;
											guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_gbox.setVisible(true);
											guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_gbox.setPosition(this.getCocosX2((int)guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x-15+6, 29), this.getCocosY2( (int)guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y+70-29, 5));
											guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_gbar.setVisible(true);
											guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_gbar.setPosition(this.getCocosX2((int)guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x-14+6, 27), this.getCocosY2( (int)guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y+70-29, 3));
											guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_balloon.setPosition(this.getCocosX2((int)guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x+28-9, 34), this.getCocosY2( (int)guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y+70-33, 35));
											guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_rage.setPosition(this.getCocosX2((int)guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x+28-9, 19), this.getCocosY2( (int)guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y+70-33, 20));
										} else {
											guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].state = 10;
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
						 int ffa = (int)( ((float)(ANGRY_TIMER_LIMIT-guest[gi].timer)/(float)ANGRY_TIMER_LIMIT)*27 );
						 guest[gi].spr_gbar.setWidth( ffa );	
					 }
				 }
			 }
					
	}
	
	
}
