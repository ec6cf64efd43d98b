/* Stand-in for the Facebook Audience Network SDK, which never answers here: it loads nothing and answers "no fill". */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** Tells the listener, on the main looper, that there is no ad. */
    public static void answerNoFill(final AdListener listener, final Ad ad) {
        // Every load here ends in no fill, and onAdLoaded is never called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, NO_FILL);
                }
            }
        });
    }
}
