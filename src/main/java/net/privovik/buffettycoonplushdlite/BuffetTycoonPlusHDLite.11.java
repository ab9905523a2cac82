package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class BuffetTycoonPlusHDLite extends LayoutGameActivity implements Scene.IOnSceneTouchListener, Constants {
	private TextureRegion[][] mGuestSRegion, mGuestBRegion, mGuestFRegion;
	private TextureRegion[] mMentRegion = new TextureRegion[6], mBalloonRegion, mDishRegion = new TextureRegion[8], mGaugeRegion = new TextureRegion[4], mOrderRegion;
	private TextureRegion mRageRegion, mWaterorderRegion, mDishguestRegion;
	private Music mGuestin1, mGuestin2, mPigman;

	private int tutorTurn;
	private boolean tutorialOn;
    boolean pianoOn;

	RecordData record;
	ConfigData config;
	UpgradeInfo[] upgrade;
	TableInfo[] tableInfo;
	GuestInfo[] guest;
	MapWaypointInfo[] waypoint;
	int[] way_zorder;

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

			guest[gi].spr_balloon.getZIndex();
			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_balloon);
			guest[gi].spr_balloon = null;

			guest[gi].spr_orderballoon.getZIndex();
			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_orderballoon);
			guest[gi].spr_orderballoon = null;

			for(int j=0; j<8; j++){
				guest[gi].spr_food[j].getZIndex();
				mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_food[j]);
				guest[gi].spr_food[j] = null;
			}
			
			guest[gi].spr_drink.getZIndex();
			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_drink);
			guest[gi].spr_drink = null;

			guest[gi].spr_orderdrink[0].getZIndex();
			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_orderdrink[0]);
			guest[gi].spr_orderdrink[0] = null;

			guest[gi].spr_orderdrink[1].getZIndex();
			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_orderdrink[1]);
			guest[gi].spr_orderdrink[1] = null;

			guest[gi].spr_dish.getZIndex();
			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_dish);
			guest[gi].spr_dish = null;

			guest[gi].spr_gbox.getZIndex();
			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_gbox);
			guest[gi].spr_gbox = null;

			guest[gi].spr_gbar.getZIndex();
			mEngine.getScene().getLayer(10).removeEntity(guest[gi].spr_gbar);
			guest[gi].spr_gbar = null;

			guest[gi].spr_rage.getZIndex();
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
			guest[gi].state = 1;
			guest[gi].dire = 0;
			guest[gi].angle = 0.0f;
			guest[gi].spd = 0.0f;
			guest[gi].x = waypoint[guest[gi].nowWaypoint].x;
			guest[gi].y = waypoint[guest[gi].nowWaypoint].y;
			// Directions 0 and 3 start on the front frames at index 0, and directions 1 and 2
			// start on the back frames at index 7. Directions 1 and 3 are shown mirrored.
			if(guest[gi].dire == 0){
				guest[gi].startActnum = 0;
				guest[gi].flip = false;
			}
			else if(guest[gi].dire == 2){
				guest[gi].startActnum = 7;
				guest[gi].flip = false;
			}
			else if(guest[gi].dire == 3){
				guest[gi].startActnum = 0;
				guest[gi].flip = true;
			}
			else if(guest[gi].dire == 1){
				guest[gi].startActnum = 7;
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
				if(upgrade[3].level == 0)
					guest[gi].targetFood = RAND(2);
				else if(upgrade[3].level == 1)
					guest[gi].targetFood = RAND(3);
				else if(upgrade[3].level == 2)
					guest[gi].targetFood = RAND(4);
				else if(upgrade[3].level == 3)
					guest[gi].targetFood = RAND(5);
				else if(upgrade[3].level == 4)
					guest[gi].targetFood = RAND(6);
				else if(upgrade[3].level == 5)
					guest[gi].targetFood = RAND(7);
				else if(upgrade[3].level == 6)
					guest[gi].targetFood = RAND(8);
			}
			// pick a different food than before
			else{
				if(upgrade[3].level == 0){
					if(guest[gi].targetFood == 0)
						guest[gi].targetFood = 1;
					else
						guest[gi].targetFood = 0;
				}
				else if(upgrade[3].level == 1){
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
				else if(upgrade[3].level == 2){
					int k = RAND(4);
					if(k == guest[gi].targetFood){
						k++;
						if(k > 3) k = 0;
					}
					guest[gi].targetFood = k;
				}
				else if(upgrade[3].level == 3){
					int k = RAND(5);
					if(k == guest[gi].targetFood){
						k++;
						if(k > 4) k = 0;
					}
					guest[gi].targetFood = k;
				}
				else if(upgrade[3].level == 4){
					int k = RAND(6);
					if(k == guest[gi].targetFood){
						k++;
						if(k > 5) k = 0;
					}
					guest[gi].targetFood = k;
				}
				else if(upgrade[3].level == 5){
					int k = RAND(7);
					if(k == guest[gi].targetFood){
						k++;
						if(k > 6) k = 0;
					}
					guest[gi].targetFood = k;
				}
				else if(upgrade[3].level == 6){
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
		if(upgrade[4].level == 1)
			guest[gi].targetDrink = 0;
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
			if(upgrade[9+k].level == 1)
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
}
