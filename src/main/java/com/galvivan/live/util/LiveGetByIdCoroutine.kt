/*
 * Loads a live item by id through LiveRepository, corrects its image paths, and passes it to the
 * callback. A null or failed result calls `onError` instead; a null callback is skipped.
 */
package com.galvivan.live.util

import callbacks.StartLiveCallback
import app.repositories.LiveRepository
import com.galvivan.live.util.extensions.fixImagesPaths

internal suspend fun liveGetById(id: String, callback: StartLiveCallback?) {
        val liveRepository = LiveRepository()
        val result = liveRepository.getLiveById(
            id
        )
            if (result != null && result.isSuccess) {
                val liveItem = result.value
                liveItem?.fixImagesPaths()
                callback?.onSuccess(liveItem)
            } else {
                callback?.onError()
            }
        }
