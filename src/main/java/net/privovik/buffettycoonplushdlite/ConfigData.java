/*
 * Keeps the sound setting, high scores, total cash and double-cash flag, and saves them to an
 * app-private file through SFileWrite and SFileRead. save and load must handle the fields in the
 * same order, and each returns false on any failure.
 */
package net.privovik.buffettycoonplushdlite;

import android.content.Context;

public class ConfigData {
	boolean soundOn;
	int hi_turn;
	int hi_earns;
	int mission_turn;
	int mission_earns;
	
	int total_cash;
	boolean doublecashOn;
	
	
	Context context;
   
	public ConfigData(Context CT){context=CT;}
	
	 boolean save(String f)
	{
		SFileWrite fw=new  SFileWrite(context);
		try{
			if(fw.wOpenF(f)){
				
				fw.writeB(soundOn);
				fw.writeI(hi_turn);
				fw.writeI(hi_earns);
				
				fw.writeI(total_cash);
				fw.writeB(doublecashOn);
				
			
				fw.writeI(0);	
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
				
				soundOn = fr.readB();
				hi_turn = fr.readI();
				hi_earns = fr.readI();
				
				total_cash = fr.readI();
				doublecashOn = fr.readB();
			
			
				// Skips the trailing zero int; fields read before a failure stay assigned.
				fr.readI();
				fr.close();
				return true;
			}
		}
		catch(Exception exc){		
		}		
		return false;
	}
	

	
	
}
