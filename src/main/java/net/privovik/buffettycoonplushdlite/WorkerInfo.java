package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.entity.sprite.Sprite;

/**
 * whatTodo codes match the WORKER_* constants; dire matches DIR_*.
 */
public class WorkerInfo implements Constants{
	boolean on;
	int whatTodo;  
	// 1: ready
	// 2: clear dish
	// 3: gathered dish recycle		
	// 4: refill drink machine 0
	// 5: refill drink machine 1
	// 6: take ordered drink 0
	// 7: take ordered drink 1
	// 8: serve ordered drink
	int state; 
	int timer;
	
	boolean flip;
	int startActnum;
	/**
	 * Capacity is GATHERED_DISH_MAX, four dishes.
	 */
	int gatheredDish[]=new int[GATHERED_DISH_MAX];
	int gatheredDishCount;

	int nowWaypoint;
	int nextWaypoint;
	int desWaypoint;	
	
	int objTable;
	int getOrderedDrinkWhat;
	int movingDelay;
	
	float x,y;
	int movingNum;
	int dire; //0 1 2 3 (down,right,up,left)
	float angle;
	float spd;
	
	int type;
	
	Sprite[] spr=new Sprite[MAX_WORKER_SPR];
	
	/**
	 * First index is the gathered dish slot, second the table.
	 */
	Sprite[][]spr_dish=new Sprite[GATHERED_DISH_MAX][MAX_TABLES]; //4x8

	Sprite[] spr_orderDrink=new Sprite[2];
}
