/*
 * Gives the current licence token; the local, remote and Firebase providers each fill it from
 * their own source.
 */
package token.provider

interface TokenProvider {
    val token: String
}
