/*
 * Response handler for an FFmpeg binary run that passes each reported output line to the FFmpeg
 * library's debug log. Other callbacks keep the base behaviour.
 */
package app.listeners;

import com.evdalio.mbit.activity.VideoMakingWave;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.Log;

/**
 * Logs what "ffmpeg -version" prints.
 */
public class VersionFfmpegCallback extends ExecuteBinaryResponseHandler {
    public final VideoMakingWave activity;

    public VersionFfmpegCallback(VideoMakingWave activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(String message) {
        Log.d(message);
    }
}
