/*
 * The chat sync response: the oplog batch to apply, oldest first, under value; value is null when
 * the response carries no batch.
 */
package com.galvivan.live.models

class ChatSync(val value: Value? = null)
