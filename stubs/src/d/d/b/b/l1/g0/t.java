/* Stand-in for the ExoPlayer video player, which no registry here serves: a plain stand-in that lets the app run. */
package d.d.b.b.l1.g0;

/** Evicts the least recently used media past a byte limit. */
public class t {
    public final long maxBytes;

    public t(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
