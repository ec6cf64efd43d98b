/* Stand-in for the ExoPlayer video player at the version the app calls (ExoPlayerFactory, ExtractorMediaSource), which no registry here serves: a plain stand-in that lets the app run. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.exoplayer2.util.Clock;

/** Bandwidth meter. */
public class DefaultBandwidthMeter {
    public DefaultBandwidthMeter(Context context, SparseArray<Long> initialBitrates, int slidingWindowMaxWeight, Clock clock, boolean resetOnNetworkTypeChange) {
    }
}
