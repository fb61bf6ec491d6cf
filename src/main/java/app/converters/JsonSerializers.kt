/*
 * Turns model values into forms that fit a single stored column, and back again; each annotated
 * function is paired with its inverse. Most pairs write JSON text and parse it back. They use a
 * TypeToken when the target is a generic list or map, and a class literal otherwise. A few pairs
 * store something smaller: enums as their int value, a Calendar as epoch milliseconds with 0 for
 * none, a DeviceOS as its number in string form, and a Message as just its id, which is looked up
 * again through AppDatabase when read. Only parseStringList, parseUserCounter and the DeviceOS
 * reader replace missing values with defaults; the other parsers hand nulls and parse errors to
 * the caller.
 */
package app.converters

import androidx.room.TypeConverter as Converter
import app.model.UserType
import com.google.gson.reflect.TypeToken
import com.galvivan.live.automatedmessages.entities.AutoMessageBot
import com.galvivan.live.content_packs.entities.ContentPack
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.live_elements.entities.DonationUser
import com.galvivan.live.live_elements.entities.UserPrivacy
import com.galvivan.live.live_elements.entities.ViewerStatuses
import com.galvivan.live.models.CallAvailability
import com.galvivan.live.models.ChatCounters
import com.galvivan.live.models.ChatExtra
import com.galvivan.live.models.Gps
import com.galvivan.live.models.Group
import com.galvivan.live.models.HashTag
import com.galvivan.live.models.Message
import com.galvivan.live.models.MessageExtra
import com.galvivan.live.models.MessageRequest
import com.galvivan.live.models.PayersExpiryDateObject
import com.galvivan.live.models.PeopleWhoSentTruffles
import com.galvivan.live.models.PinnedMessage
import com.galvivan.live.models.ProfileBadges
import com.galvivan.live.models.Reaction
import com.galvivan.live.models.User
import com.galvivan.live.models.UserCompany
import com.galvivan.live.models.broadcast.AgentData
import com.galvivan.live.models.broadcast.PatronStatus
import com.galvivan.live.models.credit.Credit
import com.galvivan.live.models.documents.DocumentFileStatus
import com.galvivan.live.models.enums.DeviceOS
import com.galvivan.live.valnenex.entities.PackagePriceInformation
import com.galvivan.live.valnenex.entities.PayPerMinuteSession
import com.galvivan.live.valnenex.entities.PayPerMinuteSettings
import com.galvivan.live.elnonor.models.ChatInnerPackage
import com.galvivan.live.util.GsonHelper
import java.util.Calendar

/**
 * Conversions between model objects and their stored forms, mostly as JSON
 * written and read with [GsonHelper.getFullGsonSerializer].
 */
object JsonSerializers {

    // region helpers
    @Converter @JvmStatic fun intToEnum(value: Int): UserType? = UserType.fromValue(value)
    /**
     * UserType is stored as its int value, and intToEnum above maps it back through
     * UserType.fromValue, so each constant's value must stay the same while stored rows exist.
     */
    @Converter @JvmStatic fun enumValueOf(value: UserType): Int = value.value
    // A value of 0 stands for "no calendar".
    @Converter @JvmStatic fun calendarFromMillis(timeInMillis: Long): Calendar? {
        // Zero is what calendarToMillis writes for null, so null goes to 0 and back to null; a
        // Calendar set to exactly the epoch instant also writes 0 and therefore reads back as
        // null.
        if (timeInMillis == 0L) return null
        // getInstance uses the default time zone and locale, so only the instant is restored: a
        // Calendar saved in another zone comes back with the same millisecond value, but in the
        // default zone.
        val calendar: Calendar = Calendar.getInstance()
        calendar.setTimeInMillis(timeInMillis)
        return calendar
    }
    @Converter @JvmStatic fun calendarToMillis(cal: Calendar?): Long = cal?.timeInMillis ?: 0L
    /**
     * Messages are stored by id only, and each read runs a query, so the returned Message reflects
     * what the phone DAO holds at read time, not its state when the referencing row was written.
     */
    @Converter @JvmStatic fun findMessageById(id: String?): Message? =
        if (id == null) null else {
            // A null id returns null before AppDatabase is touched, so null columns cost no query.
            val db = AppDatabase.getInstance()
            db.getPhoneDao().getMessageById(id)
        }
    /**
     * Only messageId is kept, so any other change to the Message is lost unless it is also saved
     * where getMessageById reads from.
     */
    @Converter @JvmStatic fun messageIdOf(message: Message?): String? = message?.messageId
    // Empty or unreadable input yields an empty list.
    @Converter @JvmStatic fun parseStringList(json: String?): ArrayList<String> = try {
        // Null and "" both take this branch. The text null parses to null and hits the elvis
        // fallback. Malformed text such as ["a", makes fromJson throw, and the catch returns an
        // empty list. So this reader never returns null or throws, unlike the others here.
        if (json.isNullOrEmpty()) arrayListOf()
        else GsonHelper.getFullGsonSerializer().fromJson(json, object : TypeToken<ArrayList<String>>() {}.getType()) ?: arrayListOf()
    } catch (e: Exception) { arrayListOf() }
    // endregion

