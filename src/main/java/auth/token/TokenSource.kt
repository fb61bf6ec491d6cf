/*
 * Enumerates three token sources: LOCAL, FIREBASE and REMOTE.
 */
package auth.token

enum class TokenSource {
    LOCAL, FIREBASE, REMOTE
}
