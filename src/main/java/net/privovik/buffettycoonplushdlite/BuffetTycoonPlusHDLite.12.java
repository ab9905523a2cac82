package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Game activity. GuestThink drives each guest's choices and the queues at food tables and drink
 * machines.
 */
public class BuffetTycoonPlusHDLite extends LayoutGameActivity implements Scene.IOnSceneTouchListener, Constants {

    private int tutorTurn;
    private boolean tutorPause;
    private boolean tutorialOn;

    /**
     * One region per food index 0..7. targetFood and baseFood index this array and spr_food.
     */
    private TextureRegion[] mDishRegion = new TextureRegion[8];
    private TextureRegion mWaterorderRegion;
    private TextureRegion mDishguestRegion;
    private TextureRegion mTutorCircleRegion;
    private TextureRegion[] mTutortxtRegion;

    private Music mGetmoney;
    private Music mGuestout1;
    private Music mGuestout2;
    private Music mGuestdrink;

    private Sprite spr_tutorCircle;
    private Sprite[] spr_tutortxt;

    int sales;
    int playTimer;
    int today_price;
    int tbeverageLevel;

    RecordData record;
    ConfigData config;

    TableInfo[] tableInfo;
    FoodTableInfo[] foodtable;
    DrinkMachineInfo[] drinkMachine;
    MapWaypointInfo[] waypoint;
    GuestInfo[] guest;

    int[] tableX;
    int[] ftableX;
    int[] tableY;
    int[] ftableY;

