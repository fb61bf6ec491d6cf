/*
 * Builds an AppModel from a JSON object by hand, reading each key on its own so that nested maps
 * and response types are resolved through the deserialization context. The app entry is accepted
 * either as a nested JSON object or as an encrypted string, which is decrypted with CipherHelper
 * and then parsed by the full Gson serializer from GsonHelper. The resulting fields are plain
 * mutable properties with no shared state.
 */
package com.galvivan.live.models.appmodel

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.util.GsonHelper
import app.live.broadcast.CipherHelper
import java.lang.reflect.Type

class AppModel {

    class CustomGsonDeserializer : JsonDeserializer<AppModel> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AppModel {
            val jsonObject = json.asJsonObject
            val appModel = AppModel()
            // When the token key is missing, the safe call leaves the field null.
            appModel.token = jsonObject.get("token")?.asString
            val langs = object : TypeToken<Map<String, Map<String, Map<String, String>>>?>() {}.type
            appModel.langs = context.deserialize<Any?>(
                jsonObject.get("langs"),
                langs
            ) as Map<String, Map<String, Map<String, String>>>?
            appModel.talentsGroupId = jsonObject.get("talentGroup")?.asString
            appModel.agentsPublicgroupId = jsonObject.get("agentsPublicgroupId")?.asString

            val suggestedTagType = object : TypeToken<LiveAPIServices.GetSuggestedTagsResponse>() {}.type
            appModel.suggestedTags =
                context.deserialize(jsonObject.get("suggestedTags"), suggestedTagType) as LiveAPIServices.GetSuggestedTagsResponse?

            val appType = object : TypeToken<App?>() {}.type
            // If app is not a JSON object, asJsonObject throws and control falls to the string
            // branch below.
            try {
                val objectApp = jsonObject.get("app").asJsonObject
                appModel.app =
                    GsonHelper.getFullGsonSerializer().fromJson(objectApp, appType)
            } catch (e: Exception) {
                // "app" may instead be sent as an encrypted string
                val stringApp = jsonObject.get("app").asString
                // An empty string or the literal text null leaves app unset.
                if (stringApp != "" && stringApp != "null")
                    appModel.app =
                        GsonHelper.getFullGsonSerializer().fromJson(
                            CipherHelper.decrypt(stringApp),
                            appType
                        )
            }
            return appModel
        }
    }

    var app: App? = null
    var token: String? = null
    var langs: Map<String, Map<String, Map<String, String>>>? = null
    var talentsGroupId: String? = null
    var agentsPublicgroupId: String? = null
    var suggestedTags: LiveAPIServices.GetSuggestedTagsResponse? = null
}
