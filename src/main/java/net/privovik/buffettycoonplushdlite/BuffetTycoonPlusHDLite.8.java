package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.MathUtils;

/**
 * Main game activity. It handles scene touches and keeps the sprites, texts and per-object info
 * arrays for one round of play.
 */
public class BuffetTycoonPlusHDLite extends LayoutGameActivity implements Scene.IOnSceneTouchListener, Constants {

	ChangeableText bonus_txt;
	ChangeableText cash_txt;
	ChangeableText earned_txt;
	boolean pianoOn;
	ChangeableText prof2_txt;
	ChangeableText prof_txt;
	ChangeableText resturn_txt;
	Sprite spr_greenbonus;
	Sprite spr_hall;
	Sprite spr_penalty;
	Sprite spr_piano;
	Sprite spr_profitbar;
	private Sprite spr_q_quit;
	Sprite spr_respan;
	Sprite spr_tips;
	private Sprite spr_tutorCircle;
	private Sprite spr_uiedge;
	Sprite spr_uiprofit;
	ChangeableText tmoney_txt;
	private Text turn_txt;
	private boolean tutorialOn;
	Message_Info[] msgInfo;
	UpgradeInfo[] upgrade;
	private Sprite[] spr_tutortxt;
	Sprite[] spr_kitchen;
	Sprite[][] spr_cooker;
	Sprite[] spr_cookerBase;
	Sprite[] spr_cookgbox;
	Sprite[] spr_cookgbar;
	Sprite[] spr_recycling;
	Sprite[] spr_resgirl;
	Sprite[] spr_pianoman;
	Sprite[] spr_ftablemark;
	Sprite[] spr_waynum;
	Sprite[] spr_lcookwaynum;
	Sprite[] spr_rcookwaynum;
	Sprite[] spr_pause;
	Sprite[] spr_missionft;
	TableInfo[] tableInfo;
	FoodTableInfo[] foodtable;
	DrinkMachineInfo[] drinkMachine;
	PayMachineInfo[] payMachine;
	BlingEffectInfo[] blingeffect;
	LifeLostEffectInfo[] lifelosteffect;
	FungEffectInfo[] fungeffect;
	ChangeableText[] ptimer_txt;