    // region ArrayList<Group>
    @Converter @JvmStatic fun groupListToJson(groupList: ArrayList<Group>?): String =
        GsonHelper.getFullGsonSerializerBuilder().create().toJson(groupList)
    /**
     * The anonymous TypeToken subclass keeps the element type, so items come back as Group rather
     * than generic maps; the cast is unchecked. The writer builds a fresh Gson from the builder on
     * every call, while this reader uses the shared serializer, so both must stay configured alike
     * for stored lists to read back the same.
     */
    @Converter @JvmStatic fun parseGroupList(json: String?): ArrayList<Group>? =
        GsonHelper.getFullGsonSerializer().fromJson(json, object : TypeToken<ArrayList<Group>>() {}.getType()) as ArrayList<Group>?
    // endregion

    // region HashMap<String, Calendar>
    @Converter @JvmStatic fun calendarMapToJson(map: HashMap<String, Calendar>?): String? =
        GsonHelper.getFullGsonSerializer().toJson(map)
    /**
     * Unlike the single-Calendar converters, which store millis, each Calendar here is written
     * inside the JSON by the serializer's own Calendar handling, so changing that handling changes
     * how existing stored maps read back.
     */
    @Converter @JvmStatic fun parseCalendarMap(json: String?): HashMap<String, Calendar>? =
        GsonHelper.getFullGsonSerializer().fromJson(json, object : TypeToken<HashMap<String, Calendar>>() {}.getType()) as HashMap<String, Calendar>?
    // endregion

    // region HashMap<String, Double>
    @Converter @JvmStatic fun doubleMapToJson(map: HashMap<String, Double>?): String? =
        GsonHelper.getFullGsonSerializer().toJson(map)
    /**
     * Values are read as Double through the TypeToken, so a stored integral value such as 5 comes
     * back as 5.0.
     */
    @Converter @JvmStatic fun parseDoubleMap(json: String?): HashMap<String, Double>? =
        GsonHelper.getFullGsonSerializer().fromJson(json, object : TypeToken<HashMap<String, Double>>() {}.getType()) as HashMap<String, Double>?
    // endregion

    // region HashMap<String, PayersExpiryDateObject>
    @Converter @JvmStatic fun payersExpiryDateMapToJson(map: HashMap<String, PayersExpiryDateObject>?): String? =
        GsonHelper.getFullGsonSerializer().toJson(map)
    /**
     * Keys stay strings, and each value is rebuilt as a PayersExpiryDateObject through the
     * TypeToken; a null column comes back as null, not as an empty map.
     */
    @Converter @JvmStatic fun parsePayersExpiryDateMap(json: String?): HashMap<String, PayersExpiryDateObject>? =
        GsonHelper.getFullGsonSerializer().fromJson(json, object : TypeToken<HashMap<String, PayersExpiryDateObject>>() {}.getType()) as HashMap<String, PayersExpiryDateObject>?
    // endregion

