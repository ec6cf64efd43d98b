/* Stand-in for the ExoPlayer video player at the version the app calls (ExoPlayerFactory, ExtractorMediaSource), which no registry here serves: a plain stand-in that lets the app run. */
package com.google.android.exoplayer2;

import android.content.Context;

/** Renderers factory. */
public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
