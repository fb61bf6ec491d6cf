/*
 * The effects cloud's answer to the effect-list request: the effects it offers, each with its
 * name, archive URL, preview URL, eTag and AR type. EffectMapper turns each entry into an ArEffect.
 */
package com.fenriro.sdk.alvevo.data.source.model

data class RemoteEffectsResponse(val effects: List<RemoteEffect> = emptyList()) {

    data class RemoteEffect(
        val id: Int = 0,
        val name: String = "",
        val url: String? = null,
        val preview: String? = null,
        val eTag: String? = null,
        val arType: String? = null,
    )
}
