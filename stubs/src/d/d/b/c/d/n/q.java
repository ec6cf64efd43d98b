/* Stand-in for a Play services internal that StringHelper calls, which no registry here serves. */
package d.d.b.c.d.n;

import android.util.Log;

public class q {
    /** Logs a failed call. */
    public static void t2(String field, Throwable error) {
        Log.w("Ads", field, error);
    }

    /** Checks both halves of a map entry, naming the null one. */
    public static void b1(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
