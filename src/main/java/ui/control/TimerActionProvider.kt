/*
 * Acts on the camera timer's buttons (start, cancel) for the camera overlay.
 */
package ui.control

interface TimerActionProvider
