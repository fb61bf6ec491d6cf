/*
 * Lets a sheet shown over a player pause and resume its video.
 */
package listeners;

public interface PlayerListener {
    void pauseVideo();

    void resumeVideo();
}
