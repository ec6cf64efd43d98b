/*
 * Checked exception with a message, handed to error listeners on failure.
 */
package app.net.core;

public class VolleyError extends Exception {
  public VolleyError(String message) {
    super(message);
  }
}
