// Stand-in for the Google Mobile Ads SDK's interstitial: loadAd tells the listener that an ad
// loaded at once, and show() shows nothing. No network.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			// The SDK calls back only later, after a network load.
			listener.onAdLoaded();
		}
	}

	public void show() {
	}
}
