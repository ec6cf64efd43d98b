/*
 * Paces interstitial ads across the app. Each navigation helper increments the shared
 * AdConfig.adCounter, and when the counter reaches the parsed adInterval it passes its action to
 * showAdOrRun; an interval of 0 turns ads off. showAdOrRun stores the intent, activity and action
 * code in fields, shows a loaded Facebook interstitial when that network is configured, tries
 * AdMob only when it is not, and otherwise runs the action immediately. When an ad is dismissed,
 * its listener reloads it and replays the stored action through runPendingAction. initAdMob and
 * loadFacebookAd must run before ads can be found.
 */
package com.evdalio.mbit.utility;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.evdalio.mbit.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import d.g.a.ads.AdConfig;

public class UniBaseApp extends Application {
    /**
     * Set by showAdOrRun and read again when an ad is dismissed.
     */
    public AppCompatActivity currentActivity;
    public Intent pendingIntent;
    public int pendingAction; // 1: startActivity, 2: finish
    public InterstitialAd facebookInterstitial;

    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * With adInterval "3", calls one and two finish directly. Call three routes through
     * showAdOrRun with action 2, so the finish waits for the ad to close, and the counter resets
     * to 0.
     */
    public void showInterstitialOrFinish(AppCompatActivity activity) {
        AdConfig.adCounter += 1;
        // adInterval is parsed on every call, so a non-numeric value throws NumberFormatException
        // here.
        if (AdConfig.adCounter >= Integer.parseInt(AdConfig.adInterval) && Integer.parseInt(AdConfig.adInterval) != 0)
        {
            showAdOrRun(null, activity, 2);
            AdConfig.adCounter = 0;
        }
        else {
            activity.finish();
            activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }
    }

    public void showInterstitialIfReady(AppCompatActivity activity) {
        AdConfig.adCounter += 1;
        if (AdConfig.adCounter >= Integer.parseInt(AdConfig.adInterval) && Integer.parseInt(AdConfig.adInterval) != 0)
        {
            // Action code 4 matches no branch in runPendingAction, so nothing follows the ad or
            // its absence.
            showAdOrRun(null, activity, 4);
            AdConfig.adCounter = 0;
        }
    }

    /**
     * With action 1, the intent starts only after the ad closes; without an ad, the Application
     * starts it immediately.
     */
    public void startActivityWithAd(Intent intent, AppCompatActivity activity) {
        AdConfig.adCounter += 1;
        if (AdConfig.adCounter >= Integer.parseInt(AdConfig.adInterval) && Integer.parseInt(AdConfig.adInterval) != 0)
        {
            showAdOrRun(intent, activity, 1);
            AdConfig.adCounter = 0;
        }
        else {
            startActivity(intent);
            activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }
    }


    public final void showAdOrRun(Intent intent, AppCompatActivity activity, int actionType) {
        pendingIntent = intent;
        currentActivity = activity;
        pendingAction = actionType;
        // Facebook takes precedence: when its ID and object exist but no ad is loaded, AdMob is
        // skipped and the action runs at once.
        if (!AdConfig.facebookInterstitialId.isEmpty() && facebookInterstitial != null)
        {
            if (facebookInterstitial.isAdLoaded())
            {
                facebookInterstitial.show();
                currentActivity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                // The counter is reset here and again by the callers after showAdOrRun returns.
                AdConfig.adCounter = 0;
                return;
            }
        }
        else
        if (!AdConfig.adMobInterstitialId.isEmpty() && adMobInterstitial != null)
        {
            if (adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();
                currentActivity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                AdConfig.adCounter = 0;
                return;
            }
        }
        // Reached only when no ad was shown, so the action runs without waiting for a dismissal.
        runPendingAction(actionType);
    }

    /**
     * Runs only when an AdMob unit ID is set; an exception during setup or the first load is
     * caught, so the object may exist without a listener.
     */
    public final void initAdMob() {
        if (!AdConfig.adMobInterstitialId.isEmpty()) {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            try {
                adMobInterstitial.setAdUnitId(AdConfig.adMobInterstitialId);

            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Loading the next ad before replaying the action lets a later showAdOrRun
                    // find one ready.
                    UniBaseApp.this.loadAdMob();
                    UniBaseApp.this.runPendingAction(pendingAction);
                }
            });
            loadAdMob();
            } catch(Exception ex) {

            }
        }
    }

    public final void loadFacebookAd() {
        if (!AdConfig.facebookInterstitialId.isEmpty()) {

            facebookInterstitial = new InterstitialAd(UniBaseApp.this, AdConfig.facebookInterstitialId);
            // Only dismissal drives the flow; load state is checked later through isAdLoaded in
            // showAdOrRun.
            facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                }
                @Override
                public void onAdLoaded(Ad ad) {
                }
                @Override
                public void onAdClicked(Ad ad) {
                }
                @Override
                public void onLoggingImpression(Ad ad) {

                }
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    facebookInterstitial.loadAd();
                    UniBaseApp.this.runPendingAction(pendingAction);
                }
            });
            facebookInterstitial.loadAd();
        }
    }

    /**
     * adMobInterstitial is used without a null check, so initAdMob must already have created it.
     */
    public final void loadAdMob() {
        // Yêu cầu quảng cáo mới
        AdRequest adRequest = new AdRequest.Builder().build();
                adMobInterstitial.loadAd(adRequest);
    }

    /**
     * Codes other than 1 and 2 do nothing; code 1 also needs currentActivity set for the
     * transition.
     */
    public final void runPendingAction(int actionType) {
        if (actionType == 1 && pendingIntent != null) {
            startActivity(pendingIntent);
            currentActivity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }
        if (actionType == 2 && currentActivity != null) {
            currentActivity.finish();
            currentActivity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Lets classes in secondary dex files load on platforms without native multidex support.
        MultiDex.install(this);

        // Starts the Google Mobile Ads SDK once when the process starts.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
        });
    }
}
