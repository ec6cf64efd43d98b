/* Small working replacement for the FFmpeg Android wrapper, which no registry here serves: it hands the command to the machine's ffmpeg. */
package g.a.a;

/** The CPU kinds the binary comes for. */
public enum b_2 {
    x86,
    ARMv7,
    NONE
}
