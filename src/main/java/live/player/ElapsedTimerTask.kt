/*
 * Shows how long a live item has been running, as mm:ss or hh:mm:ss, in a text view each time this
 * timer task runs. The time is computed on the timer's thread, and the text is set on the main
 * dispatcher.
 */
package live.player

import android.widget.TextView
import com.galvivan.live.live_elements.entities.LiveItem
import java.util.Calendar
import java.util.TimeZone
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ElapsedTimerTask(private val item: LiveItem, private val view: TextView) : TimerTask() {
    override fun run() {
        val now = item.started
        if (now != null) {
            // Get elapsed time in milliseconds
            val elapsedTime = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis - now.timeInMillis
            // Get elapsed time in seconds
            val timeInSeconds = elapsedTime / 1000

            // A start time in the future gives a negative value, and the text is left unchanged.
            if (timeInSeconds >= 0) {
                // Calculate the hours, minutes and seconds
                val secondsDisplay = (timeInSeconds % 60).toLong()
                // For example, 3725 s gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05.
                val minutesDisplay = (timeInSeconds % 3600 / 60).toLong()
                val hoursDisplay = (timeInSeconds / 3600).toLong()
                // Under one hour the hours field is dropped, so 125 s shows as 02:05.
                if (hoursDisplay == 0L) {
                    CoroutineScope(Dispatchers.Main).launch {
                        view.text = String.format("%s:%s",
                            minutesDisplay.toString().padStart(2, '0'),
                            secondsDisplay.toString().padStart(2, '0'))
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        view.text = String.format("%s:%s:%s",
                            hoursDisplay.toString().padStart(2, '0'),
                            minutesDisplay.toString().padStart(2, '0'),
                            secondsDisplay.toString().padStart(2, '0'))
                    }
                }
            }
        }
    }
}
