package app.video.core.showcase;

import android.graphics.Point;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Reveals the overlay in a circle growing from the target's circle.
 */
public class ModernAnimationFactory implements AnimationFactory {
    @Override
    public void animateIn(final View view, final Point center, final int radius) {
        // posted so the overlay has its size before the reveal starts; gone if dismissed by then
        view.post(new Runnable() {
            @Override
            public void run() {
                if (!view.isAttachedToWindow()) {
                    return;
                }
                // The diagonal reaches every corner from any centre; 1080x1920 gives about 2203.
                float end = (float) Math.hypot(view.getWidth(), view.getHeight());
                // Starts at the clear circle's radius so the hole does not jump.
                ViewAnimationUtils.createCircularReveal(view, center.x, center.y, radius, end).setDuration(300).start();
            }
        });
    }
}
