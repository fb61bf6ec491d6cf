/*
 * Starts the cashback update when a percentage is confirmed, running it in a new IO coroutine that
 * uses the activity's exception handler.
 */
package com.galvivan.live.gui.activities

import valnenex.dialogs.CashbackInputDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CashbackSelectedListener(private val activity: VideoChatActivity) : CashbackInputDialog.CashbackListener {

    override fun onCashbackConfirmed(cashbackPercent: Int) {
        // Errors thrown inside, such as a null chat id, go to that handler.
        CoroutineScope(Dispatchers.IO+ activity.exceptionHandler).launch {
            CashbackSelectedCoroutine(activity, cashbackPercent).run()
        }
    }

}
