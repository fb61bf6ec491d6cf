/*
 * A running camera timer: the seconds it counts down from.
 */
package providers

data class TimerState(val seconds: Int)
