/* Stand-in for the AdMob SDK, an ad service that is not rebuilt here: it loads nothing and answers "no fill". */
package com.google.android.gms.ads;

/** Ad listener. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
