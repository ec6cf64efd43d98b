/* Stand-in for the ExoPlayer video player at the version the app calls (ExoPlayerFactory, ExtractorMediaSource), which no registry here serves: a plain stand-in that lets the app run. */
package com.google.android.exoplayer2.upstream.cache;

/** Evicts the least recently used media past a byte limit. */
public class LeastRecentlyUsedCacheEvictor {
    public final long maxBytes;

    /**
     * Stored only: nothing is evicted here.
     */
    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
