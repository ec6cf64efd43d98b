/* Small working replacement for the FFmpeg Android wrapper, which no registry here serves: it hands the command to the machine's ffmpeg. */
package nl.bravobit.ffmpeg;

import android.content.Context;

public class FFmpeg {
    public final FFbinaryContextProvider context;

    public FFmpeg(final Context context) {
        this.context = new FFbinaryContextProvider() {
            @Override
            public Context provide() {
                return context;
            }
        };
    }

    /** The wrapper for a context. */
    public static FFmpeg getInstance(Context context) {
        return new FFmpeg(context);
    }

    /** Runs ffmpeg with the arguments, telling the handler on the main looper. */
    public FFtask execute(String[] command, ExecuteBinaryResponseHandler handler) {
        FFtask task = new FFtask(command, handler);
        task.start();
        return task;
    }

    /** Whether the task is still running. */
    public boolean isCommandRunning(FFtask task) {
        return task != null && !task.finished;
    }

    /** Stops the task. */
    public boolean killRunningProcesses(FFtask task) {
        return task.kill();
    }
}
