/* Stand-in for the ExoPlayer video player, which no registry here serves: a plain stand-in that lets the app run. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import d.d.b.b.w0;

public class PlayerView extends FrameLayout {
    public w0 player;
    public boolean controllerShown = true;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(w0 player) {
        this.player = player;
    }

    /** Hides the playback controls. */
    public void i() {
        controllerShown = false;
    }
}
