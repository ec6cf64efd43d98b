/* Stand-in for a Play services internal that StringHelper calls, which no registry here serves. */
package d.d.b.c.g.a;

/** Format settings. */
public class a02 {
}
