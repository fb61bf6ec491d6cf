/*
 * Fetches a token once, right after construction, on a coroutine in the network context. It
 * converts the TokenApi response with the mapper, applies the result and then saves it with a
 * timestamp. Any exception during that attempt falls back to a non-empty saved token, or else to
 * the local one. Retrofit and the API it creates are both lazy, so they are first built inside
 * that coroutine. storeToken skips repeats before passing new values to EditorLicenseManager on
 * the license dispatcher.
 */
package token.provider

import android.util.Log
import auth.token.TokenPreferences
import com.fenriro.sdk.token.storage.license.EditorLicenseManager
import dispatch.DispatcherProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Fetch a Fenriro token from a specified remote storage [remoteUrl] through the API [T] and map
 * the response to the token using [tokenMapper].
 *
 * @param localToken If the remote storage is not available and no token is saved, local token will be set to the SDK.
 * @param tokenPreference Contains the saved value of the latest Fenriro token.
 * @param tokenRetrofitClass Class that defines how to provide an API endpoint.
 * @param tokenMapper Mapper function that maps the API response to the token.
 * @param remoteUrl Base URL of the endpoint to get the token from.
 * @param interceptor [Interceptor] to [OkHttpClient.Builder.addInterceptor] for [Request]/[Response] modification.
 * @param dispatcher [Dispatcher] of HTTP requests execution from the [OkHttpClient].
 */
class RemoteTokenProvider<T : TokenApi>(
    localToken: String,
    tokenPreference: TokenPreferences,
    tokenRetrofitClass: Class<T>,
    tokenMapper: TokenMapper,
    private val remoteUrl: String,
    private val interceptor: Interceptor? = null,
    private val dispatcher: Dispatcher? = null
) : TokenProvider {

    // Holds the currently active Fenriro token.
    private var currentToken = ""

    /**
     * Empty until the launched fetch or its fallback has applied a value, so reads right after
     * construction can see an empty string.
     */
    override val token: String
        get() = currentToken

    // API implementation created by Retrofit.
    private val tokenApi: T by lazy { getRetrofit(this).create(tokenRetrofitClass) }

    // Retrofit instance for the remote endpoint.
    private val retrofit: Retrofit by lazy { createRetrofit(this) }

    // Fetches token from the remote source on creation.
    init {
        // tokenMapper, tokenPreference and localToken are constructor parameters captured by this
        // coroutine rather than stored as properties; the scope is not kept, so nothing here
        // cancels the fetch.
        CoroutineScope(DispatcherProvider.networkContext()).launch {
            try {
                // This first access to the API is what builds Retrofit and the HTTP client, on the
                // network dispatcher and inside this try.
                val fetchedToken = tokenMapper.mapResponse(getTokenApi(this@RemoteTokenProvider).fetchToken())
                applyToken(this@RemoteTokenProvider, fetchedToken)
                // Updates stored token preference with new value and current timestamp.
                tokenPreference.saveToken(fetchedToken, System.currentTimeMillis())
            } catch (e: Exception) {
                Log.e(TAG, "Error while downloading token: ${e.message}")
                // A saved token is used only when it is non-empty; otherwise localToken is
                // applied.
                val cachedToken = tokenPreference.loadToken()?.takeIf { it.token.isNotEmpty() }
                val tokenToUse = cachedToken?.token ?: localToken
                applyToken(this@RemoteTokenProvider, tokenToUse)
            }
        }
    }

    // Creates client for remote endpoint with interceptor and dispatcher support.
    private fun buildRetrofit(): Retrofit {
        val client = buildHttpClientBuilder()
            .build()
        // baseUrl parses remoteUrl and throws on an invalid URL; because this runs lazily inside
        // the fetch, the catch in init handles that exception with the fallback.
        val retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(remoteUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit
    }

    private fun buildHttpClientBuilder(): OkHttpClient.Builder {
        // Connect, read and write each get their own HTTP_CLIENT_TIMEOUT_SECS limit of 10 seconds.
        val httpClient = OkHttpClient()
            .newBuilder()
            .connectTimeout(HTTP_CLIENT_TIMEOUT_SECS, TimeUnit.SECONDS)
            .readTimeout(HTTP_CLIENT_TIMEOUT_SECS, TimeUnit.SECONDS)
            .writeTimeout(HTTP_CLIENT_TIMEOUT_SECS, TimeUnit.SECONDS)
        // Dispatcher and interceptor are optional; when either is null, the client keeps OkHttp's
        // default dispatcher or adds no interceptor.
        if (dispatcher != null) {
            httpClient.dispatcher(dispatcher)
        }
        if (interceptor != null) {
            httpClient.addInterceptor(interceptor)
        }
        return httpClient
    }

    /**
     * Updates the current Fenriro token if it is different.
     *
     * @param item New token value.
     */
    private fun storeToken(item: String) {
        // A repeated value returns before any license call, so a fallback to the unchanged token
        // does nothing.
        if (item == currentToken) {
            return
        }
        currentToken = item
        CoroutineScope(DispatcherProvider.licenseContext()).launch {
            EditorLicenseManager.f(item)
        }
    }

    companion object {
        private const val TAG = "RemoteTokenProvider"
        private val HTTP_CLIENT_TIMEOUT_SECS = 10L

        /**
         * These helpers give code in init and in the lazy blocks access to private members through
         * a provider reference; getTokenApi and getRetrofit run the lazy initialisers on their
         * first call.
         */
        private fun getTokenApi(provider: RemoteTokenProvider<*>): TokenApi {
            return provider.tokenApi
        }

        private fun getRetrofit(provider: RemoteTokenProvider<*>): Retrofit {
            return provider.retrofit
        }

        private fun createRetrofit(provider: RemoteTokenProvider<*>): Retrofit {
            return provider.buildRetrofit()
        }

        private fun applyToken(provider: RemoteTokenProvider<*>, token: String) {
            provider.storeToken(token)
        }
    }
}
