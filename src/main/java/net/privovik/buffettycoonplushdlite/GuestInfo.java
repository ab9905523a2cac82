/*
 * Holds one guest's state as plain fields set by other code: position, speed, angle and facing,
 * the current, next and destination waypoints, food and drink targets with their counters, the
 * drink order and its timer, and the sprites for body, food, talk and balloons.
 */
package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.entity.sprite.Sprite;

public class GuestInfo  implements Constants{
	boolean on;
	int type;
	
	int timer;
	int state;
	int foodrate; //no eat, eat, eat fast, eat complete
	int foodratebase;
	boolean flip;
	
	int nowWaypoint;
	int nextWaypoint;
	int desWaypoint;
	
	float x,y;
	float spd;	
	float angle;
	int dire; //0 1 2 3 (down,right,up,left)	
	
	int targetFood; //type 0 1 2
	int baseFood;
	int baseTable;
	
	int targetDrink;
	
	int think;  //-1 : none
	int drinkCount;
	int eatCount;
	int getCount;
	int startActnum;
	int badserviceCount;
	int orderedDrinkTimer;
	int orderedWhat;
	int orderedDrinkState; //0:order here, 1: order delivered 2:order overdue 3:time ease
	
	int movingNum;

	Sprite[] spr = new Sprite[MAX_GUEST_SPR]; 
	Sprite[] spr_food=new Sprite[8];//Food
	Sprite[] spr_orderdrink=new Sprite[2];
	Sprite[] spr_talk=new Sprite[6];
	
	Sprite spr_gbox,spr_gbar;
	Sprite spr_dish;
	Sprite spr_drink;
	Sprite spr_rage;
	Sprite spr_orderballoon;
	Sprite spr_balloon;
	 	
	
}
