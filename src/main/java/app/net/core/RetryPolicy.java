package app.net.core;

/**
 * Timeout and retry settings for a request.
 */
public class RetryPolicy {
  /**
   * Fixed at one retry with no backoff growth; only the timeout and count change.
   */
  public final int maxRetries = 1;
  public final float backoffMultiplier = 1.0f;
  public int timeoutMs = 2500;
  /**
   * Starts at zero and counts attempts made under this policy.
   */
  public int retryCount;
}
