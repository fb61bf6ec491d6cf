/*
 * Builds the lazily created Retrofit client for the Azure translator endpoint and holds a debug
 * interceptor that logs raw JSON replies. Each request gets subscription key, content type and
 * region headers from AppModelManager. Because the interceptor reads them per request, a later
 * change to azureTranslate2 takes effect without rebuilding the client. When azureTranslate2 is
 * null, fixed fallback values fill the key and region headers.
 */
package com.galvivan.live.translation.network

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.GsonBuilder
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import app.api.LocalBackend
import app.live.broadcast.AppModelManager
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object TranslationNetModule {
    private const val azureTranslatorBaseUrl = "https://api.cognitive.microsofttranslator.com"

    /**
     * Created on first access, thread-safe under Kotlin's default lazy mode, and then reused by
     * every caller.
     */
    val retrofitObject: AzureTranslateAPIService by lazy {

        val httpClient = OkHttpClient.Builder()

        //note - this is used to place the subscription key into the header
        httpClient.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request().newBuilder()
                // Null-safe reads let requests go out before azureTranslate2 is set, with the
                // fallback key.
                val token = AppModelManager.getInstance().azureTranslate2?.token ?: "YOUR_AZURE_TRANSLATOR_KEY"
                request.addHeader("Ocp-Apim-Subscription-Key", token)
                request.addHeader("Content-Type", "application/json")
                val region = AppModelManager.getInstance().azureTranslate2?.region ?: "eastus"
                request.addHeader("Ocp-Apim-Subscription-Region", region)
                return chain.proceed(request.build())
            }
        })

        // Response parsing and body encoding follow the settings of GsonHelper's builder.
        val gsonBuilder: GsonBuilder = GsonHelper.getFullGsonSerializerBuilder()

        Retrofit.Builder().baseUrl(LocalBackend.url(azureTranslatorBaseUrl)!!)
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
            .client(httpClient.build()).build()
            .create(AzureTranslateAPIService::class.java)
    }

    //note - shows a technique to see what the raw JSON is being transferred
    class LogJsonInterceptor : Interceptor {
        /**
         * Reads the reply body, logs it in debug builds and returns a copy carrying a rebuilt
         * body.
         */
        override fun intercept(chain: Interceptor.Chain): Response {

            // Any failure from proceed or body reading ends up in one of the catch blocks.
            try {
                //make the call.
                val response: okhttp3.Response = chain.proceed(chain.request())

                //get the string out
                val json: String? = response.body?.string()

                //log it
                if (Util.isDebug()) {
                    // Logging happens only when Util.isDebug() is true, so release builds stay
                    // silent.
                    Log.d("com.galvivan.live", String.format("raw JSON response is: %s", json))
                }

                //take that string and build a new response which is the original plus the swapped-out string
                val contentType: MediaType? = response.body?.contentType()
                // string() consumes the body stream once, so a new body built from the saved text
                // with the same content type is attached for later readers.
                return response.newBuilder()
                    .body(json?.toResponseBody(contentType))
                    .build()
            } catch (e: SocketTimeoutException) {
                // Timeouts and unknown hosts are only logged as breadcrumb messages, while other
                // failures are recorded as exceptions.
                FirebaseCrashlytics.getInstance().log("server error - didn't crash - "+ e.message)
                throw e
            } catch (e: UnknownHostException) {
                FirebaseCrashlytics.getInstance().log("server error - didn't crash - "+ e.message)
                throw e
            } catch (e: java.lang.Exception) {
                FirebaseCrashlytics.getInstance().recordException(Throwable("server error - didn't crash - "+ e.message))
                throw e
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(Throwable("server error - didn't crash - "+ e.message))
                throw e
            }
        }
    }

}
