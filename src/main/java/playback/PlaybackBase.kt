/*
 * Base type of the camera overlay's playback controls (ui.control.PlaybackCallbacks, ZoomTarget);
 * declares no members of its own.
 */
package playback

interface PlaybackBase
