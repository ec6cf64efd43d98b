/* Stand-in for the AdMob SDK, which no registry here serves: it loads nothing and answers "no fill". */
package d.d.b.c.a;

import android.content.Context;
import android.view.View;

/** Banner view: it stays empty. */
public class g_2 extends View {
    public String adUnitId;
    public e_2 adSize;

    public g_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    /** Loads an ad: there is none. */
    public void a(d_2 request) {
    }

    /** It has nothing to show, so it takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
