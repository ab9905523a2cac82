package net.privovik.buffettycoonplushdlite;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Game activity that refills the record, upgrade, skill, table and waypoint arrays from fixed
 * tables and from the current record.
 */
public class BuffetTycoonPlusHDLite extends LayoutGameActivity implements Scene.IOnSceneTouchListener, Constants {

	boolean[] selectedSkill;
	MapWaypointInfo[] waypoint;
	UpgradeInfo[] upgrade;
	RecordData record;
	Sprite[] spr_skillcover;
	Sprite[] spr_check;
	int[] tbl_zorder;
	int[] tableX;
	int[] tableY;
	int[] way_zorder;

	/*
	 * 업그레이드 정보를 갱신한다.
	 */
	public void processUpgrade() {
		// Interior floor, table and stars start at 0 and rise together, reaching 6 by stage 14.
		record.nowInterior_floor = 0;
		record.nowInterior_table = 0;
		record.InterioStars = 0;

		// All 19 upgrades are reset before the stage grants are reapplied, so calling this again
		// gives the same result. Only upgrade 3 can go past level 1, up to 6, which it reaches at
		// stage 15.
		for (int i = 0; i < 19; i++) {
			upgrade[i].level = 0;
			if (i == 3)
				upgrade[i].level_max = 6;
			else
				upgrade[i].level_max = 1;
			upgrade[i].price = 0;
		}

		int nowStage = record.nowStage;
		// The stage checks run in ascending order, and each later match overwrites an earlier one,
		// so the highest threshold reached wins. Reordering them would leave lower values in
		// place.
		if (record.nowStage >= 2) {
			record.nowInterior_floor = 1;
			record.nowInterior_table = 1;
			record.InterioStars = 1;
		}
		if (record.nowStage >= 3)
			upgrade[3].level = 1;
		if (record.nowStage >= 4) {
			record.nowInterior_floor = 2;
			record.nowInterior_table = 2;
			record.InterioStars = 2;
		}
		if (record.nowStage >= 5)
			upgrade[3].level = 2;
		if (record.nowStage >= 6) {
			record.nowInterior_floor = 3;
			record.nowInterior_table = 3;
			record.InterioStars = 3;
		}
		if (record.nowStage >= 7)
			upgrade[6].level = 1;
		if (record.nowStage >= 8)
			upgrade[3].level = 3;
		if (record.nowStage >= 9) {
			record.nowInterior_floor = 4;
			record.nowInterior_table = 4;
			record.InterioStars = 4;
		}
		if (record.nowStage >= 10)
			upgrade[3].level = 4;
		if (record.nowStage >= 11) {
			record.nowInterior_floor = 5;
			record.nowInterior_table = 5;
			record.InterioStars = 5;
		}
		if (record.nowStage >= 12)
			upgrade[3].level = 5;
		if (record.nowStage >= 13)
			upgrade[7].level = 1;
		if (record.nowStage >= 14) {
			record.nowInterior_floor = 6;
			record.nowInterior_table = 6;
			record.InterioStars = 6;
		}
		if (record.nowStage >= 15)
			upgrade[3].level = 6;
	}

	// 클리어한 스테이지 계산
	public int getClearedStage() {
		int res = 1;
		// These bounds must stay in step with the goals in checkGoal. A total below goal n gives
		// stage n; for example, 4500 gives stage 5, whose goal is 5000.
		if (record.total_money < 300)
			res = 1;
		else if (record.total_money < 1000)
			res = 2;
		else if (record.total_money < 2000)
			res = 3;
		else if (record.total_money < 3000)
			res = 4;
		else if (record.total_money < 5000)
			res = 5;
		else if (record.total_money < 7000)
			res = 6;
		else if (record.total_money < 10000)
			res = 7;
		else if (record.total_money < 15000)
			res = 8;
		else if (record.total_money < 20000)
			res = 9;
		else if (record.total_money < 25000)
			res = 10;
		else if (record.total_money < 30000)
			res = 11;
		else if (record.total_money < 40000)
			res = 12;
		else if (record.total_money < 55000)
			res = 13;
		else if (record.total_money < 70000)
			res = 14;
		else if (record.total_money < 100000)
			res = 15;
		return res;
	}

