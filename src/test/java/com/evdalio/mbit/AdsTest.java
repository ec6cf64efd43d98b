/*
 * Robolectric tests of the ad logic, run by setting AdConfig statics before a screen starts. They
 * check the navigation counter, when a Facebook interstitial is loaded, and that banners fall back
 * from Facebook to AdMob. They also check that navigation always happens whether or not an ad is
 * tried. The start, idle and nextStarted helpers come from the Screens base class.
 */
package com.evdalio.mbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.evdalio.mbit.activity.HomeActivity;
import com.evdalio.mbit.activity.MainActivity;
import com.evdalio.mbit.activity.MoreAppActivity;
import com.facebook.ads.AdView;

import d.g.a.ads.AdConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdsTest extends Screens {
    @Test
    public void everyIntervalthNavigationTriesAnInterstitialAndStillNavigates() {
        // With an interval of 2, the first click raises the counter to 1 and just navigates. The
        // second reaches the interval, resets the counter to 0 and leaves an interstitial pending
        // with action 1, and the next screen still starts.
        AdConfig.adInterval = "2";
        AdConfig.facebookInterstitialId = "fb";
        HomeActivity home = start(HomeActivity.class, new Intent());
        idle(100);
        home.more.performClick();
        assertEquals(1, AdConfig.adCounter);
        assertEquals(MoreAppActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.more.performClick();
        assertEquals(0, AdConfig.adCounter);
        assertTrue(home.app.facebookInterstitial != null && home.app.pendingAction == 1);
        assertEquals(MoreAppActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anIntervalOfZeroNeverTriesOne() {
        // Default interval "0": the counter climbs by one for each of the three navigations, and
        // no interstitial action is ever left pending.
        HomeActivity home = start(HomeActivity.class, new Intent());
        for (int i = 0; i < 3; i++) {
            home.more.performClick();
            nextStarted();
        }
        assertEquals(3, AdConfig.adCounter);
        assertEquals(0, home.app.pendingAction);
    }

    @Test
    public void bannersTryFacebookThenAdMobAndShowNothing() {
        // Both banner ids are set, so Facebook is tried first; once it fails to fill in the test
        // environment, an AdMob banner with the AdMob id is added as the second child.
        AdConfig.fbBannerId = "fb";
        AdConfig.admobBannerId = "admob";
        MainActivity main = start(MainActivity.class, new Intent());
        RelativeLayout banner = main.findViewById(R.id.adView);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        idle(100);
        assertEquals(2, banner.getChildCount());
        assertTrue(banner.getChildAt(1) instanceof com.google.android.gms.ads.AdView);
        assertEquals("admob", ((com.google.android.gms.ads.AdView) banner.getChildAt(1)).adUnitId);
        // the unfilled banners take no room from the grid
        assertEquals(0, banner.getHeight());
        assertTrue(main.videoRecyclerView.getHeight() > 0);
    }

    @Test
    public void withoutIdsNoBannerIsTried() {
        // With every id left empty, no banner view is added and no Facebook interstitial object is
        // created.
        MainActivity main = start(MainActivity.class, new Intent());
        idle(100);
        assertEquals(0, ((RelativeLayout) main.findViewById(R.id.adView)).getChildCount());
        assertNull(((com.evdalio.mbit.utility.UniBaseApp) RuntimeEnvironment.getApplication()).facebookInterstitial);
    }
}
