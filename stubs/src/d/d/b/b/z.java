/* Stand-in for the ExoPlayer video player, which no registry here serves: a plain stand-in that lets the app run. */
package d.d.b.b;

import android.content.Context;

/** Renderers factory. */
public class z {
    public z(Context context) {
    }
}
