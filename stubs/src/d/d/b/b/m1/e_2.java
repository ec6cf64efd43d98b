/* Stand-in for the AdMob SDK, which no registry here serves: it loads nothing and answers "no fill". */
package d.d.b.b.m1;

import android.content.Context;

import d.d.b.c.a.u.c_2;

public class e_2 {
    public static c_2 initListener;

    /** Starts the ads SDK. */
    public static void k(Context context, c_2 listener) {
        initListener = listener;
    }
}
