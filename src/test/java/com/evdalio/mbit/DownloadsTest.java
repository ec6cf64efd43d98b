/*
 * Exercises the downloaded-media screen against real files written into DOWNLOADS. It checks the
 * empty state, newest-first order, which file types get rows, and each row's share, view and
 * delete buttons, including a delete that fails. Files the tests create go through made, and
 * others() skips those when counting what else the folder holds, so the expected row counts hold
 * whatever media the folder already had.
 */
package com.evdalio.mbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.media.downloads.DownloadedAdapter;

import com.evdalio.mbit.activity.DownloadedVideoActivity;
import com.evdalio.mbit.activity.ViewActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DownloadsTest extends Screens {
    /** Files the downloads folder holds besides the test's own, left as they are. */
    public int others() {
        // Counts names ending in .mp4, .jpg or gif that made does not hold; the first test expects
        // the adapter's count to be this plus its own two media files.
        int count = 0;
        for (File file : DOWNLOADS.listFiles()) {
            String name = file.getName();
            if (!made.contains(file) && (name.endsWith(".mp4") || name.endsWith(".jpg") || name.endsWith("gif"))) {
                count++;
            }
        }
        return count;
    }

    public File download(String name, long modified) throws IOException {
        // Writes three bytes, then sets the modification time that the list order is checked
        // against.
        File file = made(new File(DOWNLOADS, name));
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void listsTheDownloadsNewestFirstAndEachRowActs() throws Exception {
        DownloadedVideoActivity screen = start(DownloadedVideoActivity.class, new Intent());
        idle(100);
        // The empty-state view is checked only when the folder holds no other media, since
        // otherwise rows already exist.
        if (others() == 0) {
            assertEquals(View.VISIBLE, screen.noContent.getVisibility());
        }
        long now = System.currentTimeMillis();
        // Future times put the test files ahead of existing ones: newer at now + 200000 sorts
        // before older at now + 100000, and the .txt file, newest of all, must not get a row.
        File older = download("zz_test_older.jpg", now + 100000);
        File newer = download("zz_test_newer.mp4", now + 200000);
        download("zz_test_notes.txt", now + 300000);
        screen.onRefresh();
        // The count is others() + 2 because the .txt file is left out.
        idleUntil(() -> screen.recyclerView.getAdapter().getItemCount() == others() + 2);
        assertEquals(View.GONE, screen.noContent.getVisibility());
        assertEquals(newer.getPath(), DownloadedAdapter.items.get(0).path);
        assertEquals(older.getPath(), DownloadedAdapter.items.get(1).path);
        // Gives the list time to lay out its rows so that the view-holder lookups below find them.
        idle(100);

        View row = screen.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivVideo).getVisibility());
        row.findViewById(R.id.ivShare).performClick();
        assertEquals("video/mp4", nextStarted().getType());
        row.findViewById(R.id.ivStatusImage).performClick();
        assertEquals(ViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Taken before the delete, so the later tap comes from a row still holding its earlier
        // binding.
        View olderRow = screen.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.ivDelete).performClick();
        assertEquals("Delete Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(!newer.exists());
        assertEquals(older.getPath(), DownloadedAdapter.items.get(0).path);
        // a row bound before that delete, tapped before the grid rebinds, removes its own entry
        olderRow.findViewById(R.id.ivDelete).performClick();
        assertTrue(!older.exists());
        assertTrue(DownloadedAdapter.items.stream().noneMatch(item -> item.path.equals(older.getPath())));
    }

    @Test
    public void aFileThatCannotGoKeepsItsRow() throws Exception {
        // A directory named like a video, with a file inside, gives the list a row whose delete is
        // expected to fail.
        File locked = made(new File(DOWNLOADS, "zz_test_locked.mp4"));
        locked.mkdirs();
        File inside = made(new File(locked, "keep"));
        Files.write(inside.toPath(), new byte[] {1});
        // The later modification time puts it first, which the wait below checks.
        locked.setLastModified(System.currentTimeMillis() + 400000);
        DownloadedVideoActivity screen = start(DownloadedVideoActivity.class, new Intent());
        idleUntil(() -> DownloadedAdapter.items != null && DownloadedAdapter.items.size() > 0
                && DownloadedAdapter.items.get(0).path.equals(locked.getPath()));
        // The row count taken before the direct delete at position 0 must still hold after the
        // failure.
        int rows = DownloadedAdapter.items.size();
        ((DownloadedAdapter) screen.recyclerView.getAdapter()).deleteFile(locked.getPath(), 0);
        assertEquals("Delete Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(rows, DownloadedAdapter.items.size());
        made.remove(locked);
        made.add(locked);
    }
}
