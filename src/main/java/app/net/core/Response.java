package app.net.core;

/**
 * A parsed result or an error; an intermediate response is followed by a final one.
 */
public class Response<T> {
  public T result;
  public VolleyError error;
  /**
   * When true, a final response for the same request follows.
   */
  public boolean intermediate;

  public interface Listener<T> {
    void onResponse(T response);
  }

  public interface ErrorListener {
    void onErrorResponse(VolleyError error);
  }
}
