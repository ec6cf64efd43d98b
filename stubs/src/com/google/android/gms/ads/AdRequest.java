/* Stand-in for the AdMob SDK, an ad service that is not rebuilt here: it loads nothing and answers "no fill". */
package com.google.android.gms.ads;

/** Ad request. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
