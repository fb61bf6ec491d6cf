/*
 * Runs the Azure translator calls on the IO dispatcher through the shared Retrofit service. The
 * target language is read from AppPreferences on every call.
 */
package com.galvivan.live.translation.network

import com.google.gson.JsonObject
import app.live.broadcast.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AzureTranslateRepository {

    /**
     * Wraps the single string in a one-element list and sends it with API version "3.0" to the
     * preferred language code.
     */
    suspend fun translate(string: String): ArrayList<AzureTranslateAPIService.TranslateResponse>{
        return withContext(Dispatchers.IO) {
            val list: ArrayList<TranslationObject> = arrayListOf(
                TranslationObject(string)
            )
            TranslationNetModule.retrofitObject.translate("3.0", AppPreferences.getInstance().preferredLanguage.code, list)
        }
    }

    suspend fun getSupportedLanguages() : JsonObject {
        return withContext(Dispatchers.IO) {
            TranslationNetModule.retrofitObject.getSupportedLanguages("3.0", "translation")
        }
    }

    /**
     * One element of the translate request body.
     */
    class TranslationObject(
        var Text: String,
    )
}