	/**
	 * Detaches every gameplay entity from the scene layer it sits on and nulls the field so the
	 * sprite can be collected. Each entity has to be removed from the same layer it was put on, so
	 * a layer number here must change together with the code that attaches that entity.
	 */
	public void RemoveGameplayRes() {

		
		int i, j, k;
		int foodtableon;
		
		// 문자 알림 말풍선
		for(i=0; i<16; i++) {
			mEngine.getScene().getLayer(14).removeEntity(msgInfo[i].mtext[0]);
			msgInfo[i].mtext[0] = null;
			mEngine.getScene().getLayer(14).removeEntity(msgInfo[i].mtext[1]);
			msgInfo[i].mtext[1] = null;
		}

		mEngine.getScene().getLayer(0).removeEntity(spr_hall);
		spr_hall = null;
	
		mEngine.getScene().getLayer(13).removeEntity(spr_uiedge);
		spr_uiedge = null;

		for(i=0; i<8; i++) {

			mEngine.getScene().getLayer(8).removeEntity(tableInfo[i].spr_tbl);
			tableInfo[i].spr_tbl = null;
			for(j=0; j<8; j++) {
				mEngine.getScene().getLayer(10).removeEntity(tableInfo[i].spr_edish[j]);
				tableInfo[i].spr_edish[j] = null;
			}
			mEngine.getScene().getLayer(8).removeEntity(tableInfo[i].spr_mark);
			tableInfo[i].spr_mark = null;
		}

	
		mEngine.getScene().getLayer(6).removeEntity(spr_recycling[0]);
		spr_recycling[0] = null;
		mEngine.getScene().getLayer(6).removeEntity(spr_recycling[1]);
		spr_recycling[1] = null;

		mEngine.getScene().getLayer(6).removeEntity(spr_kitchen[0]);
		spr_kitchen[0] = null;
		mEngine.getScene().getLayer(6).removeEntity(spr_kitchen[1]);
		spr_kitchen[1] = null;

	
		mEngine.getScene().getLayer(7).removeEntity(spr_cookerBase[0]);
		spr_cookerBase[0] = null;
		mEngine.getScene().getLayer(7).removeEntity(spr_cookerBase[1]);
		spr_cookerBase[1] = null;

		mEngine.getScene().getLayer(7).removeEntity(spr_cooker[0][0]);
		spr_cooker[0][0] = null;
		mEngine.getScene().getLayer(7).removeEntity(spr_cooker[0][1]);
		spr_cooker[0][1] = null;
		mEngine.getScene().getLayer(7).removeEntity(spr_cooker[1][0]);
		spr_cooker[1][0] = null;
		mEngine.getScene().getLayer(7).removeEntity(spr_cooker[1][1]);
		spr_cooker[1][1] = null;
		mEngine.getScene().getLayer(7).removeEntity(spr_cooker[2][0]);
		spr_cooker[2][0] = null;
		mEngine.getScene().getLayer(7).removeEntity(spr_cooker[2][1]);
		spr_cooker[2][1] = null;
		mEngine.getScene().getLayer(7).removeEntity(spr_cooker[3][0]);
		spr_cooker[3][0] = null;
		mEngine.getScene().getLayer(7).removeEntity(spr_cooker[3][1]);
		spr_cooker[3][1] = null;

				
		mEngine.getScene().getLayer(8).removeEntity(spr_cookgbox[0]);
		spr_cookgbox[0] = null;
		mEngine.getScene().getLayer(8).removeEntity(spr_cookgbar[0]);
		spr_cookgbar[0] = null;
		mEngine.getScene().getLayer(8).removeEntity(spr_cookgbox[1]);
		spr_cookgbox[1] = null;
		mEngine.getScene().getLayer(8).removeEntity(spr_cookgbar[1]);
		spr_cookgbar[1] = null;
		
		
		// number of food tables in use follows the rack upgrade level
		foodtableon = 2;
		// Each rack level opens one more table: level 0 gives 2 tables and level 6 gives all 8.
		// Any level outside 0..6 keeps the default of 2.
		if(upgrade[3].level == 0) foodtableon = 2;
		else if(upgrade[3].level == 1) foodtableon = 3;
		else if(upgrade[3].level == 2) foodtableon = 4;
		else if(upgrade[3].level == 3) foodtableon = 5;
		else if(upgrade[3].level == 4) foodtableon = 6;
		else if(upgrade[3].level == 5) foodtableon = 7;
		else if(upgrade[3].level == 6) foodtableon = 8;
		
		for(i=0; i<8; i++) {
			// Open tables only hold their 6 food sprites. A closed table only holds a marker, and
			// markers are counted from the first closed table. With 4 open tables, tables 4..7
			// release markers 0..3.
			if(i < foodtableon) {				
				foodtable[i].on = true;
				for(j=0; j<6; j++) {
					mEngine.getScene().getLayer(7).removeEntity(foodtable[i].spr[j]);
					foodtable[i].spr[j] = null;
				}
			}
			else {
				mEngine.getScene().getLayer(8).removeEntity(spr_ftablemark[i-foodtableon]);
				spr_ftablemark[i-foodtableon] = null;
			}
		}

		for(i=1; i>=0; i--) {

			mEngine.getScene().getLayer(6).removeEntity(drinkMachine[i].spr);
			drinkMachine[i].spr = null;
			for(j=0; j<5; j++) {
				mEngine.getScene().getLayer(7).removeEntity(drinkMachine[i].spr_beverage[j]);
				drinkMachine[i].spr_beverage[j] = null;
			}
		}
		
		mEngine.getScene().getLayer(6).removeEntity(payMachine[1].spr);
		payMachine[1].spr = null;
		mEngine.getScene().getLayer(6).removeEntity(payMachine[0].spr);
		payMachine[0].spr = null;
		
		// Piano
		if(upgrade[8].level == 1) {
			mEngine.getScene().getLayer(6).removeEntity(spr_piano);
			spr_piano = null;

			mEngine.getScene().getLayer(7).removeEntity(spr_pianoman[0]);
			spr_pianoman[0] = null;
			mEngine.getScene().getLayer(7).removeEntity(spr_pianoman[1]);
			spr_pianoman[1] = null;
		}
		pianoOn = false;
		

		// RespanSpr
		mEngine.getScene().getLayer(13).removeEntity(spr_respan);
		spr_respan = null;
		
		mEngine.getScene().getLayer(13).removeEntity(spr_resgirl[0]);
		spr_resgirl[0] = null;
		mEngine.getScene().getLayer(13).removeEntity(spr_resgirl[1]);
		spr_resgirl[1] = null;
		mEngine.getScene().getLayer(13).removeEntity(spr_resgirl[2]);
		spr_resgirl[2] = null;
		
		
		// Mission Sprite
		mEngine.getScene().getLayer(14).removeEntity(spr_missionft[0]);
		spr_missionft[0] = null;
		mEngine.getScene().getLayer(14).removeEntity(spr_missionft[1]);
		spr_missionft[1] = null;
		mEngine.getScene().getLayer(14).removeEntity(spr_missionft[2]);
		spr_missionft[2] = null;
		
		

		// Guests and the worker are released through their own helpers, once for each of the 8
		// guest slots.
		for(i=0; i<8; i++) {
			removeGuest(i);
		}
		removeWorker();
		
		// player timer
		for(i=0; i<5; i++) {
			mEngine.getScene().getLayer(13).removeEntity(ptimer_txt[i]);
			ptimer_txt[i] = null;
		}
		
		mEngine.getScene().getLayer(13).removeEntity(prof_txt);
		prof_txt = null;
		mEngine.getScene().getLayer(13).removeEntity(prof2_txt);
		prof2_txt = null;
		mEngine.getScene().getLayer(13).removeEntity(turn_txt);
		turn_txt = null;

		mEngine.getScene().getLayer(14).removeEntity(earned_txt);
		earned_txt = null;
		mEngine.getScene().getLayer(14).removeEntity(cash_txt);
		cash_txt = null;
		mEngine.getScene().getLayer(14).removeEntity(bonus_txt);
		bonus_txt = null;
		mEngine.getScene().getLayer(14).removeEntity(tmoney_txt);
		tmoney_txt = null;
		mEngine.getScene().getLayer(14).removeEntity(resturn_txt);
		resturn_txt = null;
		
		
		mEngine.getScene().getLayer(11).removeEntity(spr_uiprofit);
		spr_uiprofit = null;
		mEngine.getScene().getLayer(12).removeEntity(spr_profitbar);
		spr_profitbar = null;
		
		// lifelost ui
		for(i=0; i<2; i++) {
			for(k=0; k<10; k++) {
				mEngine.getScene().getLayer(13).removeEntity(lifelosteffect[i].spr_eff[k]);
				lifelosteffect[i].spr_eff[k] = null;
			}
		}
		
		for(i=0; i<6; i++) {
			for(k=0; k<4; k++) {
				mEngine.getScene().getLayer(12).removeEntity(blingeffect[i].spr_eff[k]);
				blingeffect[i].spr_eff[k] = null;
			}
		}
		
		for(i=0; i<2; i++) {
			for(k=0; k<5; k++) {
				mEngine.getScene().getLayer(13).removeEntity(fungeffect[i].spr_eff[k]);
				fungeffect[i].spr_eff[k] = null;
			}
		}

		for(i=0; i<6; i++) {
			mEngine.getScene().getLayer(12).removeEntity(spr_waynum[i]);
			spr_waynum[i] = null;
		}

		for(i=0; i<4; i++) {
			mEngine.getScene().getLayer(12).removeEntity(spr_lcookwaynum[i]);
			spr_lcookwaynum[i] = null;
			mEngine.getScene().getLayer(12).removeEntity(spr_rcookwaynum[i]);
			spr_rcookwaynum[i] = null;
		}
		
		// penalty
		mEngine.getScene().getLayer(14).removeEntity(spr_penalty);
		spr_penalty = null;
		
		// tutorial
		if(tutorialOn) {
			for(i=0; i<13; i++) {
				mEngine.getScene().getLayer(14).removeEntity(spr_tutortxt[i]);
				spr_tutortxt[i] = null;
			}			
			mEngine.getScene().getLayer(14).removeEntity(spr_tutortxt[13]);
			spr_tutortxt[13] = null;
			mEngine.getScene().getLayer(14).removeEntity(spr_tutortxt[14]);
			spr_tutortxt[14] = null;
			mEngine.getScene().getLayer(14).removeEntity(spr_tutortxt[15]);
			spr_tutortxt[15] = null;

			mEngine.getScene().getLayer(13).removeEntity(spr_tutorCircle);
			spr_tutorCircle = null;
		}
		
		mEngine.getScene().getLayer(8).removeEntity(spr_pause[0]);
		spr_pause[0] = null;
		mEngine.getScene().getLayer(8).removeEntity(spr_pause[1]);
		spr_pause[1] = null;

		mEngine.getScene().getLayer(14).removeEntity(spr_tips);
		spr_tips = null;

		mEngine.getScene().getLayer(14).removeEntity(spr_greenbonus);
		spr_greenbonus = null;
		
		mEngine.getScene().getLayer(14).removeEntity(spr_q_quit);
		spr_q_quit = null;

		
		// Only asks the VM for a collection once all the references above have been dropped.
		System.gc();

	}
	
	
	/**
	 * MathUtils.random has inclusive bounds, so this returns 0..re-1. For example RAND(4) gives 0,
	 * 1, 2 or 3. re must be at least 1.
	 */
	public int RAND(int re)
	{
		return MathUtils.random(0, re-1);
	}
	
