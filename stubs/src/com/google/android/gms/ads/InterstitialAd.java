/* Stand-in for the AdMob SDK, an ad service that is not rebuilt here: it loads nothing and answers "no fill". */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Interstitial ad. */
public class InterstitialAd {
    public static final int ERROR_CODE_NO_FILL = 3;
    public String adUnitId;
    public AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: there is never one, and the listener hears so on the main looper. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Whether an ad is loaded. */
    public boolean isLoaded() {
        // Always false here, and show() does nothing.
        return false;
    }

    /** Shows the loaded ad. */
    public void show() {
    }
}
