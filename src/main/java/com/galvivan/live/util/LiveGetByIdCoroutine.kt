/*
 * Loads a live item by id through LiveRepository, corrects its image paths, and passes it to the
 * callback on the main thread. A null or failed result calls `onError` instead; a null callback
 * is skipped.
 */
package com.galvivan.live.util

import callbacks.StartLiveCallback
import app.repositories.LiveRepository
import com.galvivan.live.util.extensions.fixImagesPaths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun liveGetById(id: String, callback: StartLiveCallback?) {
        val liveRepository = LiveRepository()
        val result = liveRepository.getLiveById(
            id
        )
            withContext(Dispatchers.Main) {
            if (result != null && result.isSuccess) {
                val liveItem = result.value
                liveItem?.fixImagesPaths()
                callback?.onSuccess(liveItem)
            } else {
                callback?.onError()
            }
            }
        }
