/* Small working replacement for the FFmpeg Android wrapper, which no registry here serves: it hands the command to the machine's ffmpeg. */
package g.a.a;

/** Told of one run: onStart, d each output line, a failure, b success, c the end. */
public abstract class c_2 {
    public void onStart() {
    }

    public void d(String message) {
    }

    public void c() {
    }

    public void a(String message) {
    }

    public void b(String message) {
    }
}