    // region ArrayList<HashTag>
    @Converter @JvmStatic fun hashTagListToJson(list: ArrayList<HashTag>?): String? =
        GsonHelper.getFullGsonSerializer().toJson(list)
    /**
     * Same list pattern as the group reader, but written with the shared serializer; a null column
     * yields null, so callers must check for it.
     */
    @Converter @JvmStatic fun parseHashTagList(json: String?): ArrayList<HashTag>? =
        GsonHelper.getFullGsonSerializer().fromJson(json, object : TypeToken<ArrayList<HashTag>>() {}.getType()) as ArrayList<HashTag>?
    // endregion

    // region ArrayList<String>
    @Converter @JvmStatic fun stringListToJson(list: ArrayList<String>?): String? =
        GsonHelper.getFullGsonSerializer().toJson(list)
    // endregion

    // region HashMap<String, Object>
    @Converter @JvmStatic fun objectMapToJson(map: HashMap<String, Any>?): String? =
        GsonHelper.getFullGsonSerializer().toJson(map)
    /**
     * With Any as the value type the serializer cannot know the original classes, so values come
     * back as generic JSON forms rather than the objects that were stored; callers must check each
     * value's type instead of casting to what they wrote.
     */
    @Converter @JvmStatic fun parseObjectMap(json: String?): HashMap<String, Any>? =
        GsonHelper.getFullGsonSerializer().fromJson(json, object : TypeToken<HashMap<String, Any>>() {}.getType()) as HashMap<String, Any>?
    // endregion

    // region HashTag
    @Converter @JvmStatic fun hashTagToJson(hashTag: HashTag?): String? =
        GsonHelper.getFullGsonSerializer().toJson(hashTag)
    /**
     * A class literal is enough here because the target has no type parameters; malformed text
     * throws from fromJson, unlike parseStringList, which catches everything.
     */
    @Converter @JvmStatic fun parseHashTag(json: String?): HashTag? =
        GsonHelper.getFullGsonSerializer().fromJson(json, HashTag::class.java)
    // endregion

    // region DocumentFileStatus
    @Converter @JvmStatic fun documentFileStatusFromInt(value: Int): DocumentFileStatus? = DocumentFileStatus.fromInt(value)
    /**
     * DocumentFileStatus is stored as its int value; the reader above has a nullable result, so a
     * stored int that fromInt cannot match may reach the field as null.
     */
    @Converter @JvmStatic fun documentFileStatusValue(value: DocumentFileStatus): Int = value.value
    // endregion

    // region MessageRequest
    @Converter @JvmStatic fun messageRequestToJson(mr: MessageRequest?): String? =
        GsonHelper.getFullGsonSerializer().toJson(mr)
    @Converter @JvmStatic fun parseMessageRequest(json: String?): MessageRequest? =
        GsonHelper.getFullGsonSerializer().fromJson(json, MessageRequest::class.java)
    // endregion

    // region DeviceOS
    @Converter @JvmStatic fun parseDeviceOs(value: String?): DeviceOS {
        // A null column maps to None, so readers of this field never get a null DeviceOS.
        if (value == null) return DeviceOS.None
        // The text must be a decimal integer, because toInt throws NumberFormatException on input
        // such as "abc"; a parsed number that fromInt returns null for also ends as None.
        return DeviceOS.fromInt(value.toInt()) ?: DeviceOS.None
    }
    /**
     * Null writes None's value, so once stored, null and None cannot be told apart: both read back
     * through parseDeviceOs as None.
     */
    @Converter @JvmStatic fun deviceOsToString(deviceOS: DeviceOS?): String =
        deviceOS?.value?.toString() ?: DeviceOS.None.value.toString()
    // endregion

    // region User.UserCounter
    @Converter @JvmStatic fun userCounterToJson(uc: User.UserCounter?): String? =
        GsonHelper.getFullGsonSerializer().toJson(uc)
    /**
     * When fromJson returns null, as it does for a null column, a fresh UserCounter() is returned,
     * so this field is never null; malformed JSON still throws instead of falling back.
     */
    @Converter @JvmStatic fun parseUserCounter(json: String?): User.UserCounter =
        GsonHelper.getFullGsonSerializer().fromJson(json, User.UserCounter::class.java)
            ?: User.UserCounter()
    // endregion

