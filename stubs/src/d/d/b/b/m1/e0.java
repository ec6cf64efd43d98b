/* Stand-in for the ExoPlayer video player, which no registry here serves: a plain stand-in that lets the app run. */
package d.d.b.b.m1;

import android.content.Context;

public class e0 {
    /** User agent of the app. */
    public static String F(Context context, String applicationName) {
        return applicationName + "/" + context.getPackageName();
    }
}
