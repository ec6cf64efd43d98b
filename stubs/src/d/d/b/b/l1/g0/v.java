/* Stand-in for the ExoPlayer video player, which no registry here serves: a plain stand-in that lets the app run. */
package d.d.b.b.l1.g0;

import java.io.File;

/** Cache of streamed media in a folder. */
public class v {
    public final File folder;

    public v(File folder, t evictor) {
        this.folder = folder;
    }
}
