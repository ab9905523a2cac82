/* Stand-in for AndEngine's Debug: logs through Android's Log. */
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {

	public static void e(String pMessage, Throwable pThrowable) {
		Log.e("AndEngine", pMessage, pThrowable);
	}
}
