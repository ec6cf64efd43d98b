/*
 * Drives the home screen through its one-time tour, the intents behind each button, the rating and
 * exit dialogs shown after two back presses, and the star threshold for storing a rating. Each
 * test starts fresh activities with start(). State such as the dismissed tour and the stored
 * rating carries from one activity to the next within a test. showcase() finds the tour overlay
 * among the window's top-level views.
 */
package com.evdalio.mbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.video.core.showcase.ShowcaseView;

import com.evdalio.mbit.activity.HomeActivity;
import com.evdalio.mbit.activity.MainActivity;
import com.evdalio.mbit.activity.MoreAppActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends Screens {
    /**
     * Granted in buttonsSendTheirIntents so that the start button stops asking for it, and reused
     * by PlayVideoTest.
     */
    public static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    @Test
    public void showsItsTourOncePerInstall() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        idle(100);
        ShowcaseView tour = showcase(home);
        assertNotNull(tour);
        assertEquals("Got It", tour.dismissButton.getText().toString());
        tour.dismissButton.performClick();
        assertNull(showcase(home));

        // A second activity in the same test gets no tour, so the dismissal outlasts the first
        // activity.
        HomeActivity again = start(HomeActivity.class, new Intent());
        idle(100);
        assertNull(showcase(again));
    }

    @Test
    public void buttonsSendTheirIntents() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        // Without the read permission this tap only requests it; after the grant the same tap
        // opens MainActivity.
        home.start.performClick();
        assertEquals(36, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        home.start.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        home.rate.performClick();
        assertEquals("market://details?id=com.evdalio.mbit", nextStarted().getDataString());
        home.more.performClick();
        assertEquals(MoreAppActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.con.performClick();
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does; share
        // below is read the same way.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        home.share.performClick();
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.evdalio.mbit"));
    }

    @Test
    public void backTwiceAsksForARatingUntilOneIsStoredThenToExit() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        home.onBackPressed();
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        // Later finishes the screen without storing anything, so the next start still gets the
        // rating dialog.
        rate.findViewById(R.id.tvLater).performClick();
        assertTrue(home.isFinishing());

        home = start(HomeActivity.class, new Intent());
        home.onBackPressed();
        home.onBackPressed();
        // Rate Now opens the store's web page and stores the answer, so the third start gets the
        // exit dialog, which has no rating bar.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRateNow).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.evdalio.mbit", nextStarted().getDataString());
        assertTrue(home.isFinishing());

        home = start(HomeActivity.class, new Intent());
        home.onBackPressed();
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNull(exit.findViewById(R.id.ratUs));
        // No closes only the dialog; the screen stays open, and a later double back shows the exit
        // dialog again.
        exit.findViewById(R.id.ll_No).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
        idle(2000);
        home.onBackPressed();
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_Yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aRatingOfThreeStarsStoresTheAnswerButTwoDoesNot() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        home.onBackPressed();
        home.onBackPressed();
        android.widget.RatingBar stars = ShadowDialog.getLatestDialog().findViewById(R.id.ratUs);
        // Two stars leave prefs without a rate key; three stars store rateThisApp and finish the
        // screen.
        stars.setRating(2);
        assertFalse(home.prefs.contains("rate"));
        stars.setRating(3);
        assertEquals("rateThisApp", home.prefs.getString("rate", null));
        assertTrue(home.isFinishing());
    }

    public static ShowcaseView showcase(android.app.Activity home) {
        // Looks only at the decor view's direct children and returns the first ShowcaseView, or
        // null when none is attached.
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof ShowcaseView) {
                return (ShowcaseView) child;
            }
        }
        return null;
    }
}
