/*
 * Gson deserializer for LiveItem. It parses the whole object with GsonHelper's basic Gson and then
 * fills in liveUser. An embedded creatorObject is used when present; otherwise a user is built
 * from only the creator phone.
 */
package com.galvivan.live.util.gsondeserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.models.User
import com.galvivan.live.util.GsonHelper
import java.lang.reflect.Type

class CustomLiveItemGsonDeserializer : JsonDeserializer<LiveItem> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LiveItem {
        val jsonObject = json.asJsonObject
        var basicGson = GsonHelper.getBasicGson();
        // All plain fields come from this parse, which uses GsonHelper's basic instance rather
        // than the passed context.
        val liveItem = basicGson.fromJson<LiveItem>(jsonObject, LiveItem::class.java)
        // A creatorObject that is present but JSON null counts as absent, so control falls through
        // to the fallback branch.
        if (jsonObject.has("creatorObject") && !jsonObject["creatorObject"].isJsonNull) {
            val user = GsonHelper.getGson().fromJson(jsonObject["creatorObject"].asJsonObject, User::class.java)
            user.fixNameAndStateFromDb()
            liveItem.liveUser = user.generateLiveUser();
        }else if(liveItem.liveUser == null){
            // A liveUser already parsed from the JSON is kept. Only a missing one is created,
            // holding just the creator phone.
            liveItem.liveUser = LiveUser(id = liveItem.creator)
        }

        liveItem.liveUser?.name

        return liveItem
    }

}
