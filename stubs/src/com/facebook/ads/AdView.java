/* Stand-in for the Facebook Audience Network SDK, which never answers here: it loads nothing and answers "no fill". */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Banner view: it stays empty. */
public class AdView extends View implements Ad {
    public final String placementId;
    public AdListener listener;

    /**
     * Ignores adSize and always measures 0 by 0.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.answerNoFill(listener, this);
    }

    /** It has nothing to show, so it takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
