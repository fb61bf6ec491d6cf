/*
 * Moves effect work onto this Handler's thread: enqueueRequest posts a framebuffer and listener as
 * message 1, cancelPending clears the queue and posts message 0, and handleMessage dispatches both
 * to the EffectWorker returned by get().
 */
package app.alvevo.handler;

import android.os.Message;

import androidx.annotation.NonNull;

import effect.EffectListener;

import weak.WeakHandler;

import render.FramebufferObject;

public final class EffectHandler extends WeakHandler<EffectWorker> {
  /**
   * Bundles the two arguments of processRequest so both fit in Message.obj.
   */
  private static class PendingRequest {
    @NonNull
    FramebufferObject request;

    EffectListener listener;

    PendingRequest(@NonNull FramebufferObject request, @NonNull EffectListener listener) {
      this.request = request;
      this.listener = listener;
    }
  }

  public EffectHandler(@NonNull EffectWorker owner) {
    super(owner);
  }

  @Override
  public void handleMessage(@NonNull Message message) {
    // get() may return null; the message is then dropped without any call.
    EffectWorker queue = get();
    if (queue == null) return;
    // Message 1 carries a PendingRequest; message 0 has no payload.
    switch (message.what) {
      case 1:
        PendingRequest p = (PendingRequest) message.obj;
        queue.processRequest(p.request, p.listener);
        break;
      case 0:
        queue.processPending();
        break;
      default:
        // Any other what value throws on the handler thread.
        throw new RuntimeException("unknown message " + message.what);
    }
  }

  public final void enqueueRequest(@NonNull FramebufferObject framebufferObject,
      EffectListener listener) {
    sendMessage(obtainMessage(1,
        new PendingRequest(framebufferObject, listener)));
  }

  public final void cancelPending() {
    // Passing null removes every queued callback and message, including unhandled requests;
    // message 0 is sent afterwards, so it is not removed itself.
    removeCallbacksAndMessages(null);
    sendMessage(obtainMessage(0));
  }
}
