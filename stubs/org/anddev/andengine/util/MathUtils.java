/* Stand-in for AndEngine's MathUtils. */
package org.anddev.andengine.util;

import java.util.Random;

public class MathUtils {

	public static Random RANDOM = new Random(System.nanoTime());

	/** A whole number from pMin to pMax, both included. */
	public static int random(int pMin, int pMax) {
		return pMin + RANDOM.nextInt(pMax - pMin + 1);
	}
}
