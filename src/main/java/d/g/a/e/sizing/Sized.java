package d.g.a.e.sizing;

/**
 * Marker for objects that carry size information.
 */
public interface Sized {
}
