/*
 * Holds money, day, stage, upgrade, interior and daily cost figures, and saves five of them to an
 * app-private file. save writes all_earns, total_money, day, clearedStage and goalMoney as
 * big-endian ints, then ten zero ints, 60 bytes in all, and load reads them back in that order.
 */
package net.privovik.buffettycoonplushdlite;

import android.content.Context;

public class RecordData implements Constants {
	
	int hiscore;
	int all_earns;
	int total_money;
	
	int day; //day or turn
	int ratingscore;
	int life;
	int InterioStars;
	
	int[] upgrade_level=new int[MAX_UPGRADE];
	int nowInterior_table;
	int nowInterior_floor; 
	
	int nowStage;
	
	int bank_loan;
	int cash_earned;
	int daily_goods;
	int daily_cost;
	int daily_rent;
	int daily_interest;
	int daily_wage; //worker salary
	
	int clearedStage;
	
	int gameType;
	int goalMoney;
	int turnLimit;
	
	int today_pricelevel;
	int today_price;
	Context context; //save and load
   
	public RecordData(Context CT){context=CT;}

	boolean save(String f)
	{
		SFileWrite fw=new  SFileWrite(context);
		try{
			if(fw.wOpenF(f)){
				
				fw.writeI(all_earns);
				fw.writeI(total_money);
				fw.writeI(day);
				fw.writeI(clearedStage);
				fw.writeI(goalMoney);
				
				for(int i =0 ; i < 10 ; i++){
					fw.writeI(0);
				}
									
				fw.close();
				return true;
			}
		}
		catch(Exception exc){
			// A failed write still releases the file.
			try{ fw.close(); } catch(Exception closeExc){ }
		}	
		return false;
	}

	boolean load(String f)
	{
		SFileRead fr=new  SFileRead(context);	
		try{

			if(fr.rOpenF(f)){
				
				all_earns=fr.readI();
				total_money=fr.readI();
				day=fr.readI();
				clearedStage=fr.readI();
				goalMoney=fr.readI();
						
				// Reads and discards the ten padding ints, so a short file fails here and load
				// returns false; the five fields above are already assigned by then.
				for(int i =0 ; i < 10 ; i++){
					fr.readI();
				}
				
				fr.close();
				return true;
			}
		}
		catch(Exception exc){		
		}		
		return false;
	}	
	
}
