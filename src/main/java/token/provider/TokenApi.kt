/*
 * Declares a suspending call that returns an untyped response for a TokenMapper to turn into a
 * token.
 */
package token.provider

interface TokenApi {
    suspend fun fetchToken(): Any
}