	/*
	 * 현재 스테이지의 수익 목표를 구한다.
	 */
	public void checkGoal() {
		// A clearedStage outside 1 to 15 leaves goalMoney unchanged.
		if (record.clearedStage == 1)
			record.goalMoney = 300;
		else if (record.clearedStage == 2)
			record.goalMoney = 1000;
		else if (record.clearedStage == 3)
			record.goalMoney = 2000;
		else if (record.clearedStage == 4)
			record.goalMoney = 3000;
		else if (record.clearedStage == 5)
			record.goalMoney = 5000;
		else if (record.clearedStage == 6)
			record.goalMoney = 7000;
		else if (record.clearedStage == 7)
			record.goalMoney = 10000;
		else if (record.clearedStage == 8)
			record.goalMoney = 15000;
		else if (record.clearedStage == 9)
			record.goalMoney = 20000;
		else if (record.clearedStage == 10)
			record.goalMoney = 25000;
		else if (record.clearedStage == 11)
			record.goalMoney = 30000;
		else if (record.clearedStage == 12)
			record.goalMoney = 40000;
		else if (record.clearedStage == 13)
			record.goalMoney = 55000;
		else if (record.clearedStage == 14)
			record.goalMoney = 70000;
		else if (record.clearedStage == 15)
			record.goalMoney = 100000;
	}

	/*
	 * 랜덤 기술 스킬을 선택하는 부분
	 */
	public void selRandomSkill() {
		int[] cansel = new int[16];
		int[] ransel = new int[16];
		int RAN; // random select

		// 선택할 수 있는 리스트 완성
		int canselCount = 0;
		for (int i = 0; i < 16; i++) {
			// A skill whose cover sprite is visible is never offered for selection.
			if (!spr_skillcover[i].isVisible()) {
				cansel[canselCount] = i;
				canselCount++;
			}
		}

		// 선택할 수 있는 스킬의 절반보다 하나 많은 수만큼 무작위로 골라 ransel에 배열한다.
		int rancountmax = (canselCount / 2) + 1;
		int rancount = 0;
		while (rancount < rancountmax) {
			// RAND must return an index from 0 to canselCount - 1, and canselCount shrinks by one
			// after each pick.
			RAN = RAND(canselCount);
			ransel[rancount] = cansel[RAN];
			// Shifting the tail left drops the picked entry, so the first canselCount slots always
			// hold only unpicked skills and no skill can be chosen twice.
			for (int i = RAN; i < canselCount - 1; i++) {
				cansel[i] = cansel[i + 1];
			}
			rancount++;
			canselCount--;
		}

		// Selections are only added here and never cleared, so skills checked before this call
		// stay checked.
		for (int i = 0; i < rancountmax; i++) {
			spr_check[ransel[i]].setVisible(true);
			selectedSkill[ransel[i]] = true;
		}
	}

	/*
	 * 선택된 스킬의 개수를 구한다.
	 */
	public int getSelecedSkillCount() {
		int res = 0;
		for (int i = 0; i < 16; i++)
			if (selectedSkill[i])
				res++;
		return res;
	}

