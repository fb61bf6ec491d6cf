/*
 * Runnable that writes minutes and seconds as mm:ss, each zero-padded to two digits, so 5 and 7
 * give 05:07.
 */
package app.base

import android.widget.TextView

class ShortDurationUpdater(
	private val view: TextView,
	private val minutes: Long,
	private val seconds: Long
) : Runnable {
	override fun run() {
		view.text = String.format(
			"%s:%s",
			minutes.toString().padStart(2, '0'),
			seconds.toString().padStart(2, '0')
		)
	}
}
