/*
 * One member of a broadcaster's audience with the credits they spent, in total and per kind of
 * spending, each for all time and for the selected period. isExpanded is the row's open state in
 * the list and is not sent by the server.
 */
package com.galvivan.live.models.broadcast

import android.os.Parcelable
import com.galvivan.live.live_elements.entities.ViewerStatuses
import kotlinx.parcelize.Parcelize

@Parcelize
data class AudienceItem(
    var phoneNumber: String? = null,
    var name: String? = null,
    var viewerStatuses: ViewerStatuses? = null,
    var total: Double = 0.0,
    var totalPeriod: Double = 0.0,
    var chat: Double = 0.0,
    var chatPeriod: Double = 0.0,
    var chatPPM: Double = 0.0,
    var chatPPMPeriod: Double = 0.0,
    var chatUncoverAudio: Double = 0.0,
    var chatUncoverAudioPeriod: Double = 0.0,
    var chatUncoverImage: Double = 0.0,
    var chatUncoverImagePeriod: Double = 0.0,
    var chatUncoverVideo: Double = 0.0,
    var chatUncoverVideoPeriod: Double = 0.0,
    var chatTimeBased: Double = 0.0,
    var chatTimeBasePeriod: Double = 0.0,
    var chatGiftsTips: Double = 0.0,
    var chatGiftsTipsPeriod: Double = 0.0,
    var group: Double = 0.0,
    var groupPeriod: Double = 0.0,
    var groupPPM: Double = 0.0,
    var groupPPMPeriod: Double = 0.0,
    var groupUncoverAudio: Double = 0.0,
    var groupUncoverAudioPeriod: Double = 0.0,
    var groupUncoverImage: Double = 0.0,
    var groupUncoverImagePeriod: Double = 0.0,
    var groupUncoverVideo: Double = 0.0,
    var groupUncoverVideoPeriod: Double = 0.0,
    var groupTimeBased: Double = 0.0,
    var groupTimeBasePeriod: Double = 0.0,
    var groupGiftsTips: Double = 0.0,
    var groupGiftsTipsPeriod: Double = 0.0,
    var live: Double = 0.0,
    var livePeriod: Double = 0.0,
    var recorded: Double = 0.0,
    var recordedPeriod: Double = 0.0,
    var profile: Double = 0.0,
    var profilePeriod: Double = 0.0,
    var audioChat: Double = 0.0,
    var audioChatPeriod: Double = 0.0,
    var videoChat: Double = 0.0,
    var videoChatPeriod: Double = 0.0,
    var isExpanded: Boolean = false
) : Parcelable
