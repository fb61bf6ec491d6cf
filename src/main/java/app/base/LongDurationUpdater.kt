/*
 * Runnable that writes hh:mm:ss with each part zero-padded to two digits; hours above 99 keep all
 * their digits.
 */
package app.base

import android.widget.TextView

class LongDurationUpdater(
	private val view: TextView,
	private val hours: Long,
	private val minutes: Long,
	private val seconds: Long
) : Runnable {
	override fun run() {
		view.text = String.format(
			"%s:%s:%s",
			hours.toString().padStart(2, '0'),
			minutes.toString().padStart(2, '0'),
			seconds.toString().padStart(2, '0')
		)
	}
}
