package d.g.a.e.layout;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Provides a view's bounds and center in window coordinates.
 */
public interface ViewBounds {
    /**
     * Gets the Rect describing this view's bounds in the window
     */
    Rect getBounds();

    /**
     * Get the Point describing the center of this view in the window.
     */
    Point getCenter();
}
