/*
 * Computes a view's window-space rectangle and center from getLocationInWindow. getBounds extends
 * that corner by the measured size, and getCenter by half the laid-out size, so the two can
 * disagree when the measured and laid-out sizes differ.
 */
package d.g.a.e.layout;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * Provides bounds from a supplied view.
 */
public class ViewBoundsProvider implements ViewBounds {

    public final View view;

    public ViewBoundsProvider(View view) {
        this.view = view;
    }

    @Override
    public Rect getBounds() {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return new Rect(
                xy[0],
                xy[1],
                xy[0] + view.getMeasuredWidth(),
                xy[1] + view.getMeasuredHeight());
    }

    @Override
    public Point getCenter() {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        // Integer division rounds down: a 101 px wide view at x 10 gives a center x of 60.
        return new Point(
                xy[0] + view.getWidth() / 2,
                xy[1] + view.getHeight() / 2);
    }
}
