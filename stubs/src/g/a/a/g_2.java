/* Small working replacement for the FFmpeg Android wrapper, which no registry here serves: it hands the command to the machine's ffmpeg. */
package g.a.a;

import android.content.Context;

public class g_2 {
    public final g_2$a a;

    public g_2(Context context) {
        a = new g_2$a(context);
    }

    /** The wrapper for a context. */
    public static g_2 b(Context context) {
        return new g_2(context);
    }

    /** Runs ffmpeg with the arguments, telling the handler on the main looper. */
    public h a(String[] command, c_2 handler) {
        h task = new h(command, handler);
        task.start();
        return task;
    }

    /** Whether the task is still running. */
    public boolean c(h task) {
        return task != null && !task.finished;
    }

    /** Stops the task. */
    public boolean d(h task) {
        return task.kill();
    }
}
