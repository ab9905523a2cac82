/*
 * Holds one link slot: a linkPos value and an on flag.
 */
package net.privovik.buffettycoonplushdlite;

public class MapLinkInfo {
	
	int linkPos;
	
	boolean on;
	
	
}
