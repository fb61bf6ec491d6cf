/*
 * Sends the app's HTTP requests through the async HTTP library and turns some error statuses into
 * recovery steps before the caller's handler hears of them. GET and JSON POST go through one
 * shared client that carries the stored auth token and an x-mri header. File download and file
 * POST each build a fresh client instead. Failures go to handleFailure or handleFileFailure: a 401
 * fetches a new token and replays the original call through a FetchCallback, a 403 may open the
 * verify-code screen, and any other status goes on to the caller. One semaphore makes concurrent
 * token refreshes wait for each other.
 */
package app.api

import android.content.Context
import app.live.broadcast.AppPreferences
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.FileAsyncHttpResponseHandler
import com.loopj.android.http.RequestParams
import com.galvivan.live.MyApplication
import com.galvivan.live.connectivity.apiservices.BaseServices
import com.galvivan.live.models.signup.RegisterType
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import cz.msebera.android.httpclient.Header
import cz.msebera.android.httpclient.HttpEntity
import cz.msebera.android.httpclient.util.EntityUtils
import app.api.ServiceFactory.retrofitProvider
import gui.chat.actions.ActivityNavigator
import java.io.File
import java.io.IOException
import java.util.concurrent.Semaphore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object RestClient {
    /** The object itself, for the Java callers that write RestClient.instance. */
    @JvmField val instance: RestClient = this

    /**
     * Single permit shared by every reauthenticate call, so only one token refresh through it runs
     * at a time; getSemaphore hands out this same instance.
     */
    private var semaphore = Semaphore(1)
    /**
     * Shared by get and postJson, so headers added to it stay on the client and go out with its
     * later requests.
     */
    private val httpClient = AsyncHttpClient()

    @JvmStatic
    operator fun get(
        url: String,
        params: RequestParams?,
        responseHandler: AsyncHttpResponseHandler?
    ) {
        // The token is read afresh on every call, so a retry after reauthenticate sends the newly
        // saved token.
        val authToken = AppPreferences.getInstance().authToken
        if (authToken != null) httpClient.addHeader("Authorization", authToken)
        httpClient.addHeader("x-mri", AppPreferences.getInstance().getAppsFlyerId())
        httpClient.setUserAgent("okhttp/5.0.0-alpha.2")
        // The caller's handler is wrapped so that failures pass through handleFailure first; only
        // statuses other than 401 and 403 reach responseHandler.onFailure directly.
        httpClient[url, object : AsyncHttpResponseHandler() {
            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                handleFailure(
                    statusCode,
                    headers ?: arrayOf(),
                    responseBody,
                    error,
                    responseHandler,
                    object : FetchCallback {
                        // Replays the whole call, so the headers are rebuilt from the current
                        // preferences before the request goes out again.
                        override fun onRetry() {
                            get(url, params, responseHandler)
                        }
                    })
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                responseHandler?.onSuccess(statusCode, headers ?: arrayOf(), responseBody)
            }

            override fun onStart() {
                super.onStart()
                responseHandler?.onStart()
            }
        }]
        println("url = $url")
    }


    @JvmStatic
    fun downloadFile(
        url: String?,
        responseHandler: FileAsyncHttpResponseHandler?,
        context: Context?
    ): AsyncHttpClient {

        // A fresh client with no headers, so downloads carry neither the auth token nor the x-mri
        // header, and failures go straight to the caller without any 401 or 403 handling.
        val httpClient = AsyncHttpClient()
        httpClient.removeAllHeaders()
        httpClient[url, object : FileAsyncHttpResponseHandler(context) {
            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                throwable: Throwable?,
                file: File?
            ) {
                responseHandler?.onFailure(statusCode, headers ?: arrayOf(), throwable, file)
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, file: File) {
                responseHandler?.onSuccess(statusCode, headers ?: arrayOf(), file)
            }

            override fun onProgress(bytesWritten: Long, totalSize: Long) {
                super.onProgress(bytesWritten, totalSize)
                responseHandler?.onProgress(bytesWritten, totalSize)
            }

            override fun onStart() {
                super.onStart()
                responseHandler?.onStart()
            }
        }]
        // The returned client is the one running the request, so the caller can keep hold of it
        // after this call returns.
        return httpClient
    }

    @JvmStatic
    fun postFile(
        url: String?,
        entity: HttpEntity?,
        context: Context?,
        responseHandler: FileAsyncHttpResponseHandler?
    ) {
        // Also a fresh client, carrying only the stored auth token; if the application context is
        // null, the post is never made and the handler gets no callback.
        val httpClient = AsyncHttpClient()
        val authToken = AppPreferences.getInstance().authToken
        if (authToken != null) httpClient.addHeader("Authorization", authToken)
        MyApplication.getAppContext()?.let {
            httpClient.post(it, url, entity, "application/json", object : FileAsyncHttpResponseHandler(context) {
                override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header>?,
                    throwable: Throwable?,
                    file: File?
                ) {
                    // On a 401 this refreshes the token and calls postFile again with the same
                    // url, entity and handler.
                    handleFileFailure(statusCode, headers ?: arrayOf(), file, throwable, responseHandler, object : FetchCallback {
                        override fun onRetry() {
                            postFile(url, entity, context, responseHandler)
                        }
                    })
                }

                override fun onSuccess(statusCode: Int, headers: Array<Header>, file: File) {
                    responseHandler?.onSuccess(statusCode, headers, file)
                }
            })
        }
    }
    /**
     * Exposes the refresh semaphore so that other code can take the same permit and keep a token
     * refresh from running alongside it.
     */
    fun getSemaphore() : Semaphore {
        return semaphore
    }

    fun postJson(
        url: String,
        entity: HttpEntity?,
        responseHandler: AsyncHttpResponseHandler?
    ) {
        val authToken = AppPreferences.getInstance().authToken
        if (authToken != null) httpClient.addHeader("Authorization", authToken)
        // The 20000 ms timeout is set on the shared client, so it also applies to later get calls.
        httpClient.setTimeout(20000)
        httpClient.addHeader("x-mri", AppPreferences.getInstance().getAppsFlyerId())
        httpClient.setUserAgent("okhttp/5.0.0-alpha.2")
        MyApplication.getAppContext()?.let {
            httpClient.post(it, url, entity, "application/json", object : AsyncHttpResponseHandler() {
                override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?,
                    error: Throwable?
                ) {
                    handleFailure(statusCode, headers ?: arrayOf(), responseBody, error, responseHandler, object: FetchCallback{
                        override fun onRetry() {
                            postJson(url, entity, responseHandler)
                        }
                    })
                }

                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?
                ) {
                    responseHandler?.onSuccess(statusCode, headers ?: arrayOf(), responseBody)
                }
            })
        }
        // The log line is written after the request is queued, and ping calls are left out of it;
        // an IOException while reading the entity is only printed.
        try {
            if (!url.contains("api/user/v1/ping")) println("url = $url payload: ${EntityUtils.toString(entity)}")
        } catch (ioe: IOException) {
            ioe.printStackTrace()
        }
    }

    interface FetchCallback {
        fun onRetry()
    }

    /**
     * Returns without calling the caller's handler when a 401 arrives with no stored auth secret,
     * and on every 403, so in those cases the caller never hears of the failure.
     */
    private fun handleFailure(statusCode: Int?, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?, responseHandler: AsyncHttpResponseHandler?, fetchDataCallback: FetchCallback?) {

        when (statusCode) {
            401 -> { // Unauthorized: fetch a new token and retry
                if (AppPreferences.getInstance().getAuthSecret().isNullOrEmpty()) {
                    return
                }
                // The refresh runs on a new thread because reauthenticate blocks on the semaphore
                // and on a synchronous auth call.
                Thread { reauthenticate(responseHandler, statusCode, headers, responseBody, error, fetchDataCallback) }.start()
            }
            403 -> {
                // Stored tokens are cleared first; if verifyNumber then succeeds, the user is sent
                // to the verify-code screen with the app context and the phone number from Util.
                AppPreferences.getInstance().clearAuthTokens()
                CoroutineScope(Dispatchers.IO.plus(UtilsV2.coroutineExceptionHandler)).launch {
                    val request = BaseServices.VerifyNumberRequest()
                    val response = retrofitProvider().create(BaseServices::class.java).verifyNumber(request = request)?.execute()
                    if (response?.isSuccessful == true) {
                        MyApplication.getAppContext()?.let {
                            ActivityNavigator.instance.openSignUpVerifyCode(
                                it.applicationContext,
                                3,
                                RegisterType.Phone.type,
                                Util.getMyPhoneNumber(),
                                Util.getMyPhoneNumber()
                            )
                        }
                    }
                }
            }
            else -> {
                // statusCode is nullable here, so a null status is reported to the caller as 0.
                responseHandler?.onFailure(statusCode ?: 0, headers ?: arrayOf(), responseBody, error)
            }
        }
    }

    private fun reauthenticate(responseHandler: AsyncHttpResponseHandler?, statusCode: Int?, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?, fetchDataCallback: FetchCallback?) {
        try {
            // This is read before waiting on the semaphore so that a token change made by another
            // thread during the wait can be spotted. Example: requests A and B both fail with 401
            // under token T1. A gets the permit, fetches T2, saves it and retries. B then wakes
            // with tokenCopy T1 and currentToken T2, so it only retries and makes no second auth
            // call.
            val tokenCopy = AppPreferences.getInstance().authToken
            semaphore.acquire()
            val currentToken = AppPreferences.getInstance().authToken
            // Another thread already refreshed the token: only retry
            if (!currentToken.isNullOrEmpty() && tokenCopy != currentToken) {
                semaphore.release()
                CoroutineScope(Dispatchers.Main).launch {
                    fetchDataCallback?.onRetry()
                }
                return
            }

            // A blocking call, made here because this code runs on the thread started in
            // handleFailure.
            val response = try {
                retrofitProvider().create(BaseServices::class.java).auth().execute()
            } catch (e: IOException) {
                semaphore.release()
                responseHandler?.onFailure(statusCode ?: 0, headers ?: arrayOf(), responseBody, error)
                return
            }
            if (!response.isSuccessful) {
                semaphore.release()
                responseHandler?.onFailure(statusCode ?: 0, headers ?: arrayOf(), responseBody, error)
                return
            }

            val additionalData = response.body()?.additionalData
            // A successful auth response without additionalData ends here with no retry and no
            // failure callback.
            if (additionalData == null) {
                semaphore.release()
                return
            }
            // The new token is saved before the permit is released, so a waiting thread sees the
            // change and skips its own refresh.
            AppPreferences.getInstance().authToken = additionalData.token
            semaphore.release()
            // Retries are posted to the main thread, where the replayed get or postJson sets up
            // its request.
            CoroutineScope(Dispatchers.Main).launch {
                fetchDataCallback?.onRetry()
            }

        } catch (e: InterruptedException) {
            // An interrupt while waiting ends the refresh with no retry and no callback.
            e.printStackTrace()
        }
    }

    /**
     * Unlike handleFailure, this makes the auth and verifyNumber calls in a coroutine on the IO
     * dispatcher, and does not use the semaphore.
     */
    private fun handleFileFailure(statusCode: Int, headers: Array<Header>?, file: File?, throwable: Throwable?, responseHandler: FileAsyncHttpResponseHandler?, fetchDataCallback: FetchCallback?) {
        when (statusCode) {
            401 -> { // Unauthorized: fetch a new token and retry
                val secret = AppPreferences.getInstance().getAuthSecret()
                if (secret.isNullOrEmpty()) {
                    return
                }

                CoroutineScope(Dispatchers.IO.plus(UtilsV2.coroutineExceptionHandler)).launch {
                    val response = retrofitProvider().create(BaseServices::class.java).auth().execute()
                    if (response.isSuccessful) {
                        val authResponse = response.body()
                        // A response body without a token ends the handling here, with no retry and no
                        // callback.
                        val token = (authResponse)?.additionalData?.token ?: return@launch
                        AppPreferences.getInstance().authToken = token
                        CoroutineScope(Dispatchers.Main).launch {
                            fetchDataCallback?.onRetry()
                        }
                    } else {
                        CoroutineScope(Dispatchers.Main).launch {
                            responseHandler?.onFailure(statusCode, headers ?: arrayOf(), throwable, file)
                        }
                        return@launch
                    }
                }
            }
            403 -> {
                // Unlike the 403 path in handleFailure, the stored tokens are not cleared here.
                CoroutineScope(Dispatchers.IO.plus(UtilsV2.coroutineExceptionHandler)).launch {
                    val response = retrofitProvider().create(BaseServices::class.java).verifyNumber(request = BaseServices.VerifyNumberRequest())?.execute()
                    if (response?.isSuccessful == true) {
                        MyApplication.getAppContext()?.let {
                            ActivityNavigator.instance.openSignUpVerifyCode(
                                it,
                                3,
                                RegisterType.Phone.type,
                                Util.getMyPhoneNumber(),
                                Util.getMyPhoneNumber()
                            )
                        }
                    }
                }
            }
            else -> {
                responseHandler?.onFailure(statusCode, headers ?: arrayOf(), throwable, file)
            }
        }
    }
}
