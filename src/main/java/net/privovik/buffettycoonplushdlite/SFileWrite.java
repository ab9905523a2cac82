/*
 * Writes primitive values, arrays and strings to an app-private file as big-endian bytes, the
 * layout SFileRead decodes. wOpenF must succeed before any write call, since every write goes
 * straight to the stream fouts with no buffering in this class, and close releases it. Arrays are
 * written without a length prefix, so the reader must already know their size.
 */
package net.privovik.buffettycoonplushdlite;

import android.content.Context;
import android.os.Environment;

import java.io.FileOutputStream;
import java.io.IOException;

public class SFileWrite {
	int len, count, pos, os;
	FileOutputStream fouts=null;
	byte[] data=null;
	Context context;
	String sdpath = Environment.getDataDirectory().getAbsolutePath();
	public SFileWrite(Context CT){context=CT;}
	
	public boolean wOpenF(String f)throws IOException 
	{
		
	try{	
		// MODE_PRIVATE replaces any existing file of that name.
		fouts = context.openFileOutput(f,Context.MODE_PRIVATE);
		return true;
	}
	catch(Exception exc){
		exc.printStackTrace();
	}
		return false;
	}
		
	void close()throws Exception
	{
		
		if(fouts!=null)fouts.close();
		if(data!=null)data=null;
	}
	
	/**
	 * Stores i big-endian into data at off through off+3; data must be allocated and long enough,
	 * and writeData then writes the whole array.
	 */
	void setInt(int i, int off) {
		data[off  ] = (byte) (i >>> 24 & 0xff);
		data[off+1] = (byte) (i >>> 16 & 0xff);
		data[off+2] = (byte) (i >>>  8 & 0xff);
		data[off+3] = (byte) (i >>>  0 & 0xff);
	}
	
	void writeData() throws Exception {
		fouts.write(data, 0, data.length);
	}
	
	
	/**
	 * True becomes byte 1 and false byte 0; SFileRead.readB treats only 1 as true.
	 */
	void writeB(boolean b) throws Exception{
		
		byte[] bytes = new byte[1];
		
		if(b)bytes[0]=1;
		else bytes[0]=0;
		
		fouts.write(bytes, 0, 1);
	}
	
	void writeBy(byte b) throws Exception{
		
		byte[] bytes = new byte[1];
		
		bytes[0]=b;
		
		fouts.write(bytes, 0, 1);
	}	
	
	
	
	/**
	 * Example: 300 becomes 00 00 01 2C and -1 becomes FF FF FF FF; each shift moves the wanted
	 * byte into the low eight bits before the cast.
	 */
	void writeI(int i) throws Exception {
		byte[] bytes = new byte[4];
		bytes[0] = (byte) (i >>> 24 & 0xff);
		bytes[1] = (byte) (i >>> 16 & 0xff);
		bytes[2] = (byte) (i >>>  8 & 0xff);
		bytes[3] = (byte) (i >>>  0 & 0xff);
		
		fouts.write(bytes, 0, 4);
	}

	/**
	 * The short is sign-extended before shifting, but masking keeps only its two bytes: -2 becomes
	 * FF FE, which readS turns back into -2.
	 */
	void writeS(short i) throws Exception {
		byte[] bytes = new byte[2];
		bytes[0] = (byte) (i >>>  8 & 0xff);
		bytes[1] = (byte) (i >>>  0 & 0xff);
	
		fouts.write(bytes, 0, 2);
	}
	
	void writeL(long i) throws Exception{
		byte[] bytes = new byte[8];
		bytes[0] = (byte) (i >>> 56 & 0xff);
		bytes[1] = (byte) (i >>> 48 & 0xff);
		bytes[2] = (byte) (i >>> 40 & 0xff);
		bytes[3] = (byte) (i >>> 32 & 0xff);
		bytes[4] = (byte) (i >>> 24 & 0xff);
		bytes[5] = (byte) (i >>> 16 & 0xff);
		bytes[6] = (byte) (i >>>  8 & 0xff);
		bytes[7] = (byte) (i >>>  0 & 0xff);
		
		fouts.write(bytes, 0, 8);
	}
	
		
	/**
	 * Writes one byte per element with no length prefix, so readBA needs an array of the same
	 * size.
	 */
	void writeBA(boolean[] b) throws Exception{
		
		int size = b.length;
		byte[] bytes = new byte[size];
		
		for(int i =0;i<size;i++){
			if(b[i])bytes[i]=1;
			else bytes[i]=0;
		}
		
		fouts.write(bytes, 0, size);
	}
	
	void writeByA(byte[] b) throws Exception{
		
		int size = b.length;
		byte[] bytes = new byte[size];
		
		for(int i =0;i<size;i++){
			bytes[i]=b[i];
		}
		
		fouts.write(bytes, 0, size);
	}	
	
	
	void writeSA(short[] b) throws Exception{
		int size = b.length;
		byte[] bytes = new byte[size*2];
		
		for(int i =0;i<size;i++){
			bytes[i*2] = (byte) (b[i] >>>  8 & 0xff);
			bytes[i*2+1] = (byte) (b[i] >>>  0 & 0xff);			
		}
		
		fouts.write(bytes, 0, size*2);
	}	
	
	void writeIA(int[] b) throws Exception{

		int size = b.length;
		byte[] bytes = new byte[size*4];
		
		for(int i =0;i<size;i++){
			bytes[i*4] = (byte) (b[i] >>> 24 & 0xff);
			bytes[i*4+1] = (byte) (b[i] >>> 16 & 0xff);
			bytes[i*4+2] = (byte) (b[i] >>>  8 & 0xff);
			bytes[i*4+3] = (byte) (b[i] >>>  0 & 0xff);
		}
		
		fouts.write(bytes, 0, size*4);
	}	
	
	void writeLA(long[] b) throws Exception{
		
		int size = b.length;
		byte[] bytes = new byte[size*8];
		
		for(int i =0;i<size;i++){
			bytes[i*8] = (byte) (b[i] >>> 56 & 0xff);
			bytes[i*8+1] = (byte) (b[i] >>> 48 & 0xff);
			bytes[i*8+2] = (byte) (b[i] >>> 40 & 0xff);
			bytes[i*8+3] = (byte) (b[i] >>> 32 & 0xff);
			bytes[i*8+4] = (byte) (b[i] >>> 24 & 0xff);
			bytes[i*8+5] = (byte) (b[i] >>> 16 & 0xff);
			bytes[i*8+6] = (byte) (b[i] >>>  8 & 0xff);
			bytes[i*8+7] = (byte) (b[i] >>>  0 & 0xff);

		}
		
		fouts.write(bytes, 0, size*8);
	}
	
	/**
	 * Writes an int length, then the bytes in the platform default charset; null and empty both
	 * write length 0, which SFileRead.readString returns as null.
	 */
	void writeS(String m) throws Exception {
		
		if(m==null || "".equals(m)) {
			writeI(0);
			return;
		}
		byte[] data = m.getBytes();
		int len = data.length;
		writeI(len);
		fouts.write(data, 0, len);
	}
	
	
	
}
