/* Stand-in for the AdMob SDK, an ad service that is not rebuilt here: it loads nothing and answers "no fill". */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Banner view: it stays empty. */
public class AdView extends View {
    public String adUnitId;
    public AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Stored only: the view always measures 0 by 0.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Loads an ad: there is none. */
    public void loadAd(AdRequest request) {
    }

    /** It has nothing to show, so it takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
