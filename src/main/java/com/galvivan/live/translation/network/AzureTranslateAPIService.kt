/*
 * Declares the Retrofit calls for translating text and listing supported languages, with the
 * Gson-mapped classes for the translate reply. Headers and the base URL come from the client that
 * builds this interface.
 */
package com.galvivan.live.translation.network

import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AzureTranslateAPIService
{
    // The body is a list of text objects and the reply is a list with one TranslateResponse for
    // each element.
    @POST("/translate?")
    suspend fun translate(
        @Query("api-version") apiVersion: String,
        @Query("to") to: String,
        @Body jsonArray: ArrayList<AzureTranslateRepository.TranslationObject>): ArrayList<TranslateResponse>

    // The reply is returned as a raw JsonObject, so callers walk its fields themselves.
    @GET("/languages?") //scope=translation&api-version=3.0
    suspend fun getSupportedLanguages(
        @Query("api-version") apiVersion: String,
        @Query("scope") scope: String
    ) : JsonObject

    // Every field is nullable with a default, so fields missing from the JSON stay null.
    class TranslateResponse(var detectedLanguage: DetectedLanguage? = null, var translations: ArrayList<Translation>? = null)
    {
        class DetectedLanguage(
            var language: String? = null,
            var score: Double? = null)

        class Translation(
            var text: String? = null,
            var to: String? = null)
    }
}
