/*
 * Declares two suspending calls taking a url string: one returns a raw archive body, the other
 * parsed effects.
 */
package app.effects.api

import com.fenriro.sdk.alvevo.data.source.model.RemoteEffectsResponse

import okhttp3.ResponseBody

import ov.f_2
import ov.w_2
import ov.y_2

interface EffectsApi {

    @f_2
    @w_2
    suspend fun downloadArchive(@y_2 url: String): ResponseBody

    @f_2
    suspend fun fetchEffects(@y_2 url: String): RemoteEffectsResponse
}
