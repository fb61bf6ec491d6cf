/*
 * Tells the camera overlay the state of its timer.
 */
package ui.control

interface TimerStateProvider
