package d.g.a.e.sizing;

import android.graphics.Rect;

import d.g.a.e.layout.ViewBounds;

/**
 * Contains the size of a view.
 */
public class ViewSize implements Sized {

    /** Size in pixels. */
    public int size = 200;
    public boolean enabled = true;

    /**
     * Create a new view size from a view bounds, using half of the larger dimension.
     */
    public ViewSize(ViewBounds viewBounds) {
        Rect bounds = viewBounds.getBounds();
        // Half of the larger side, rounded down: a 300x120 view gives 150.
        this.size = Math.max(bounds.width(), bounds.height()) / 2;
    }

    public ViewSize() {
    }
}
