/* Stand-in for the AdMob SDK, an ad service that is not rebuilt here: it loads nothing and answers "no fill". */
package com.google.android.gms.ads;

import android.content.Context;

/** Banner size. */
public class AdSize {
    public final int widthDp;

    public AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    /** Adaptive banner size for a width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(widthDp);
    }
}
