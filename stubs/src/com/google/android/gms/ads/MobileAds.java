/* Stand-in for the AdMob SDK, an ad service that is not rebuilt here: it loads nothing and answers "no fill". */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static OnInitializationCompleteListener initListener;

    /** Starts the ads SDK. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Keeps the listener but never calls it.
        initListener = listener;
    }
}
