/* Stand-in for the ExoPlayer video player, which no registry here serves: a plain stand-in that lets the app run. */
package d.d.b.b;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.Player;

import java.util.concurrent.CopyOnWriteArrayList;

/** The player: it prepares a source, then reports buffering and, on the main looper, ready. */
public class w0 {
    public final Listeners c = new Listeners();
    public Object source;
    public boolean playWhenReady;
    public int state = Player.STATE_IDLE;
    public int repeatMode;

    public static class Listeners {
        public final CopyOnWriteArrayList<s.a> h = new CopyOnWriteArrayList<>();
    }

    /** Prepares the source. */
    public void d(Object mediaSource) {
        source = mediaSource;
        setState(Player.STATE_BUFFERING);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (state == Player.STATE_BUFFERING) {
                    setState(Player.STATE_READY);
                }
            }
        });
    }

    /** Sets play-when-ready. */
    public void d0(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        setState(state);
    }

    /** Play-when-ready. */
    public boolean k0() {
        return playWhenReady;
    }

    /** Playback state, 1 to 4. */
    public int b0() {
        return state;
    }

    /** Sets the repeat mode. */
    public void q0(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    /** Releases the player. */
    public void e() {
        source = null;
        setState(Player.STATE_IDLE);
    }

    /** Checks the calling thread; every thread is accepted here. */
    public void m() {
    }

    public void setState(int newState) {
        state = newState;
        for (s.a holder : c.h) {
            holder.listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
