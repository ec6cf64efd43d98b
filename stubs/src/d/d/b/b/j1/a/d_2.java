/* Stand-in for the ExoPlayer video player, which no registry here serves: a plain stand-in that lets the app run. */
package d.d.b.b.j1.a;

/** Adaptive track selection factory. */
public class d_2 {
    public d_2() {
    }

    public d_2(d.d.b.b.l1.p bandwidthMeter) {
    }
}
