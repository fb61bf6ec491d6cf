/*
 * Lets an effects-cloud request through only while the device has a connected network; otherwise
 * the local stand-in API answers (the module's throws EffectsApiUnavailable) and the request fails
 * with EffectsApiUnavailable without touching the network.
 */
package app.effects.network

import android.net.ConnectivityManager
import app.effects.api.EmptyProvider
import okhttp3.Interceptor
import okhttp3.Response

class NetworkAvailabilityInterceptor(
    private val connectivityManager: ConnectivityManager,
    private val localEffectsApi: EmptyProvider,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        @Suppress("DEPRECATION")
        if (connectivityManager.activeNetworkInfo?.isConnected != true) {
            localEffectsApi.get()
            throw EffectsApiUnavailable
        }
        return chain.proceed(chain.request())
    }
}
