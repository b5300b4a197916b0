package com.privevex.ads;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the ad network, which is not part of this project: it shows no ad and only logs
 * each interstitial the game asks for, with a running count.
 */
public class StubAdController implements AdController {

	private int requests;

	@Override
	public void showInterstitial() {
		requests++;
		Gdx.app.log("Ads", "interstitial requested (" + requests + ")");
	}
}
