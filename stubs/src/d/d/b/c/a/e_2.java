/* Stand-in for the AdMob SDK, which no registry here serves: it loads nothing and answers "no fill". */
package d.d.b.c.a;

import android.content.Context;

/** Banner size. */
public class e_2 {
    public final int widthDp;

    public e_2(int widthDp) {
        this.widthDp = widthDp;
    }

    /** Adaptive banner size for a width in dp. */
    public static e_2 a(Context context, int widthDp) {
        return new e_2(widthDp);
    }
}
