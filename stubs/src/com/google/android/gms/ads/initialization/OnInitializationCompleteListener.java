/* Stand-in for the AdMob SDK, an ad service that is not rebuilt here: it loads nothing and answers "no fill". */
package com.google.android.gms.ads.initialization;

/** Listener told when the ads SDK has started. */
public interface OnInitializationCompleteListener {
}
