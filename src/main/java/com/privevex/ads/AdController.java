package com.privevex.ads;

/**
 * The ad network as the game sees it. Play asks for an interstitial on the restart after every
 * tenth death.
 */
public interface AdController {

	void showInterstitial();
}
