/*
 * Carries a 5xx status code of the effects cloud as its message text, so 503 becomes "503".
 */
package app.effects

class ServerErrorException(statusCode: Int) : Exception(statusCode.toString())
