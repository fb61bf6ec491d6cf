/*
 * Builds and caches several Gson configurations, each for a different kind of JSON traffic. The
 * basic and full configurations share a date-string format for calendars: GregorianCalendar values
 * are written through DateUtil's formatter, and Calendar values are read back with the same
 * formatter. The full configuration adds type-specific deserializers and one serialization
 * exclusion. The plain and message-extra configurations carry no calendar adapters. Every getter
 * builds its instance on the first call and returns the cached one after that.
 */
package com.galvivan.live.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService;
import com.galvivan.live.live_elements.entities.Counters;
import com.galvivan.live.live_elements.entities.LiveItem;
import com.galvivan.live.live_elements.entities.ViewerStatuses;
import com.galvivan.live.live_elements.settings.Bot;
import com.galvivan.live.models.CombinedMessageExtraObject;
import com.galvivan.live.models.CombinedMessageExtraParams;
import com.galvivan.live.models.MessageExtra;
import com.galvivan.live.models.PaymentAdditional;
import com.galvivan.live.models.SiteMetadata;
import com.galvivan.live.models.User;
import com.galvivan.live.models.appmodel.AppModel;
import com.galvivan.live.models.documents.Document;
import com.galvivan.live.valnenex.entities.PayPerMinuteSession;
import com.galvivan.live.elnonor.models.PriceLevel;
import com.galvivan.live.util.gsondeserializers.CustomLiveItemGsonDeserializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class GsonHelper {

    /**
     * Each stays null until its getter is first called, and is then reused for the rest of the
     * process.
     */
    private static Gson gson, fullGson, messageExtraGson, basicGson;
    /**
     * Only fullGsonBuilder is assigned here; it holds the one builder that
     * getFullGsonSerializerBuilder shares with every caller.
     */
    private static GsonBuilder gsonBuilderWithCalendarDeserializer, fullGsonBuilder, basicGsonBuilder;


    public static Gson getBasicGson() {
        // The first call builds from a fresh basic builder; later calls return the same instance
        // and never see changes made to builders handed out afterwards.
        if (basicGson == null) {
            basicGson = getBasicGsonBuilder().create();
        }
        return basicGson;
    }

    /**
     * Returns a new builder on every call, so a caller can add its own adapters without touching
     * basicGson or other callers. The adapters are registered by exact type: the serializer for
     * GregorianCalendar and the deserializer for Calendar.
     */
    public static GsonBuilder getBasicGsonBuilder() {
        return new GsonBuilder()
                .registerTypeAdapter(GregorianCalendar.class, new GregorianCalendarSerializer())
                .registerTypeAdapter(Calendar.class, new CalendarDeserializer())
                .serializeNulls();
    }

    public static Gson getFullGsonSerializer() {
        if (fullGson == null) {
            fullGson = getFullGsonSerializerBuilder().create();
        }
        return fullGson;
    }

    /**
     * Unlike the basic builder, this one is cached and returned itself. Adapters that a caller
     * adds to it show up in every Gson created from it later, though not in the already cached
     * fullGson.
     */
    public static GsonBuilder getFullGsonSerializerBuilder() {
        if (fullGsonBuilder == null) {
            // serializeNulls writes null fields as JSON null. disableHtmlEscaping writes
            // characters such as < and & literally. The exclusion strategy affects only
            // serialization, so a requestType value in incoming JSON is still read.
            fullGsonBuilder = new GsonBuilder()
                    .registerTypeAdapter(GregorianCalendar.class, new GregorianCalendarSerializer())
                    .registerTypeAdapter(Calendar.class, new CalendarDeserializer())
                    .registerTypeAdapter(PriceLevel.class, new RestDeserializer<PriceLevel>(PriceLevel.class))
                    .registerTypeAdapter(PriceLevel.class, new PriceLevel.CustomGsonDeserializer())
                    .registerTypeAdapter(MessageExtra.class, new MessageExtra.MessageExtraDeserializer())
                    .registerTypeAdapter(Counters.class, new RestDeserializer<Counters>(Counters.class))
                    .registerTypeAdapter(Bot.class, new Bot.BotDeserializer())
                    .registerTypeAdapter(ViewerStatuses.class, new RestDeserializer<ViewerStatuses>(ViewerStatuses.class))
                    .registerTypeAdapter(PaymentAdditional.class, new RestDeserializer<PaymentAdditional>(PaymentAdditional.class))
                    .registerTypeAdapter(PayPerMinuteSession.class, new RestDeserializer<PayPerMinuteSession>(PayPerMinuteSession.class))
                    .registerTypeAdapter(Document.class, new Document.CustomGsonDeserializer())
                    .registerTypeAdapter(LiveItem.class, new CustomLiveItemGsonDeserializer())
                    .registerTypeAdapter(AppModel.class, new AppModel.CustomGsonDeserializer())
                    .registerTypeAdapter(User.class, new User.CustomUserGsonDeserializer())
                    .serializeNulls()
                    .disableHtmlEscaping()
                    // the request type of GetUserSupportersRequest is not serialized
                    .addSerializationExclusionStrategy(new ExclusionStrategy() {
                        @Override
                        public boolean shouldSkipField(FieldAttributes f) {
                            // Matches only a field named requestType whose declaring class is
                            // exactly GetUserSupportersRequest; fields of the same name on other
                            // classes are still written.
                            return f.getDeclaringClass() == UserSupportersAPIService.GetUserSupportersRequest.class
                                    && f.getName().equals("requestType");
                        }

                        @Override
                        public boolean shouldSkipClass(Class<?> clazz) {
                            // No whole class is excluded; only the single field above is skipped.
                            return false;
                        }
                    })
            ;
        }
        return fullGsonBuilder;
    }

    public static Gson getGson() {
        if (gson == null)
            gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
        return gson;
    }


    public static Gson getMessageExtraGson() {
        if (messageExtraGson == null) {
            // Pretty-printed and null-preserving, with reflective RestDeserializers for
            // message-extra related types and no calendar adapters.
            messageExtraGson = new GsonBuilder().setPrettyPrinting()
                    .registerTypeAdapter(Counters.class, new RestDeserializer<Counters>(Counters.class))
                    .registerTypeAdapter(PriceLevel.class, new RestDeserializer<PriceLevel>(PriceLevel.class))
                    .registerTypeAdapter(CombinedMessageExtraObject.class, new RestDeserializer<CombinedMessageExtraObject>(CombinedMessageExtraObject.class))
                    .registerTypeAdapter(CombinedMessageExtraParams.class, new RestDeserializer<CombinedMessageExtraParams>(CombinedMessageExtraParams.class))
                    .serializeNulls()
                    .registerTypeAdapter(SiteMetadata.class, new RestDeserializer<SiteMetadata>(SiteMetadata.class))
                    .create();
        }
        return messageExtraGson;
    }


    public static class GregorianCalendarSerializer implements JsonSerializer<GregorianCalendar> {
        @Override
        public JsonElement serialize(GregorianCalendar src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the calendar's instant as a string through the same DateUtil formatter that
            // CalendarDeserializer parses with, so values written here can be read back by it.
            return new JsonPrimitive(DateUtil.getDateParser().format(src.getTime()));
        }
    }

    public static class CalendarDeserializer implements JsonDeserializer<Calendar> {
        @Override
        public Calendar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Missing or JSON-null elements become a null Calendar instead of an exception.
            if (json == null || json.isJsonNull() || json instanceof JsonNull)
                return null;
            String dateAsString = json.getAsString();
            // An empty string or the literal text "null" is treated as no date. For example,
            // "dateField": "null" yields null rather than a parse error.
            if (dateAsString == null || dateAsString.isEmpty() || dateAsString.equals("null"))
                return null;
            // Only the parsed instant is copied in, so the result keeps the default time zone and
            // locale of Calendar.getInstance.
            Calendar calendar = Calendar.getInstance();
            try {
                Date date = DateUtil.getDateParser().parse(dateAsString);
                calendar.setTimeInMillis(date.getTime());
            } catch (ParseException | NumberFormatException e) {
                e.printStackTrace();
                return null;
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                return null;
            }
            return calendar;
        }
    }
}
