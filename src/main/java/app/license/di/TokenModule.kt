/*
 * Wires the license token pipeline into a Koin module. A token source definition picks which
 * TokenProvider the eagerly created provider singleton builds. The "fenriroToken" factory then asks
 * that provider for a token each time it is resolved. Each provider branch pulls its inputs from
 * other named definitions in the same container. Further definitions expose values read from
 * EditorLicenseManager, plus an OkHttp interceptor that branches on EditorLicenseManager.h().
 */
package app.license.di

import auth.token.TokenPreferences
import auth.token.TokenSource
import com.fenriro.sdk.token.storage.license.EditorLicenseManager
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import token.provider.FirebaseTokenProvider
import token.provider.LocalTokenProvider
import token.provider.RemoteTokenProvider
import token.provider.TokenApi
import token.provider.TokenMapper
import token.provider.TokenProvider
import token.storage.R
import android.content.Context
import android.net.ConnectivityManager
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

class TokenModule {
    val tokenModule = module {
        // Read only by the FIREBASE branch below, which filters out blank values before calling
        // Firebase.database.
        single<String>(qualifier = named("firebaseVeSdkTargetUrl")) { "" }

        single<String>(qualifier = named("fenriroLocalToken"),
            createdAtStart = false) {
            // Although declared lazy, this is resolved at startup anyway, because every branch of
            // the eagerly created provider reads it.
            androidContext().getString(R.string.fenriro_token)
        }

        // With this definition the provider singleton takes the LOCAL branch, which needs only the
        // local token string.
        single<TokenSource> { TokenSource.LOCAL }

        // createdAtStart makes Koin build this provider when the module starts, so a dependency
        // that cannot be resolved in the chosen branch fails at startup rather than on the first
        // token request.
        single<TokenProvider>(qualifier = named("fenriroTokenProvider"),
            createdAtStart = true) {
            val tokenSource = get<TokenSource>()

            when (tokenSource) {
                TokenSource.LOCAL -> {
                    val fenriroToken = get<String>(qualifier = named("fenriroLocalToken"))
                    LocalTokenProvider(fenriroToken)
                }
                TokenSource.REMOTE -> {
                    val fenriroToken = get<String>(qualifier = named("fenriroLocalToken"))
                    val tokenPreferences = get<TokenPreferences>()
                    // These are resolved with get, so their named definitions must exist when
                    // REMOTE is selected, or resolution throws.
                    val retrofitClass = get<Class<TokenApi>>(qualifier = named("remoteTokenRetrofitClass"))
                    val tokenMapper = get<TokenMapper>(qualifier = named("remoteTokenMapper"))
                    val remoteUrl = get<String>(qualifier = named("remoteTokenUrl"))
                    RemoteTokenProvider(fenriroToken,
                        tokenPreferences,
                        retrofitClass,
                        tokenMapper,
                        remoteUrl)
                }
                TokenSource.FIREBASE -> {
                    val fenriroToken = get<String>(qualifier = named("fenriroLocalToken"))
                    val tokenPreferences = get<TokenPreferences>()
                    // getOrNull lets this value be absent, in which case null is passed to the
                    // provider.
                    val firebaseVeSdkSnapshot = getOrNull<String>(qualifier = named("firebaseVeSdkSnapshot"))
                    // A blank target URL means no dedicated database instance is used
                    val firebaseVeSdkTargetUrl =
                        getOrNull<String>(qualifier = named("firebaseVeSdkTargetUrl"))
                            ?.takeIf { it.isNotBlank() }
                            ?.let { Firebase.database(it) }

                    // The cast assumes the system service returned for CONNECTIVITY_SERVICE is a
                    // ConnectivityManager.
                    val connectivityManager = androidContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                    FirebaseTokenProvider(fenriroToken,
                        tokenPreferences,
                        firebaseVeSdkSnapshot,
                        firebaseVeSdkTargetUrl,
                        connectivityManager)
                }
            }
        }

        // factory gives every requester a fresh TokenPreferences built from the Android context.
        factory<TokenPreferences> {
            val context = get<Context>()
            TokenPreferences(context)
        }

        // Being a factory, this calls getToken on every injection instead of keeping the first
        // token.
        factory<String>(qualifier = named("fenriroToken")) {
            get<TokenProvider>(qualifier = named("fenriroTokenProvider")).token
        }

        single<String>(qualifier = named("arEffectsCloudUrl"), createdAtStart = false) {
            // orEmpty turns a null result into an empty string, so this String definition never
            // holds null.
            EditorLicenseManager.a.d().a().orEmpty()
        }
        // Like the other single definitions, this is evaluated once on first request and the value
        // is kept afterwards.
        single<Boolean>(qualifier = named("licenseSupportsFaceAR"), createdAtStart = false) {
            EditorLicenseManager.a.d().c()
        }

        single<Int>(qualifier = named("maxFacesSupported"), createdAtStart = false) {
            EditorLicenseManager.a.d().b()
        }

        // Answers with a local 400 response instead of calling the server once the license token is expired
        single<Interceptor>(qualifier = named("tokenInterceptor"), createdAtStart = false) {
            Interceptor { chain ->
                if (EditorLicenseManager.h()) {
                    // OkHttp's builder needs a request, protocol, code and message to build, so
                    // the synthetic response reuses the original request and carries an empty
                    // body.
                    Response.Builder()
                        .code(400)
                        .protocol(Protocol.HTTP_2)
                        .message("Token is expired")
                        .request(chain.request())
                        .body("".toResponseBody())
                        .build()
                } else {
                    // Otherwise the request continues down the chain unchanged.
                    chain.proceed(chain.request())
                }
            }
        }
    }
}
