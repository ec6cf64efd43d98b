/* Stand-in for the ExoPlayer video player, which no registry here serves: a plain stand-in that lets the app run. */
package d.d.b.b.j1;

/** Track selector. */
public class c_2 {
    public c_2(d.d.b.b.j1.a.d_2 trackSelectionFactory) {
    }
}
