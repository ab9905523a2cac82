package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class BuffetTycoonPlusHDLite extends LayoutGameActivity implements Constants, Scene.IOnSceneTouchListener {
	private Sprite spr_tutorCircle;
	private boolean tutorPause;
	int[] tableX;
	int[] tableY;

	MapWaypointInfo[] waypoint;

	WorkerInfo worker;

	GuestInfo[] guest;

	TableInfo[] tableInfo;

	/**
	 * This array is indexed by dish kind 0..7, matching the 8-wide loops over spr_edish and
	 * spr_dish.
	 */
	private TextureRegion[] mEDishRegion = new TextureRegion[8];
	private TextureRegion[] mOrderRegion;

	DrinkMachineInfo[] drinkMachine;

	ConfigData config;

	RecordData record;

	int today_price;

	int sales;

	UpgradeInfo[] upgrade;

	private Music mRecycle;
	private Music mClear;
	private Music mCoffee;
	private Music mBeverage;
	private Music mWine;
	private Music mThanks1, mThanks2, mThanks3;
	/**
	 * The first dimension of worker.spr_dish must have at least this many rows, because dish slots
	 * 0..GATHERED_DISH_LIMIT-1 are indexed into it.
	 */
	int GATHERED_DISH_LIMIT;

	private boolean tutorialOn;
	private int tutorTurn;
	private Sprite[] spr_tutortxt;
	private TextureRegion[] mTutortxtRegion;
	private TextureRegion mTutorCircleRegion;

	private int gameTimer;

	int tbeverageLevel;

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
				worker.dire = 0;
			} else if (worker.angle > 90 && worker.angle <= 180) {
				worker.dire = 3;
			} else if (worker.angle > 180 && worker.angle <= 270) {
				worker.dire = 2;
			} else if (worker.angle > 270 && worker.angle <= 360) {
				worker.dire = 1;
			}
			
			for(int j = 0 ; j < 14 ; j++) {
				worker.spr[j].setVisible(false);
			}
			// Directions 0 and 3 share frames 0–6, and directions 2 and 1 share frames 7–13. Each
			// pair differs only by horizontal flip.
			if(worker.dire == 0) {
				worker.startActnum = 0;
				worker.flip = false;
			} else if(worker.dire == 2) {
				worker.startActnum = 7;
				worker.flip = false;
			} else if(worker.dire == 3) {
				worker.startActnum = 0;
				worker.flip = true;
			} else if(worker.dire == 1) {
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
				if(upgrade[1].level == 1) {
					worker.spd = 2.0f;
				} else {
					worker.spd = 1.5f;
				}
			} else {
				if(upgrade[1].level == 1) {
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
				if (worker.dire == 0) {
					worker.spr_dish[i][worker.gatheredDish[i]].setPosition(getCocosX2F(worker.x - 3, mEDishRegion[worker.gatheredDish[i]].getWidth()), getCocosY2F(worker.y + 19 + (i * 3) - 7, mEDishRegion[worker.gatheredDish[i]].getHeight()));
				} else if (worker.dire == 3) {
					worker.spr_dish[i][worker.gatheredDish[i]].setPosition(getCocosX2F(worker.x - 3, mEDishRegion[worker.gatheredDish[i]].getWidth()), getCocosY2F(worker.y + 19 + (i * 3) - 7, mEDishRegion[worker.gatheredDish[i]].getHeight()));
				} else if (worker.dire == 2) {
					worker.spr_dish[i][worker.gatheredDish[i]].setPosition(getCocosX2F(worker.x + 3, mEDishRegion[worker.gatheredDish[i]].getWidth()), getCocosY2F(worker.y + 27 + (i * 3) - 11, mEDishRegion[worker.gatheredDish[i]].getHeight()));
				} else if (worker.dire == 1) {
					worker.spr_dish[i][worker.gatheredDish[i]].setPosition(getCocosX2F(worker.x - 1, mEDishRegion[worker.gatheredDish[i]].getWidth()), getCocosY2F(worker.y + 27 + (i * 3) - 11, mEDishRegion[worker.gatheredDish[i]].getHeight()));
				}
			}
			if (worker.dire == 0) {
				worker.spr_orderDrink[0].setPosition(getCocosX2F(worker.x - 3, mOrderRegion[0].getWidth()), getCocosY2F(worker.y + 19 - 4, mOrderRegion[0].getHeight()));
				worker.spr_orderDrink[1].setPosition(getCocosX2F(worker.x - 3, mOrderRegion[1].getWidth()), getCocosY2F(worker.y + 19 - 4, mOrderRegion[1].getHeight()));
			} else if (worker.dire == 3) {
				worker.spr_orderDrink[0].setPosition(getCocosX2F(worker.x - 3, mOrderRegion[0].getWidth()), getCocosY2F(worker.y + 19 - 4, mOrderRegion[0].getHeight()));
				worker.spr_orderDrink[1].setPosition(getCocosX2F(worker.x - 3, mOrderRegion[1].getWidth()), getCocosY2F(worker.y + 19 - 4, mOrderRegion[1].getHeight()));
			} else if (worker.dire == 2) {
				worker.spr_orderDrink[0].setPosition(getCocosX2F(worker.x + 3, mOrderRegion[0].getWidth()), getCocosY2F(worker.y + 27 - 7, mOrderRegion[0].getHeight()));
				worker.spr_orderDrink[1].setPosition(getCocosX2F(worker.x + 3, mOrderRegion[1].getWidth()), getCocosY2F(worker.y + 27 - 7, mOrderRegion[1].getHeight()));
			} else if (worker.dire == 1) {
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
					if (worker.whatTodo == 2) {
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
							if (worker.dire == 0) {
								worker.spr_dish[worker.gatheredDishCount][worker.gatheredDish[worker.gatheredDishCount]].setPosition(getCocosX2((int) worker.x - 3, mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getWidth()), getCocosY2((int) worker.y + 19 - 7 + (worker.gatheredDishCount * 3), mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getHeight()));
							} else if (worker.dire == 3) {
								worker.spr_dish[worker.gatheredDishCount][worker.gatheredDish[worker.gatheredDishCount]].setPosition(getCocosX2((int) worker.x - 3, mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getWidth()), getCocosY2((int) worker.y + 19 - 7 + (worker.gatheredDishCount * 3), mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getHeight()));
							} else if (worker.dire == 2) {
								worker.spr_dish[worker.gatheredDishCount][worker.gatheredDish[worker.gatheredDishCount]].setPosition(getCocosX2((int) worker.x + 3, mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getWidth()), getCocosY2((int) worker.y + 27 - 11 + (worker.gatheredDishCount * 3), mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getHeight()));
							} else if (worker.dire == 1) {
								worker.spr_dish[worker.gatheredDishCount][worker.gatheredDish[worker.gatheredDishCount]].setPosition(getCocosX2((int) worker.x - 1, mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getWidth()), getCocosY2((int) worker.y + 27 - 11 + (worker.gatheredDishCount * 3), mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getHeight()));
							}
							worker.gatheredDishCount++;

							if(config.soundOn) {
								mClear.play();
							}

							setFungEffect(tableX[worker.objTable] + 30, tableY[worker.objTable] - 15, 0);
						}
					} else if (worker.whatTodo == 3) {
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
					} else if (worker.whatTodo == 4) {
						if(config.soundOn) {
							mBeverage.play();
						}
						// With upgrade[4], both machines are refilled and the combined level is
						// 10. Otherwise only machine 0 is refilled, to 5. Sprite index 4 shows a
						// full machine.
						if (upgrade[4].level == 1) {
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
					} else if (worker.whatTodo == 5) {
						if(config.soundOn) {
							mBeverage.play();
						}
						drinkMachine[1].beverageLevel = 5;
						for (int i = 0; i < 5; i++) {
							drinkMachine[1].spr_beverage[i].setVisible(false);
						}
						drinkMachine[1].spr_beverage[4].setVisible(true);
					} else if (worker.whatTodo == 6) { // 커피 뽑기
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
					} else if (worker.whatTodo == 7) { // 음료 뽑기
						if (worker.gatheredDishCount == 0 && worker.getOrderedDrinkWhat == -1) {
							if(config.soundOn) {
								mWine.play();
							}
							worker.getOrderedDrinkWhat = 1;
							worker.spr_orderDrink[worker.getOrderedDrinkWhat].setVisible(true);
							worker.spr_orderDrink[worker.getOrderedDrinkWhat].setPosition(getCocosX2((int) worker.x, mOrderRegion[worker.getOrderedDrinkWhat].getWidth()), getCocosY2((int) worker.y + 20 - 4, mOrderRegion[worker.getOrderedDrinkWhat].getHeight()));
							worker.movingDelay = 15;
						}
					} else if (worker.whatTodo == 8) { // 음료 가져다주기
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
								setNewMessage(3, tableX[worker.objTable], tableY[worker.objTable] + 10, (today_price / 5), 0);
							} else {
								sales += (today_price / 4);
								setNewMessage(3, tableX[worker.objTable], tableY[worker.objTable] + 10, (today_price / 4), 0);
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
	
}
