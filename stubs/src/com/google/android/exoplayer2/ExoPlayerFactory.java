/* Stand-in for the ExoPlayer video player at the version the app calls (ExoPlayerFactory, ExtractorMediaSource), which no registry here serves: a plain stand-in that lets the app run. */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class ExoPlayerFactory {
    /** Builds a player. */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector) {
        // Ignores both factories, unlike ExoPlayer.
        return new SimpleExoPlayer();
    }
}
