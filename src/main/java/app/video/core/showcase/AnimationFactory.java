package app.video.core.showcase;

import android.graphics.Point;
import android.view.View;

/**
 * Brings a showcase overlay in.
 */
public interface AnimationFactory {
    /**
     * The centre and radius give the target's clear circle, in overlay pixels.
     */
    void animateIn(View view, Point center, int radius);
}
