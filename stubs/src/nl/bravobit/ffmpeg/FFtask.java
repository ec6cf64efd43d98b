/* Small working replacement for the FFmpeg Android wrapper, which no registry here serves: it hands the command to the machine's ffmpeg. */
package nl.bravobit.ffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One ffmpeg run: its output lines go to the handler's onProgress, then onSuccess or onFailure, then onFinish. */
public class FFtask extends Thread {
    public final String[] command;
    public final ExecuteBinaryResponseHandler handler;
    public final Handler main = new Handler(Looper.getMainLooper());
    public volatile Process process;
    public volatile boolean finished;
    public volatile boolean killed;

    public FFtask(String[] command, ExecuteBinaryResponseHandler handler) {
        super("ffmpeg");
        this.command = command;
        this.handler = handler;
    }

    @Override
    public void run() {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        final StringBuilder output = new StringBuilder();
        int exitCode = -1;
        try {
            List<String> args = new ArrayList<>();
            // The bare name "ffmpeg" is looked up on the process PATH, unlike the library, which
            // runs a binary copied into the app's own files directory.
            args.add("ffmpeg");
            args.addAll(Arrays.asList(command));
            process = new ProcessBuilder(args).redirectErrorStream(true).redirectInput(new File("/dev/null")).start();
            // ffmpeg ends its progress lines with a carriage return, the others with a newline
            Reader reader = new InputStreamReader(process.getInputStream());
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                if (c == '\r' || c == '\n') {
                    if (line.length() > 0) {
                        final String text = line.toString();
                        output.append(text).append('\n');
                        post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(text);
                            }
                        });
                        line.setLength(0);
                    }
                } else {
                    line.append((char) c);
                }
            }
            exitCode = process.waitFor();
        } catch (Exception e) {
            output.append(e);
        }
        final boolean success = exitCode == 0;
        post(new Runnable() {
            @Override
            public void run() {
                finished = true;
                if (killed) {
                    return;
                }
                if (success) {
                    handler.onSuccess(output.toString());
                } else {
                    handler.onFailure(output.toString());
                }
                handler.onFinish();
            }
        });
    }

    public void post(Runnable runnable) {
        main.post(runnable);
    }

    public boolean kill() {
        killed = true;
        if (process != null) {
            process.destroy();
        }
        return true;
    }
}
