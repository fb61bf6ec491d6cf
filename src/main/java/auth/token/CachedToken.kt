/*
 * Pairs a cached token string with its stored timestamp as a Date.
 */
package auth.token

import java.util.Date

data class CachedToken(val token: String, val date: Date)
