package app.net.core;

import android.os.Handler;

import app.lib.net.request.StringRequest;

import java.util.concurrent.Executor;

/**
 * Delivers responses and errors.
 */
public class ExecutorDelivery implements ResponseDelivery {
  /** Used for posting responses. */
  public final Executor executor;

  public ExecutorDelivery(Handler handler) {
    // Make an Executor that just wraps the handler.
    this.executor = new Executor() {
      @Override
      public void execute(Runnable command) {
        // Runnables run on the handler's thread, usually the main thread for UI listeners.
        handler.post(command);
      }
    };
  }

  @Override
  public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
    // Setting the flag under the request lock keeps it visible to other threads checking delivery.
    synchronized (request.lock) {
      request.responseDelivered = true;
    }
    request.addMarker("post-response");
    executor.execute(new DeliveryRunnable(request, response, runnable));
  }

  /**
   * A Runnable used for delivering a response or an error to the request's listener.
   */
  @SuppressWarnings("rawtypes")
  public static class DeliveryRunnable implements Runnable {
    public final Request<?> request;
    public final Response<?> response;
    public final Runnable runnable;

    public DeliveryRunnable(Request<?> request, Response<?> response, Runnable runnable) {
      this.request = request;
      this.response = response;
      this.runnable = runnable;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
      // If this request has canceled, finish it and don't deliver.
      if (request.isCanceled()) {
        request.finish("canceled-at-delivery");
        return;
      }

      // Deliver a normal response or error, depending.
      if (response.error == null) {
        // Successful results are delivered to a string request's listener.
        StringRequest stringRequest = (StringRequest) request;
        String result = (String) response.result;
        Response.Listener<String> listener;
        // The listener is read under its lock so a concurrent cancel clearing it is not missed;
        // the call itself runs outside the lock.
        synchronized (stringRequest.listenerLock) {
          listener = stringRequest.listener;
        }
        if (listener != null) {
          listener.onResponse(result);
        }
      } else {
        Response.ErrorListener errorListener;
        synchronized (request.lock) {
          errorListener = request.errorListener;
        }
        if (errorListener != null) {
          errorListener.onErrorResponse(response.error);
        }
      }

      // If this is an intermediate response, add a marker, otherwise we're done
      // and the request can be finished.
      if (response.intermediate) {
        request.addMarker("intermediate-response");
      } else {
        // Intermediate responses leave the request open because a final response will follow.
        request.finish("done");
      }

      // If we have been provided a post-delivery runnable, run it.
      if (runnable != null) {
        // Runs after delivery and finish, including for intermediate responses, but not for
        // canceled requests.
        runnable.run();
      }
    }
  }
}
