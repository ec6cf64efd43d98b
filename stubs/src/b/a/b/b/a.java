/* Stand-in for the ExoPlayer video player, which no registry here serves: a plain stand-in that lets the app run. */
package b.a.b.b;

import android.content.Context;

import d.d.b.b.j1.c_2;
import d.d.b.b.w0;
import d.d.b.b.z;

public class a {
    /** Builds a player. */
    public static w0 M0(Context context, z renderersFactory, c_2 trackSelector) {
        return new w0();
    }
}
