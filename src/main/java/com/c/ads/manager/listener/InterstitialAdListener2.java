/*
 * Callback for code that must know when an interstitial ad has closed.
 */
package com.c.ads.manager.listener;

public interface InterstitialAdListener2 {

  public void onInterstitialAdClosed();
}
