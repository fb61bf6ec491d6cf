/*
 * Stand-in for com.sinch.android.rtc.calling.CallController (Sinch calling SDK, not served here):
 * places and finds a client's calls. Without a Sinch server, a call reaches the callee only when the
 * callee's client runs in this process: at once if it has started, or when it starts or is handed a
 * call push. Otherwise the call keeps ringing until it is hung up.
 */
package com.sinch.android.rtc.calling;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallController {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // Started clients' controllers by user id, and calls waiting for a callee that has not started.
    private static final Map<String, CallController> ONLINE = new ConcurrentHashMap<>();
    private static final Map<String, List<Call>> WAITING = new HashMap<>();

    private final String userId;
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private final List<CallControllerListener> listeners = new CopyOnWriteArrayList<>();
    private boolean respectNativeCalls = true;

    public CallController(String userId) {
        this.userId = userId;
    }

    public Call callUser(String remoteUserId, MediaConstraints mediaConstraints, Map<String, String> headers) {
        String callId = UUID.randomUUID().toString();
        Call outgoing = new Call(callId, remoteUserId, headers, false);
        Call incoming = new Call(callId, userId, headers, true);
        outgoing.peer = incoming;
        incoming.peer = outgoing;
        calls.put(callId, outgoing);
        outgoing.moveTo(CallState.PROGRESSING);
        CallController callee = ONLINE.get(remoteUserId);
        if (callee != null) {
            callee.ring(incoming);
        } else {
            synchronized (WAITING) {
                WAITING.computeIfAbsent(remoteUserId, k -> new ArrayList<>()).add(incoming);
            }
        }
        return outgoing;
    }

    public Call getCall(String callId) {
        return calls.get(callId);
    }

    public void setRespectNativeCalls(boolean respectNativeCalls) {
        this.respectNativeCalls = respectNativeCalls;
    }

    public void addCallControllerListener(CallControllerListener listener) {
        listeners.add(listener);
    }

    /**
     * Called by the client once it has started: calls can reach it from now on, and the ones that
     * waited for it ring.
     */
    public void goOnline() {
        ONLINE.put(userId, this);
        deliverWaitingCalls();
    }

    /**
     * Called by the client when it stops: its open calls end and no new one reaches it.
     */
    public void goOffline() {
        ONLINE.remove(userId, this);
        for (Call call : calls.values()) {
            call.hangup();
        }
    }

    public void deliverWaitingCalls() {
        List<Call> waiting;
        synchronized (WAITING) {
            waiting = WAITING.remove(userId);
        }
        if (waiting != null) {
            for (Call call : waiting) {
                if (call.getState() != CallState.ENDED) {
                    ring(call);
                }
            }
        }
    }

    private void ring(Call incoming) {
        calls.put(incoming.getCallId(), incoming);
        MAIN.post(() -> {
            for (CallControllerListener listener : listeners) {
                listener.onIncomingCall(this, incoming);
            }
        });
    }
}
