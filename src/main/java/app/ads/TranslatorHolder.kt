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

    // Most callers read the same lookup as translator, some through getter-style names.
    @get:JvmName("translatorLookup")
    val translator get() = translate
    fun getTranslator() = translate
    fun get() = translate
    fun t(key: String) = translate(key)
}

fun translator(key: String) = TranslatorHolder.translate(key)

fun translate(key: String) = TranslatorHolder.translate(key)