	/**
	 * Turns a centre x into a left edge. x=100 with wd=40 gives 80.
	 */
	public int getCocosX(int x, int wd)
	{
		return x-wd/2;		
	}
	
	/**
	 * Flips y against a 600-pixel height and centres it. y=100 with hd=40 gives 600-100-20=480.
	 */
	public int getCocosY(int y, int hd)
	{
		return 600-y-hd/2;		
	}

	/**
	 * Scales a 320-high layout by 1.875 and shifts it right by 62, then centres it. x=100 with
	 * wd=40 gives 187.5+62-20, which truncates to 229. wd/2 is integer division.
	 */
	public int getCocosX2(int x, int wd)
	{
		return (int) ((x*1.875f)+62-wd/2);		
	}
	
	/**
	 * 320*1.875 is 600, so this flips and scales in one step. y=0 with hd=40 gives 580.
	 */
	public int getCocosY2(int y, int hd)
	{
		return (int) ((320-y)*1.875f-hd/2);		
	}

	public int getCocosX2F(float x, int wd)
	{
		return (int) ((x*1.875f)+62-wd/2);
	}

	public int getCocosY2F(float y, int hd)
	{
		return (int) ((320-y)*1.875f-hd/2);
	}

	/**
	 * Same scale and offset as getCocosX2, with no centring.
	 */
	public int LOC_ADJX(int x)
	{
		return (int) (x*1.875f+62);
	}
	
	
	/**
	 * Scales only: there is no flip and no offset.
	 */
	public int LOC_ADJY(int y)
	{
		return (int) (y*1.875f);
	}
	
	

