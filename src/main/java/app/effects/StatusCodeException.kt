/*
 * Carries a status code as its message text, so 404 becomes "404".
 */
package app.effects

class StatusCodeException(statusCode: Int) : Exception(statusCode.toString())
