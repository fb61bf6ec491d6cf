/*
 * An Error rather than an Exception, so catch (e: Exception) lets it through.
 */
package reflect.impl

internal class UnsupportedFeatureError(message: String) : Error(message)
