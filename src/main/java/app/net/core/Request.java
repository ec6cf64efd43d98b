package app.net.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A request as the delivery sees it: its lock, delivery flag, error listener, cancel state and
 * the markers of its life.
 */
public abstract class Request<T> {
  public final Object lock = new Object();
  public boolean responseDelivered;
  public Response.ErrorListener errorListener;
  public boolean canceled;
  /**
   * Tags in the order they were added, finish tags included.
   */
  public final List<String> markers = new ArrayList<>();

  public void addMarker(String tag) {
    markers.add(tag);
  }

  public boolean isCanceled() {
    return canceled;
  }

  /** Marks the request done; the tag says why. */
  public void finish(String tag) {
    // Only records the tag; it sets neither canceled nor responseDelivered.
    markers.add(tag);
  }
}
