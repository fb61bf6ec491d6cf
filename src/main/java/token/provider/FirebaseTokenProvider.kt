/*
 * Keeps the current token in memory and picks it from one of three sources: a value read from a
 * Firebase snapshot, the last token saved in TokenPreferences, or the local fallback. Without a
 * database, init makes the saved-or-local choice at once. With a database, two listeners are
 * attached and the token stays empty until one of them fires. A non-blank snapshot value is
 * applied and saved with a timestamp, while an error, a missing value, or a lost connection on an
 * unavailable network falls back to the saved or local token. Every change goes through
 * updateToken, which skips repeats and hands each new value to EditorLicenseManager on the license
 * dispatcher.
 */
package token.provider

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import auth.token.TokenPreferences
import com.fenriro.sdk.token.storage.license.EditorLicenseManager
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import dispatch.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

/**
 * Provides a Fenriro token from Firebase.
 *
 * This class manages fetching and storing tokens from Firebase.
 *
 * @property localToken Default token if fetching from Firebase fails.
 * @property tokenPreference Handles token caching.
 * @param firebaseDatabase Firebase database, or null to use the saved or local token.
 * @property connectivityManager Checks whether a network is available.
 */
class FirebaseTokenProvider(
    private val localToken: String,
    private val tokenPreference: TokenPreferences,
    targetSnapshot: String?,
    firebaseDatabase: FirebaseDatabase?,
    private val connectivityManager: ConnectivityManager
) : TokenProvider {

    // Holds the currently active Fenriro token.
    private var currentToken = ""

    /**
     * Returns an empty string until the first token is resolved, which with a database can happen
     * after construction has returned.
     */
    override val token: String
        get() = currentToken

    // Fetches and stores tokens from Firebase.
    private val tokenListener = TokenSnapshotListener(targetSnapshot, this)

    // Monitors Firebase connection state.
    private val connectionListener = object : ValueEventListener {
        // Any error here triggers the same saved-or-local fallback as a failed token read.
        override fun onCancelled(error: DatabaseError) {
            Log.w(TAG, error.message)
            onTokenFetchFailed(this@FirebaseTokenProvider)
        }

        override fun onDataChange(snapshot: DataSnapshot) {
            // A null value is treated as disconnected.
            val connected = snapshot.getValue(Boolean::class.java) ?: false
            // Falls back only when the snapshot says disconnected and the device also has no
            // usable transport; a disconnect on a working network keeps the current token.
            if (!connected && checkNetworkUnavailable(this@FirebaseTokenProvider)) {
                Log.w(TAG, "Firebase not connected")
                onTokenFetchFailed(this@FirebaseTokenProvider)
            }
        }
    }

    init {
        // The property initialisers above have already run, so both listeners exist before either
        // branch uses them.
        if (firebaseDatabase == null) {
            resolveToken()
        } else {
            firebaseDatabase.getReference().addValueEventListener(tokenListener)
            firebaseDatabase.getReference(INFO_CONNECTED_REFERENCE).addValueEventListener(connectionListener)
        }
    }

    // Falls back to the saved token or, if it is empty, to the local one.
    private fun resolveToken() {
        val cached = tokenPreference.loadToken()
        // A saved entry is used only when its token is non-empty; a null entry or an empty token
        // falls through to localToken.
        val resolvedToken = if (cached?.token?.isNotEmpty() == true) {
            cached.token
        } else {
            localToken
        }
        updateToken(resolvedToken)
    }

    // Determines whether the network is unavailable.
    private fun isNetworkUnavailable(): Boolean {
        // No active network, or no capabilities for it, counts as unavailable.
        val network = connectivityManager.activeNetwork ?: return true
        val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return true

        // The network is available only with Wi-Fi, cellular, Ethernet or Bluetooth transport; a
        // network offering only some other transport, such as VPN alone, counts as unavailable.
        return !(activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
    }

    /**
     * Updates the current Fenriro token if it is different.
     *
     * @param item New token value.
     */
    private fun updateToken(item: String) {
        // Repeats return early, so the license manager only receives values that differ from the
        // one held before, including the initial value.
        if (item == currentToken) {
            return
        }
        currentToken = item
        // currentToken changes before the launched call runs, so token already returns the new
        // value while that call is still pending.
        CoroutineScope(DispatcherProvider.licenseContext()).launch {
            EditorLicenseManager.f(item)
        }
    }

    private class TokenSnapshotListener(
        private val targetSnapshot: String?,
        private val provider: FirebaseTokenProvider
    ) : ValueEventListener {
        override fun onCancelled(error: DatabaseError) {
            Log.w(TAG, error.message)
            onTokenFetchFailed(provider)
        }

        override fun onDataChange(snapshot: DataSnapshot) {
            // A null targetSnapshot reads the child named by DATABASE_REFERENCE; a missing child
            // yields null.
            val fenriroToken = snapshot.child(targetSnapshot ?: DATABASE_REFERENCE)
                .getValue(String::class.java)
            // Null, empty and whitespace-only values are all treated as a failed read.
            if (fenriroToken.isNullOrBlank()) {
                Log.w(TAG, "Firebase Fenriro token is empty. Please set Fenriro token.")
                onTokenFetchFailed(provider)
            } else {
                applyToken(provider, fenriroToken)
                // The token is saved on every non-blank read, even when updateToken ignored it as
                // a repeat, so the stored timestamp tracks the latest read.
                getTokenPreference(provider).saveToken(
                    fenriroToken,
                    System.currentTimeMillis()
                )
            }
        }
    }

    companion object {
        private const val TAG = "FirebaseTokenProvider"
        private const val INFO_CONNECTED_REFERENCE = ".info/connected"
        private const val DATABASE_REFERENCE = "fenriroToken"

        /**
         * These helpers forward to the provider's private members for the listeners, which reach
         * the provider only through a reference.
         */
        private fun onTokenFetchFailed(provider: FirebaseTokenProvider) {
            provider.resolveToken()
        }

        private fun getTokenPreference(provider: FirebaseTokenProvider): TokenPreferences {
            return provider.tokenPreference
        }

        private fun checkNetworkUnavailable(provider: FirebaseTokenProvider): Boolean {
            return provider.isNetworkUnavailable()
        }

        private fun applyToken(provider: FirebaseTokenProvider, token: String) {
            provider.updateToken(token)
        }
    }
}
