/*
 * Exception type that carries a message for license errors.
 */
package editor.license

class LicenseException(message: String): Exception(message)