    // region User.ViewerTalentLevelStatus
    @Converter @JvmStatic fun viewerTalentLevelStatusToJson(vtls: User.ViewerTalentLevelStatus?): String? =
        GsonHelper.getFullGsonSerializer().toJson(vtls)
    @Converter @JvmStatic fun parseViewerTalentLevelStatus(json: String?): User.ViewerTalentLevelStatus? =
        GsonHelper.getFullGsonSerializer().fromJson(json, User.ViewerTalentLevelStatus::class.java)
    // endregion

    // region User.Additional
    @Converter @JvmStatic fun additionalToJson(additional: User.Additional?): String? =
        GsonHelper.getFullGsonSerializer().toJson(additional)
    @Converter @JvmStatic fun parseAdditional(json: String?): User.Additional? =
        GsonHelper.getFullGsonSerializer().fromJson(json, User.Additional::class.java)
    // endregion

    // region ArrayList<User.UserInteraction>
    @Converter @JvmStatic fun userInteractionListToJson(list: ArrayList<User.UserInteraction>?): String? =
        GsonHelper.getFullGsonSerializer().toJson(list)
    /**
     * The element type comes from the TypeToken, as in the other list readers; an empty list is
     * stored as [] and stays distinct from a null column, which reads back as null.
     */
    @Converter @JvmStatic fun parseUserInteractionList(json: String?): ArrayList<User.UserInteraction>? =
        GsonHelper.getFullGsonSerializer().fromJson(json, object : TypeToken<ArrayList<User.UserInteraction>>() {}.getType()) as ArrayList<User.UserInteraction>?
    // endregion

    // region User.BillingMatrixGroup
    @Converter @JvmStatic fun billingMatrixGroupToJson(bmg: User.BillingMatrixGroup?): String? =
        GsonHelper.getFullGsonSerializer().toJson(bmg)
    @Converter @JvmStatic fun parseBillingMatrixGroup(json: String?): User.BillingMatrixGroup? =
        GsonHelper.getFullGsonSerializer().fromJson(json, User.BillingMatrixGroup::class.java)
    // endregion

    // region CallAvailability
    @Converter @JvmStatic fun callAvailabilityToJson(ca: CallAvailability?): String? =
        GsonHelper.getFullGsonSerializer().toJson(ca)
    @Converter @JvmStatic fun parseCallAvailability(json: String?): CallAvailability? =
        GsonHelper.getFullGsonSerializer().fromJson(json, CallAvailability::class.java)
    // endregion

    // region ChatCounters
    @Converter @JvmStatic fun chatCountersToJson(cc: ChatCounters?): String? =
        GsonHelper.getFullGsonSerializer().toJson(cc)
    @Converter @JvmStatic fun parseChatCounters(json: String?): ChatCounters? =
        GsonHelper.getFullGsonSerializer().fromJson(json, ChatCounters::class.java)
    // endregion

    // region ChatExtra
    @Converter @JvmStatic fun chatExtraToJson(chatExtra: ChatExtra?): String? =
        GsonHelper.getFullGsonSerializer().toJson(chatExtra)
    @Converter @JvmStatic fun parseChatExtra(json: String?): ChatExtra? =
        GsonHelper.getFullGsonSerializer().fromJson(json, ChatExtra::class.java)
    // endregion

    // region ChatInnerPackage
    @Converter @JvmStatic fun chatInnerPackageToJson(cip: ChatInnerPackage?): String? =
        GsonHelper.getFullGsonSerializer().toJson(cip)
    @Converter @JvmStatic fun parseChatInnerPackage(json: String?): ChatInnerPackage? =
        GsonHelper.getFullGsonSerializer().fromJson(json, ChatInnerPackage::class.java)
    // endregion

