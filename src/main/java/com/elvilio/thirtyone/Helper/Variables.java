package com.elvilio.thirtyone.Helper;

/**
 * Flags shared between the screens and ThirtyOne.
 */
public class Variables {

	/**
	 * Raised by Playscreen on every third deal. ThirtyOne shows the interstitial ad and clears it.
	 */
	public static boolean SHOULD_SHOW_AD = false;
}
