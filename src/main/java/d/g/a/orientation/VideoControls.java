/*
 * Overlays one centered text button on a video player and shows or hides itself. Touches,
 * trackball moves and unhandled keys show it with a 3-second auto-hide, while back, menu and touch
 * cancel hide it. Play and pause are driven by key events, whether real ones or one the button
 * synthesizes, and are applied to the player cast to UniversalVideoView. setMediaPlayer must
 * therefore be called with such a player before any play key arrives. It also links the player
 * back to these controls through the player's controls field.
 */
package d.g.a.orientation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdalio.mbit.univideoview.UniversalVideoView;

public class VideoControls extends FrameLayout {

    /**
     * Null until setMediaPlayer; show and updatePlayPause check for null, but the media-key
     * branches of dispatchKeyEvent use it directly.
     */
    public Player player;
    public boolean touchActive;
    /**
     * Mirrors the visibility set by show and hide; it starts false, so the first show always sets
     * VISIBLE.
     */
    public boolean showing;
    /** Plays or pauses the player; its word tells which a tap does. */
    public final TextView playPause;
    /**
     * Posted by show with its timeout, and removed on every show, so only the latest timeout can
     * hide the controls.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public VideoControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        playPause = new TextView(context);
        playPause.setTextColor(Color.WHITE);
        // An ARGB value of black at alpha 0x99, about 60% opaque.
        playPause.setBackgroundColor(0x99000000);
        // Padding values are raw pixels, not dp, so the button's size varies with screen density.
        playPause.setPadding(32, 16, 32, 16);
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap goes through dispatchKeyEvent as a first-press play/pause key, so it
                // toggles exactly as a headset button would, and show then restarts the 3-second
                // timer.
                dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
                show();
            }
        });
        addView(playPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setMediaPlayer(Player player) {
        this.player = player;
        ((UniversalVideoView) player).controls = this;
        updatePlayPause();
    }

    public void show() {
        show(3000);
    }

    public void show(int timeout) {
        if (!showing) {
            if (player != null) {
                player.getCurrentPosition();
                player.getDuration();
            }
            setVisibility(VISIBLE);
            showing = true;
        }
        updatePlayPause();
        // a timeout of 0 keeps the controls up until hide
        removeCallbacks(hideRunnable);
        if (timeout != 0) {
            postDelayed(hideRunnable, timeout);
        }
    }

    public void hide() {
        if (showing) {
            setVisibility(GONE);
            showing = false;
        }
    }

    /**
     * Only reflects changes made through this class; playback started or paused elsewhere shows
     * the old word until the next call.
     */
    public final void updatePlayPause() {
        if (player != null && ((UniversalVideoView) player).isPlaying()) {
            playPause.setText("Pause");
        } else {
            playPause.setText("Play");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Other actions, including moves and extra pointers, match no case but are still consumed
        // by the return true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Holding a finger down keeps the controls up indefinitely, and release then
                // starts the 3-second auto-hide.
                show(0);
                break;

            case MotionEvent.ACTION_UP:
                if (!touchActive) {
                    touchActive = false;
                    show();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                hide();
                break;
        }
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        show();
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first down event acts; auto-repeats and key-up events are still consumed but
        // change nothing.
        final boolean isDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_SPACE:
                if (isDown) {
                    if (((UniversalVideoView) player).isPlaying()) {
                        ((UniversalVideoView) player).pause();
                    } else {
                        ((UniversalVideoView) player).start();
                    }
                    updatePlayPause();
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (isDown) {
                    if (!((UniversalVideoView) player).isPlaying()) {
                        ((UniversalVideoView) player).start();
                        updatePlayPause();
                    }
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (isDown) {
                    if (((UniversalVideoView) player).isPlaying()) {
                        ((UniversalVideoView) player).pause();
                        updatePlayPause();
                    }
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
            case KeyEvent.KEYCODE_CAMERA:
                // Volume and camera keys go to FrameLayout's normal dispatch, so this view does
                // not consume them.
                return super.dispatchKeyEvent(event);

            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                // Back and menu are consumed even when the controls are already hidden.
                if (isDown) {
                    hide();
                }
                return true;

            default:
                // Any other key, including key-up events, shows the controls and is consumed.
                show();
                break;
        }
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling the child as well stops taps on the button, which handles its own clicks.
        playPause.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public interface Player {

        int getDuration();

        int getCurrentPosition();

    }
}
