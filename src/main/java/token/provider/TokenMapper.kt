/*
 * Functional interface that turns an untyped token response into the token string, so a lambda can
 * supply it.
 */
package token.provider

fun interface TokenMapper {
    fun mapResponse(params: Any): String
}
