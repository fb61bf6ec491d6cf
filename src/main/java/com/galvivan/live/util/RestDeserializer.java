/*
 * Gson deserializer that takes any element as a JSON object and rebuilds it as the fixed target
 * class from the constructor, ignoring the requested type and the supplied context.
 */
package com.galvivan.live.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class RestDeserializer<T> implements JsonDeserializer<T> {
    private Class<T> mClass;

    public RestDeserializer(Class<T> classTypeRef) {
        mClass = classTypeRef;
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // getAsJsonObject throws if the element is an array, primitive or JSON null.
        JsonObject data = json.getAsJsonObject();
        return GsonHelper.getBasicGson().fromJson(data, mClass);
    }
}
