package app.listeners;

import com.evdalio.mbit.activity.VideoMakingWave;

/**
 * Logs what "ffmpeg -version" prints.
 */
public class VersionFfmpegCallback extends g.a.a.c_2 {
    public final VideoMakingWave activity;

    public VersionFfmpegCallback(VideoMakingWave activity) {
        this.activity = activity;
    }

    @Override
    public void d(String message) {
        g.a.a.i.a(message);
    }
}
