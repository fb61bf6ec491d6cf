/*
 * Exposes a fixed token. When that token is not blank, construction passes it once to
 * EditorLicenseManager on a coroutine in the license context. A blank token is only logged.
 */
package token.provider

import android.util.Log
import com.fenriro.sdk.token.storage.license.EditorLicenseManager
import dispatch.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Provide a Fenriro token passed as a string.
 *
 * @param localToken String with Fenriro token.
 */
class LocalTokenProvider(
    private val localToken: String
) : TokenProvider {

    override val token: String
        get() = localToken

    init {
        if (localToken.isNotBlank()) {
            // The token getter returns localToken at once, whether or not this launched call has
            // run yet.
            CoroutineScope(DispatcherProvider.licenseContext()).launch {
                EditorLicenseManager.f(localToken)
            }
        } else {
            Log.w(TAG, "Local Fenriro token is empty. Please set Fenriro token.")
        }
    }

    companion object {
        private const val TAG = "LocalTokenProvider"
    }
}