	// 테이블 위치 초기화
	public void TablePosInitialize(int tbl) {
		// Only 4 to 8 tables have layouts here, and tbl 8 fills all eight slots.
		if (tbl == 4) {
			tableX[0] = 112;
			tableY[0] = 73;
			tableX[1] = 174;
			tableY[1] = 111;
			tableX[2] = 44;
			tableY[2] = 107;
			tableX[3] = 106;
			tableY[3] = 145;
		} else if (tbl == 5) {
			tableX[0] = 95;
			tableY[0] = 56;
			tableX[1] = 157;
			tableY[1] = 94;
			tableX[2] = 219;
			tableY[2] = 132;
			tableX[3] = 89;
			tableY[3] = 128;
			tableX[4] = 151;
			tableY[4] = 166;
		} else if (tbl == 6) {
			tableX[0] = 95;
			tableY[0] = 56;
			tableX[1] = 157;
			tableY[1] = 94;
			tableX[2] = 219;
			tableY[2] = 132;
			tableX[3] = 27;
			tableY[3] = 90;
			tableX[4] = 89;
			tableY[4] = 128;
			tableX[5] = 151;
			tableY[5] = 166;
		} else if (tbl == 7) {
			tableX[0] = 89;
			tableY[0] = 46;
			tableX[1] = 151;
			tableY[1] = 84;
			tableX[2] = 213;
			tableY[2] = 122;
			tableX[3] = 33;
			tableY[3] = 73;
			tableX[4] = 95;
			tableY[4] = 111;
			tableX[5] = 157;
			tableY[5] = 149;
			tableX[6] = 101;
			tableY[6] = 176;
		} else if (tbl == 8) {
			tableX[0] = 114;
			tableY[0] = 146;
			tableX[1] = 205;
			tableY[1] = 98;
			tableX[2] = 114;
			tableY[2] = 230;
			tableX[3] = 197;
			tableY[3] = 186;
			tableX[4] = 288;
			tableY[4] = 143;
			tableX[5] = 197;
			tableY[5] = 267;
			tableX[6] = 284;
			tableY[6] = 224;
			tableX[7] = 369;
			tableY[7] = 183;
		}

		// The positions are rewritten before the offset is added, so repeated calls for tbl 4 to 8
		// do not pile up the shift. For example, table 0 with 4 tables ends at (113, 89).
		int offsetX = 1;
		int offsetY = 16;

		// Only the first tbl entries are shifted, so tableX and tableY need at least tbl slots.
		for (int i = 0; i < tbl; i++) {
			tableX[i] += offsetX;
			tableY[i] += offsetY;
		}

		// All eight table draw orders are set whatever tbl is. They share one numbering with
		// way_zorder in SetMapInfo, and no value is used by both.
		tbl_zorder[0] = 35;
		tbl_zorder[1] = 60;
		tbl_zorder[2] = 11;
		tbl_zorder[3] = 29;
		tbl_zorder[4] = 54;
		tbl_zorder[5] = 5;
		tbl_zorder[6] = 23;
		tbl_zorder[7] = 48;
	}

