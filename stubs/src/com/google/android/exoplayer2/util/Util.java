/* Stand-in for the ExoPlayer video player at the version the app calls (ExoPlayerFactory, ExtractorMediaSource), which no registry here serves: a plain stand-in that lets the app run. */
package com.google.android.exoplayer2.util;

import android.content.Context;

public class Util {
    /** User agent of the app. */
    public static String getUserAgent(Context context, String applicationName) {
        // Uses the package name, where ExoPlayer adds the version and platform.
        return applicationName + "/" + context.getPackageName();
    }
}
