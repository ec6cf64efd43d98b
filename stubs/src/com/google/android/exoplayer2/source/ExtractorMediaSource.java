/* Stand-in for the ExoPlayer video player at the version the app calls (ExoPlayerFactory, ExtractorMediaSource), which no registry here serves: a plain stand-in that lets the app run. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

/** Media source over a URI. */
public class ExtractorMediaSource {
    public final Uri uri;

    /**
     * Keeps only the uri and ignores the factories.
     */
    public ExtractorMediaSource(Uri uri, Object dataSourceFactory, DefaultExtractorsFactory extractorsFactory, Object handler, Object listener) {
        this.uri = uri;
    }

    public ExtractorMediaSource(Uri uri, Object dataSourceFactory, DefaultExtractorsFactory extractorsFactory, Object loadErrorPolicy, String customCacheKey, int continueLoadingCheckInterval, Object tag) {
        this.uri = uri;
    }
}
