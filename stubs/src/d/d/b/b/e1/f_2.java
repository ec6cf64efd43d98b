/* Stand-in for the ExoPlayer video player, which no registry here serves: a plain stand-in that lets the app run. */
package d.d.b.b.e1;

/** Extractors factory. */
public class f_2 {
}
