// Stand-in for the ad network's interstitial ads, which this desktop build does not have: it only
// logs where an ad would show.
package com.elvilio.thirtyone.ads;

import com.badlogic.gdx.Gdx;

public class InterstitialAd {

	public static void show() {
		Gdx.app.log("InterstitialAd", "An interstitial ad would show here.");
	}
}
