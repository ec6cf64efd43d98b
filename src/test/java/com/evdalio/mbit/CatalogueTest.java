/*
 * Robolectric tests of the template catalogue on MainActivity, backed by a generated folder of 25
 * templates. They check the newest and popular grids filling ten items at a time as the user
 * scrolls. They check that a swipe refresh starts paging over without duplicates and that a tapped
 * cell opens PlayVideo with the template as JSON. They also cover tab switching, the three-step
 * tour shown only once, and the no-internet layout.
 */
package com.evdalio.mbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.VideoItem;

import com.evdalio.mbit.activity.DownloadedVideoActivity;
import com.evdalio.mbit.activity.MainActivity;
import com.evdalio.mbit.activity.PlayVideo;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class CatalogueTest extends Screens {
    /** 25 templates: two and a half pages. */
    @Override
    public File data() throws IOException {
        // Writes templates/<id>_t<id>/info.properties for ids 1 to 25, each named T<id> at
        // 270x480; the resulting pages hold 10, 10 and 5 items.
        File dir = Files.createTempDirectory("catalogue").toFile();
        for (int id = 1; id <= 25; id++) {
            File template = new File(dir, "templates/" + id + "_t" + id);
            template.mkdirs();
            Files.write(new File(template, "info.properties").toPath(),
                    ("name=T" + id + "\nwidth=270\nheight=480\n").getBytes(StandardCharsets.UTF_8));
        }
        return dir;
    }

    @Test
    public void fillsTheGridsPageByPageAndOpensATemplate() {
        MainActivity main = start(MainActivity.class, new Intent());
        // Page 0 reaches both grids first, and newest order puts the highest id, T25, at the top.
        idleUntil(() -> main.newVideoList.size() == 10 && main.popVideoList.size() == 10);
        assertEquals("T25", main.newVideoList.get(0).name);
        assertEquals(View.GONE, main.noInternetLayout.getVisibility());

        // Each scroll to the bottom appends one page: 10 to 20, then the last 5 for 25, ending at
        // T1.
        scrollToEnd(main);
        idleUntil(() -> main.newVideoList.size() == 20);
        scrollToEnd(main);
        idleUntil(() -> main.newVideoList.size() == 25);
        assertEquals("T1", main.newVideoList.get(24).name);

        main.videoRecyclerView.scrollToPosition(0);
        idle(100);
        // Tapping the first cell starts PlayVideo with the template serialized in the
        // "video_object" extra.
        main.videoRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = nextStarted();
        assertEquals(PlayVideo.class.getName(), play.getComponent().getClassName());
        VideoItem chosen = new Gson().fromJson(play.getStringExtra("video_object"), VideoItem.class);
        assertEquals(25, chosen.id);
        // The asset name joins the id and folder name, so id 25 in folder 25_t25 gives 25_t25.zip,
        // and the URL ends in /files/25/t25.zip.
        assertEquals("25_t25.zip", chosen.assetName);
        assertTrue(chosen.assetUrl.endsWith("/files/25/t25.zip"));
    }

    @Test
    public void aSwipeRefreshFetchesAgainWithoutDuplicates() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        idleUntil(() -> main.newVideoList.size() == 10);
        scrollToEnd(main);
        idleUntil(() -> main.newVideoList.size() == 20);

        // Fires the refresh listener directly; the spinner must show at once and clear when the
        // fetch ends.
        swipeDown(main.videoRefreshLayout);
        assertTrue(main.videoRefreshLayout.isRefreshing());
        idleUntil(() -> !main.videoRefreshLayout.isRefreshing());
        // The extra idle lets any late callback land, so a second append would push the fetched
        // lists past 25.
        idle(1000);
        assertEquals(25, main.dataVideoList.size());
        assertEquals(25, main.popularVideoList.size());
        // Each shown list must equal the leading slice of its fetched list, which rules out
        // duplicates and reordering after the refresh.
        assertEquals(main.dataVideoList.subList(0, main.newVideoList.size()), main.newVideoList);
        assertEquals(main.popularVideoList.subList(0, main.popVideoList.size()), main.popVideoList);
        // paging starts over after the refresh and goes on to the end
        idleUntil(() -> {
            // The scroll sits inside the condition so that each poll can load one more page until
            // all 25 are shown.
            scrollToEnd(main);
            return main.newVideoList.size() == 25;
        });
    }

    @Test
    public void tabsSwitchTheGridsAndMyDownloadsOpens() {
        MainActivity main = start(MainActivity.class, new Intent());
        // Only one of the two refresh layouts is visible at a time, and each tab button swaps
        // them.
        main.popButton.performClick();
        assertEquals(View.GONE, main.videoRefreshLayout.getVisibility());
        assertEquals(View.VISIBLE, main.popRefreshLayout.getVisibility());
        main.newButton.performClick();
        assertEquals(View.VISIBLE, main.videoRefreshLayout.getVisibility());
        assertEquals(View.GONE, main.popRefreshLayout.getVisibility());
        main.downloadButton.performClick();
        assertEquals(DownloadedVideoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void showsTheThreeStepTourOnce() {
        MainActivity main = start(MainActivity.class, new Intent());
        idle(100);
        // Each dismiss brings up the next of three showcases. After the third none remains, and a
        // fresh MainActivity shows none because the dismissed count is stored.
        for (String title : new String[] {"Newest Video", "Popular Video", "Download Video"}) {
            assertEquals(title, HomeTest.showcase(main).titleText.getText().toString());
            HomeTest.showcase(main).dismissButton.performClick();
        }
        assertNull(HomeTest.showcase(main));
        MainActivity again = start(MainActivity.class, new Intent());
        idle(100);
        assertNull(HomeTest.showcase(again));
    }

    @Test
    public void withoutNetworkShowsTheNoInternetLayout() {
        // Offline start: after the wait, no item has been fetched and the no-internet layout is
        // shown.
        SplashTest.offline();
        MainActivity main = start(MainActivity.class, new Intent());
        idle(1500);
        assertEquals(View.VISIBLE, main.noInternetLayout.getVisibility());
        assertEquals(0, main.dataVideoList.size());
    }

    public static void scrollToEnd(MainActivity main) {
        // Scrolls far beyond the content height, and the RecyclerView stops at its last row.
        main.videoRecyclerView.scrollBy(0, 100000);
    }

    /** What a finished pull does: the layout calls its refresh listener. */
    public static void swipeDown(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout has no public call that fires its listener, so its private mListener
        // field is read by reflection; this depends on that field's name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
