/* Stand-in for the ExoPlayer video player, which no registry here serves: a plain stand-in that lets the app run. */
package d.d.b.b.l1.g0;

import d.d.b.b.l1.r;

/** Data source factory that reads through the cache. */
public class g_2 {
    public g_2(v cache, r upstreamFactory) {
    }
}
