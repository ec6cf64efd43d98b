package app.net.core;

/**
 * Carries results and errors alike, both held in a Response.
 */
public interface ResponseDelivery {
  /** Delivers the response, then runs the runnable. */
  void postResponse(Request<?> request, Response<?> response, Runnable runnable);
}
