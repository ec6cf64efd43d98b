/*
 * Maps raw sensor angles to four orientations, each a band of controller.threshold degrees either
 * side of 0, 90, 180 or 270. An orientation is reported to the controller's callback only after it
 * has been seen continuously for more than 1.5 seconds, and only if it differs from the last one
 * reported. All timing and last-seen state lives in the shared OrientationController, so it
 * persists across readings. A reading in a gap between bands returns early without resetting the
 * hold, so the time spent in the gap still counts when the same orientation returns.
 */
package d.g.a.orientation;

import static d.g.a.orientation.OrientationController.Orientation.LANDSCAPE;
import static d.g.a.orientation.OrientationController.Orientation.PORTRAIT;
import static d.g.a.orientation.OrientationController.Orientation.REVERSE_LANDSCAPE;
import static d.g.a.orientation.OrientationController.Orientation.REVERSE_PORTRAIT;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.evdalio.mbit.univideoview.UniversalVideoView;

public class OrientationWatcher extends OrientationEventListener {

    public final OrientationController controller;

    /**
     * rate is the sensor sampling rate passed through to OrientationEventListener; no readings
     * arrive until enable() is called on this listener.
     */
    public OrientationWatcher(OrientationController controller, Context context, int rate) {
        super(context, rate);
        this.controller = controller;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        OrientationController.Orientation newOrientation = null;

        // Portrait wraps round zero: with threshold 20, readings 0–20 and 340–359 both count.
        // ORIENTATION_UNKNOWN (-1), a device lying flat, counts as no orientation.
        if ((orientation >= 0 && orientation <= controller.threshold) || orientation >= 360 - controller.threshold) {
            newOrientation = PORTRAIT;
        } else if (Math.abs(orientation - 180) <= controller.threshold) {
            newOrientation = REVERSE_PORTRAIT;
        } else if (Math.abs(orientation - 90) <= controller.threshold) {
            // With a threshold of 45 or more, the bands overlap and the earlier checks win, so
            // portrait, then reverse portrait, take priority.
            newOrientation = REVERSE_LANDSCAPE;
        } else if (Math.abs(orientation - 270) <= controller.threshold) {
            newOrientation = LANDSCAPE;
        }

        // Do nothing for values outside our threshold
        if (newOrientation == null) return;

        if (newOrientation != controller.orientation) {
            // New orientation so we reset heldMillis
            controller.heldMillis = 0;
            // Zero marks "clock not started", so the next matching reading starts timing without
            // adding any time.
            controller.lastChangeMillis = 0;
            controller.orientation = newOrientation;
        } else {
            long now = System.currentTimeMillis();
            // Example: a change at t=0 ms, then matching readings at 100, 700 and 1700 give held
            // times of 0, 600 and 1600; only the last exceeds 1500 and dispatches.
            if (controller.lastChangeMillis == 0) {
                controller.lastChangeMillis = now;
            }
            controller.heldMillis += now - controller.lastChangeMillis;
            controller.lastChangeMillis = now;

            // Report the orientation only once it has been held for more than 1.5 seconds
            if (controller.heldMillis > 1500) {
                int screenOrientation;
                if (newOrientation == LANDSCAPE) {
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if (newOrientation == PORTRAIT) {
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else if (newOrientation == REVERSE_PORTRAIT) {
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                } else {
                    // Only REVERSE_LANDSCAPE reaches this branch, since newOrientation is non-null
                    // here.
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
                // lastDispatched is updated even with no callback set, so a callback attached
                // later hears nothing until the orientation changes again.
                if (controller.lastDispatched != screenOrientation) {
                    controller.lastDispatched = screenOrientation;
                    // The callback is cast to UniversalVideoView, so any other Callback
                    // implementation throws ClassCastException.
                    if (controller.callback != null) {
                        ((UniversalVideoView) controller.callback).onOrientationEvent(screenOrientation, newOrientation);
                    }
                }
            }
        }
    }
}
