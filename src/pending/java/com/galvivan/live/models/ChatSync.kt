/*
 * The chat sync response: the oplog entries to apply, oldest first, under value; value is null
 * when the response carries no batch.
 */
package com.galvivan.live.models

import com.galvivan.live.models.oplog.OpLog

class ChatSync(val value: Value? = null) {
    class Value(val opLog: ArrayList<OpLog> = ArrayList())
}
