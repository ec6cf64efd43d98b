/* Stand-in for the AdMob SDK, which no registry here serves: it loads nothing and answers "no fill". */
package d.d.b.c.a.u;

/** Listener told when the ads SDK has started. */
public interface c_2 {
}
