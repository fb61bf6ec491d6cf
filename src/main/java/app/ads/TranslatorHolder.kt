/*
 * Stores one global translation function that Java callers reach through static accessors.
 */
package app.ads

/**
 * Holds the shared translation lookup; reading it before it has been set throws.
 */
object TranslatorHolder {
    @JvmStatic
    lateinit var translate: (String) -> String
}
