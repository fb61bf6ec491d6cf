/*
 * Pushes the camera timer's ticks to the camera overlay.
 */
package ui.control

interface TimerUpdateProvider
