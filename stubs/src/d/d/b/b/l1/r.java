/* Stand-in for the ExoPlayer video player, which no registry here serves: a plain stand-in that lets the app run. */
package d.d.b.b.l1;

import android.content.Context;

/** Data source factory. */
public class r {
    public r(Context context, String userAgent) {
    }
}