    // region Message.Counters
    @Converter @JvmStatic fun messageCountersToJson(counters: Message.Counters?): String? =
        GsonHelper.getFullGsonSerializer().toJson(counters)
    /**
     * By default, field names become JSON keys, so renaming a field in any class stored this way
     * leaves existing rows' values under the old key, and the reader then ignores them.
     */
    @Converter @JvmStatic fun parseMessageCounters(json: String?): Message.Counters? =
        GsonHelper.getFullGsonSerializer().fromJson(json, Message.Counters::class.java)
    // endregion

    // region MessageExtra
    @Converter @JvmStatic fun messageExtraToJson(me: MessageExtra?): String? =
        GsonHelper.getFullGsonSerializer().toJson(me)
    @Converter @JvmStatic fun parseMessageExtra(json: String?): MessageExtra? =
        GsonHelper.getFullGsonSerializer().fromJson(json, MessageExtra::class.java)
    // endregion

    // region DonationUser
    @Converter @JvmStatic fun donationUserToJson(du: DonationUser?): String? =
        GsonHelper.getFullGsonSerializer().toJson(du)
    @Converter @JvmStatic fun parseDonationUser(json: String?): DonationUser? =
        GsonHelper.getFullGsonSerializer().fromJson(json, DonationUser::class.java)
    // endregion

    // region PatronStatus
    @Converter @JvmStatic fun patronStatusToJson(ps: PatronStatus?): String? =
        GsonHelper.getFullGsonSerializer().toJson(ps)
    @Converter @JvmStatic fun parsePatronStatus(json: String?): PatronStatus? =
        GsonHelper.getFullGsonSerializer().fromJson(json, PatronStatus::class.java)
    // endregion

    // region PackagePriceInformation
    @Converter @JvmStatic fun packagePriceInformationToJson(ppi: PackagePriceInformation?): String? =
        GsonHelper.getFullGsonSerializer().toJson(ppi)
    @Converter @JvmStatic fun parsePackagePriceInformation(json: String?): PackagePriceInformation? =
        GsonHelper.getFullGsonSerializer().fromJson(json, PackagePriceInformation::class.java)
    // endregion

    // region PeopleWhoSentTruffles
    @Converter @JvmStatic fun peopleWhoSentTrufflesToJson(pwt: PeopleWhoSentTruffles?): String? =
        GsonHelper.getFullGsonSerializer().toJson(pwt)
    @Converter @JvmStatic fun parsePeopleWhoSentTruffles(json: String?): PeopleWhoSentTruffles? =
        GsonHelper.getFullGsonSerializer().fromJson(json, PeopleWhoSentTruffles::class.java)
    // endregion

    // region PinnedMessage
    @Converter @JvmStatic fun pinnedMessageToJson(pm: PinnedMessage?): String? =
        GsonHelper.getFullGsonSerializer().toJson(pm)
    /**
     * The pin is embedded whole as JSON, unlike the Message converter above, which keeps only an
     * id and fetches the rest again.
     */
    @Converter @JvmStatic fun parsePinnedMessage(json: String?): PinnedMessage? =
        GsonHelper.getFullGsonSerializer().fromJson(json, PinnedMessage::class.java)
    // endregion

    // region ProfileBadges
    @Converter @JvmStatic fun profileBadgesToJson(pb: ProfileBadges?): String? =
        GsonHelper.getFullGsonSerializer().toJson(pb)
    @Converter @JvmStatic fun parseProfileBadges(json: String?): ProfileBadges? =
        GsonHelper.getFullGsonSerializer().fromJson(json, ProfileBadges::class.java)
    // endregion

    // region Reaction
    @Converter @JvmStatic fun reactionToJson(r: Reaction?): String? =
        GsonHelper.getFullGsonSerializer().toJson(r)
    @Converter @JvmStatic fun parseReaction(json: String?): Reaction? =
        GsonHelper.getFullGsonSerializer().fromJson(json, Reaction::class.java)
    // endregion

    // region Credit
    @Converter @JvmStatic fun creditToJson(c: Credit?): String? =
        GsonHelper.getFullGsonSerializer().toJson(c)
    @Converter @JvmStatic fun parseCredit(json: String?): Credit? =
        GsonHelper.getFullGsonSerializer().fromJson(json, Credit::class.java)
    // endregion