	/**
	 * Float division by a zero x difference gives an infinite or NaN slope, not an exception. The
	 * x==center.x checks below override that result.
	 */
	public float stGetAngleWith3point(CGPoint center, CGPoint start, CGPoint pobj)
	{
		float m1 = (start.y - center.y) / (start.x - center.x);
	    float m2 = (pobj.y - center.y) / (pobj.x - center.x);
	    
	    float m3 = 0;

	    
	    float m1m2 = (m1*m2+1);
	    
	    // angle between the two lines from their slopes
	    if(m1m2 != 0) {
	    	m3 = (m2 - m1) / (m1*m2+1);
		    if(m3<0) m3 *= -1.0f;
		    m3 = (float) Math.atan((double)m3);
	    }
	    
	    // Converts radians to degrees with 3.14159 standing in for pi.
	    float resang = m3 * 180f/3.14159f;

	    // Points on an axis through center get a fixed angle. These cases are not changed by the
	    // quadrant mapping below, because it needs a strict difference on both axes.
	    if(pobj.x == center.x && pobj.y > center.y) resang = 270;
	    if(pobj.x == center.x && pobj.y < center.y) resang = 90;
	    if(pobj.y == center.y && pobj.x < center.x) resang = 180;
	    if(pobj.y == center.y && pobj.x > center.x) resang = 0;


	    // map the angle into the quadrant of pobj
	    if(pobj.x < center.x) {

	    	if(pobj.y < center.y) {
	    		resang = 90+(90-resang);
	    	}
	    	else if(pobj.y > center.y) {
	    		resang = 180+resang;
	    	}
	    }
	    else if(pobj.x > center.x) {

	    	if(pobj.y > center.y) {
	    		resang = 270+(90-resang);

	    	}
    	}


	    return resang;	
	}

	
	/**
	 * Shows a floating text in the first free of the 16 slots for 90 ticks. If every slot is in
	 * use, the message is dropped without any notice.
	 */
	public void setNewMessage(int mtype, int x, int y, int pt, int pt2)
	{
		int i;
		for(i=0; i<16; i++) {
			if(msgInfo[i].on == true) continue;
			else {
				
				msgInfo[i].on = true;
				msgInfo[i].x = x;
				msgInfo[i].y = y;
				msgInfo[i].timer = 90;
				// A type outside 1..8 still takes the slot and keeps the text it had before.
				msgInfo[i].type = mtype;

				
				switch(mtype)
				{
				case 2:
				{
					String temps = pt+"";
					// mtext[0] is a black shadow drawn one pixel off. mtext[1] is the coloured
					// text drawn on top of it.
					msgInfo[i].mtext[0].setText("-$"+temps);
					msgInfo[i].mtext[0].setPosition(msgInfo[i].x+1, msgInfo[i].y+1);
					msgInfo[i].mtext[0].setColor(0, 0, 0);
					msgInfo[i].mtext[0].setVisible(true);
					msgInfo[i].mtext[1].setText("-$"+temps);
					msgInfo[i].mtext[1].setPosition(msgInfo[i].x, msgInfo[i].y);
					msgInfo[i].mtext[1].setColor(1, 0, 0);
					msgInfo[i].mtext[1].setVisible(true);
				}
				break;

				case 1:
				{
					String temps;
					// A non-zero pt2 adds a second amount to the same message. For example pt=5
					// and pt2=3 gives "+$5 +$3".
					if(pt2 == 0) temps = "+$"+pt;
					else temps = "+$"+pt+" +$"+pt2;
					msgInfo[i].mtext[0].setText(temps);
					msgInfo[i].mtext[0].setPosition(msgInfo[i].x+1, msgInfo[i].y+1);
					msgInfo[i].mtext[0].setColor(0, 0, 0);
					msgInfo[i].mtext[0].setVisible(true);
					msgInfo[i].mtext[1].setText(temps);
					msgInfo[i].mtext[1].setPosition(msgInfo[i].x, msgInfo[i].y);
					msgInfo[i].mtext[1].setColor(0, 1, 1);
					msgInfo[i].mtext[1].setVisible(true);


				}
				break;
				
				case 3:
				{
					String temps;
					temps = "+$"+pt;
					msgInfo[i].mtext[0].setText(temps);
					msgInfo[i].mtext[0].setPosition(msgInfo[i].x+1, msgInfo[i].y+1);
					msgInfo[i].mtext[0].setColor(0, 0, 0);
					msgInfo[i].mtext[0].setVisible(true);
					msgInfo[i].mtext[1].setText(temps);
					msgInfo[i].mtext[1].setPosition(msgInfo[i].x, msgInfo[i].y);
					msgInfo[i].mtext[1].setColor(0, 1, 1);
					msgInfo[i].mtext[1].setVisible(true);
				}
				break;
				
				case 4:
				{
					String temps;
					temps = "Green Bonus "+"+$"+pt;
					msgInfo[i].mtext[0].setText(temps);
					msgInfo[i].mtext[0].setPosition(msgInfo[i].x+1, msgInfo[i].y+1);
					msgInfo[i].mtext[0].setColor(0, 0, 0);
					msgInfo[i].mtext[0].setVisible(true);
					msgInfo[i].mtext[1].setText(temps);
					msgInfo[i].mtext[1].setPosition(msgInfo[i].x, msgInfo[i].y);
					msgInfo[i].mtext[1].setColor(0, 1, 0);
					msgInfo[i].mtext[1].setVisible(true);
				}
				break;
				
				case 5:
				{
					String temps;
					temps = "Rating +"+pt;
					msgInfo[i].mtext[0].setText(temps);
					msgInfo[i].mtext[0].setPosition(msgInfo[i].x+1, msgInfo[i].y+1);
					msgInfo[i].mtext[0].setColor(0, 0, 0);
					msgInfo[i].mtext[0].setVisible(true);
					msgInfo[i].mtext[1].setText(temps);
					msgInfo[i].mtext[1].setPosition(msgInfo[i].x, msgInfo[i].y);
					msgInfo[i].mtext[1].setColor(0.34117648f, 0.8509804f, 0.34117648f);
					msgInfo[i].mtext[1].setVisible(true);

				}
				break;
				
				case 6:
				{
					String temps;
					// With pt 0 the combo message shows empty text but still holds its slot for
					// the full timer.
					if(pt == 0) temps="";
					else temps = "Combo +"+pt;
					msgInfo[i].mtext[0].setText(temps);
					msgInfo[i].mtext[0].setPosition(msgInfo[i].x+1, msgInfo[i].y+1);
					msgInfo[i].mtext[0].setColor(0, 0, 0);
					msgInfo[i].mtext[0].setVisible(true);
					msgInfo[i].mtext[1].setText(temps);
					msgInfo[i].mtext[1].setPosition(msgInfo[i].x, msgInfo[i].y);
					msgInfo[i].mtext[1].setColor(0, 0.7372549f, 0.9254902f);
					msgInfo[i].mtext[1].setVisible(true);
				}
				break;

				case 7:
				{
					String temps;
					temps = "Rating -"+pt;
					msgInfo[i].mtext[0].setText(temps);
					msgInfo[i].mtext[0].setPosition(msgInfo[i].x+1, msgInfo[i].y+1);
					msgInfo[i].mtext[0].setColor(0, 0, 0);
					msgInfo[i].mtext[0].setVisible(true);
					msgInfo[i].mtext[1].setText(temps);
					msgInfo[i].mtext[1].setPosition(msgInfo[i].x, msgInfo[i].y);
					msgInfo[i].mtext[1].setColor(1, 0, 0);
					msgInfo[i].mtext[1].setVisible(true);
				}
				break;

				case 8:
				{
					String temps = "Cash +"+pt;
					msgInfo[i].mtext[0].setText(temps);
					msgInfo[i].mtext[0].setPosition(msgInfo[i].x+1, msgInfo[i].y+1);
					msgInfo[i].mtext[0].setColor(0, 0, 0);
					msgInfo[i].mtext[0].setVisible(true);
					msgInfo[i].mtext[1].setText(temps);
					msgInfo[i].mtext[1].setPosition(msgInfo[i].x, msgInfo[i].y);
					msgInfo[i].mtext[1].setColor(1, 1, 1);
					msgInfo[i].mtext[1].setVisible(true);

				}
				break;
				}
				// set position
				if(msgInfo[i].type >= 8) {					
					msgInfo[i].mtext[0].setPosition(msgInfo[i].x+1, getCocosY(msgInfo[i].y+1, (int)msgInfo[i].mtext[0].getHeight()));
					msgInfo[i].mtext[1].setPosition(msgInfo[i].x, getCocosY(msgInfo[i].y, (int)msgInfo[i].mtext[1].getHeight()));
				}
				else {

					msgInfo[i].mtext[0].setPosition(
							getCocosX2(msgInfo[i].x+1, (int)msgInfo[i].mtext[0].getWidth()),
							getCocosY2(msgInfo[i].y+1, (int)msgInfo[i].mtext[0].getHeight()));
					
					
					msgInfo[i].mtext[1].setPosition(
							getCocosX2(msgInfo[i].x, (int)msgInfo[i].mtext[1].getWidth()),
							getCocosY2(msgInfo[i].y, (int)msgInfo[i].mtext[1].getHeight()));

				}

				// Stops after filling a single slot.
				break;
			}
		}
	
	}
}
