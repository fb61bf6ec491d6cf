/*
 * Declares two suspending calls taking a url string: one returns a raw archive body, the other
 * parsed effects.
 */
package app.effects.api

import com.fenriro.sdk.alvevo.data.source.model.RemoteEffectsResponse

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface EffectsApi {

    @GET
    @Streaming
    suspend fun downloadArchive(@Url url: String): ResponseBody

    @GET
    suspend fun fetchEffects(@Url url: String): RemoteEffectsResponse
}