	// 이동 경로 지점의 위치와 연결 정보, 그리기 순서를 설정한다.
	public void SetMapInfo() {
		// Clears 35 waypoints with 5 links each, so links needs at least 5 slots; waypoint 5 uses
		// all five.
		for (int i = 0; i < 35; i++) {
			waypoint[i].on = false;
			for (int j = 0; j < 5; j++)
				waypoint[i].links[j].on = false;
		}

		way_zorder[0] = 72;
		way_zorder[1] = 71;
		way_zorder[2] = 70;
		way_zorder[3] = 69;
		way_zorder[4] = 68;
		way_zorder[5] = 67;
		way_zorder[6] = 66;
		way_zorder[7] = 65;
		way_zorder[8] = 59;
		way_zorder[9] = 53;
		way_zorder[10] = 47;
		way_zorder[11] = 46;
		way_zorder[12] = 45;
		way_zorder[13] = 44;
		way_zorder[14] = 43;
		way_zorder[15] = 42;
		way_zorder[16] = 40;
		way_zorder[17] = 34;
		way_zorder[18] = 28;
		way_zorder[19] = 22;
		way_zorder[20] = 21;
		way_zorder[21] = 20;
		way_zorder[22] = 19;
		way_zorder[23] = 18;
		way_zorder[24] = 17;
		way_zorder[25] = 10;
		way_zorder[26] = 4;
		way_zorder[27] = 16;
		way_zorder[28] = 3;
		way_zorder[29] = 2;
		way_zorder[30] = 1;
		way_zorder[31] = 0;
		way_zorder[32] = 41;

		// Every link below is also listed from its other end, so a path can be walked in both
		// directions. Add new links in pairs, and keep linkcount equal to the number of links
		// switched on.
		waypoint[0].on = true;
		waypoint[0].x = 303;
		waypoint[0].y = 43;
		waypoint[0].linkcount = 1;
		waypoint[0].links[0].on = true;
		waypoint[0].links[0].linkPos = 4;

		waypoint[1].on = true;
		waypoint[1].x = 337;
		waypoint[1].y = 63;
		waypoint[1].linkcount = 1;
		waypoint[1].links[0].on = true;
		waypoint[1].links[0].linkPos = 5;

		waypoint[2].on = true;
		waypoint[2].x = 403;
		waypoint[2].y = 98;
		waypoint[2].linkcount = 1;
		waypoint[2].links[0].on = true;
		waypoint[2].links[0].linkPos = 6;

		waypoint[3].on = true;
		waypoint[3].x = 182;
		waypoint[3].y = 40;
		waypoint[3].linkcount = 1;
		waypoint[3].links[0].on = true;
		waypoint[3].links[0].linkPos = 4;

		waypoint[4].on = true;
		waypoint[4].x = 239;
		waypoint[4].y = 46;
		waypoint[4].linkcount = 4;
		waypoint[4].links[0].on = true;
		waypoint[4].links[0].linkPos = 3;
		waypoint[4].links[1].on = true;
		waypoint[4].links[1].linkPos = 0;
		waypoint[4].links[2].on = true;
		waypoint[4].links[2].linkPos = 5;
		waypoint[4].links[3].on = true;
		waypoint[4].links[3].linkPos = 12;

		waypoint[5].on = true;
		waypoint[5].x = 311;
		waypoint[5].y = 79;
		waypoint[5].linkcount = 5;
		waypoint[5].links[0].on = true;
		waypoint[5].links[0].linkPos = 4;
		waypoint[5].links[1].on = true;
		waypoint[5].links[1].linkPos = 1;
		waypoint[5].links[2].on = true;
		waypoint[5].links[2].linkPos = 33;
		waypoint[5].links[3].on = true;
		waypoint[5].links[3].linkPos = 6;
		waypoint[5].links[4].on = true;
		waypoint[5].links[4].linkPos = 8;

		waypoint[6].on = true;
		waypoint[6].x = 391;
		waypoint[6].y = 121;
		waypoint[6].linkcount = 4;
		waypoint[6].links[0].on = true;
		waypoint[6].links[0].linkPos = 5;
		waypoint[6].links[1].on = true;
		waypoint[6].links[1].linkPos = 2;
		waypoint[6].links[2].on = true;
		waypoint[6].links[2].linkPos = 7;
		waypoint[6].links[3].on = true;
		waypoint[6].links[3].linkPos = 9;

		waypoint[7].on = true;
		waypoint[7].x = 449;
		waypoint[7].y = 153;
		waypoint[7].linkcount = 2;
		waypoint[7].links[0].on = true;
		waypoint[7].links[0].linkPos = 6;
		waypoint[7].links[1].on = true;
		waypoint[7].links[1].linkPos = 10;

		waypoint[8].on = true;
		waypoint[8].x = 280;
		waypoint[8].y = 95;
		waypoint[8].linkcount = 2;
		waypoint[8].links[0].on = true;
		waypoint[8].links[0].linkPos = 5;
		waypoint[8].links[1].on = true;
		waypoint[8].links[1].linkPos = 13;

		waypoint[9].on = true;
		waypoint[9].x = 362;
		waypoint[9].y = 138;
		waypoint[9].linkcount = 2;
		waypoint[9].links[0].on = true;
		waypoint[9].links[0].linkPos = 6;
		waypoint[9].links[1].on = true;
		waypoint[9].links[1].linkPos = 14;

		waypoint[10].on = true;
		waypoint[10].x = 442;
		waypoint[10].y = 179;
		waypoint[10].linkcount = 2;
		waypoint[10].links[0].on = true;
		waypoint[10].links[0].linkPos = 7;
		waypoint[10].links[1].on = true;
		waypoint[10].links[1].linkPos = 15;

		waypoint[11].on = true;
		waypoint[11].x = 143;
		waypoint[11].y = 64;
		waypoint[11].linkcount = 1;
		waypoint[11].links[0].on = true;
		waypoint[11].links[0].linkPos = 12;

		waypoint[12].on = true;
		waypoint[12].x = 163;
		waypoint[12].y = 85;
		waypoint[12].linkcount = 4;
		waypoint[12].links[0].on = true;
		waypoint[12].links[0].linkPos = 11;
		waypoint[12].links[1].on = true;
		waypoint[12].links[1].linkPos = 4;
		waypoint[12].links[2].on = true;
		waypoint[12].links[2].linkPos = 13;
		waypoint[12].links[3].on = true;
		waypoint[12].links[3].linkPos = 16;

		waypoint[13].on = true;
		waypoint[13].x = 233;
		waypoint[13].y = 122;
		waypoint[13].linkcount = 4;
		waypoint[13].links[0].on = true;
		waypoint[13].links[0].linkPos = 12;
		waypoint[13].links[1].on = true;
		waypoint[13].links[1].linkPos = 8;
		waypoint[13].links[2].on = true;
		waypoint[13].links[2].linkPos = 14;
		waypoint[13].links[3].on = true;
		waypoint[13].links[3].linkPos = 17;

		waypoint[14].on = true;
		waypoint[14].x = 313;
		waypoint[14].y = 165;
		waypoint[14].linkcount = 4;
		waypoint[14].links[0].on = true;
		waypoint[14].links[0].linkPos = 13;
		waypoint[14].links[1].on = true;
		waypoint[14].links[1].linkPos = 9;
		waypoint[14].links[2].on = true;
		waypoint[14].links[2].linkPos = 15;
		waypoint[14].links[3].on = true;
		waypoint[14].links[3].linkPos = 18;

		waypoint[15].on = true;
		waypoint[15].x = 383;
		waypoint[15].y = 205;
		waypoint[15].linkcount = 3;
		waypoint[15].links[0].on = true;
		waypoint[15].links[0].linkPos = 14;
		waypoint[15].links[1].on = true;
		waypoint[15].links[1].linkPos = 10;
		waypoint[15].links[2].on = true;
		waypoint[15].links[2].linkPos = 19;

		waypoint[16].on = true;
		waypoint[16].x = 104;
		waypoint[16].y = 112;
		waypoint[16].linkcount = 4;
		waypoint[16].links[0].on = true;
		waypoint[16].links[0].linkPos = 32;
		waypoint[16].links[1].on = true;
		waypoint[16].links[1].linkPos = 34;
		waypoint[16].links[2].on = true;
		waypoint[16].links[2].linkPos = 12;
		waypoint[16].links[3].on = true;
		waypoint[16].links[3].linkPos = 21;

		waypoint[17].on = true;
		waypoint[17].x = 188;
		waypoint[17].y = 144;
		waypoint[17].linkcount = 2;
		waypoint[17].links[0].on = true;
		waypoint[17].links[0].linkPos = 13;
		waypoint[17].links[1].on = true;
		waypoint[17].links[1].linkPos = 22;

		waypoint[18].on = true;
		waypoint[18].x = 268;
		waypoint[18].y = 183;
		waypoint[18].linkcount = 2;
		waypoint[18].links[0].on = true;
		waypoint[18].links[0].linkPos = 14;
		waypoint[18].links[1].on = true;
		waypoint[18].links[1].linkPos = 23;

		waypoint[19].on = true;
		waypoint[19].x = 355;
		waypoint[19].y = 219;
		waypoint[19].linkcount = 3;
		waypoint[19].links[0].on = true;
		waypoint[19].links[0].linkPos = 15;
		waypoint[19].links[1].on = true;
		waypoint[19].links[1].linkPos = 20;
		waypoint[19].links[2].on = true;
		waypoint[19].links[2].linkPos = 24;

		waypoint[20].on = true;
		waypoint[20].x = 362;
		waypoint[20].y = 243;
		waypoint[20].linkcount = 1;
		waypoint[20].links[0].on = true;
		waypoint[20].links[0].linkPos = 19;

		waypoint[21].on = true;
		waypoint[21].x = 61;
		waypoint[21].y = 158;
		waypoint[21].linkcount = 2;
		waypoint[21].links[0].on = true;
		waypoint[21].links[0].linkPos = 16;
		waypoint[21].links[1].on = true;
		waypoint[21].links[1].linkPos = 22;

		waypoint[22].on = true;
		waypoint[22].x = 119;
		waypoint[22].y = 176;
		waypoint[22].linkcount = 4;
		waypoint[22].links[0].on = true;
		waypoint[22].links[0].linkPos = 21;
		waypoint[22].links[1].on = true;
		waypoint[22].links[1].linkPos = 17;
		waypoint[22].links[2].on = true;
		waypoint[22].links[2].linkPos = 23;
		waypoint[22].links[3].on = true;
		waypoint[22].links[3].linkPos = 28;

		waypoint[23].on = true;
		waypoint[23].x = 220;
		waypoint[23].y = 205;
		waypoint[23].linkcount = 4;
		waypoint[23].links[0].on = true;
		waypoint[23].links[0].linkPos = 22;
		waypoint[23].links[1].on = true;
		waypoint[23].links[1].linkPos = 18;
		waypoint[23].links[2].on = true;
		waypoint[23].links[2].linkPos = 24;
		waypoint[23].links[3].on = true;
		waypoint[23].links[3].linkPos = 25;

		waypoint[24].on = true;
		waypoint[24].x = 293;
		waypoint[24].y = 243;
		waypoint[24].linkcount = 4;
		waypoint[24].links[0].on = true;
		waypoint[24].links[0].linkPos = 23;
		waypoint[24].links[1].on = true;
		waypoint[24].links[1].linkPos = 19;
		waypoint[24].links[2].on = true;
		waypoint[24].links[2].linkPos = 27;
		waypoint[24].links[3].on = true;
		waypoint[24].links[3].linkPos = 26;

		waypoint[25].on = true;
		waypoint[25].x = 186;
		waypoint[25].y = 227;
		waypoint[25].linkcount = 2;
		waypoint[25].links[0].on = true;
		waypoint[25].links[0].linkPos = 23;
		waypoint[25].links[1].on = true;
		waypoint[25].links[1].linkPos = 30;

		waypoint[26].on = true;
		waypoint[26].x = 267;
		waypoint[26].y = 264;
		waypoint[26].linkcount = 2;
		waypoint[26].links[0].on = true;
		waypoint[26].links[0].linkPos = 24;
		waypoint[26].links[1].on = true;
		waypoint[26].links[1].linkPos = 31;

		waypoint[27].on = true;
		waypoint[27].x = 302;
		waypoint[27].y = 271;
		waypoint[27].linkcount = 1;
		waypoint[27].links[0].on = true;
		waypoint[27].links[0].linkPos = 24;

		waypoint[28].on = true;
		waypoint[28].x = 46;
		waypoint[28].y = 225;
		waypoint[28].linkcount = 2;
		waypoint[28].links[0].on = true;
		waypoint[28].links[0].linkPos = 22;
		waypoint[28].links[1].on = true;
		waypoint[28].links[1].linkPos = 29;

		waypoint[29].on = true;
		waypoint[29].x = 85;
		waypoint[29].y = 244;
		waypoint[29].linkcount = 2;
		waypoint[29].links[0].on = true;
		waypoint[29].links[0].linkPos = 28;
		waypoint[29].links[1].on = true;
		waypoint[29].links[1].linkPos = 30;

		waypoint[30].on = true;
		waypoint[30].x = 138;
		waypoint[30].y = 256;
		waypoint[30].linkcount = 3;
		waypoint[30].links[0].on = true;
		waypoint[30].links[0].linkPos = 29;
		waypoint[30].links[1].on = true;
		waypoint[30].links[1].linkPos = 25;
		waypoint[30].links[2].on = true;
		waypoint[30].links[2].linkPos = 31;

		waypoint[31].on = true;
		waypoint[31].x = 212;
		waypoint[31].y = 289;
		waypoint[31].linkcount = 2;
		waypoint[31].links[0].on = true;
		waypoint[31].links[0].linkPos = 30;
		waypoint[31].links[1].on = true;
		waypoint[31].links[1].linkPos = 26;

		waypoint[32].on = true;
		waypoint[32].x = 75;
		waypoint[32].y = 97;
		waypoint[32].linkcount = 1;
		waypoint[32].links[0].on = true;
		waypoint[32].links[0].linkPos = 16;

		waypoint[33].on = true;
		waypoint[33].x = 373;
		waypoint[33].y = 82;
		waypoint[33].linkcount = 1;
		waypoint[33].links[0].on = true;
		waypoint[33].links[0].linkPos = 5;

		waypoint[34].on = true;
		waypoint[34].x = 109;
		waypoint[34].y = 82;
		waypoint[34].linkcount = 1;
		waypoint[34].links[0].on = true;
		waypoint[34].links[0].linkPos = 16;
	}

}
