/*
 * Builds the OkHttp and Retrofit stack that the app's API interfaces run on, plus thin helpers
 * that turn a Retrofit into service proxies and create new repositories. Every request passes
 * through an interceptor that adds identity and auth headers and runs the phone-verification flow
 * on a 403. That interceptor also turns thrown errors into synthetic 503 responses instead of
 * exceptions. When the server challenges a request, the authenticator holds RestClient.getSemaphore()
 * and either reuses a token another thread already got or calls the auth endpoint itself. It gives
 * up at the third response in a chain. Both the refresh call and the verification call build a
 * fresh stack through retrofitProvider, so they also pass through the same interceptor.
 */
package app.api

import android.os.Handler
import android.os.Looper
import android.util.Log
import dagger.Provides
import app.live.broadcast.AppPreferences
import app.repositories.ChatRepository
import app.repositories.CommentsRepository
import app.repositories.ContentPackageRepository
import app.repositories.CreditsRepository
import app.repositories.DocumentRepository
import app.repositories.DonationsRepository
import app.repositories.GroupsRepository
import app.repositories.LiveRepository
import app.repositories.PPMCallRepository
import app.repositories.BaseRepository
import app.repositories.SearchRepository
import app.repositories.MireToRepository
import app.repositories.UserRepository
import app.repositories.UserSupportersRepository
import com.galvivan.live.MyApplication
import com.galvivan.live.connectivity.apiservices.AudienceApiService
import com.galvivan.live.connectivity.apiservices.BaseServices
import com.galvivan.live.connectivity.apiservices.ChatApiService
import com.galvivan.live.connectivity.apiservices.CommentsApiService
import com.galvivan.live.connectivity.apiservices.ContentPackagesService
import com.galvivan.live.connectivity.apiservices.CreditsApiService
import com.galvivan.live.connectivity.apiservices.DocumentApiService
import com.galvivan.live.connectivity.apiservices.DonationsApiService
import com.galvivan.live.connectivity.apiservices.GroupsApiService
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.connectivity.apiservices.PPMCallApiService
import com.galvivan.live.connectivity.apiservices.SearchApiService
import com.galvivan.live.connectivity.apiservices.MireToService
import com.galvivan.live.connectivity.apiservices.UserNotificationApiService
import com.galvivan.live.connectivity.apiservices.UserRemoteAPIService
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.models.signup.RegisterType
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import gui.chat.actions.ActivityNavigator
import okhttp3.Authenticator
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.Route
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object ServiceFactory {
    /**
     * Each create...ApiService method only asks the given Retrofit for a proxy of one interface.
     * Headers, timeouts, error mapping and base URL all come from how that Retrofit was built,
     * usually by retrofitProvider.
     */
    @JvmStatic
    @Provides
    fun createLiveApiService(retrofit: Retrofit): LiveAPIServices {
        return retrofit.create(LiveAPIServices::class.java)
    }

    /**
     * Repository factories return a new instance on every call; nothing here caches them.
     */
    fun createLiveRepository(): LiveRepository {
        return LiveRepository()
    }

    @JvmStatic
    @Provides
    fun createUserNotificationApiService(retrofit: Retrofit): UserNotificationApiService {

        return retrofit.create(UserNotificationApiService::class.java)
    }

    /**
     * Counts the response plus every prior response linked behind it, starting at 1 for the
     * response itself. A first challenge with no priorResponse gives 1. After one retry, the new
     * response links to the old one and gives 2. The third response in the chain gives 3, which
     * the authenticator treats as the limit. A null response also yields 1.
     */
    private fun countPriorResponses(response: Response?): Int {
        var result = 1
        var r = response
        while (r?.priorResponse != null) {
            result++

            r = r?.priorResponse ?: break
        }

        return result
    }

    @JvmStatic
    @Provides
    fun retrofitProvider(): Retrofit {
        // Each call builds a new client, dispatcher and thread pool. Calls share only the
        // AppPreferences values and RestClient.getSemaphore(), which are read at request time.
        val client: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS);
        // Asynchronous calls run on a fixed pool of 20 threads. Although the dispatcher admits up
        // to 300 running calls, at most 20 execute at once and the rest wait in the executor's
        // queue.
        val dispatcher = Dispatcher(Executors.newFixedThreadPool(20))
        dispatcher.maxRequests = 300
        dispatcher.maxRequestsPerHost = 300
        client.dispatcher(dispatcher)
        client.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                try {
                    // Headers are added to a copy of the request. addHeader appends rather than
                    // replaces, so a request that already carries one of these names ends up with
                    // both values.
                    val req = chain.request().newBuilder()
                        .addHeader("x-mri", AppPreferences.getInstance().appsFlyerId)
                        .addHeader("Content-Type", "application/json")

                    val token = AppPreferences.getInstance().authToken
                    // Authorization is sent only when a token is stored, and the stored value is
                    // used as the whole header, with no scheme prefix added here.
                    if (token != null) {
                        req.addHeader("Authorization", token)
                    }
                    val response = chain.proceed(req.build())
                    // A 403 calls verifyPhoneNumber synchronously on this call's thread, so the
                    // original response is returned only after that extra round trip ends. When
                    // Util.isDebug() is true, the forbidden URL is also logged.
                    if (response.code == 403) {
                        verifyPhoneNumber()
                        if (Util.isDebug()) {

                            Log.e(
                                "RESPONSE_FORBIDDEN",
                                response.request.url.toString(),
                            )
                        }
                    }
                    return response
                } catch (ex: HttpException) {
                    // Errors thrown by proceed or by verifyPhoneNumber become a 503 response
                    // instead of being rethrown. Callers get an unsuccessful response whose
                    // message names the error kind and the URL. Its body holds the exception
                    // message in braces, so a "timeout" message gives "{timeout}" and a null
                    // message gives "{null}". The catch blocks differ only in that label, and
                    // HttpException comes first because it is a subclass of Exception.
                    return Response.Builder()
                        .request(chain.request())
                        .protocol(
                            Protocol.H2_PRIOR_KNOWLEDGE
                        )
                        .code(503)
                        .message("HttpException ${chain.request().url} {${ex.message}}")
                        .body("{${ex.message}}".toResponseBody(null))
                        .build()
                } catch (exception: Exception) {
                    return Response.Builder()
                        .request(chain.request())
                        .protocol(
                            Protocol.H2_PRIOR_KNOWLEDGE
                        )
                        .code(503)
                        .message("java.lang.Exception ${chain.request().url} {${exception.message}}")
                        .body("{${exception.message}}".toResponseBody(null))
                        .build()
                } catch (throwable: Throwable) {
                    // Catching Throwable also turns Errors such as OutOfMemoryError into a 503
                    // response.
                    return Response.Builder()
                        .request(chain.request())
                        .protocol(
                            Protocol.H2_PRIOR_KNOWLEDGE
                        )
                        .code(503)
                        .message("Throwable ${chain.request().url} {${throwable.message}}")
                        .body("{${throwable.message}}".toResponseBody(null))
                        .build()
                }
            }
        })

        Util.isDebug()


        val privateGsonBuilder = GsonHelper.getFullGsonSerializerBuilder()

        // Refreshes the auth token; concurrent refreshes are serialized through the shared semaphore
        client.authenticator(object : Authenticator {
            override fun authenticate(route: Route?, response: Response): Request? {
                // A refresh is tried only when an auth secret is stored. Otherwise this returns
                // null and OkHttp hands the challenge response to the caller.
                if (!AppPreferences.getInstance().authSecret.isNullOrEmpty() && refreshingAuth.get() != true) {
                    // The token is read before waiting on the semaphore. Once inside, a different
                    // value shows that another thread changed it while this one waited.
                    val pastToken = AppPreferences.getInstance().authToken
                    val queue =
                        RestClient.getSemaphore()
                    // Every exit below releases the semaphore before it returns or throws. An exit
                    // that skipped the release would leave later authentications blocked in
                    // acquire.
                    queue.acquire()
                    val newToken = AppPreferences.getInstance().authToken
                    // Retries with the newer token without calling the auth endpoint.
                    if (pastToken != newToken && newToken != null) {
                        queue.release()
                        return response.request.newBuilder()
                            .header("Authorization", newToken)
                            .build()
                    }
                    // Stops once this is the third response of the chain, as counted by
                    // countPriorResponses. Returning null makes OkHttp deliver the current
                    // response.
                    if (countPriorResponses(response) >= 3) {
                        queue.release()
                        return null
                    }
                    // The auth call runs synchronously on a freshly built stack while this thread
                    // holds the semaphore. It passes through the same interceptor, so its own
                    // headers use whatever token is stored.
                    val retrofit = retrofitProvider()
                    val service: BaseServices =
                        retrofit.create(BaseServices::class.java)

                    // The try also covers building the URL. A missing AUTH entry, which makes the
                    // !! throw, or a network failure releases the semaphore before the error
                    // propagates out of authenticate.
                    refreshingAuth.set(true)
                    val resp = try {
                        service.auth(
                            ServerApi.baseUrl + ServerApi.endpoints["AUTH"]!!,
                            BaseServices.AuthRequest()
                        ).execute()
                    } catch (throwable: Throwable) {
                        queue.release()
                        throw throwable
                    } finally {
                        refreshingAuth.set(false)
                    }
                    if (resp.isSuccessful) {
                        if (resp.body() != null) {
                            if (resp.body()!!.isSuccess) {
                                // Only a successful body with a non-null additionalData.token
                                // leads to a retry, and that token goes straight into the header.
                                // Every other outcome falls through to the release and the null
                                // return.
                                if (resp.body()!!.additionalData != null && resp.body()!!.additionalData!!.token != null) {
                                    val token = resp.body()!!.additionalData!!
                                        .token!!
                                    queue.release()
                                    return response.request.newBuilder()
                                        .header("Authorization", token)
                                        .build()
                                }
                            } else {
                                // Error code 34 in an unsuccessful body calls onAuthFailed on
                                // MainActivity.instance when an instance exists. The challenge is
                                // still not retried.
                                if (resp.body()!!.errorCode == 34) {
                                    val activity = MainActivity.instance
                                    if (activity != null) activity.onAuthFailed(null)
                                }
                            }
                        }
                    } else {
                        // A 403 from the auth endpoint runs the same verification flow as the
                        // interceptor, here while the semaphore is still held.
                        if (resp.code() == 403) {
                            verifyPhoneNumber()
                            if (Util.isDebug()) {


                                Log.e(
                                    "RESPONSE_FORBIDDEN",
                                    response.request.url.toString(),
                                )
                            }
                        }
                    }
                    queue.release()
                }
                return null
            }
        })

        // The base URL is read from AppPreferences when this Retrofit is built, so a later change
        // to modelServerUrl reaches only stacks built after it.
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(privateGsonBuilder.create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client.build())
            // Callbacks on the main thread, as Retrofit gives them only where it detects the
            // Android runtime (not under a JVM host such as Robolectric).
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .baseUrl(AppPreferences.getInstance().modelServerUrl)
            .build()
    }

    fun createUserRepository(): UserRepository {
        return UserRepository()
    }

    @JvmStatic
    @Provides
    fun createUserRemoteApiService(retrofit: Retrofit): UserRemoteAPIService {

        return retrofit.create(UserRemoteAPIService::class.java)
    }

    @JvmStatic
    @Provides
    fun createUserSupportersApiService(retrofit: Retrofit): UserSupportersAPIService {
        return retrofit.create(UserSupportersAPIService::class.java)
    }

    fun createUserSupportersRepository(): UserSupportersRepository {
        return UserSupportersRepository()
    }

    @JvmStatic
    @Provides
    fun createContentPackagesService(retrofit: Retrofit): ContentPackagesService {
        return retrofit.create(ContentPackagesService::class.java)
    }

    fun createContentPackageRepository(): ContentPackageRepository {
        return ContentPackageRepository()
    }

    @JvmStatic
    @Provides
    fun createPpmCallApiService(retrofit: Retrofit): PPMCallApiService {
        return retrofit.create(PPMCallApiService::class.java)
    }

    fun createPpmCallRepository(): PPMCallRepository {
        return PPMCallRepository()
    }

    @JvmStatic
    @Provides
    fun createSearchApiService(retrofit: Retrofit): SearchApiService {
        return retrofit.create(SearchApiService::class.java)
    }

    fun createSearchRepository(): SearchRepository {
        return SearchRepository()
    }

    @JvmStatic
    @Provides
    fun createMireToService(retrofit: Retrofit): MireToService {
        return retrofit.create(MireToService::class.java)
    }

    fun createMireToRepository(): MireToRepository {
        return MireToRepository()
    }

    @JvmStatic
    @Provides
    fun createAudienceApiService(retrofit: Retrofit): AudienceApiService {
        return retrofit.create(AudienceApiService::class.java)
    }

    @JvmStatic
    @Provides
    fun createBaseServices(retrofit: Retrofit): BaseServices {
        return retrofit.create(BaseServices::class.java)
    }

    fun createBaseRepository(): BaseRepository {
        return BaseRepository()
    }

    @JvmStatic
    @Provides
    fun createChatApiService(retrofit: Retrofit): ChatApiService {
        return retrofit.create(ChatApiService::class.java)
    }

    fun createChatRepository(): ChatRepository {
        return ChatRepository()
    }

    @JvmStatic
    @Provides
    fun createCommentsApiService(retrofit: Retrofit): CommentsApiService {
        return retrofit.create(CommentsApiService::class.java)
    }

    fun createCommentsRepository(): CommentsRepository {
        return CommentsRepository()
    }

    @JvmStatic
    @Provides
    fun createCreditsApiService(retrofit: Retrofit): CreditsApiService {
        return retrofit.create(CreditsApiService::class.java)
    }

    fun createCreditsRepository(): CreditsRepository {
        return CreditsRepository()
    }

    @JvmStatic
    @Provides
    fun createDocumentApiService(retrofit: Retrofit): DocumentApiService {
        return retrofit.create(DocumentApiService::class.java)
    }

    fun createDocumentRepository(): DocumentRepository {
        return DocumentRepository()
    }

    @JvmStatic
    @Provides
    fun createDonationsApiService(retrofit: Retrofit): DonationsApiService {
        return retrofit.create(DonationsApiService::class.java)
    }

    fun createDonationsRepository(): DonationsRepository {
        return DonationsRepository()
    }

    @JvmStatic
    @Provides
    fun createGroupsApiService(retrofit: Retrofit): GroupsApiService {
        return retrofit.create(GroupsApiService::class.java)
    }

    fun createGroupsRepository(): GroupsRepository {
        return GroupsRepository()
    }

    // Set while this thread runs the phone-verification call or the auth call, so nested stacks skip them.
    private val verifyingPhone = ThreadLocal<Boolean>()
    private val refreshingAuth = ThreadLocal<Boolean>()

    /**
     * Clears the stored auth tokens, then asks the server to verify the phone number through a
     * freshly built stack. Because clearAuthTokens runs before retrofitProvider, that stack's
     * interceptor reads the token after the clear. Only a successful response whose body reports
     * isSuccess leads to navigation. A null call, an unsuccessful response or an empty body does
     * nothing more. A thrown error propagates to the caller; inside the interceptor it becomes a
     * 503.
     */
    private fun verifyPhoneNumber() {
        if (verifyingPhone.get() == true) return
        verifyingPhone.set(true)
        try {
        AppPreferences.getInstance().clearAuthTokens()

        val retrofit = retrofitProvider()
        val service: BaseServices =
            retrofit.create(BaseServices::class.java)

        val resp = service.verifyNumber(request = BaseServices.VerifyNumberRequest())?.execute()
        if (resp != null && resp.isSuccessful && resp.body() != null && resp.body()!!.isSuccess) {
            val context = MyApplication.getAppContext()
            if (context != null) {
                // The navigator gets the application context rather than an Activity. It gets the
                // number from Util.getMyPhoneNumber for both of its last two arguments, and the 3
                // is passed through as it is.
                ActivityNavigator.instance.openSignUpVerifyCode(
                    context,
                    3,
                    RegisterType.Phone.type,
                    Util.getMyPhoneNumber(),
                    Util.getMyPhoneNumber()
                )
            }
        }
        } finally {
            verifyingPhone.set(false)
        }
    }
}
