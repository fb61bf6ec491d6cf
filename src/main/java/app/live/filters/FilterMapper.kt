/*
 * Turns selected option keys into the numeric codes of ListingType or TransactionType, and returns
 * null instead of an empty list when no key matches. Unknown keys are ignored. Output order
 * follows the order of the checks, not the input, and a key repeated in the input adds its codes
 * only once.
 */
package app.live.filters

object FilterMapper {

    /**
     * Example: ["aud_filter_by_option7", "aud_option_pay_per"] gives [11, 10, 17], since option7
     * adds AudioChat then VideoChat.
     */
    fun toAudioFilterTypes(values: List<String>): List<Int>? {
        val result = mutableListOf<Int>()
        if (values.contains("aud_filter_by_option2")) result.add(ListingType.Chat.value)
        if (values.contains("aud_filter_by_option3")) result.add(ListingType.Group.value)
        if (values.contains("aud_filter_by_option4")) result.add(ListingType.Live.value)
        if (values.contains("aud_filter_by_option5")) result.add(ListingType.Recorded.value)
        if (values.contains("aud_filter_by_option6")) result.add(ListingType.Profile.value)
        if (values.contains("aud_filter_by_option7")) {
            result.add(ListingType.AudioChat.value)
            result.add(ListingType.VideoChat.value)
        }
        // The same pay-per and time-based keys also appear in toAudioTransactionTypes but map to
        // other numbers there, 17 and 16 here against 14 and 13.
        if (values.contains("aud_option_pay_per")) result.add(ListingType.ChatPackagePPM.value)
        if (values.contains("aud_option_time_based")) result.add(ListingType.ChatPackage.value)
        return if (result.isEmpty()) null else result
    }

    fun toAudioTransactionTypes(values: List<String>): List<Int>? {
        val result = mutableListOf<Int>()
        // One gift key adds three codes: ["aud_option_gift"] gives [2, 3, 4].
        if (values.contains("aud_option_gift")) {
            result.addAll(listOf(
                TransactionType.Gifts.value,
                TransactionType.GiftWithJoker.value,
                TransactionType.Tips.value
            ))
        }
        if (values.contains("aud_option_time_based")) result.add(TransactionType.ChatPackage.value)
        if (values.contains("aud_option_pay_per")) result.add(TransactionType.ChatPackagePPM.value)
        if (values.contains("aud_option_uncover_image")) result.add(TransactionType.UncoverImage.value)
        if (values.contains("aud_option_uncover_video")) result.add(TransactionType.UncoverVideo.value)
        if (values.contains("aud_option_uncover_audio")) result.add(TransactionType.UncoverAudio.value)
        return if (result.isEmpty()) null else result
    }
}
