/* Stand-in for the ExoPlayer video player, which no registry here serves: a plain stand-in that lets the app run. */
package d.d.b.b.m1;

/** Clock. */
public class g_2 {
    public static final g_2 a = new g_2();
}
