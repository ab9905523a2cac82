package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class BuffetTycoonPlusHDLite extends LayoutGameActivity implements Scene.IOnSceneTouchListener, Constants {
	// ===========================================================
	// Fields
	// ===========================================================

	RecordData record;
	
	int GATHERED_DISH_LIMIT;
	int cookerTimerMax;
	
	private TextureRegion[] mEDishRegion = new TextureRegion[8];
	
	private TextureRegion[] mWaynumRegion;
	private TextureRegion[] mOrderRegion;
		
	ConfigData config;
	UpgradeInfo[] upgrade;
	
	Sprite[] spr_cookerBase;
	Sprite[] spr_cookgbox, spr_cookgbar;
	
	Sprite[] spr_waynum;
	Sprite[] spr_lcookwaynum, spr_rcookwaynum;
	
	private Music mChef1, mChef2, mBeverage, mCoffee, mWine;
	private Music mClear;

	int sales;
	int lcookWhat, rcookWhat, lcookerTimer, rcookerTimer;
	
	int tbeverageLevel;	
	int lcookerWayCount, rcookerWayCount;

	WorkerInfo worker;
	int workerWayCount;

	TableInfo[] tableInfo;
	int[] tableX;
	int[] ftableX;
	int[] tableY;
	int[] ftableY;
	GuestInfo[] guest;
	MapWaypointInfo[] waypoint;
	DrinkMachineInfo[] drinkMachine;

	int[][] AStarPoint;
	int[] AStarCount;
	int[] AStarOrder;
	boolean[] AStarClear;
	boolean[][] way_checked;
	int[][] way_checkres;

	int[] workerWayAction;
	int[] workerWayPos;
	int[] lcookerWayPos;
	int[] rcookerWayPos;
	
	public void resetWorkerWayNum() {
		int i;
		
		// There are six markers, one per queued step, so the queue must hold at most six. For
		// actions 2 to 4, only positions 0 and 1 place a marker; any other position stays hidden.
		for (i=0 ; i<6 ; i++) {
			spr_waynum[i].setVisible(false);
		}
						
		if (workerWayCount > 0) {
			for (i=0 ; i<workerWayCount ; i++) {
				if (workerWayAction[i] == 1) {
					spr_waynum[i].setVisible(true);
					spr_waynum[i].setPosition(getCocosX2(tableX[workerWayPos[i]]+30,mWaynumRegion[0].getWidth()),getCocosY2(tableY[workerWayPos[i]]-27,mWaynumRegion[0].getHeight()));
				} else if (workerWayAction[i] == 2) {
					if (workerWayPos[i] == 0) {
						spr_waynum[i].setVisible(true);
						spr_waynum[i].setPosition(getCocosX2(470,mWaynumRegion[0].getWidth()),getCocosY2(211,mWaynumRegion[0].getHeight()));
					} else if (workerWayPos[i] == 1) {
						spr_waynum[i].setVisible(true);
						spr_waynum[i].setPosition(getCocosX2(18,mWaynumRegion[0].getWidth()),getCocosY2(173,mWaynumRegion[0].getHeight()));
					}
				} else if (workerWayAction[i] == 3) {
					if (workerWayPos[i] == 0) {
						spr_waynum[i].setVisible(true);
						spr_waynum[i].setPosition(getCocosX2(22,mWaynumRegion[0].getWidth()),getCocosY2(295,mWaynumRegion[0].getHeight()));
					} else if (workerWayPos[i] == 1) {
						spr_waynum[i].setVisible(true);
						spr_waynum[i].setPosition(getCocosX2(58,mWaynumRegion[0].getWidth()),getCocosY2(309,mWaynumRegion[0].getHeight()));
					}
				} else if (workerWayAction[i] == 4) {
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
					worker.whatTodo = 2;// table
					worker.objTable = i;
				} else {
					worker.whatTodo = 8;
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
						if (worker.dire==0) worker.spr_dish[worker.gatheredDishCount][worker.gatheredDish[worker.gatheredDishCount]].setPosition(getCocosX2(((int)worker.x)-3,mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getWidth()),getCocosY2(((int)worker.y)+19-7+(worker.gatheredDishCount*3),mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getHeight()));
						else if (worker.dire==3) worker.spr_dish[worker.gatheredDishCount][worker.gatheredDish[worker.gatheredDishCount]].setPosition(getCocosX2(((int)worker.x)-3,mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getWidth()),getCocosY2(((int)worker.y)+19-7+(worker.gatheredDishCount*3),mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getHeight()));
						else if (worker.dire==2) worker.spr_dish[worker.gatheredDishCount][worker.gatheredDish[worker.gatheredDishCount]].setPosition(getCocosX2(((int)worker.x)+3,mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getWidth()),getCocosY2(((int)worker.y)+27-11+(worker.gatheredDishCount*3),mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getHeight()));
						else if (worker.dire==1) worker.spr_dish[worker.gatheredDishCount][worker.gatheredDish[worker.gatheredDishCount]].setPosition(getCocosX2(((int)worker.x)-1,mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getWidth()),getCocosY2(((int)worker.y)+27-11+(worker.gatheredDishCount*3),mEDishRegion[worker.gatheredDish[worker.gatheredDishCount]].getHeight()));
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
				worker.whatTodo = 3;//arrive at recycle bin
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
				worker.whatTodo = 4;// beverage machine
			} else {
				worker.whatTodo = 5;
			}
			return;
		} else {
			if (i==0) {
				if (config.soundOn) mBeverage.play();

				// With upgrade 4 at level 1, one refill at machine 0 also fills machine 1, and
				// tbeverageLevel becomes 10 instead of 5.
				if (upgrade[4].level == 1) {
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
				worker.whatTodo = 6; // coffee order
			} else {
				worker.whatTodo = 7; // wine order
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
			if (workerWayAction[0] == 1) {
				FuncTableTouch(workerWayPos[0]);
			} else if (workerWayAction[0] == 2) {
				FuncRecycleTouch(workerWayPos[0]);								
			} else if (workerWayAction[0] == 3) {
				FuncDrinkTouch(workerWayPos[0]);
			} else if (workerWayAction[0] == 4) {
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
		setNewMessage(2,61,53,k,0);											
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
		setNewMessage(2,425,53,k,0);
	}

	public boolean checkCanOrderCoffeeWine() {
		int i;
		int cnt = 0;
		boolean res = false;
											
		// With exactly one of upgrades 6 and 7 owned, an order is allowed only while no guest
		// waits on a drink (state 1). With both owned, one waiting guest is tolerated. With
		// neither, the result is always false.
		if ( (upgrade[6].level>0 && upgrade[7].level==0) || (upgrade[6].level==0 && upgrade[7].level>0) ) {
			for (i=0 ; i<8 ; i++) {
				if (guest[i].on && guest[i].orderedDrinkState == 1) {
					cnt++;						
				}
			}
			if (cnt == 0) res = true;
		}
											
		if (upgrade[7].level>0 && upgrade[6].level>0) {
			for (i=0 ; i<8 ; i++) {
				if (guest[i].on && guest[i].orderedDrinkState == 1) {
					cnt++;						
				}
			}
			if (cnt <= 1) res = true;
		}
		
		return res;
	}
}