    // region UserCompany
    @Converter @JvmStatic fun userCompanyToJson(uc: UserCompany?): String? =
        GsonHelper.getFullGsonSerializer().toJson(uc)
    @Converter @JvmStatic fun parseUserCompany(json: String?): UserCompany? =
        GsonHelper.getFullGsonSerializer().fromJson(json, UserCompany::class.java)
    // endregion

    // region UserPrivacy
    @Converter @JvmStatic fun userPrivacyToJson(up: UserPrivacy?): String? =
        GsonHelper.getFullGsonSerializer().toJson(up)
    @Converter @JvmStatic fun parseUserPrivacy(json: String?): UserPrivacy? =
        GsonHelper.getFullGsonSerializer().fromJson(json, UserPrivacy::class.java)
    // endregion

    // region ContentPack
    @Converter @JvmStatic fun contentPackToJson(cp: ContentPack?): String? =
        GsonHelper.getFullGsonSerializer().toJson(cp)
    @Converter @JvmStatic fun parseContentPack(json: String?): ContentPack? =
        GsonHelper.getFullGsonSerializer().fromJson(json, ContentPack::class.java)
    // endregion

    // region Gps
    @Converter @JvmStatic fun gpsToJson(gps: Gps?): String? =
        GsonHelper.getFullGsonSerializer().toJson(gps)
    @Converter @JvmStatic fun parseGps(json: String?): Gps? =
        GsonHelper.getFullGsonSerializer().fromJson(json, Gps::class.java)
    // endregion

    // region ViewerStatuses
    @Converter @JvmStatic fun viewerStatusesToJson(vs: ViewerStatuses?): String? =
        GsonHelper.getFullGsonSerializer().toJson(vs)
    @Converter @JvmStatic fun parseViewerStatuses(json: String?): ViewerStatuses? =
        GsonHelper.getFullGsonSerializer().fromJson(json, ViewerStatuses::class.java)
    // endregion

    // region AgentData
    @Converter @JvmStatic fun agentDataToJson(ad: AgentData?): String? =
        GsonHelper.getFullGsonSerializer().toJson(ad)
    @Converter @JvmStatic fun parseAgentData(json: String?): AgentData? =
        GsonHelper.getFullGsonSerializer().fromJson(json, AgentData::class.java)
    // endregion

    // region AutoMessageBot map
    @Converter @JvmStatic fun autoMessageBotMapToJson(bots: HashMap<Int, AutoMessageBot>?): String? =
        GsonHelper.getFullGsonSerializer().toJson(bots)
    /**
     * JSON object keys are strings, so key 3 is stored as "3"; the Int in the TypeToken is what
     * turns it back into 3 when read.
     */
    @Converter @JvmStatic fun parseAutoMessageBotMap(json: String?): HashMap<Int, AutoMessageBot>? =
        GsonHelper.getFullGsonSerializer().fromJson(json, object : TypeToken<HashMap<Int, AutoMessageBot>>() {}.getType()) as HashMap<Int, AutoMessageBot>?
    // endregion

    // region PayPerMinuteSession
    @Converter @JvmStatic fun payPerMinuteSessionToJson(ppms: PayPerMinuteSession?): String? =
        GsonHelper.getFullGsonSerializer().toJson(ppms)
    /**
     * As with every object reader here, a null column comes back as null rather than as a default
     * instance, so the field must be nullable.
     */
    @Converter @JvmStatic fun parsePayPerMinuteSession(json: String?): PayPerMinuteSession? =
        GsonHelper.getFullGsonSerializer().fromJson(json, PayPerMinuteSession::class.java)
    // endregion

    // region PayPerMinuteSettings
    @Converter @JvmStatic fun payPerMinuteSettingsToJson(ppms: PayPerMinuteSettings?): String? =
        GsonHelper.getFullGsonSerializer().toJson(ppms)
    @Converter @JvmStatic fun parsePayPerMinuteSettings(json: String?): PayPerMinuteSettings? =
        GsonHelper.getFullGsonSerializer().fromJson(json, PayPerMinuteSettings::class.java)
    // endregion
}
