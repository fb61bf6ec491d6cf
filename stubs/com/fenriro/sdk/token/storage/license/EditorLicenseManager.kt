/*
 * Stand-in for com.fenriro.sdk.token.storage.license.EditorLicenseManager (the effects SDK's
 * licence store, not served here), written from TokenModule and the token providers. It keeps the
 * last token handed to it (f) but grants no licence: the token always counts as expired (h), and
 * the licence it reports (a.d()) has no AR cloud URL, no face AR and no faces.
 */
package com.fenriro.sdk.token.storage.license

class EditorLicenseManager private constructor() {

    /** The licence in force: none is ever granted here. */
    fun d(): Licence = Licence

    object Licence {
        /** AR cloud URL of the licence. */
        fun a(): String? = null

        /** Faces the licence allows. */
        fun b(): Int = 0

        /** Whether the licence covers face AR. */
        fun c(): Boolean = false
    }

    companion object {
        @JvmField
        val a = EditorLicenseManager()

        @Volatile
        private var token: String? = null

        /** Keeps the token the app hands over. */
        @JvmStatic
        fun f(token: String) {
            this.token = token
        }

        /** Whether the licence token has expired: always, since no licence is granted. */
        @JvmStatic
        fun h(): Boolean = true
    }
}
