/* Stand-in for the AdMob SDK, which no registry here serves: it loads nothing and answers "no fill". */
package d.d.b.c.a;

/** Ad request. */
public class d_2 {
    public static class a {
        public d_2 a() {
            return new d_2();
        }
    }
}
