package app.lib.net.request;

import app.net.core.Request;
import app.net.core.Response;

/**
 * A request whose result is a string, handed to its listener.
 */
public class StringRequest extends Request<String> {
  /**
   * A lock of its own, apart from the lock the base request holds.
   */
  public final Object listenerLock = new Object();
  public Response.Listener<String> listener;
}
