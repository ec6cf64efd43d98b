/* Stand-in for the ExoPlayer video player, which no registry here serves: a plain stand-in that lets the app run. */
package d.d.b.b.h1;

import android.net.Uri;

import d.d.b.b.e1.f_2;

/** Media source over a URI. */
public class p {
    public final Uri uri;

    public p(Uri uri, Object dataSourceFactory, f_2 extractorsFactory, Object handler, Object listener) {
        this.uri = uri;
    }

    public p(Uri uri, Object dataSourceFactory, f_2 extractorsFactory, Object loadErrorPolicy, String customCacheKey, int continueLoadingCheckInterval, Object tag) {
        this.uri = uri;
    }
}
