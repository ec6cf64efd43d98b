/*
 * Puts banners into a container using ids read from AdConfig at call time. Each of the two load
 * methods first tries a Facebook AdView when its Facebook id is set, and adds an AdMob AdView only
 * from that view's onError callback. When the Facebook id is empty, it loads the AdMob banner at
 * once. loadBannerAd uses the first id pair, and loadFallbackBanner the second. getAdSize sizes
 * every AdMob banner to the current screen width, which requires the context to be an
 * AppCompatActivity.
 */
package d.g.a.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import com.google.android.gms.ads.AdRequest;

/**
 * Fills the container, which must be a RelativeLayout, with a Facebook banner first, falling back
 * to an AdMob banner when the Facebook id is empty or its load fails.
 */
public class BannerAdLoader {
    /**
     * Used to build every ad view, and cast to AppCompatActivity in getAdSize.
     */
    public Context context;
    /**
     * Hold the AdMob views most recently created by loadBannerAd and loadFallbackBanner,
     * respectively; they stay null until an AdMob path runs, and each new one replaces the
     * reference without removing the earlier view from the container.
     */
    public com.google.android.gms.ads.AdView primaryBanner, fallbackBanner;
    /**
     * Typed as View but cast to RelativeLayout on every use, so any other layout type throws
     * ClassCastException.
     */
    public View container;

    public BannerAdLoader(Context context, View container) {
        this.context = context;
        this.container = container;
    }

    public void loadBannerAd() {
        // Only the Facebook path clears the container; the AdMob path adds on top of whatever is
        // already there, and with both ids empty nothing changes.
        if (!AdConfig.fbBannerId.isEmpty()) {
            ((RelativeLayout) container).removeAllViews();
            // BANNER_HEIGHT_50 fixes the Facebook banner height at 50 dp; the view is added to the
            // container before loadAd, so it is in the layout while the request is pending.
            AdView adView = new AdView(context, AdConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
            ((RelativeLayout) container).addView(adView);
            // Only onError acts; load success, clicks and impressions are ignored.
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // On a Facebook error its AdView stays in the container and the AdMob banner is
                    // added beside it.
                    if (!AdConfig.admobBannerId.isEmpty()) {
                        // This runs later, from the Facebook callback, so AdConfig.admobBannerId
                        // is read at error time, not when loadBannerAd was called.
                        primaryBanner = new com.google.android.gms.ads.AdView(context);
                        primaryBanner.setAdUnitId(AdConfig.admobBannerId);
                        ((RelativeLayout) container).addView(primaryBanner);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        com.google.android.gms.ads.AdSize adSize = getAdSize();
                        // The AdMob view needs both its unit id and its size set before loadAd,
                        // which is why both come first here.
                        primaryBanner.setAdSize(adSize);
                        primaryBanner.loadAd(adRequest);
                    }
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
            });
            // Loading is asynchronous: the method returns before onError or onAdLoaded can fire.
            adView.loadAd();
        } else {
            if (!AdConfig.admobBannerId.isEmpty()) {
                primaryBanner = new com.google.android.gms.ads.AdView(context);
                primaryBanner.setAdUnitId(AdConfig.admobBannerId);
                ((RelativeLayout) container).addView(primaryBanner);
                AdRequest adRequest = new AdRequest.Builder().build();
                com.google.android.gms.ads.AdSize adSize = getAdSize();
                primaryBanner.setAdSize(adSize);
                primaryBanner.loadAd(adRequest);
            }
        }
    }

    /**
     * Same flow as loadBannerAd, but with the second ids, keeping the AdMob banner in
     * fallbackBanner.
     */
    public void loadFallbackBanner() {
        // Same flow as the Facebook branch of loadBannerAd, but reading the second ids and leaving
        // the AdMob view in fallbackBanner.
        if (!AdConfig.fbSecondBannerId.isEmpty()) {
            ((RelativeLayout) container).removeAllViews();
            AdView adView = new AdView(context, AdConfig.fbSecondBannerId, AdSize.BANNER_HEIGHT_50);
            ((RelativeLayout) container).addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    if (!AdConfig.admobSecondBannerId.isEmpty()) {
                        // Overwrites any earlier fallbackBanner reference; the earlier view stays
                        // in the container until a Facebook path clears it.
                        fallbackBanner = new com.google.android.gms.ads.AdView(context);
                        fallbackBanner.setAdUnitId(AdConfig.admobSecondBannerId);
                        ((RelativeLayout) container).addView(fallbackBanner);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        com.google.android.gms.ads.AdSize adSize = getAdSize();
                        fallbackBanner.setAdSize(adSize);
                        fallbackBanner.loadAd(adRequest);
                    }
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
            });
            adView.loadAd();
        } else {
            // With no second Facebook id, the container is not cleared before the AdMob banner is
            // added.
            if (!AdConfig.admobSecondBannerId.isEmpty()) {
                fallbackBanner = new com.google.android.gms.ads.AdView(context);
                fallbackBanner.setAdUnitId(AdConfig.admobSecondBannerId);
                ((RelativeLayout) container).addView(fallbackBanner);
                AdRequest adRequest = new AdRequest.Builder().build();
                com.google.android.gms.ads.AdSize adSize = getAdSize();
                fallbackBanner.setAdSize(adSize);
                fallbackBanner.loadAd(adRequest);
            }
        }
    }

    /**
     * Converts the screen width from pixels to dp and asks AdMob for an anchored adaptive banner
     * of that width.
     */
    public final com.google.android.gms.ads.AdSize getAdSize() {
        // The context must be an AppCompatActivity, otherwise this cast throws ClassCastException.
        Display display = ((AppCompatActivity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // The cast truncates toward zero: 1080 px at density 2.75 gives 392.7, so the width is 392
        // dp.
        int adWidth = (int) (adWidthPixels / density);

        // AdMob chooses the height for this width and the current orientation, so a rotation needs
        // a fresh call to get a matching size.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }
}
