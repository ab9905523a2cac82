/*
 * Loads a whole app-private file into memory in rOpenF, then hands out values in sequence from the
 * byte array through the read methods, each of which advances the shared cursor os. Values are
 * big-endian like SFileWrite's and carry no tags, so callers must read exactly the types and order
 * that were written. Reading past the end throws ArrayIndexOutOfBoundsException, which the
 * callers' load methods catch.
 */
package net.privovik.buffettycoonplushdlite;

import android.content.Context;
import android.os.Environment;

import java.io.FileInputStream;
import java.io.IOException;

public class SFileRead {
	int len, count, pos, os;
	FileInputStream fins=null;
	byte[] data=null;
	Context context;
	String sdpath = Environment.getDataDirectory().getAbsolutePath();

	
	public SFileRead(Context CT){context=CT;}
	
	/**
	 * Returns true only when one read call fills the buffer; otherwise the buffer is dropped, and
	 * any exception, including a missing file, yields false.
	 */
	public boolean rOpenF(String f)throws IOException 
	{
		
	try{	
			fins = context.openFileInput(f);
			if(fins!=null){
				pos=0; os=0;
				len=fins.available();
				data = new byte[len];
				
				if(fins.read(data)==len){
					count=len;
					fins.close();
					return true;
				}
				else {data=null;fins.close();}
			}		
	}
	catch(Exception exc){
	}
		
	return false;
	}
		
	void close()throws Exception
	{
		
		if(fins!=null)fins.close();
		if(data!=null)data=null;
	}

	boolean readB(){	
			return data[os++]==1;
	}
	
	byte readBy(){
			return data[os++];
	}	
	
	
	int readI()
	{
		int c1,c2,c3,c4;
		c1= ((int) data[os++] & 0xff);
		c2= ((int) data[os++] & 0xff);
		c3= ((int) data[os++] & 0xff);
		c4= ((int) data[os++] & 0xff);
		// Example: bytes 00 00 01 2C give 300; FF FF FF FF give -1 through int overflow.
		return (c1 << 24) + (c2 << 16) + (c3 << 8)  + (c4 << 0);   
	}

	long readL()
	{
		long c1,c2,c3,c4,c5,c6,c7,c8;
		c1= ((long) data[os++] & 0xff);
		c2= ((long) data[os++] & 0xff);
		c3= ((long) data[os++] & 0xff);
		c4= ((long) data[os++] & 0xff);

		c5= ((long) data[os++] & 0xff);
		c6= ((long) data[os++] & 0xff);
		c7= ((long) data[os++] & 0xff);
		c8= ((long) data[os++] & 0xff);
		
		return (c1 << 56) + (c2 << 48) + (c3 << 40) + (c4 << 32) + (c5 << 24) + (c6 << 16) + (c7 << 8)  + (c8 << 0);   
	}
	
	

	void readBA(boolean[] b){
		int size = b.length;
		for(int i = 0;i<size;i++){
			b[i] = readB();
		}
	}
	
	void readByA(byte[] b){
		int size = b.length;
		for(int i = 0;i<size;i++){
			b[i] = readBy();
		}
	}	
	
	void readSA(short[] b){
		int size = b.length;
		for(int i = 0;i<size;i++){
			b[i] = readS();
		}
	}
	
	void readIA(int[]  b){
		int size = b.length;
		for(int i = 0;i<size;i++){
			b[i] = readI();
		}
	}
	
	void readLA(long[] b){
		int size = b.length;
		for(int i = 0;i<size;i++){
			b[i] = readL();
		}
	}	
	
	
	short readS()
	{
		int c1;int c2;
		c1= ((int) data[os++] & 0xff);
		c2= ((int) data[os++] & 0xff);
		return (short) ((c1 << 8) + (c2 << 0));   
	}

	/**
	 * A length of zero or less returns null; bytes decode with the platform default charset, as
	 * SFileWrite.writeS encodes them.
	 */
	String readString(){
	 int sLen;
	 String ret = null;

	 	sLen = readI();
	 	if(sLen>0){
	 		ret = new String(data, os, sLen);
	 		os+=sLen;
	 	}

	 return ret;
	}
	
		
}
