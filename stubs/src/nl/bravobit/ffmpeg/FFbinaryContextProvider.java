/* Small working replacement for the FFmpeg Android wrapper, which no registry here serves: it hands the command to the machine's ffmpeg. */
package nl.bravobit.ffmpeg;

import android.content.Context;

/** Gives the context the wrapper was made with. */
public interface FFbinaryContextProvider {
    Context provide();
}
