/*
 * Builds one OkHttpClient with network-availability and expired-token interceptors, configurable
 * timeouts and optional body logging, passes it to the Retrofit builder and exposes the resulting
 * EffectsApi implementation. Nothing is built until effectsApi is first read, and then it is built
 * once.
 */
package app.effects.api

import java.util.concurrent.TimeUnit

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class EffectsClient(
    private val networkAvailabilityInterceptor: Interceptor,
    private val expiredTokenInterceptor: Interceptor,
    private val isLoggingEnabled: Boolean = false,
    private val connectTimeout: Long = CONNECT_TIMEOUT_SECONDS,
    private val readTimeout: Long = READ_TIMEOUT_SECONDS,
    private val writeTimeout: Long = WRITE_TIMEOUT_SECONDS,
) {


    val effectsApi by lazy {
        buildRetrofit().create(EffectsApi::class.java)
    }

    /**
     * This is created only when logging is enabled. NONE mode skips locking, since the only reader
     * is buildHttpClient, which runs inside the synchronized effectsApi initializer.
     */
    private val loggingInterceptor: HttpLoggingInterceptor by lazy(LazyThreadSafetyMode.NONE) {
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
    }

    /**
     * Interceptors run in the order they are added, so the logger, when present, comes last.
     */
    private fun buildHttpClient(): OkHttpClient.Builder {
        return OkHttpClient().newBuilder()
            .addInterceptor(networkAvailabilityInterceptor)
            .addInterceptor(expiredTokenInterceptor)
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .readTimeout(readTimeout, TimeUnit.SECONDS)
            .writeTimeout(writeTimeout, TimeUnit.SECONDS)
            .also { if (isLoggingEnabled) it.addInterceptor(loggingInterceptor) }
    }


    private fun buildRetrofit(): Retrofit {
        return Retrofit.Builder()
            .client(buildHttpClient().build())
            .baseUrl("http://localhost/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    companion object {
        private const val CONNECT_TIMEOUT_SECONDS = 30L
        private const val READ_TIMEOUT_SECONDS = 30L
        private const val WRITE_TIMEOUT_SECONDS = 30L
    }
}
