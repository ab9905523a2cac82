package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Game screen activity. It holds the per-day gameplay state (tables, guests, worker and cooker
 * queues, tutorial step, rating) and turns screen touches into queued actions.
 */
public class BuffetTycoonPlusHDLite extends LayoutGameActivity implements
		Scene.IOnSceneTouchListener, Constants {

	int GameNextLayer;
	boolean gameOver;
	boolean pianoOn;
	boolean pauseOn;
	boolean qQuitOn;
	private boolean GameplayStepReturn;

	UpgradeInfo upgrade[];
	RecordData record;
	ConfigData config;

	String cfgFile;
	String recFile;

	private Text turn_txt;

	ChangeableText earned_txt;
	ChangeableText tmoney_txt;
	ChangeableText bonus_txt;
	ChangeableText resturn_txt;
	ChangeableText cash_txt;

	private Sprite spr_tutorCircle;

	Sprite[] spr_pause;
	Sprite[] spr_missionft;

	Sprite[] spr_resgirl;

	private Sprite[] spr_tutortxt;

	Sprite spr_tips;
	Sprite spr_profitbar;
	Sprite spr_greenbonus;
	Sprite spr_penalty;
	Sprite spr_respan;

	private Sprite spr_q_quit;

	private Music mBgm;
	private Music mPiano;
	private Music mBtn1;
	private Music mAmazing;
	private Music mExcellent;
	private Music mBad;
	private Music mTerrible;
	private Music mPenalty;

	private TextureRegion[] mMentRegion = new TextureRegion[6];
	private TextureRegion mTutorCircleRegion;

	private TextureRegion[] mTutortxtRegion;

	TableInfo tableInfo[];
	GuestInfo guest[];
	WorkerInfo worker;
	DrinkMachineInfo drinkMachine[];
	PayMachineInfo payMachine[];

	// 1:Table, 2:Recycle, 3:Drink, 4:Pay
	int workerWayAction[];
	/**
	 * Index into the object array picked by the matching workerWayAction entry: a table index for
	 * 1, a recycle spot for 2, a drink machine for 3, a pay machine for 4.
	 */
	int workerWayPos[];
	/**
	 * Number of queued worker actions. Normal taps only add an entry while it is below 6, so it
	 * stays at most 6. Tutorial steps add one without that check.
	 */
	int workerWayCount;
	boolean damagedTurnOver;
	int damagedTurnOverTimer;
	boolean gameClear;
	int gameClearTimer;

	private boolean tutorialOn;
	private int tutorTurn;
	private boolean tutorPause;

	int tableX[];
	int ftableX[];

	int tableY[];
	int ftableY[];

	boolean recycleOn[];

	// Cooker
	int lcookerTimer;
	int lcookerWayCount;
	int rcookerTimer;
	int rcookerWayCount;
	/**
	 * Queued ftable indices for each cook. The left queue only gets even indices and the right
	 * queue only odd ones, and normal taps stop each queue at 4 entries.
	 */
	int lcookerWayPos[];
	int rcookerWayPos[];

	int comboCount;
	boolean comboOn;

	int pianoTimer;

	/**
	 * Handles one touch in screen coordinates. The branches are exclusive and their order matters.
	 * The open quit dialog takes every touch, then the quit button, then the penalty and clear
	 * screens, and only then normal play. That keeps a result screen from also sending taps to
	 * tables.
	 */
	public void ccTouchesEnded(float x, float y) {
		CGPoint location = new CGPoint();
		location.x = x;
		location.y = y;

		int clkway = -1;

		// While the quit dialog is open, only its two buttons react. The left one leaves to layer
		// 1, the right one closes the dialog.
		if (qQuitOn) {
			if (location.x > 357 && location.x < 500
					&& location.y > 222 && location.y < 300) {
				if (config.soundOn) {

					if (mBgm.isPlaying())
						mBgm.pause();
					if (mPiano.isPlaying())
						mPiano.pause();

				}

				GameplayStepReturn = false;
				GameNextLayer = 1;

			}

			if (location.x > 510 && location.x < 662 && location.y > 222
					&& location.y < 300) {
				if (config.soundOn) {

					mBtn1.play();
				}

				qQuitOn = false;
				spr_q_quit.setVisible(false);
			}

		} else if (location.x > 965 && location.y > 313
				&& location.y < 453) {
			if (config.soundOn) {
				mBtn1.play();
			}
			qQuitOn = true;
			spr_q_quit.setVisible(true);

		} else if (damagedTurnOver) {
			// The penalty screen takes two taps once its timer runs out. The first tap hides the
			// penalty art and shows the day result, charging 500 once. The second advances the
			// day, saves the record and leaves to layer 2.
			if (damagedTurnOverTimer <= 0) {
				if (spr_penalty.isVisible()) {
					spr_penalty.setVisible(false);
					spr_respan.setVisible(true);
					spr_resgirl[2].setVisible(true);
					turn_txt.setVisible(true);
					spr_missionft[2].setVisible(true);
					record.total_money -= 500;
					String temps = "-500$";
					bonus_txt.setText(temps);
					bonus_txt.setVisible(true);
					temps = "0";
					earned_txt.setText(temps);
					earned_txt.setVisible(true);
					earned_txt.setPosition(744 - earned_txt.getWidth()
							/ 2, 239 - earned_txt.getHeight() / 2);
					temps = "" + record.cash_earned;
					cash_txt.setText(temps);
					cash_txt.setVisible(true);
					cash_txt.setPosition(744 - cash_txt.getWidth() / 2,
							284 - cash_txt.getHeight() / 2);
					temps = record.total_money + "$";
					tmoney_txt.setText(temps);
					tmoney_txt.setVisible(true);
					tmoney_txt.setPosition(783 - tmoney_txt.getWidth()
							/ 2, 417 - tmoney_txt.getHeight() / 2);
					resturn_txt.setVisible(true);
					record.all_earns -= 500;
					record.life++;
				} else {
					record.day++;
					record.save(recFile);
					if (config.soundOn) {

						mBgm.pause();
						mBgm.seekTo(0);
					}
					GameplayStepReturn = false;
					GameNextLayer = 2;

				}
			}

		} else if (gameClear) {
			// Same two-tap flow for a cleared day. The first tap only hides the bonus art, and the
			// second saves and leaves.
			if (gameClearTimer <= 0) {
				if (spr_greenbonus.isVisible()) {
					spr_greenbonus.setVisible(false);
				} else {
					record.day++;
					record.save(recFile);
					if (config.soundOn) {
						if (mBgm.isPlaying()) {
							mBgm.pause();
							mBgm.seekTo(0);

						}

						if (mPiano.isPlaying()) {
							mPiano.pause();
							mPiano.seekTo(0);
						}
					}

					GameplayStepReturn = false;
					GameNextLayer = 2;
				}

			}

		} else {

			// The pause toggle is checked before the play handling below. When a touch unpauses,
			// the rest of the same touch is still processed. Background music resumes only if no
			// result screen or game over is active.
			if (location.x > 888 && location.x < 965 && location.y > 560
					&& location.y < 600) {
				if (pauseOn) {
					pauseOn = false;

					spr_pause[1].setVisible(false);
					spr_pause[0].setVisible(true);
					spr_tips.setVisible(false);
					if (config.soundOn) {
						if (!gameClear && !damagedTurnOver
								&& !gameOver) {
							mBgm.play();
						}
						mBtn1.play();
					}
				} else {
					pauseOn = true;
					spr_pause[1].setVisible(true);
					spr_pause[0].setVisible(false);
					spr_tips.setVisible(true);
					if (config.soundOn) {

						if (mBgm.isPlaying())
							mBgm.pause();

						mBtn1.play();
					}
				}
			}
			// Nothing below runs while paused.
			if (!pauseOn) {
				// Tutorial steps that advance on any tap return at once, so that tap does not also
				// reach a table, machine or cook.
				if (tutorialOn) {
					if (tutorTurn == 2){
						tutorTurn = 3;
						spr_tutortxt[0].setVisible(false);
						spr_tutorCircle.setVisible(false);
						tutorPause = false;
						return;
					} else if (tutorTurn == 4) {
						tutorTurn = 5;
						spr_tutortxt[1].setVisible(false);
						spr_tutorCircle.setVisible(false);
						spr_tutortxt[2].setVisible(true);
						spr_tutortxt[2].setPosition(getCocosX2(240,
								(int) mTutortxtRegion[2].getWidth()),
								getCocosY2(160, (int) mTutortxtRegion[2]
										.getHeight()));
						return;
					} else if (tutorTurn == 5) {
						tutorTurn = 6;
						spr_tutorCircle
								.setPosition(getCocosX(762,
										(int) mTutorCircleRegion
												.getWidth()),
										getCocosY(
												121,
												(int) mTutorCircleRegion
														.getHeight()));
						spr_tutortxt[2].setVisible(false);
						spr_tutortxt[3].setVisible(true);
						spr_tutortxt[3].setPosition(getCocosX(587,
								(int) mTutortxtRegion[3].getWidth()),
								getCocosY(149, (int) mTutortxtRegion[3]
										.getHeight()));
						return;
					} else if (tutorTurn == 8) {
						tutorTurn = 9;
						spr_tutorCircle
								.setPosition(getCocosX(93,
										(int) mTutorCircleRegion
												.getWidth()),
										getCocosY(
												520,
												(int) mTutorCircleRegion
														.getHeight()));
						spr_tutortxt[4].setVisible(false);
						spr_tutortxt[5].setVisible(true);
						spr_tutortxt[5].setPosition(getCocosX(263,
								(int) mTutortxtRegion[5].getWidth()),
								getCocosY(557, (int) mTutortxtRegion[5]
										.getHeight()));
						return;
					} else if (tutorTurn == 11) {
						tutorTurn = 12;
						spr_tutorCircle.setPosition(getCocosX2(373,
								(int) mTutorCircleRegion.getWidth()),
								getCocosY2(268,
										(int) mTutorCircleRegion
												.getHeight()));
						spr_tutortxt[6].setVisible(false);
						spr_tutortxt[7].setVisible(true);
						spr_tutortxt[7].setPosition(getCocosX2(300,
								(int) mTutortxtRegion[7].getWidth()),
								getCocosY2(213, (int) mTutortxtRegion[7]
										.getHeight()));
						return;
					} else if (tutorTurn == 16) {
						tutorTurn = 17;
						spr_tutorCircle.setPosition(getCocosX2(
								tableX[3] + 30, (int) mTutorCircleRegion
										.getWidth()), getCocosY2(
								tableY[3] - 20, (int) mTutorCircleRegion
										.getHeight()));
						spr_tutortxt[9].setVisible(false);
						spr_tutortxt[10].setVisible(true);
						spr_tutortxt[10].setPosition(getCocosX2(
								tableX[3] + 30, (int) mTutortxtRegion[10]
										.getWidth()), getCocosY2(
								tableY[3] - 75, (int) mTutortxtRegion[10]
										.getHeight()));

						tutorPause = false;
						return;
					} else if (tutorTurn == 20) {
						if (config.soundOn) {
							mBgm.pause();
							mBgm.seekTo(0);
						}

						GameplayStepReturn = false;
						GameNextLayer = 1;
						return;
					}
				}

				// Table hit boxes are 63 units square, from tableX rightward and from tableY
				// upward, after LOC_ADJX and LOC_ADJY. Only tables that are on react.
				for (int i = 0; i < 8; i++) {
					if (tableInfo[i].on) {
						if (location.x > LOC_ADJX(tableX[i])
								&& location.x < LOC_ADJX(tableX[i] + 63)
								&& location.y < LOC_ADJY(tableY[i])
								&& location.y > LOC_ADJY(tableY[i] - 63)) {

							// During the tutorial a table tap counts only at steps 14, 17 and 26,
							// and only on table 3. Those steps add the worker action directly,
							// skipping the worker-state and queue-length checks.
							if (tutorialOn) {
								if (tutorTurn == 14) {
									if (i == 3) {

										tutorTurn = 15;
										tutorPause = false;
										spr_tutortxt[8]
												.setVisible(false);
										spr_tutorCircle
												.setVisible(false);
										clkway = 18;
										workerWayAction[workerWayCount] = 1;
										workerWayPos[workerWayCount] = i;
										workerWayCount++;
										resetWorkerWayNum();
										FuncTableTouch(i);
										if (config.soundOn) {
											mBtn1.play();
										}
									}
								} else if (tutorTurn == 17) {
									if (i == 3) {
										tutorTurn = 18;
										tutorPause = false;
										spr_tutortxt[10]
												.setVisible(false);
										spr_tutortxt[11]
												.setVisible(true);
										spr_tutortxt[11]
												.setPosition(
														getCocosX2(
																240,
																(int) mTutortxtRegion[11]
																		.getWidth()),
														getCocosY2(
																156,
																(int) mTutortxtRegion[11]
																		.getHeight()));
										spr_tutorCircle
												.setPosition(
														getCocosX2(
																464,
																(int) mTutorCircleRegion
																		.getWidth()),
														getCocosY2(
																211,
																(int) mTutorCircleRegion
																		.getHeight()));
										clkway = 18;
										workerWayAction[workerWayCount] = 1;
										workerWayPos[workerWayCount] = i;
										workerWayCount++;
										resetWorkerWayNum();
										FuncTableTouch(i);
										if (config.soundOn) {
											mBtn1.play();
										}
									}
								} else if (tutorTurn == 26) {
									if (i == 3) {
										tutorTurn = 27;
										tutorPause = false;
										spr_tutorCircle
												.setVisible(false);
										spr_tutortxt[15]
												.setVisible(false);
										// Step 26 runs the same rating logic as a normal guest
										// reaction but plays no rating sounds.
										guest[tableInfo[i].whoSeated].spr_talk[0]
												.setVisible(false);
										guest[tableInfo[i].whoSeated].spr_balloon
												.setVisible(false);
										guest[tableInfo[i].whoSeated].spr_rage
												.setVisible(false);
										guest[tableInfo[i].whoSeated].spr_talk[guest[tableInfo[i].whoSeated].foodrate]
												.setVisible(true);
										guest[tableInfo[i].whoSeated].spr_talk[guest[tableInfo[i].whoSeated].foodrate]
												.setPosition(
														getCocosX2(
																tableX[guest[tableInfo[i].whoSeated].baseTable] + 36,
																(int) mMentRegion[0]
																		.getWidth()),
														getCocosY2(
																tableY[guest[tableInfo[i].whoSeated].baseTable] + 11,
																(int) mMentRegion[0]
																		.getHeight()));
										
										if (guest[tableInfo[i].whoSeated].foodrate == 4) {
											record.ratingscore += 5;
											setNewMessage(
													5,
													tableX[guest[tableInfo[i].whoSeated].baseTable] + 36,
													tableY[guest[tableInfo[i].whoSeated].baseTable] + 11,
													5,
													0);
										}
											
										// Top rating is worth 10 plus twice the combo length
										// before this guest. For example, with comboCount 2 it
										// adds 14 and leaves comboCount at 3. Any other rating,
										// including 4, ends the combo.
										if (guest[tableInfo[i].whoSeated].foodrate == 5) {
											// 5 : score message
											// 6 : combo n score
											record.ratingscore += (10 + (comboCount * 2));
											setNewMessage(
													5,
													tableX[guest[tableInfo[i].whoSeated].baseTable] + 36,
													tableY[guest[tableInfo[i].whoSeated].baseTable] + 11,
													10,
													(comboCount * 2));
											setNewMessage(
													6,
													tableX[guest[tableInfo[i].whoSeated].baseTable] + 60,
													tableY[guest[tableInfo[i].whoSeated].baseTable] - 11,
													(comboCount * 2),
													0);
											comboOn = true;
											comboCount++;
											
										} else {
											comboOn = false;
											comboCount = 0;
										}
										
										// Reaching 100 converts the rating into cash and restarts
										// it lower on later stages. It becomes 85 - 5 * nowStage,
										// never below 50. For example, stage 3 gives 70, and stage
										// 8 would give 45 and is raised to 50.
										if (record.ratingscore >= 100) {
											record.ratingscore = 85 - ((record.nowStage) * (5));
											if (record.ratingscore < 50) {
												record.ratingscore = 50;
											}
											
											record.cash_earned += 1;
											config.total_cash += 1;
											
											// Double cash adds a second unit to both counters. The
											// config is saved right away, so earned cash is kept
											// even if the day is quit.
											if (config.doublecashOn) {
												config.total_cash += 1;
												record.cash_earned += 1;
												setNewMessage(8, 603, 120, 2, 0);
											} else {
												setNewMessage(8, 603, 120, 1, 0);
											}
											config.save(cfgFile);
										}
										
										if (guest[tableInfo[i].whoSeated].foodrate == 1 || guest[tableInfo[i].whoSeated].foodrate == 2) {
											if (guest[tableInfo[i].whoSeated].foodrate == 2) {
												// Rating 2 costs 5 plus twice InterioStars and
												// rating 1 costs 10 plus twice InterioStars. For
												// example, with 3 stars the costs are 11 and 16.
												record.ratingscore -= (5 + (record.InterioStars * 2));
												setNewMessage(
														7,
														tableX[guest[tableInfo[i].whoSeated].baseTable] + 36,
														tableY[guest[tableInfo[i].whoSeated].baseTable] + 11,
														-(5 + (record.InterioStars * 2)),
														0);
											} else {
												record.ratingscore -= (10 + (record.InterioStars * 2));
												setNewMessage(
														7,
														tableX[guest[tableInfo[i].whoSeated].baseTable] + 36,
														tableY[guest[tableInfo[i].whoSeated].baseTable] + 11,
														-(10 + (record.InterioStars * 2)),
														0);
											}
											// The rating is floored at 0. Hitting it starts the
											// penalty screen, and the first tap there is blocked
											// for 45 timer ticks.
											if (record.ratingscore <= 0) {
												record.ratingscore = 0;
												damagedTurnOver = true;
												damagedTurnOverTimer = 45;
												spr_penalty
															.setVisible(true);
												if (config.soundOn) {
													mPenalty.play();
												}
											}
										}
										
										
										// The profit bar is 170 units wide at a rating of 100. For
										// example, a rating of 60 gives 102.
										float tt = (170f * (record.ratingscore / 100f));
										spr_profitbar
												.setWidth(tt);
										// Resets this guest's timer once the reaction has been
										// handled.
										guest[tableInfo[i].whoSeated].timer = 420;
									}
								}
							} else {
								// Tapping a table first checks for a guest waiting to be rated.
								// That tap rates the guest instead of sending the worker.
								boolean goworker = true;
								if (tableInfo[i].whoSeated != -1) {
									// State 13 with the plain talk bubble still showing means the
									// guest has not reacted yet. Once another bubble replaces it,
									// the same table tap sends the worker instead.
									if (guest[tableInfo[i].whoSeated].state == 13
											&& guest[tableInfo[i].whoSeated].spr_talk[0]
													.isVisible()) {
										goworker = false;
										// While the piano plays, every reaction rated here becomes
										// the top rating, whatever foodrate was before.
										if (pianoOn) {
											guest[tableInfo[i].whoSeated].foodrate = 5;
										}
										
										guest[tableInfo[i].whoSeated].spr_talk[0]
												.setVisible(false);
										guest[tableInfo[i].whoSeated].spr_balloon
												.setVisible(false);
										guest[tableInfo[i].whoSeated].spr_rage
												.setVisible(false);
										
										guest[tableInfo[i].whoSeated].spr_talk[guest[tableInfo[i].whoSeated].foodrate]
												.setVisible(true);
										
										guest[tableInfo[i].whoSeated].spr_talk[guest[tableInfo[i].whoSeated].foodrate]
												.setPosition(
														getCocosX2(
																tableX[guest[tableInfo[i].whoSeated].baseTable] + 36,
																(int) mMentRegion[0]
																		.getWidth()),
														getCocosY2(
																tableY[guest[tableInfo[i].whoSeated].baseTable] + 11,
																(int) mMentRegion[0]
																		.getHeight()));


										if (guest[tableInfo[i].whoSeated].foodrate == 4) {
											//excellent : get the +5 score
											record.ratingscore += 5;
											setNewMessage(5, tableX[guest[tableInfo[i].whoSeated].baseTable] + 36, tableY[guest[tableInfo[i].whoSeated].baseTable] + 11,5,0);
											if (config.soundOn) {
												mExcellent.play();
											}
										}
										
										if (guest[tableInfo[i].whoSeated].foodrate == 5) {
											//5 : score message
											//6 : combo n score
											record.ratingscore += (10 + (comboCount * 2));
											setNewMessage(5, tableX[guest[tableInfo[i].whoSeated].baseTable] + 36, tableY[guest[tableInfo[i].whoSeated].baseTable] + 11,10,(comboCount * 2));
											setNewMessage(6, tableX[guest[tableInfo[i].whoSeated].baseTable] + 60, tableY[guest[tableInfo[i].whoSeated].baseTable] - 11,(comboCount * 2),0);
											
											comboOn = true;
											comboCount++;
											if (config.soundOn)
												mAmazing.play();
										} else {
											comboOn = false;
											comboCount = 0;
										}
										
										if (guest[tableInfo[i].whoSeated].foodrate == 3) {
											if (config.soundOn) {
												mBtn1.play();
											}

										}
										
										if (record.ratingscore >= 100) {
											record.ratingscore = 85 - ((record.nowStage) * (5));

											if (record.ratingscore < 50) {
												record.ratingscore = 50;
											}

											record.cash_earned += 1;
											config.total_cash += 1;
											
											if (config.doublecashOn) {
												config.total_cash += 1;
												record.cash_earned += 1;
												setNewMessage(8, 603, 120, 2, 0);
											} else {
												setNewMessage(8, 603, 120, 1, 0);
											}
											config.save(cfgFile);
										}
										
										if (guest[tableInfo[i].whoSeated].foodrate == 1 || guest[tableInfo[i].whoSeated].foodrate == 2)
										{
											if (guest[tableInfo[i].whoSeated].foodrate == 2) {
												//bad : lose 5 + InterioStars * 2
												record.ratingscore -= (5 + (record.InterioStars * 2));
												setNewMessage(7, tableX[guest[tableInfo[i].whoSeated].baseTable] + 36, tableY[guest[tableInfo[i].whoSeated].baseTable] + 11,-(5 + (record.InterioStars * 2)),0);
												if (config.soundOn) {
													mBad.play();
												}													
											}else {
												//terrible : lose 10 + InterioStars * 2
												record.ratingscore -= (10 + (record.InterioStars * 2));
												setNewMessage(7, tableX[guest[tableInfo[i].whoSeated].baseTable] + 36, tableY[guest[tableInfo[i].whoSeated].baseTable] + 11,-(10 + (record.InterioStars * 2)),0);
											
												if (config.soundOn) {
													mTerrible.play();
												}														
											}

											if (record.ratingscore <= 0) {
												record.ratingscore = 0;
												damagedTurnOver = true;
												damagedTurnOverTimer = 45;
												spr_penalty
															.setVisible(true);
												if (config.soundOn) {
													mPenalty.play();
												}
											}
										}
										float tt = (170f * (record.ratingscore / 100f));
										spr_profitbar
												.setWidth(tt);
										guest[tableInfo[i].whoSeated].timer = 420;
									}
								}

								if (goworker)
								{
									if (i == 0)
										clkway = 17;
									else if (i == 1)
										clkway = 8;
									else if (i == 2)
										clkway = 25;
									else if (i == 3)
										clkway = 18;
									else if (i == 4)
										clkway = 9;
									else if (i == 5)
										clkway = 26;
									else if (i == 6)
										clkway = 19;
									else if (i == 7)
										clkway = 10;

									// The worker starts moving at once only if the queue is empty
									// and worker.state is 1. Otherwise the table is just appended,
									// up to 6 entries.
									if (clkway >= 0) {
										if (workerWayCount == 0
												&& worker.state == 1) {
											workerWayAction[workerWayCount] = 1;
											workerWayPos[workerWayCount] = i;
											workerWayCount++;
											resetWorkerWayNum();
											FuncTableTouch(i);
											if (config.soundOn) {
												mBtn1.play();
											}
										} else if (workerWayCount < 6) {
											workerWayAction[workerWayCount] = 1;
											workerWayPos[workerWayCount] = i;
											workerWayCount++;
											resetWorkerWayNum();
											if (config.soundOn) {
												mBtn1.play();
											}
										}
									}
								}

							}

						}
					}
				}

				// Recycle spot 0. In the tutorial it responds only at step 18. Outside it, it
				// responds only when recycleOn[0] is set.
				if (location.x > 900 && location.x < 997
						&& location.y > 337 && location.y < 469) {
					if (tutorialOn) {								
						if (tutorTurn == 18) {
							tutorTurn = 19;
							spr_tutorCircle.setVisible(false);
							spr_tutortxt[11].setVisible(false);
							workerWayAction[workerWayCount] = 2;
							workerWayPos[workerWayCount] = 0;
							workerWayCount++;
							resetWorkerWayNum();
							FuncRecycleTouch(0);
							if (config.soundOn) {
								mBtn1.play();
							}
						}
					} else {
						if (recycleOn[0]) {
							if (workerWayCount == 0
									&& worker.state == 1) {
								workerWayAction[workerWayCount] = 2;
								workerWayPos[workerWayCount] = 0;
								workerWayCount++;
								resetWorkerWayNum();
								FuncRecycleTouch(0);
								if (config.soundOn) {
									mBtn1.play();
								}
							} else if (workerWayCount < 6) {
								workerWayAction[workerWayCount] = 2;
								workerWayPos[workerWayCount] = 0;
								workerWayCount++;
								resetWorkerWayNum();
								if (config.soundOn) {
									mBtn1.play();
								}
							}

						}
					}
				}

				// Recycle spot 1 has no tutorial gate, only the recycleOn[1] check.
				if (location.x > 0 && location.x < 126
						&& location.y > 242 && location.y < 354
						&& recycleOn[1]) {

					if (workerWayCount == 0 && worker.state == 1) {
						workerWayAction[workerWayCount] = 2;
						workerWayPos[workerWayCount] = 1;
						workerWayCount++;
						resetWorkerWayNum();
						FuncRecycleTouch(1);
						if (config.soundOn) {
							mBtn1.play();
						}
					} else if (workerWayCount < 6) {
						workerWayAction[workerWayCount] = 2;
						workerWayPos[workerWayCount] = 1;
						workerWayCount++;
						resetWorkerWayNum();
						if (config.soundOn) {
							mBtn1.play();
						}
					}

				}

				// Drink machine 0. In the tutorial it responds only at step 9.
				if (location.x > 0 && location.x < 178
						&& location.y > 464 && location.y < 566) {
					if (tutorialOn) {								
						if (tutorTurn == 9) {
							tutorTurn = 10;
							spr_tutorCircle.setVisible(false);
							spr_tutortxt[5].setVisible(false);
							spr_tutortxt[14].setVisible(true);

							tutorPause = false;

							workerWayAction[workerWayCount] = 3;
							workerWayPos[workerWayCount] = 0;
							workerWayCount++;
							resetWorkerWayNum();
							FuncDrinkTouch(0);
							if (config.soundOn) {
								mBtn1.play();
							}
						}
					} else {
						if (drinkMachine[0].on) {
							if (workerWayCount == 0
									&& worker.state == 1) {
								workerWayAction[workerWayCount] = 3;
								workerWayPos[workerWayCount] = 0;
								workerWayCount++;
								resetWorkerWayNum();
								FuncDrinkTouch(0);
								if (config.soundOn) {
									mBtn1.play();
								}
							} else if (workerWayCount < 6) {
								workerWayAction[workerWayCount] = 3;
								workerWayPos[workerWayCount] = 0;
								workerWayCount++;
								resetWorkerWayNum();
								if (config.soundOn) {
									mBtn1.play();
								}
							}
						}
					}
				}

				// Pay machine 0. In the tutorial it responds only at step 12.
				if (location.x > 724 && location.x < 820
						&& location.y > 444 && location.y < 564) {
					if (tutorialOn) {								
						if (tutorTurn == 12) {
							tutorTurn = 13;
							tutorPause = false;
							spr_tutorCircle.setVisible(false);
							spr_tutortxt[7].setVisible(false);
							workerWayAction[workerWayCount] = 4;
							workerWayPos[workerWayCount] = 0;
							workerWayCount++;
							resetWorkerWayNum();
							FuncOrderedTouch(0);
							if (config.soundOn) {
								mBtn1.play();
							}
						}
					} else {
						if (payMachine[0].on) {
							if (workerWayCount == 0
									&& worker.state == 1) {
								workerWayAction[workerWayCount] = 4;
								workerWayPos[workerWayCount] = 0;
								workerWayCount++;
								resetWorkerWayNum();
								FuncOrderedTouch(0);
								if (config.soundOn) {
									mBtn1.play();
								}
							} else if (workerWayCount < 6) {
								workerWayAction[workerWayCount] = 4;
								workerWayPos[workerWayCount] = 0;
								workerWayCount++;
								resetWorkerWayNum();
								if (config.soundOn) {
									mBtn1.play();
								}
							}

						}
					}
				}

				// Pay machine 1 has no tutorial gate and reacts only when it is on.
				if (location.x > 648 && location.x < 723
						&& location.y > 529 && location.y < 632) {
					if (payMachine[1].on) {
						if (workerWayCount == 0 && worker.state == 1) {
							workerWayAction[workerWayCount] = 4;
							workerWayPos[workerWayCount] = 1;
							workerWayCount++;
							resetWorkerWayNum();
							FuncOrderedTouch(1);
							if (config.soundOn) {
								mBtn1.play();
							}
						} else if (workerWayCount < 6) {
							workerWayAction[workerWayCount] = 4;
							workerWayPos[workerWayCount] = 1;
							workerWayCount++;
							resetWorkerWayNum();
							if (config.soundOn) {
								mBtn1.play();
							}
						}

					}
				}

				// The number of usable ftables is upgrade[3].level + 2 for levels 0 to 6, so 2 to
				// 8. Any other level keeps 2.
				int j = 2;
				if (upgrade[3].level == 0) {
					j = 2;
				} else if (upgrade[3].level == 1) {
					j = 3;
				} else if (upgrade[3].level == 2) {
					j = 4;
				} else if (upgrade[3].level == 3) {
					j = 5;
				} else if (upgrade[3].level == 4) {
					j = 6;
				} else if (upgrade[3].level == 5) {
					j = 7;
				} else if (upgrade[3].level == 6) {
					j = 8;
				}					


				// ftable hit boxes are 60 units square, centred on the adjusted ftable position.
				for (int i = 0; i < j; i++) {
					if (location.x > LOC_ADJX(ftableX[i]) - 30
							&& location.x < LOC_ADJX(ftableX[i]) + 30
							&& location.y > LOC_ADJY(ftableY[i]) - 30
							&& location.y < LOC_ADJY(ftableY[i]) + 30) {

						if (tutorialOn) {								
							if (tutorTurn == 6) {
								// At tutorial step 6 only ftable 1 is accepted, and it is queued
								// to the right cook without the timer or queue-length checks.
								if (i == 1) {
									rcookerWayPos[rcookerWayCount] = i;
									rcookerWayCount++;
									resetCookerWayNum();
									FuncCookRightTable(i);
									if (config.soundOn) {
										mBtn1.play();
									}
									tutorTurn = 7;
									spr_tutortxt[3].setVisible(false);
									spr_tutorCircle.setVisible(false);
									spr_tutortxt[13].setVisible(true);
									tutorPause = false;
								}
							}
						} else {
							// Even ftables go to the left cook and odd ones to the right. A cook
							// starts at once only when idle (timer 0) with an empty queue.
							// Otherwise the ftable is queued, up to 4.
							if (i % 2 == 0) {
								if (lcookerTimer == 0
										&& lcookerWayCount == 0) {
									lcookerWayPos[lcookerWayCount] = i;
									lcookerWayCount++;
									resetCookerWayNum();
									FuncCookLeftTable(i);
									if (config.soundOn) {
										mBtn1.play();
									}
								} else if (lcookerWayCount < 4) {
									lcookerWayPos[lcookerWayCount] = i;
									lcookerWayCount++;
									resetCookerWayNum();
									if (config.soundOn) {
										mBtn1.play();
									}
								}

							} else {
								if (rcookerTimer == 0
										&& rcookerWayCount == 0) {
									rcookerWayPos[rcookerWayCount] = i;
									rcookerWayCount++;
									resetCookerWayNum();
									FuncCookRightTable(i);
									if (config.soundOn) {
										mBtn1.play();
									}
								} else if (rcookerWayCount < 4) {
									rcookerWayPos[rcookerWayCount] = i;
									rcookerWayCount++;
									resetCookerWayNum();
									if (config.soundOn) {
										mBtn1.play();
									}
								}

							}
						}

						// Stops at the first ftable hit, so one tap queues at most one cook order.
						break;
					}
				}

				// The piano can only be started when upgrade[8].level is 1, it is not already
				// playing, and its timer has run down to 0. It then runs for 300 timer ticks with
				// the background music stopped and rewound.
				if (upgrade[8].level == 1) {
					if (pianoOn == false && pianoTimer == 0) {
						if (location.x > 821 && location.x < 899
								&& location.y > 428 && location.y < 529) {
							pianoOn = true;
							pianoTimer = 300;
							if (config.soundOn) {
								mBgm.pause();
								mBgm.seekTo(0);
								mPiano.play();
							}
						}
					}

				}
			}
		}
	}

}
