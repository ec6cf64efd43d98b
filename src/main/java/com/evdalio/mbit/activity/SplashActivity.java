/*
 * Shows the splash screen, copies ad unit ids from the local adview table into AdConfig's static
 * fields, then tries to show one interstitial before moving on to HomeActivity. With a connection
 * it tries the Facebook interstitial first, falls back to AdMob when Facebook reports an error,
 * and waits a fixed delay when neither id is set; the ad callbacks for closing or failing all call
 * goToHome. A Volley request also goes out, handled by listeners that receive this activity.
 * Without a connection it shows a toast and opens the home screen after three seconds.
 */
package com.evdalio.mbit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.evdalio.mbit.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import d.d.b.d.u.v;
import d.g.a.ads.AdCacheDatabase;
import d.g.a.ads.AdConfig;
import app.listeners.SplashResponseListener;
import app.listeners.SplashErrorListener;

public class SplashActivity extends Activity {
    /**
     * Used only when a Facebook id is absent or the Facebook ad fails to load.
     */
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public InterstitialAd interstitialAd;
    /**
     * Opened in onCreate and read by loadAdConfig, including later calls through reloadAdConfig.
     */
    public AdCacheDatabase databaseHelper;

    public Context context;

    /**
     * With several rows the last one wins; with none the AdConfig fields keep whatever they held
     * before.
     */
    public final void loadAdConfig(){
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // Columns are read by position: 0 to 5 hold the banner and interstitial ids and 7 holds
        // the ad interval, kept as a string.
        Cursor cursor = db.rawQuery("select * from adview", null);
        while (cursor.moveToNext()){
            AdConfig.admobBannerId = cursor.getString(0);
            AdConfig.adMobInterstitialId = cursor.getString(1);
            AdConfig.admobSecondBannerId = cursor.getString(2);
            AdConfig.fbBannerId = cursor.getString(3);
            AdConfig.facebookInterstitialId = cursor.getString(4);
            AdConfig.fbSecondBannerId = cursor.getString(5);
            AdConfig.adInterval = cursor.getString(7);
        }
        cursor.close();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bit_splash);
        context = this;
        databaseHelper = new AdCacheDatabase(SplashActivity.this);
        // Loaded before the ids are tested below, so the choice of ad network depends on the
        // cached table.
        loadAdConfig();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected here.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        if (isConnected) {
            if (!AdConfig.facebookInterstitialId.isEmpty()) {
                interstitialAd = new InterstitialAd(context, AdConfig.facebookInterstitialId);
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Closing the Facebook ad is the normal path to the home screen.
                        goToHome(SplashActivity.this);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // On a Facebook error the AdMob id is tried next, if one is set.
                        if(!AdConfig.adMobInterstitialId.isEmpty()) {
                            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
                            try {
                                adMobInterstitial.setAdUnitId(AdConfig.adMobInterstitialId);
                                adMobInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        goToHome(SplashActivity.this);
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        // After an AdMob failure the splash waits one second
                                        // before going home.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                goToHome(SplashActivity.this);
                                            }
                                        }, 1000);

                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        // The AdMob ad shows as soon as it has loaded.
                                        adMobInterstitial.show();
                                    }
                                });
                                AdRequest adRequest = new AdRequest.Builder().build();
                                adMobInterstitial.loadAd(adRequest);
                            } catch (Exception e) {
                            }
                        }
                        else {
                            // With no AdMob id to fall back on, the home screen opens after one
                            // second.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    goToHome(SplashActivity.this);
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The Facebook ad shows as soon as it loads, with no minimum splash time.
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                // The listener is set before loadAd so no callback from the load is missed.
                interstitialAd.setAdListener(interstitialAdListener);

                interstitialAd.loadAd();
            }
            else if (!AdConfig.adMobInterstitialId.isEmpty()) {
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
                try {
                    adMobInterstitial.setAdUnitId(AdConfig.adMobInterstitialId);
                    adMobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            goToHome(SplashActivity.this);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    goToHome(SplashActivity.this);
                                }
                            }, 1000);

                        }

                        @Override
                        public void onAdLoaded() {
                            adMobInterstitial.show();
                        }
                    });
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adMobInterstitial.loadAd(adRequest);
                } catch (Exception e) {
                }
            }
            else {
                // With no ad ids at all the splash stays for three seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goToHome(SplashActivity.this);
                    }
                }, 3000);
            }

            // The request URL is built from a decoded string plus the package name; the listeners
            // receive the result, and reloadAdConfig lets them refresh AdConfig after the database
            // changes.
            Volley.newRequestQueue(this).add(new StringRequest(1, v.
                    a("\u00c2\u00ce\u00ce\u00ca\u00d6\u00d7\u00d7\u00cf\u00c8\u00c3\u00bd\u00c9\u00cc\u00c8\u00dc\u00ce\u00bf\u00bd\u00c2\u00c8\u00c9\u00c6\u00c9\u00c1\u00d3\u00d8\u00c3\u00c8\u00d7\u00bb\u00be\u00d0\u00bf\u00cc\u00ce\u00c3\u00cd\u00bf\u00db\u00c3\u00be\u00d7\u00cf\u00c8\u00c3\u00bd\u00c9\u00cc\u00c8\u00d8\u00ca\u00c2\u00ca\u00da\u00ca\u00c5\u00c1\u00d9")
                    + getPackageName(), new SplashResponseListener(this), new SplashErrorListener(this)));
        } else {
            // Offline, no ad or network request is made.
            Toast.makeText(context, "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToHome(SplashActivity.this);
                }
            }, 3000);
        }
    }

    /**
     * Static so listener classes can call it with an instance; finishing the splash keeps back
     * from returning to it.
     */
    public static void goToHome(SplashActivity splashActivity) {
        Intent intent = new Intent(splashActivity,HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        splashActivity.startActivity(intent);
        splashActivity.finish();
    }

    /**
     * Re-runs the adview query on the given instance, overwriting the AdConfig fields again.
     */
    public static void reloadAdConfig(SplashActivity splashActivity) {
        splashActivity.loadAdConfig();
    }

}
