/* Small working replacement for the FFmpeg Android wrapper, which no registry here serves: it hands the command to the machine's ffmpeg. */
package nl.bravobit.ffmpeg;

/** Told of one run: its start, each output line, its failure or success, and its end. */
public abstract class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onFinish() {
    }

    public void onFailure(String message) {
    }

    public void onSuccess(String message) {
    }
}
