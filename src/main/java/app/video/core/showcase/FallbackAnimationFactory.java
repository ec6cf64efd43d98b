/*
 * Fades the view from transparent to opaque over 300 ms; center and radius are ignored.
 */
package app.video.core.showcase;

import android.graphics.Point;
import android.view.View;

/**
 * Fades the overlay in.
 */
public class FallbackAnimationFactory implements AnimationFactory {
    @Override
    public void animateIn(View view, Point center, int radius) {
        // Alpha is set first so the view never shows at full opacity before the fade.
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(300).start();
    }
}
