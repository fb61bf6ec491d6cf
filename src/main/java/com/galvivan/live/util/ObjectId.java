/*
 * A new unique id for a message, poll or upload, printed as 24 hex digits in the layout of a
 * MongoDB ObjectId: the creation time in seconds, five random bytes fixed for the process, and a
 * three-byte counter that starts at a random value. Ids made later sort after earlier ones, and
 * one process never makes the same id twice within a second.
 */
package com.galvivan.live.util;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

public final class ObjectId {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] PROCESS_BYTES = new byte[5];
    private static final AtomicInteger COUNTER = new AtomicInteger(RANDOM.nextInt());

    static {
        RANDOM.nextBytes(PROCESS_BYTES);
    }

    private final String hex;

    public ObjectId() {
        StringBuilder sb = new StringBuilder(24);
        sb.append(String.format("%08x", (int) (System.currentTimeMillis() / 1000)));
        for (byte b : PROCESS_BYTES) {
            sb.append(String.format("%02x", b));
        }
        sb.append(String.format("%06x", COUNTER.getAndIncrement() & 0xffffff));
        hex = sb.toString();
    }

    @Override
    public String toString() {
        return hex;
    }
}
