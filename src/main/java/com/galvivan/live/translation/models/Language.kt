/*
 * Holds a language code with two names and lets it travel between Android components as a
 * Parcelable. writeToParcel and CREATOR must keep the same three-string order. defaultLanguage
 * builds a value from the device locale.
 */
package com.galvivan.live.translation.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

/**
 * Language wrapper class.
 */
class Language(code: String, displayName: String, nativeName: String) : Parcelable {

    /**
     * Language code.
     */
    var code: String = code

    /**
     * Display name of language.
     */
    var displayName: String = displayName

    /**
     * Native name of language.
     */
    var nativeName: String = nativeName

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes code, displayName and nativeName in that order, which createFromParcel reads back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(displayName)
        out.writeString(nativeName)
    }

    companion object {
        /**
         * Builds a new instance on every read from the current default locale; for en_US that
         * gives "en", "English (United States)" and "English".
         */
        val defaultLanguage: Language
            get() = Language(Locale.getDefault().language, Locale.getDefault().displayName,
                Locale.getDefault().displayLanguage)

        @JvmField
        val CREATOR: Parcelable.Creator<Language> = object : Parcelable.Creator<Language> {
            override fun createFromParcel(`in`: Parcel): Language {
                // Each `!!` throws if the parcel holds a null string in that slot.
                return Language(`in`.readString()!!, `in`.readString()!!, `in`.readString()!!)
            }

            override fun newArray(size: Int): Array<Language?> {
                return arrayOfNulls(size)
            }
        }
    }
}
