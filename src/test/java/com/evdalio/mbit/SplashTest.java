package com.evdalio.mbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.evdalio.mbit.activity.HomeActivity;
import com.evdalio.mbit.activity.SplashActivity;

import d.g.a.ads.AdCacheDatabase;
import d.g.a.ads.AdConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SplashTest extends Screens {
    public static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    @Test
    public void storesTheServersAdIdsTriesAnInterstitialAndOpensHome() {
        start(SplashActivity.class, LAUNCHER);
        idleUntil(() -> AdConfig.facebookInterstitialId.equals("stand-in_fb-interstitial"));
        assertEquals("3", AdConfig.adInterval);
        assertEquals("stand-in/admob-banner", AdConfig.admobBannerId);
        Cursor row = new AdCacheDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select fb_inter, adfreq from adview", null);
        row.moveToLast();
        assertEquals("stand-in_fb-interstitial", row.getString(0));
        assertEquals("3", row.getString(1));
        row.close();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the next start has ids: Facebook, then AdMob answer no fill, and home opens
        SplashActivity again = start(SplashActivity.class, LAUNCHER);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNotNull(again.interstitialAd);
        assertNotNull(again.adMobInterstitial);
    }

    @Test
    public void offlineSaysSoThenOpensHome() {
        offline();
        start(SplashActivity.class, LAUNCHER);
        assertEquals("No Internet Connection!!", ShadowToast.getTextOfLatestToast());
        idle(3000);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void readsTheAdviewColumnsInTheTablesOrder() {
        new AdCacheDatabase(RuntimeEnvironment.getApplication()).insertAd("c0", "c1", "c2", "c3", "c4", "c5", "c6", "7");
        offline();
        start(SplashActivity.class, LAUNCHER);
        assertEquals("c0", AdConfig.admobBannerId);
        assertEquals("c1", AdConfig.adMobInterstitialId);
        assertEquals("c2", AdConfig.admobSecondBannerId);
        assertEquals("c3", AdConfig.fbBannerId);
        assertEquals("c4", AdConfig.facebookInterstitialId);
        assertEquals("c5", AdConfig.fbSecondBannerId);
        assertEquals("7", AdConfig.adInterval);
    }

    public static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }
}
