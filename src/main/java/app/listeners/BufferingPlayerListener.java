package app.listeners;

import android.view.View;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.Player;

/**
 * Shows a screen's spinner while its player buffers, and hides it in every other state.
 */
public class BufferingPlayerListener implements Player.EventListener {
    public final ProgressBar spinner;

    public BufferingPlayerListener(ProgressBar spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Ready, idle and ended all hide it, and GONE also frees its room in the layout.
        spinner.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
    }
}
