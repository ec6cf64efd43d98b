/* Small working replacement for the FFmpeg Android wrapper, which no registry here serves: it hands the command to the machine's ffmpeg. */
package g.a.a;

import android.content.Context;

/** Holds the context the wrapper was made with. */
public class g_2$a {
    public final Context val$a;

    public g_2$a(Context context) {
        val$a = context;
    }
}
