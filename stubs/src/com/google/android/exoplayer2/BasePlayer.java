/* Stand-in for the ExoPlayer video player at the version the app calls (ExoPlayerFactory, ExtractorMediaSource), which no registry here serves: a plain stand-in that lets the app run. */
package com.google.android.exoplayer2;

public class BasePlayer {
    /** Holds one listener of the player. */
    public static final class ListenerHolder {
        public final Player.EventListener listener;

        public ListenerHolder(Player.EventListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ListenerHolder && ((ListenerHolder) other).listener == listener;
        }

        @Override
        public int hashCode() {
            return listener.hashCode();
        }
    }
}
