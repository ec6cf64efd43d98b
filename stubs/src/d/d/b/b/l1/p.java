/* Stand-in for the ExoPlayer video player, which no registry here serves: a plain stand-in that lets the app run. */
package d.d.b.b.l1;

import android.content.Context;
import android.util.SparseArray;

/** Bandwidth meter. */
public class p {
    public p(Context context, SparseArray<Long> initialBitrates, int slidingWindowMaxWeight, d.d.b.b.m1.g_2 clock, boolean resetOnNetworkTypeChange) {
    }
}