    /**
     * Advances guest gi by one decision. state says where the guest is and think says what it does
     * next. Each branch hides the previous pose frames before showing one of the 20 frames in spr
     * at startActnum + movingNum.
     */
    public void GuestThink(int gi) {

        int clkway = 0;

        if (guest[gi].state == 5) {	// move toward food place

            // Maps food index to the waypoint in front of that food table. The same mapping
            // appears where a guest leaves a food table, and the two must match. An index outside
            // 0..7 leaves clkway at 0, the same waypoint as food 5.
            if (guest[gi].think == 3) {
                if (guest[gi].targetFood == 0) {
                    clkway = 11;
                } else if (guest[gi].targetFood == 1) {
                    clkway = 1;
                } else if (guest[gi].targetFood == 2) {
                    clkway = 34;
                } else if (guest[gi].targetFood == 3) {
                    clkway = 33;
                } else if (guest[gi].targetFood == 4) {
                    clkway = 3;
                } else if (guest[gi].targetFood == 5) {
                    clkway = 0;
                } else if (guest[gi].targetFood == 6) {
                    clkway = 32;
                } else if (guest[gi].targetFood == 7) {
                    clkway = 2;
                }
                moveToWaypoint(gi, clkway);
            }

        } else if (guest[gi].state == 4) {	// get food
            guest[gi].foodrate = getFoodRate(guest[gi].targetFood);
            // A guest back from eating either acts now, or moves to state 13 with the timer reset
            // and makes the same choice there later. foodrate is taken from the dish just eaten
            // before that choice.
            if (RAND(100) > 70) {
                if (guest[gi].think == 10) {
                    clkway = 31;
                    moveToWaypoint(gi, clkway);
                } else if (guest[gi].think == 2) {
                    guest[gi].state = 5;
                    guest[gi].timer = 0;
                    whatWantToEat(gi);
                    guest[gi].baseFood = guest[gi].targetFood;
                    guest[gi].think = 3;
                }
            } else {
                guest[gi].state = 13;
                guest[gi].timer = 0;
            }

        } else if (guest[gi].state == 13) {

            // Deferred form of the state 4 choice. think 10 leaves through waypoint 31, and think
            // 2 picks a new dish and heads for it. Any other think value leaves the guest in state
            // 13.
            if (guest[gi].think == 10) {
                if (tutorialOn) {
                    // Only tutorial step 27 reacts here. It returns to step 16, shows text 9 at
                    // 240,160 and sets the pause flag.
                    if (tutorTurn == 27) {
                        tutorTurn = 16;
                        spr_tutortxt[9].setVisible(true);
                        spr_tutortxt[9].setPosition(getCocosX2(240, mTutortxtRegion[9].getWidth()), getCocosY2(160, mTutortxtRegion[9].getHeight()));
                        tutorPause = true;
                    }
                }
                clkway = 31;
                moveToWaypoint(gi, clkway);
            } else if (guest[gi].think == 2) {
                guest[gi].state = 5;
                guest[gi].timer = 0;
                whatWantToEat(gi);
                guest[gi].baseFood = guest[gi].targetFood;
                guest[gi].think = 3;
            }

        } else if (guest[gi].state == 3) {

            if (guest[gi].think == 1) {	// 자리에 앉기

                resetTableZOrder(gi);

                guest[gi].state = 5;	// 먼저 먹고싶은 음식으로 향함
                whatWantToEat(gi);
                guest[gi].baseFood = guest[gi].targetFood;
                guest[gi].think = 3;
                // Hides all 20 pose frames and places the seated frames 14..19 at the seat. For
                // tableX 100 and tableY 200: x = 113 * 1.875 + 62 = 273.875, and y = (320 - 200 -
                // 9) * 1.875 = 208.125.
                for (int j = 0; j < 20; j++) {
                    guest[gi].spr[j].setVisible(false);
                    if (j >= 14)
                        guest[gi].spr[j].setPosition((tableX[guest[gi].baseTable] + 13) * 1.875f + 62, ((320 - (int) tableY[guest[gi].baseTable] - 26 + 17) * 1.875f));
                }
                guest[gi].movingNum = 0;
                guest[gi].startActnum = 14;
                guest[gi].timer = 0;
                guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setVisible(true);

            } else if (guest[gi].think == 8) {	// next action

                guest[gi].state = 4;	// get food state
                // Choice after a plate. More than one plate eaten means leave. None eaten means
                // fetch another. Exactly one means another plate when RAND(100) is under 40 + day,
                // e.g. under 45 on day 5. eatCount is read here before the increment further down.
                if (record.day < 10) {
                    if (guest[gi].eatCount > 1) {
                        guest[gi].think = 10;
                    } else {
                        if (guest[gi].eatCount == 0)
                            guest[gi].think = 2;
                        else {
                            if (RAND(100) < (40 + record.day))
                                guest[gi].think = 2;
                            else
                                guest[gi].think = 10;
                        }
                    }
                } else {
                    if (guest[gi].eatCount > 1) {
                        guest[gi].think = 10;
                    } else {
                        if (guest[gi].eatCount == 0)
                            guest[gi].think = 2;
                        else {
                            if (RAND(100) < (40 + record.day))
                                guest[gi].think = 2;
                            else
                                guest[gi].think = 10;
                        }
                    }
                }
                // These overrides come after the random choice so they always win. When playTimer
                // is 0 or the tutorial is on, the guest leaves.
                if (playTimer == 0)
                    guest[gi].think = 10;
                if (tutorialOn)
                    guest[gi].think = 10;

                for (int j = 0; j < 20; j++) {
                    guest[gi].spr[j].setVisible(false);
                    if (j >= 14)
                        guest[gi].spr[j].setPosition((tableX[guest[gi].baseTable] + 13) * 1.875f + 62, ((320 - (int) tableY[guest[gi].baseTable] - 26 + 17) * 1.875f));
                }
                guest[gi].spr_balloon.setVisible(false);
                for (int j = 0; j < 8; j++)
                    guest[gi].spr_food[j].setVisible(false);
                guest[gi].spr_drink.setVisible(false);
                // An empty dish on the table sends the guest to state 9, standing at the waypoint
                // with the gauge shown. Otherwise the guest sits again and the baseFood dish
                // appears on the table.
                if (tableInfo[guest[gi].baseTable].emptyDish) {
                    guest[gi].state = 9;
                    guest[gi].movingNum = 0;
                    guest[gi].timer = 0;

                    guest[gi].dire = 3;
                    guest[gi].startActnum = 0;
                    guest[gi].flip = true;
                    guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].getTextureRegion().setFlippedHorizontal(guest[gi].flip);
                    // The guest snaps to the waypoint it was walking to, so the new pose starts
                    // exactly there.
                    guest[gi].x = waypoint[guest[gi].desWaypoint].x;
                    guest[gi].y = waypoint[guest[gi].desWaypoint].y;

                    guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setVisible(true);
                    guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setPosition(getCocosX2((int) guest[gi].x, 50), getCocosY2(((int) guest[gi].y + 22), 90));
                    if (guest[gi].dire == 3 || guest[gi].dire == 0)
                        guest[gi].spr_dish.setPosition(getCocosX2((int) guest[gi].x, 26), getCocosY2(((int) guest[gi].y + 23 - 7), 19));
                    else
                        guest[gi].spr_dish.setPosition(getCocosX2((int) guest[gi].x, 26), getCocosY2(((int) guest[gi].y + 27 - 11), 19));

                    guest[gi].spr_gbox.setVisible(true);
                    guest[gi].spr_gbox.setPosition(getCocosX2(((int) guest[gi].x - 15 + 6), 29), getCocosY2(((int) guest[gi].y + 70 - 29), 5));
                    guest[gi].spr_gbar.setVisible(true);
                    guest[gi].spr_gbar.setPosition(getCocosX2(((int) guest[gi].x - 14 + 6), 27), getCocosY2(((int) guest[gi].y + 70 - 29), 3));
                    guest[gi].spr_balloon.setPosition(getCocosX2(((int) guest[gi].x + 28 - 9), 34), getCocosY2(((int) guest[gi].y + 70 - 33), 35));
                    guest[gi].spr_rage.setPosition(getCocosX2(((int) guest[gi].x + 28 - 9), 19), getCocosY2(((int) guest[gi].y + 70 - 33), 20));
                } else {
                    resetTableZOrder(gi);
                    guest[gi].spr_dish.setVisible(false);
                    // A plate counts only once it is eaten at the seat. getCount restarts for the
                    // next round of dishes.
                    guest[gi].eatCount++;
                    guest[gi].getCount = 0;
                    guest[gi].movingNum = 0;
                    guest[gi].startActnum = 14;
                    guest[gi].timer = 0;
                    guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setVisible(true);

                    guest[gi].spr_food[guest[gi].baseFood].setVisible(true);

                    guest[gi].spr_food[guest[gi].baseFood].setPosition(getCocosX2((int) tableX[guest[gi].baseTable] + 37 - 2, mDishRegion[guest[gi].baseFood].getWidth()),
                            getCocosY2((int) tableY[guest[gi].baseTable] - 27 + 4, mDishRegion[guest[gi].baseFood].getHeight()));
                }

            } else if (guest[gi].think == 3 || guest[gi].think == 5) {	// go to food table

                // think 3 marks the first dish of a round and becomes 5. For later dishes, think
                // picks the next step: 5 another dish, 6 a drink, 8 back to the seat.
                guest[gi].state = 6;	// take food
                if (guest[gi].think == 3)
                    guest[gi].think = 5;
                else {
                    if (guest[gi].getCount > 2)
                        guest[gi].think = 8;
                    else {
                        // Each drink already taken lowers the chance of going for a drink. The
                        // threshold is 70, 45 and 20 for 0, 1 and 2 drinks, and -5 from the third
                        // drink on. More than two dishes taken this round sends the guest back to
                        // the seat instead.
                        if (RAND(100) < (70 - guest[gi].drinkCount * 25))
                            guest[gi].think = 6;
                        else
                            guest[gi].think = 8;
                    }
                }
                // The tutorial always sends the guest on to a drink, which leads to the tutorial
                // step in the drink branch below.
                if (tutorialOn)
                    guest[gi].think = 6;

                // Joins the queue at the next free slot. Nothing bounds this index, so whoWaits
                // must have room for every guest that can queue at one table.
                foodtable[guest[gi].targetFood].whoWaits[foodtable[guest[gi].targetFood].waitingGuestCount] = gi;
                foodtable[guest[gi].targetFood].waitingGuestCount++;
                // If anyone is already ahead, the guest waits in line (8). Otherwise an empty
                // table means waiting for food (7). A first guest at a stocked table stays in
                // state 6 and is served at once.
                if (foodtable[guest[gi].targetFood].waitingGuestCount > 1) {
                    guest[gi].state = 8;		// waiting in line
                    resetWaitingOrder(guest[gi].targetFood);
                } else if (foodtable[guest[gi].targetFood].foodCount <= 0) {
                    guest[gi].state = 7;		// waiting food
                }


                for (int j = 0; j < 20; j++)
                    guest[gi].spr[j].setVisible(false);
                guest[gi].spr_balloon.setVisible(false);
                for (int j = 0; j < 8; j++)
                    guest[gi].spr_food[j].setVisible(false);
                guest[gi].spr_drink.setVisible(false);

                // Even food tables are approached facing dire 3, odd ones facing dire 0.
                if (guest[gi].targetFood % 2 == 0)
                    guest[gi].dire = 3;
                else
                    guest[gi].dire = 0;
                guest[gi].movingNum = 0;

                // Dire 0 and 3 share the frames from 0, and dire 1 and 2 share the frames from 7.
                // Each pair differs only by the horizontal flip. Only dire 0 and 3 can occur here.
                if (guest[gi].dire == 0) {
                    guest[gi].startActnum = 0;
                    guest[gi].flip = false;
                } else if (guest[gi].dire == 2) {
                    guest[gi].startActnum = 7;
                    guest[gi].flip = false;
                } else if (guest[gi].dire == 3) {
                    guest[gi].startActnum = 0;
                    guest[gi].flip = true;
                } else if (guest[gi].dire == 1) {
                    guest[gi].startActnum = 7;
                    guest[gi].flip = true;
                }
                guest[gi].timer = 0;
                guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setVisible(true);
                guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].getTextureRegion().setFlippedHorizontal(guest[gi].flip);
                guest[gi].x = waypoint[guest[gi].desWaypoint].x;
                guest[gi].y = waypoint[guest[gi].desWaypoint].y;

                if (guest[gi].state == 7) {

                    guest[gi].spr_gbox.setVisible(true);
                    guest[gi].spr_gbox.setPosition(getCocosX2(((int) guest[gi].x - 15 + 6), 29), getCocosY2(((int) guest[gi].y + 70 - 29), 5));
                    guest[gi].spr_gbar.setVisible(true);
                    guest[gi].spr_gbar.setPosition(getCocosX2(((int) guest[gi].x - 14 + 6), 27), getCocosY2(((int) guest[gi].y + 70 - 29), 3));

                    guest[gi].spr_balloon.setPosition(getCocosX2(((int) guest[gi].x + 28 - 9), 34), getCocosY2(((int) guest[gi].y + 70 - 33), 35));
                    guest[gi].spr_rage.setPosition(getCocosX2(((int) guest[gi].x + 28 - 9), 19), getCocosY2(((int) guest[gi].y + 70 - 33), 20));
                }
                // Served at once: the dish is counted, its rate is added to foodratebase, and the
                // food table blinks.
                if (guest[gi].state == 6) {
                    guest[gi].getCount++;
                    guest[gi].foodratebase += getFoodRate(guest[gi].targetFood);

                    setBLingEffect(ftableX[guest[gi].targetFood], ftableY[guest[gi].targetFood] + 8, 0);

                    if (config.soundOn)
                        mGuestdrink.play();
                }

                // A guest in line is drawn 5 px further out per queued guest. With 3 waiting, the
                // sprite moves 15 px in x (left for dire 0, right otherwise) and 15 px in y.
                if (guest[gi].state == 6 || guest[gi].state == 7) {
                    guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setPosition(getCocosX2((int) guest[gi].x, 50), getCocosY2(((int) guest[gi].y + 22), 90));
                    guest[gi].spr_dish.setVisible(true);
                    if (guest[gi].dire == 3 || guest[gi].dire == 0)
                        guest[gi].spr_dish.setPosition(getCocosX2((int) guest[gi].x, 26), getCocosY2(((int) guest[gi].y + 23 - 7), 19));
                    else
                        guest[gi].spr_dish.setPosition(getCocosX2((int) guest[gi].x, 26), getCocosY2(((int) guest[gi].y + 27 - 11), 19));
                } else if (guest[gi].state == 8) {
                    if (guest[gi].dire == 0) {
                        guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setPosition(getCocosX2(((int) guest[gi].x - (foodtable[guest[gi].targetFood].waitingGuestCount * 5)), 50), getCocosY2(((int) guest[gi].y + (foodtable[guest[gi].targetFood].waitingGuestCount * 5) + 22), 90));
                        guest[gi].spr_dish.setPosition(getCocosX2(((int) guest[gi].x - (foodtable[guest[gi].targetFood].waitingGuestCount * 5)), mDishguestRegion.getWidth()), getCocosY2(((int) guest[gi].y + 23 - 7 + (foodtable[guest[gi].targetFood].waitingGuestCount * 5)), mDishguestRegion.getHeight()));
                    } else {
                        guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setPosition(getCocosX2(((int) guest[gi].x + (foodtable[guest[gi].targetFood].waitingGuestCount * 5)), 50), getCocosY2(((int) guest[gi].y + (foodtable[guest[gi].targetFood].waitingGuestCount * 5) + 22), 90));
                        guest[gi].spr_dish.setPosition(getCocosX2(((int) guest[gi].x + (foodtable[guest[gi].targetFood].waitingGuestCount * 5)), mDishguestRegion.getWidth()), getCocosY2(((int) guest[gi].y + 23 - 7 + (foodtable[guest[gi].targetFood].waitingGuestCount * 5)), mDishguestRegion.getHeight()));
                    }
                }

            } else if (guest[gi].think == 6) {	// go to drink machine

                // think is set to 8 before queuing, so after the drink the guest heads back to the
                // seat.
                guest[gi].state = 10;	// take drink

                guest[gi].think = 8;
                drinkMachine[guest[gi].targetDrink].whoWaits[drinkMachine[guest[gi].targetDrink].waitingGuestCount] = gi;
                drinkMachine[guest[gi].targetDrink].waitingGuestCount++;
                // tbeverageLevel is a single level shared by both machines. When it is empty, the
                // first guest at either machine waits for beverage (11).
                if (drinkMachine[guest[gi].targetDrink].waitingGuestCount > 1)
                    guest[gi].state = 12;		// waiting in line
                else if (tbeverageLevel <= 0)
                    guest[gi].state = 11;		// waiting beverage

                for (int j = 0; j < 20; j++)
                    guest[gi].spr[j].setVisible(false);
                guest[gi].spr_balloon.setVisible(false);
                for (int j = 0; j < 8; j++)
                    guest[gi].spr_food[j].setVisible(false);
                guest[gi].spr_drink.setVisible(false);

                // The drink machine is always approached facing dire 2, so only that case of the
                // frame choice is needed.
                guest[gi].dire = 2;

                guest[gi].movingNum = 0;
                if (guest[gi].dire == 2) {
                    guest[gi].startActnum = 7;
                    guest[gi].flip = false;
                }
                guest[gi].timer = 0;
                guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setVisible(true);
                guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].getTextureRegion().setFlippedHorizontal(guest[gi].flip);
                guest[gi].x = waypoint[guest[gi].desWaypoint].x;
                guest[gi].y = waypoint[guest[gi].desWaypoint].y;

