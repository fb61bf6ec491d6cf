/*
 * Turns the Retrofit result of the go-private request into a call to onSuccess or onError. The
 * callback is always invoked on the main dispatcher with the activity's exceptionHandler.
 */
package com.galvivan.live.live_elements.activities.broadcast

import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import callbacks.StartLiveCallback

/**
 * Reports the result of the go-private request to the callback on the main thread.
 */
class GoPrivateCallback(private val activity: LiveBroadcastActivity, private val callback: StartLiveCallback?) : Callback<BaseApiResponse> {
    override fun onFailure(call: Call<BaseApiResponse>, t: Throwable) {
        CoroutineScope(Dispatchers.Main + activity.exceptionHandler).launch {
            callback?.onError()
        }
    }

    override fun onResponse(call: Call<BaseApiResponse>, response: Response<BaseApiResponse>) {
        CoroutineScope(Dispatchers.Main + activity.exceptionHandler).launch {
            // A non-2xx response counts as an error; success passes null because no live item is
            // returned.
            if (response.isSuccessful) callback?.onSuccess(null)
            else callback?.onError()
        }
    }
}
