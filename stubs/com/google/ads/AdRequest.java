/* Stand-in for the ad SDK's AdRequest: an empty request; nothing is fetched. */
package com.google.ads;

public class AdRequest {
}
