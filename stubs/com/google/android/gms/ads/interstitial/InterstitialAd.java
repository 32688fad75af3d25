// Stand-in for Google Mobile Ads' interstitial (an ad service is not rebuilt): no ad ever loads, so
// every load answers onAdFailedToLoad and the screens run as they do without an ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        // Fails at once and synchronously, while Google Mobile Ads answers later, after a network
        // request.
        callback.onAdFailedToLoad(new LoadAdError());
    }

    public abstract void show(Activity activity);
}
