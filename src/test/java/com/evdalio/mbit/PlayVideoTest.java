/*
 * Drives the template screen through streaming its preview, downloading and unzipping the template
 * archive before opening the maker, the offline and failed-download cases, and where unzip writes
 * its entries. sunrise() builds the catalogue item as JSON in the video_object extra, with URLs on
 * the backend's port. withBackend lets MakerTest reuse that intent with its own backend.
 */
package com.evdalio.mbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.model.VideoItem;

import com.evdalio.mbit.activity.PlayVideo;
import com.evdalio.mbit.activity.VideoMakingWave;
import com.google.gson.Gson;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PlayVideoTest extends Screens {
    /**
     * Sets the inherited backend field and returns this, so that a caller can chain sunrise()
     * straight after it.
     */
    public PlayVideoTest withBackend(backend.BackendServer backend) {
        this.backend = backend;
        return this;
    }

    /** The sample template as the catalogue hands it on. */
    public Intent sunrise() {
        String base = "http://127.0.0.1:" + backend.port();
        VideoItem item = new VideoItem();
        item.id = 1;
        item.name = "Sunrise";
        item.imageUrl = base + "/files/1/thumb.png";
        item.videoUrl = base + "/files/1/output.mp4";
        item.assetUrl = base + "/files/1/sunrise.zip";
        // Unzip uses this name without .zip, 1_sunrise, as the folder name, which the last test
        // checks.
        item.assetName = "1_sunrise.zip";
        item.width = 270;
        item.height = 480;
        return new Intent().putExtra("video_object", new Gson().toJson(item));
    }

    @Test
    public void playsThePreviewThenDownloadsAndUnzipsTheTemplateAndOpensTheMaker() {
        // Granting both storage permissions keeps the create tap from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HomeTest.READ, "android.permission.WRITE_EXTERNAL_STORAGE");
        PlayVideo play = start(PlayVideo.class, sunrise());
        // Before any download, the player streams the preview from the backend URL.
        assertEquals("http://127.0.0.1:" + backend.port() + "/files/1/output.mp4", ((ExtractorMediaSource) play.player.source).uri.toString());
        assertTrue(play.player.getPlayWhenReady());
        idle(100);
        assertEquals(View.GONE, play.exoPlayerProgressBar.getVisibility());

        play.createVideoButton.performClick();
        assertEquals(View.VISIBLE, play.downloadProgressBar.getVisibility());
        // The maker starts once the download shows 100, and the archive is then unpacked under
        // temp/Temp_Video.
        Intent maker = nextStarted();
        assertEquals(VideoMakingWave.class.getName(), maker.getComponent().getClassName());
        assertEquals(100, play.downloadProgressBar.getProgress());
        File folder = new File(play.getFilesDir(), "temp/Temp_Video/1_sunrise");
        assertTrue(new File(folder, "python.json").isFile());
        assertTrue(new File(folder, "output.mp4").isFile());

        PlayVideo again = start(PlayVideo.class, sunrise());
        // Once the archive is unpacked, a new start plays the local output.mp4 instead of the URL.
        assertEquals(new File(folder, "output.mp4").getPath(), ((ExtractorMediaSource) again.player.source).uri.toString());
    }

    @Test
    public void offlineCreateOnlySaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HomeTest.READ, "android.permission.WRITE_EXTERNAL_STORAGE");
        PlayVideo play = start(PlayVideo.class, sunrise());
        // Connectivity goes off only after the screen has started, so only the create tap sees it.
        SplashTest.offline();
        play.createVideoButton.performClick();
        assertEquals("Please Connect to Internet.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, play.downloadProgressBar.getVisibility());
    }

    @Test
    public void aFailedDownloadGivesTheButtonBack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HomeTest.READ, "android.permission.WRITE_EXTERNAL_STORAGE");
        // replace changes every match, so both the asset URL and the asset name, 1_sunrise.zip,
        // now name missing.zip.
        PlayVideo play = start(PlayVideo.class, sunrise().putExtra("video_object",
                sunrise().getStringExtra("video_object").replace("sunrise.zip", "missing.zip")));
        play.createVideoButton.performClick();
        // After the failure the button comes back visible and enabled, and the progress bar is
        // hidden.
        idleUntil(() -> play.createVideoButton.getVisibility() == View.VISIBLE);
        assertTrue(play.createVideoButton.isEnabled());
        assertEquals(View.GONE, play.downloadProgressBar.getVisibility());
    }

    @Test
    public void unzipsIntoTheFolderOfTheAssetNameAndSkipsEntriesThatLeaveIt() throws Exception {
        PlayVideo play = start(PlayVideo.class, sunrise());
        File zip = new File(play.getCacheDir(), "t.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("python.json"));
            out.write("{}".getBytes());
            // An entry path starting with .. points outside the target folder and must be skipped.
            out.putNextEntry(new ZipEntry("../outside.txt"));
            out.write("x".getBytes());
        }
        play.zipFile = zip;
        play.unzipFile(zip.getPath(), play.getCacheDir().getPath());
        // Entries go into a folder named after the asset inside the given directory, so
        // ../outside.txt would have landed in the cache directory itself.
        assertTrue(new File(play.getCacheDir(), "1_sunrise/python.json").isFile());
        assertFalse(new File(play.getCacheDir(), "outside.txt").exists());
    }
}
