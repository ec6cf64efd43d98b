/* Small working replacement for the FFmpeg Android wrapper, which no registry here serves: it hands the command to the machine's ffmpeg. */
package nl.bravobit.ffmpeg;

/** The CPU kinds the binary comes for. */
public enum CpuArch {
    x86,
    ARMv7,
    NONE
}
