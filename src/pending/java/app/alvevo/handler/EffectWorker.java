/*
 * The owner an EffectHandler calls on its thread: one queued effect request with the listener for
 * its result, or the pending work once the queue has been cleared.
 */
package app.alvevo.handler;

import effect.EffectListener;

import render.FramebufferObject;

public interface EffectWorker {
    void processRequest(FramebufferObject request, EffectListener listener);

    void processPending();
}
