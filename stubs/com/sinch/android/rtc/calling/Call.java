/*
 * Stand-in for com.sinch.android.rtc.calling.Call (Sinch calling SDK, not served here): one side
 * of a call. A placed call starts INITIATING and turns PROGRESSING while it rings; when the callee
 * answers, both sides turn ESTABLISHED; when either side hangs up, both turn ENDED. Listeners hear
 * each change on the main thread. No audio or video flows.
 */
package com.sinch.android.rtc.calling;

import android.os.Handler;
import android.os.Looper;

import com.sinch.android.rtc.video.VideoCallListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Call {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String callId;
    private final String remoteUserId;
    private final Map<String, String> headers;
    private final boolean incoming;
    private final List<VideoCallListener> listeners = new CopyOnWriteArrayList<>();
    private volatile CallState state = CallState.INITIATING;
    // The other side's Call when both sides are in this process.
    Call peer;

    Call(String callId, String remoteUserId, Map<String, String> headers, boolean incoming) {
        this.callId = callId;
        this.remoteUserId = remoteUserId;
        this.headers = headers;
        this.incoming = incoming;
    }

    public String getCallId() {
        return callId;
    }

    public String getRemoteUserId() {
        return remoteUserId;
    }

    public CallState getState() {
        return state;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addCallListener(VideoCallListener listener) {
        listeners.add(listener);
    }

    /**
     * Accepts a ringing incoming call; both sides become established.
     */
    public void answer() {
        if (incoming && state == CallState.INITIATING) {
            moveTo(CallState.ESTABLISHED);
            if (peer != null) {
                peer.moveTo(CallState.ESTABLISHED);
            }
        }
    }

    /**
     * Ends the call on both sides.
     */
    public void hangup() {
        moveTo(CallState.ENDED);
        if (peer != null) {
            peer.moveTo(CallState.ENDED);
        }
    }

    synchronized void moveTo(CallState next) {
        if (state == CallState.ENDED || state == next) {
            return;
        }
        state = next;
        MAIN.post(() -> {
            for (VideoCallListener listener : listeners) {
                switch (next) {
                    case PROGRESSING:
                        listener.onCallProgressing(this);
                        break;
                    case ESTABLISHED:
                        listener.onCallEstablished(this);
                        break;
                    case ENDED:
                        listener.onCallEnded(this);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
