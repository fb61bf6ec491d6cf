/*
 * Pairs an AR effect with whether it is currently downloading.
 */
package app.effects2

import com.fenriro.sdk.alvevo.data.source.model.ArEffect

data class EffectWrapper(
    val effect: ArEffect,
    val isDownloading: Boolean
)
