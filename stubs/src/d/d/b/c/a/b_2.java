/* Stand-in for the AdMob SDK, which no registry here serves: it loads nothing and answers "no fill". */
package d.d.b.c.a;

/** Ad listener: a() closed, b(code) failed to load, e() loaded. */
public abstract class b_2 {
    public void a() {
    }

    public void b(int errorCode) {
    }

    public void e() {
    }
}
