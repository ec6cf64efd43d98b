/* Stand-in for the ExoPlayer video player at the version the app calls (ExoPlayerFactory, ExtractorMediaSource), which no registry here serves: a plain stand-in that lets the app run. */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

/** Cache of streamed media in a folder. */
public class SimpleCache {
    public final File folder;

    /**
     * Unlike ExoPlayer, a second cache on one folder does not throw.
     */
    public SimpleCache(File folder, LeastRecentlyUsedCacheEvictor evictor) {
        this.folder = folder;
    }
}
