package com.evdalio.mbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;

import app.media.downloads.DownloadedAdapter;

import com.evdalio.mbit.activity.DownloadedVideoActivity;
import com.evdalio.mbit.activity.ViewActivity;
import com.evdalio.mbit.univideoview.UniversalVideoView;

import d.g.a.orientation.VideoControls;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class ViewerTest extends Screens {
    public File first;
    public File second;
    public File picture;

    /** The viewer opened from the downloads on the newest of two videos and a picture. */
    public ViewActivity viewer() throws Exception {
        long now = System.currentTimeMillis();
        first = made(new File(DOWNLOADS, "zz_view_1.mp4"));
        second = made(new File(DOWNLOADS, "zz_view_2.mp4"));
        picture = made(new File(DOWNLOADS, "zz_view_3.jpg"));
        for (File file : new File[] {first, second, picture}) {
            Files.copy(new File("stubs/data/templates/1_sunrise/" + (file == picture ? "thumb.png" : "output.mp4")).toPath(), file.toPath());
        }
        first.setLastModified(now + 3000000);
        second.setLastModified(now + 2000000);
        picture.setLastModified(now + 1000000);
        DownloadedVideoActivity downloads = start(DownloadedVideoActivity.class, new Intent());
        idleUntil(() -> DownloadedAdapter.items != null && DownloadedAdapter.items.size() >= 3
                && downloads.recyclerView.findViewHolderForAdapterPosition(0) != null);
        downloads.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivStatusImage).performClick();
        ViewActivity viewer = start(ViewActivity.class, nextStarted());
        idle(1000);
        return viewer;
    }

    public static int state(UniversalVideoView view) {
        return shadowOf(view).getCurrentVideoState();
    }

    public static String word(UniversalVideoView view) {
        return ((VideoControls) ((View) view.getParent()).findViewById(R.id.video_controls)).playPause.getText().toString();
    }

    @Test
    public void playsTheTappedVideoPausesItsNeighbourAndActsOnTheCurrentPage() throws Exception {
        ViewActivity viewer = viewer();
        assertEquals(first.getPath(), shadowOf(viewer.videoViews[0]).getVideoPath());
        assertEquals(ShadowVideoView.START, state(viewer.videoViews[0]));
        assertEquals("Pause", word(viewer.videoViews[0]));

        viewer.viewPager.setCurrentItem(1);
        idle(100);
        assertEquals(ShadowVideoView.PAUSE, state(viewer.videoViews[0]));
        assertEquals("Play", word(viewer.videoViews[0]));
        assertEquals(ShadowVideoView.START, state(viewer.videoViews[1]));
        // share and delete while the swipe still settles
        viewer.viewPager.setCurrentItem(2);
        assertEquals(ShadowVideoView.PAUSE, state(viewer.videoViews[1]));
        assertNull(viewer.videoViews[2]);

        viewer.shareButton.performClick();
        assertEquals("image/jpeg", nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        viewer.deleteButton.performClick();
        assertFalse(picture.exists());
        assertEquals("Delete Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
        idle(1000);
    }

    @Test
    public void mediaKeysOfTheControlsDriveTheVideo() throws Exception {
        ViewActivity viewer = viewer();
        UniversalVideoView video = viewer.videoViews[0];
        VideoControls controls = ((View) video.getParent()).findViewById(R.id.video_controls);
        controls.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
        assertEquals(ShadowVideoView.PAUSE, state(video));
        assertEquals("Play", controls.playPause.getText().toString());
        controls.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 1));
        assertEquals(ShadowVideoView.PAUSE, state(video));
        controls.playPause.performClick();
        assertEquals(ShadowVideoView.START, state(video));
        assertEquals("Pause", controls.playPause.getText().toString());
        controls.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
        assertEquals(ShadowVideoView.START, state(video));
        controls.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, controls.getVisibility());
    }

    @Test
    public void anOrientationTurnsTheScreenOnlyOnceHeldPastASecondAndAHalf() throws Exception {
        ViewActivity viewer = viewer();
        OrientationEventListener watcher = viewer.videoViews[0].orientationController.listener;
        watcher.onOrientationChanged(95);
        watcher.onOrientationChanged(88);
        Thread.sleep(1000);
        watcher.onOrientationChanged(92);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, viewer.getRequestedOrientation());
        // a turn to portrait and back starts the hold over; its first reading only starts the timer
        watcher.onOrientationChanged(0);
        watcher.onOrientationChanged(90);
        Thread.sleep(1000);
        watcher.onOrientationChanged(90);
        Thread.sleep(1000);
        watcher.onOrientationChanged(90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, viewer.getRequestedOrientation());
        Thread.sleep(600);
        watcher.onOrientationChanged(90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, viewer.getRequestedOrientation());
        // lying flat gives no orientation, however long it is held
        watcher.onOrientationChanged(OrientationEventListener.ORIENTATION_UNKNOWN);
        watcher.onOrientationChanged(OrientationEventListener.ORIENTATION_UNKNOWN);
        Thread.sleep(1600);
        watcher.onOrientationChanged(OrientationEventListener.ORIENTATION_UNKNOWN);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, viewer.getRequestedOrientation());
    }
}
