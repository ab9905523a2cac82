package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class BuffetTycoonPlusHDLite extends LayoutGameActivity implements Scene.IOnSceneTouchListener, Constants {
	
	//////////////////////////////////// TEXTURE Region /////////////////////////////
	
	private Scene mScene;	// 현재 씬의 정보

	private TextureRegion[] mEDishRegion = new TextureRegion[8]; 	// Eat Dish Texture
	private TextureRegion[] mWorkerFRegion; 						// Worker Front Texture
	private TextureRegion[] mWorkerBRegion; 						// Worker Back Texture
	private TextureRegion[] mOrderRegion; 							// Order Drink Texture
	
	//////////////////////////////////// 가장 기본단위 ////////////////////////////
	
	WorkerInfo worker;				// Worker 1명인 출력
	TableInfo[] tableInfo;					// 테이블	
	
	MapWaypointInfo[] waypoint;	// 웨이포인트
	FoodTableInfo[] foodtable;		// 음식 테이블
	
	//////////////////////////////////// Waypoints 처리부분 //////////////////////////
	
	int[][] AStarPoint;			// 현재 체크 중인 모든 포인트(각 손님별)
	int[][] AStarPointTmp;			// 다음에 체크할 포인트 임시 저장(각 손님별)
	
	
	int[] AStarCount;							// 현재 체크 중인 포인트 개수(각 손님별)
	int[] AStarCountTmp;						// 현재 체크 포인트 임시 개수(각 손님별)
	int[] AStarOrder;				// 현재 AStarOrder(각 손님별)
	boolean[] AStarClear;					// 클리어(각 손님별)

	boolean[][] way_checked;	// 웨이포인트 체크 상태
	int[][] way_checkres;			// 웨이포인트 체크 결과
	
	int[] way_zorder;							// 웨이포인트 Z값
	int[] tbl_zorder;								// 테이블  Z값

	// effect
	BlingEffectInfo[] blingeffect;
	LifeLostEffectInfo[] lifelosteffect;
	FungEffectInfo[] fungeffect;
		
	//////////////////////////////////// 참가자 ////////////////////////////
	
	GuestInfo[] guest;						// Guest
	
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
	
	public void setBLingEffect(int x, int y, int stm) {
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
		int rescoount = 0, rr = -1;
		
		for(int i=0;i<8;i++) {
			// A table only counts as free if nobody is seated and it has no dirty dish waiting to
			// be cleared.
			if(tableInfo[i].on && tableInfo[i].whoSeated==-1 && !tableInfo[i].emptyDish) { // 빈 탁자
				res[rescoount] = i;
				rescoount++;
			}
		}
		if(rescoount>0) {
			rr = res[RAND(rescoount)];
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
		guest[gi].state = 2; 						// 웨이포인트 이동 시작
		guest[gi].spd = 0;
	}
		
	public void resetMovingZOrder(int gi, int wp) { 
		if (gi<8) {
		for(int j=0;j<20;j++) { 					// Moving Sprite
			int zzod;
			// Sprites 0 to 6 face front and sit at the waypoint's Z. The rest face back and get +2
			// so they draw over the front layer. Carried items go at +3 or +4 so they stay on top.
			if (j<7) {
				zzod = way_zorder[wp];
			} else if (j<14) {
				zzod = way_zorder[wp]+2;
			} else {
				zzod = way_zorder[wp]+2;
			}
			guest[gi].spr[j].setZIndex(zzod);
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
			int zzod;
			if (j<7) {
				zzod = way_zorder[wp]; 				// 정면(front)
			} else {
				zzod = way_zorder[wp]+2; 			// 등(back)
			}
			worker.spr[j].setZIndex(zzod);
		}
		for(int i=0;i<3;i++) {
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
		worker.whatTodo = 1;
		worker.getOrderedDrinkWhat = -1;
		worker.dire = 0; 
		worker.angle = 0;
		worker.spd = 0;
		worker.x = waypoint[worker.nowWaypoint].x;
		worker.y = waypoint[worker.nowWaypoint].y;
		for(int j=0;j<14;j++) { 					// 0~6 : Front, 7~13 : Back
			int zzod;
			if (j<7) {
				zzod = way_zorder[worker.nowWaypoint]; 				// 정면(front)
				
				worker.spr[j] = new Sprite(0, 0, mWorkerFRegion[j]);
				mEngine.getScene().getLayer(10).addEntity(worker.spr[j]);
				worker.spr[j].setZIndex(zzod);
				worker.spr[j].setPosition(getCocosX2((int)worker.x,50), getCocosY2((int)worker.y+22,90));																	
				worker.spr[j].setVisible(false);	
			} else {
				zzod = way_zorder[worker.nowWaypoint]+2; 			// 등(back)
				
				// Back sprites 7 to 13 use regions 0 to 6 of the back texture.
				worker.spr[j] = new Sprite(0, 0, mWorkerBRegion[j-7]);
				mEngine.getScene().getLayer(10).addEntity(worker.spr[j]);
				worker.spr[j].setZIndex(zzod);
				worker.spr[j].setPosition(getCocosX2((int)worker.x,50), getCocosY2((int)worker.y+22,90));																	
				worker.spr[j].setVisible(false);	
			}
		}
		
		for(int i=0;i<4;i++) {
			for(int j=0;j<8;j++) { 				// dish
				worker.spr_dish[i][j] = new Sprite(0, 0, mEDishRegion[j]);
				mEngine.getScene().getLayer(10).addEntity(worker.spr_dish[i][j]);
				worker.spr_dish[i][j].setZIndex(way_zorder[worker.nowWaypoint]+1);
				worker.spr_dish[i][j].setPosition(
						getCocosX2((int)worker.x, (int)mEDishRegion[j].getWidth()), 
						getCocosY2((int)worker.y, (int)mEDishRegion[j].getHeight()));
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
		
		if (worker.dire==0) { worker.startActnum = 0; worker.flip = false; }
		else if (worker.dire==2) { worker.startActnum = 7; worker.flip = false; }
		else if (worker.dire==3) { worker.startActnum = 0; worker.flip = true; }
		else if (worker.dire==1) { worker.startActnum = 7; worker.flip = true; }
		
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
		for(int i=0;i<4;i++) {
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
}
