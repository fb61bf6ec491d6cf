/*
 * Countdown timer that ticks every 10 ms. It turns the elapsed time into a progress value and
 * posts it to the worker on the main dispatcher.
 */
package com.galvivan.live.workmanagers

import android.os.CountDownTimer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProgressCountDownTimer(
    private val millis: Long,
    private val worker: UploadFilesToCloudBlobWorker
) : CountDownTimer(millis, 10) {
    override fun onFinish() {}

    override fun onTick(millisUntilFinished: Long) {
        // Maps the elapsed share of the countdown onto the 70..100 progress range
        val progress = (70 + (millis - millisUntilFinished).toDouble() / millis * 100 * 0.3).toInt()
        GlobalScope.launch(Dispatchers.Main) {
            ProgressUpdateContinuation.run(worker, progress)
        }
    }
}