                if (guest[gi].state == 11) {
                    guest[gi].spr_gbox.setVisible(true);
                    guest[gi].spr_gbox.setPosition(getCocosX2(((int) guest[gi].x - 15 + 6), 29), getCocosY2(((int) guest[gi].y + 70 - 29), 5));
                    guest[gi].spr_gbar.setVisible(true);
                    guest[gi].spr_gbar.setPosition(getCocosX2(((int) guest[gi].x - 14 + 6), 27), getCocosY2(((int) guest[gi].y + 70 - 29), 3));

                    guest[gi].spr_balloon.setPosition(getCocosX2(((int) guest[gi].x + 28 - 9), 34), getCocosY2(((int) guest[gi].y + 70 - 33), 35));
                    guest[gi].spr_rage.setPosition(getCocosX2(((int) guest[gi].x + 28 - 9), 19), getCocosY2(((int) guest[gi].y + 70 - 33), 20));
                }
                if (guest[gi].state == 10) {
                    guest[gi].drinkCount++;
                    if (config.soundOn)
                        mGuestdrink.play();
                }

                if (guest[gi].state == 10 || guest[gi].state == 11) {
                    guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setPosition(getCocosX2((int) guest[gi].x, 50), getCocosY2(((int) guest[gi].y + 22), 90));
                    guest[gi].spr_dish.setVisible(true);
                    guest[gi].spr_dish.setPosition(getCocosX2((int) guest[gi].x, 26), getCocosY2(((int) guest[gi].y + 27 - 11), 19));
                } else if (guest[gi].state == 12) {
                    // Drink line offset: per queued guest, x grows by 5 px and y shrinks by 5 px.
                    // That is the opposite y direction to the food line.
                    guest[gi].spr[guest[gi].startActnum + guest[gi].movingNum].setPosition(getCocosX2(((int) guest[gi].x + (drinkMachine[guest[gi].targetDrink].waitingGuestCount * 5)), 50), getCocosY2(((int) guest[gi].y - (drinkMachine[guest[gi].targetDrink].waitingGuestCount * 5) + 22), 90));
                    guest[gi].spr_dish.setPosition(getCocosX2(((int) guest[gi].x + (drinkMachine[guest[gi].targetDrink].waitingGuestCount * 5)), 26), getCocosY2(((int) guest[gi].y + 27 - 11 - (drinkMachine[guest[gi].targetDrink].waitingGuestCount * 5)), 19));
                }

            } else if (guest[gi].think == 10) {	// leave

                // The seat is freed first so the table can take a new guest. x and y still hold
                // the last waypoint, and the money message is placed from them.
                guest[gi].on = false;
                tableInfo[guest[gi].baseTable].whoSeated = -1;	// 그녀석이 앉아 있던 자리를 비운다
                tableInfo[guest[gi].baseTable].spr_mark.setVisible(false);
                // Only guests with at most one bad service pay. With none, the tip is InterioStars
                // + 5: 3 stars and a price of 20 add 28 to sales, and the message shows 20 with a
                // tip of 8. One bad service pays the bare price. Two or more pay nothing and play
                // no coin sound.
                if (guest[gi].badserviceCount <= 1) {
                    int tip = (record.InterioStars + 5);
                    int u = 0;
                    if (guest[gi].badserviceCount == 0) {
                        u = today_price + tip;
                    } else if (guest[gi].badserviceCount == 1) {
                        u = today_price;
                    } else if (guest[gi].badserviceCount == 2) {
                        u = today_price;
                    } else {
                        u = today_price;
                    }
                    sales += u;
                    setNewMessage(1, (int) guest[gi].x, (int) guest[gi].y - 20, today_price, (u - today_price));
                    if (config.soundOn)
                        mGetmoney.play();
                }

                // Every sprite of the guest is hidden so none stays on screen after it leaves.
                guest[gi].state = 1;
                for (int j = 0; j < 20; j++)
                    guest[gi].spr[j].setVisible(false);
                guest[gi].spr_balloon.setVisible(false);
                guest[gi].spr_orderballoon.setVisible(false);
                guest[gi].spr_dish.setVisible(false);
                guest[gi].spr_drink.setVisible(false);
                guest[gi].spr_orderdrink[0].setVisible(false);
                guest[gi].spr_orderdrink[1].setVisible(false);
                guest[gi].spr_gbox.setVisible(false);
                guest[gi].spr_gbar.setVisible(false);
                guest[gi].spr_rage.setVisible(false);

                for (int j = 0; j < 8; j++)
                    guest[gi].spr_food[j].setVisible(false);

                if (config.soundOn) {
                    if (RAND(2) == 0)
                        mGuestout1.play();
                    else
                        mGuestout2.play();
                }
            }

        } else if (guest[gi].state == 6) {	// leaving foodtable

            // Leaving the food table assumes this guest is the head of the queue at whoWaits[0].
            // Shifting entries 1..n-1 down one slot drops it: with 3 waiting, [g, a, b] becomes
            // [a, b] and the count falls to 2. The new head is then either served or set to wait
            // for food.
            if (foodtable[guest[gi].targetFood].waitingGuestCount > 1) {
                for (int i = 0; i < foodtable[guest[gi].targetFood].waitingGuestCount - 1; i++) {
                    foodtable[guest[gi].targetFood].whoWaits[i] = foodtable[guest[gi].targetFood].whoWaits[i + 1];
                }
                foodtable[guest[gi].targetFood].waitingGuestCount--;
                if (foodtable[guest[gi].targetFood].foodCount <= 0) {
                    guest[foodtable[guest[gi].targetFood].whoWaits[0]].state = 7;

                    guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_gbox.setVisible(true);
                    guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_gbox.setPosition(getCocosX2(((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].x - 15 + 6), 29), getCocosY2(((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].y + 70 - 29), 5));
                    guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_gbar.setVisible(true);
                    guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_gbar.setPosition(getCocosX2(((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].x - 14 + 6), 27), getCocosY2(((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].y + 70 - 29), 3));
                    guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_balloon.setPosition(getCocosX2(((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].x + 28 - 9), 34), getCocosY2(((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].y + 70 - 33), 35));
                    guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_rage.setPosition(getCocosX2(((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].x + 28 - 9), 19), getCocosY2(((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].y + 70 - 33), 20));
                } else {
                    guest[foodtable[guest[gi].targetFood].whoWaits[0]].state = 6;
                    guest[foodtable[guest[gi].targetFood].whoWaits[0]].getCount++;
                    guest[foodtable[guest[gi].targetFood].whoWaits[0]].foodratebase += getFoodRate(guest[foodtable[guest[gi].targetFood].whoWaits[0]].targetFood);

                    setBLingEffect(ftableX[guest[gi].targetFood], ftableY[guest[gi].targetFood] + 8, 0);
                    if (config.soundOn)
                        mGuestdrink.play();
                }
                guest[foodtable[guest[gi].targetFood].whoWaits[0]].timer = 0;
                guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr[guest[foodtable[guest[gi].targetFood].whoWaits[0]].startActnum + guest[foodtable[guest[gi].targetFood].whoWaits[0]].movingNum].setPosition(getCocosX2((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].x, 50), getCocosY2(((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].y + 22), 90));
                guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_dish.setVisible(true);
                guest[foodtable[guest[gi].targetFood].whoWaits[0]].spr_dish.setPosition(getCocosX2((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].x, 26), getCocosY2(((int) guest[foodtable[guest[gi].targetFood].whoWaits[0]].y + 23 - 7), 19));
            } else {
                // When the guest was alone, only the count drops. whoWaits[0] keeps its old value
                // until the next guest joins and overwrites it.
                foodtable[guest[gi].targetFood].waitingGuestCount--;
            }
            // Only think 5 shows the wanted dish in a balloon on the way. think 8 walks back to
            // the seat with no balloon.
            if (guest[gi].think == 5) {
                whatWantToEat(gi);
                if (guest[gi].targetFood == 0) {
                    clkway = 11;
                } else if (guest[gi].targetFood == 1) {
                    clkway = 1;
                } else if (guest[gi].targetFood == 2) {
                    clkway = 34;
                } else if (guest[gi].targetFood == 3) {
                    clkway = 33;
                } else if (guest[gi].targetFood == 4) {
                    clkway = 3;
                } else if (guest[gi].targetFood == 5) {
                    clkway = 0;
                } else if (guest[gi].targetFood == 6) {
                    clkway = 32;
                } else if (guest[gi].targetFood == 7) {
                    clkway = 2;
                }
                moveToWaypoint(gi, clkway);
                guest[gi].spr_balloon.setVisible(true);
                guest[gi].spr_balloon.setPosition(getCocosX2((int) guest[gi].x + 28 - 9, 34), getCocosY2(((int) guest[gi].y + 70 - 33), 35));
                guest[gi].spr_food[guest[gi].targetFood].setVisible(true);

                guest[gi].spr_food[guest[gi].targetFood].setPosition(getCocosX2((int) guest[gi].x + 28 - 9, mDishRegion[guest[gi].targetFood].getWidth()),
                        getCocosY2(((int) guest[gi].y + 70 - 33), mDishRegion[guest[gi].targetFood].getHeight()));
                guest[gi].timer = 0;
            } else if (guest[gi].think == 6) {
                // A targetDrink other than 0 or 1 leaves clkway at 0.
                whatWantToDrink(gi);
                if (guest[gi].targetDrink == 0) {
                    clkway = 28;
                } else if (guest[gi].targetDrink == 1) {
                    clkway = 29;
                }
                moveToWaypoint(gi, clkway);
                guest[gi].spr_balloon.setVisible(true);
                guest[gi].spr_balloon.setPosition(getCocosX2((int) guest[gi].x + 28 - 9, 34), getCocosY2(((int) guest[gi].y + 70 - 33), 35));
                guest[gi].spr_drink.setVisible(true);
                guest[gi].spr_drink.setPosition(getCocosX2((int) guest[gi].x + 28 - 9, mWaterorderRegion.getWidth()), getCocosY2(((int) guest[gi].y + 70 - 33), mWaterorderRegion.getHeight()));
                guest[gi].timer = 0;
                // At tutorial step 7 the first guest heading for a drink advances the tutorial to
                // step 8. The circle marks its drink balloon, text 13 gives way to text 4, and the
                // pause flag is set.
                if (tutorialOn) {
                    if (tutorTurn == 7) {
                        spr_tutorCircle.setPosition(getCocosX2((int) guest[gi].x + 28 - 9, mTutorCircleRegion.getWidth()), getCocosY2(((int) guest[gi].y + 70 - 33), mTutorCircleRegion.getHeight()));
                        spr_tutortxt[4].setVisible(true);
                        spr_tutortxt[4].setPosition(getCocosX2(240, mTutortxtRegion[4].getWidth()), getCocosY2(((int) guest[gi].y + 15), mTutortxtRegion[4].getHeight()));
                        spr_tutortxt[13].setVisible(false);
                        tutorPause = true;
                        tutorTurn = 8;
                    }
                }
            } else if (guest[gi].think == 8) {
                // Maps seat index to its waypoint; the mapping is repeated after the drink
                // machine. A table outside 0..7 falls back to waypoint 0.
                if (guest[gi].baseTable == 0) {
                    clkway = 17;
                } else if (guest[gi].baseTable == 1) {
                    clkway = 8;
                } else if (guest[gi].baseTable == 2) {
                    clkway = 25;
                } else if (guest[gi].baseTable == 3) {
                    clkway = 18;
                } else if (guest[gi].baseTable == 4) {
                    clkway = 9;
                } else if (guest[gi].baseTable == 5) {
                    clkway = 26;
                } else if (guest[gi].baseTable == 6) {
                    clkway = 19;
                } else if (guest[gi].baseTable == 7) {
                    clkway = 10;
                }
                moveToWaypoint(gi, clkway);
            }
        } else if (guest[gi].state == 10) {	// leaving drink machine

            if (drinkMachine[guest[gi].targetDrink].waitingGuestCount > 1) {
                for (int i = 0; i < drinkMachine[guest[gi].targetDrink].waitingGuestCount - 1; i++) {
                    drinkMachine[guest[gi].targetDrink].whoWaits[i] = drinkMachine[guest[gi].targetDrink].whoWaits[i + 1];
                }
                drinkMachine[guest[gi].targetDrink].waitingGuestCount--;
                // Same hand-over as the food queue. The new head waits (11) when the shared
                // beverage level is empty. Otherwise it drinks, and drinkCount rises just as for a
                // guest served on arrival.
                if (tbeverageLevel <= 0) {
                    guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].state = 11;
                    guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_gbox.setVisible(true);
                    guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_gbox.setPosition(getCocosX2(((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x - 15 + 6), 29), getCocosY2(((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y + 70 - 29), 5));
                    guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_gbar.setVisible(true);
                    guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_gbar.setPosition(getCocosX2(((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x - 14 + 6), 27), getCocosY2(((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y + 70 - 29), 3));
                    guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_balloon.setPosition(getCocosX2(((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x + 28 - 9), 34), getCocosY2(((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y + 70 - 33), 35));
                    guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_rage.setPosition(getCocosX2(((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x + 28 - 9), 19), getCocosY2(((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y + 70 - 33), 20));
                } else {
                    guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].state = 10;
                    guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].drinkCount++;
                    if (config.soundOn)
                        mGuestdrink.play();
                }
                guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].timer = 0;
                guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr[guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].startActnum + guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].movingNum].setPosition(getCocosX2((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x, 50), getCocosY2(((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y + 22), 90));
                guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_dish.setVisible(true);
                guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].spr_dish.setPosition(getCocosX2((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].x, 26), getCocosY2(((int) guest[drinkMachine[guest[gi].targetDrink].whoWaits[0]].y + 27 - 11), 19));
            } else {
                drinkMachine[guest[gi].targetDrink].waitingGuestCount--;
            }
            if (guest[gi].think == 8) {
                if (guest[gi].baseTable == 0) {
                    clkway = 17;
                } else if (guest[gi].baseTable == 1) {
                    clkway = 8;
                } else if (guest[gi].baseTable == 2) {
                    clkway = 25;
                } else if (guest[gi].baseTable == 3) {
                    clkway = 18;
                } else if (guest[gi].baseTable == 4) {
                    clkway = 9;
                } else if (guest[gi].baseTable == 5) {
                    clkway = 26;
                } else if (guest[gi].baseTable == 6) {
                    clkway = 19;
                } else if (guest[gi].baseTable == 7) {
                    clkway = 10;
                }
                moveToWaypoint(gi, clkway);
            }
        }

    }

}
