/*
 * Timer task that splits the stream's elapsed time into hours, minutes and seconds on each tick
 * and posts the display update to the activity's UI thread. Streams under an hour use
 * ShortDurationUpdater; longer ones use LongDurationUpdater.
 */
package app.base

import android.widget.TextView
import com.galvivan.live.live_elements.entities.LiveItem
import java.util.Calendar
import java.util.TimeZone
import java.util.TimerTask

class StreamDurationTask(
	private val item: LiveItem,
	private val activity: BroadcastBaseActivity,
	private val streamDuration: TextView
) : TimerTask() {
	override fun run() {
		// Without a start time, or with a start time in the future, nothing is posted.
		item.started?.let {
			val now = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
			val start = item.started!!.timeInMillis
			val diffInSeconds = (now - start) / 1000

			if (diffInSeconds >= 0) {
				// For 3725 s: hours 1, minutes (3725 - 3600) / 60 = 2, seconds 3725 % 60 = 5,
				// shown as 01:02:05.
				val hours = diffInSeconds / 3600
				val minutes = (diffInSeconds - (hours * 3600)) / 60
				val seconds = diffInSeconds % 60

				if (hours == 0L)
					activity.runOnUiThread(ShortDurationUpdater(streamDuration, minutes, seconds))
				else
					activity.runOnUiThread(LongDurationUpdater(streamDuration, hours, minutes, seconds))
			}
		}
	}
}
