/*
 * Turns an entry of the effects cloud's list into an ArEffect: its archive URL becomes the uri, so
 * the effect counts as remote until downloaded; cloud effects are masks (type 1001).
 */
package app.effects.data

import com.fenriro.sdk.alvevo.data.source.model.ArEffect
import com.fenriro.sdk.alvevo.data.source.model.RemoteEffectsResponse

object EffectMapper {

    private const val TYPE_MASK = 1001

    fun toArEffect(remote: RemoteEffectsResponse.RemoteEffect): ArEffect = ArEffect(
        id = remote.id,
        name = remote.name,
        uri = remote.url,
        preview = remote.preview,
        eTag = remote.eTag,
        typeId = TYPE_MASK,
        arType = remote.arType,
    )
}
