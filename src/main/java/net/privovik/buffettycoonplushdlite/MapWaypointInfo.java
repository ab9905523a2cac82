/*
 * Holds a waypoint's position and on flag; the constructor fills every link slot, so links are
 * never null.
 */
package net.privovik.buffettycoonplushdlite;

public class MapWaypointInfo  implements Constants{
	
	int linkcount;
	boolean on;
	float x, y;
	MapLinkInfo[] links=new MapLinkInfo[MAX_LINKS];
	
	public MapWaypointInfo(){
		for(int i=0;i<MAX_LINKS;i++)links[i]=new MapLinkInfo();
	}
	
	
}
