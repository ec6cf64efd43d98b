/*
 * Checks that the more-apps screen shows two entries in a fixed order and that tapping one opens
 * its store page.
 */
package com.evdalio.mbit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.evdalio.mbit.activity.MoreAppActivity;

import org.junit.Test;

public class MoreAppsTest extends Screens {
    @Test
    public void listsTheOtherAppsAndATapOpensItsLink() {
        MoreAppActivity more = start(MoreAppActivity.class, new Intent());
        // Waits for the adapter and both child views, since getChildAt below needs rows that are
        // already laid out.
        idleUntil(() -> more.appGrid.getAdapter() != null && more.appGrid.getChildCount() == 2);
        assertEquals(2, more.appGrid.getAdapter().getCount());
        assertEquals("Photo Frames", ((TextView) more.appGrid.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Lyrics Maker", ((TextView) more.appGrid.getChildAt(1).findViewById(R.id.txt_title)).getText().toString());
        // Position 1 and id 1 pick the second entry.
        more.appGrid.performItemClick(more.appGrid.getChildAt(1), 1, 1);
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.evdalio.lyrics", open.getDataString());
    }
}
