package com.evdalio.mbit.univideoview;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.widget.VideoView;

import d.g.a.orientation.OrientationController;
import d.g.a.orientation.OrientationWatcher;
import d.g.a.orientation.VideoControls;

/**
 * A video view for the viewer: its controls play and pause it, and while it is on screen it turns
 * the activity to the orientation the device has settled in.
 */
public class UniversalVideoView extends VideoView implements VideoControls.Player, OrientationController.Callback {
    public OrientationController orientationController;
    /** The controls given this view; their word follows each start and pause. */
    public VideoControls controls;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        orientationController = new OrientationController(context);
        orientationController.callback = this;
        orientationController.listener = new OrientationWatcher(orientationController, context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The sensor is watched only while the view is attached, so a detached view keeps no
        // sensor listener.
        orientationController.listener.enable();
    }

    @Override
    public void onDetachedFromWindow() {
        // Disabled before super, so sensor events stop before the view is torn down.
        orientationController.listener.disable();
        super.onDetachedFromWindow();
    }

    @Override
    public void start() {
        super.start();
        // Controls are optional; without them, start and pause only drive the video.
        if (controls != null) {
            controls.updatePlayPause();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (controls != null) {
            controls.updatePlayPause();
        }
    }

    /** Applies the orientation the watcher found held long enough. */
    public void onOrientationEvent(int screenOrientation, OrientationController.Orientation orientation) {
        // Only an activity context can turn the screen; other contexts ignore the event.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(screenOrientation);
        }
    }
}
