/*
 * Mutable pair of float coordinates with no behavior of its own.
 */
package net.privovik.buffettycoonplushdlite;

public class CGPoint {
	float x,y;
}
