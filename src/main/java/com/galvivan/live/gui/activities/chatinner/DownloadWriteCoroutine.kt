/*
 * Copies count bytes from the start of bytes into stream and leaves the stream open.
 */
package com.galvivan.live.gui.activities.chatinner

import java.io.OutputStream

/** Writes the first [count] bytes of [bytes] to the open output stream [stream]. */
fun writeDownloadChunk(stream: OutputStream, bytes: ByteArray, count: Int) {
    stream.write(bytes, 0, count)
}
