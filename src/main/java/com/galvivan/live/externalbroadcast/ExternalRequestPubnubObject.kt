/*
 * What the phone publishes on the external encoder's channel (the id scanned from its QR code):
 * where and under which name to push the stream of the live just created.
 */
package com.galvivan.live.externalbroadcast

data class ExternalRequestPubnubObject(
    val rtmpIngestUrl: String,
    val streamName: String,
    val coguestUserId: String
)
