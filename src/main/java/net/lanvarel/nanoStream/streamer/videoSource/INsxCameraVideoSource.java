package net.lanvarel.nanoStream.streamer.videoSource;

import java.util.List;

import net.lanvarel.nanoStream.streamer.util.Resolution;

/**
 * Interface of Camera video source
 */
public interface INsxCameraVideoSource extends INsxVideoSource {

    /**
     * Turns torch on of off.
     *
     * @param enabled True to turn torch on, false to turn off
     */
    void enableTorch(boolean enabled);

    /**
     * Gets the mount orientation of the camera.
     *
     * @return Mount orientation of camera
     */
    int getCameraMountOrientation();

    /**
     * Gets the maximum number of focus areas.
     *
     * @return Maximum number of focus areas
     */
    int getMaxNumberOfFocusAreas();

    /**
     * Gets the maximum zoom factor.
     *
     * @return Maximum zoom factor
     */
    int getMaxZoomFactor();

    /**
     * Gets the number of available cameras.
     */
    int getNumberOfCameras();

    /**
     * Gets a list of supported framerates in frames per second.
     *
     * @return List of supported framerates
     */
    List<Integer> getSupportedFramerates();

    /**
     * Gets an array of supported resolutions.
     *
     * @return Array of supported resolutions
     */
    Resolution[] getSupportedResolutions();

    /**
     * Gets the current zoom factor.
     *
     * @return current zoom factor
     */
    int getZoom();

    /**
     * Gets a list of available zoom factors in percent.
     * Each list entry describes a factor between 0% and 100% that correlates to delta focal length (1% equals 0.01x increase/decrease).
     *
     * @return list of available zoom ratios
     */
    List<Integer> getZoomRatios();

    /**
     * Checks if focus is supported.
     *
     * @return true is focus is supported, false otherwise
     */
    boolean isFocusSupported();

    /**
     * Checks if torch is enabled.
     *
     * @return true is torch is enabled, false otherwise
     */
    boolean isTorchEnabled();

    /**
     * Checks if zoom is supported.
     *
     * @return true is zoom is supported, false otherwise
     */
    boolean isZoomSupported();

    /**
     * Sets the orientation of the camera.
     *
     * @param cameraOrientation the orientation in constant format. All degrees are counted in clockwise order.
     */
    void setCameraOrientation(int cameraOrientation);

    /**
     * Set display orientation. This changes the image displayed on the screen.
     *
     * @param rotation must be one of the <code>SURFACE_ROTATION_*</code> constants like <code>Surface.ROTATION_0</code> or <code>Surface.ROTATION_90</code>.
     */
    void setDisplayOrientation(int rotation);

    /**
     * Sets a focus area.
     *
     * @param x      Relative position in x-direction in percent between 0% and 100%
     * @param y      Relative position in y-direction in percent between 0% and 100%
     * @param width  Relative width in percent between 0% and 100%
     * @param height Realtiv height in percent between 0% and 100%
     * @param weight Weight between 0 and 1000
     * @param rotX   X-rotation
     * @param rotY   Y_rotation
     * @param rotZ   Z-rotation
     */
    void setFocusArea(int x, int y, float width, int height, int weight, int rotX, int rotY, int rotZ);

    /**
     * Sets a focus lock area.
     * Pass a zero width and a zero height for auto focus mode.
     * If the camera is in auto focus mode (= not auto focus locked mode), do as follows to set a focus lock area.
     * 1. Set width and height to a value greater than zero. The focus is locked.
     * 2. To enable the auto focus mode again, call this function again with a zero width and a zero height.
     *
     * @param x      Relative position in x-direction (between 0% and 100%).
     * @param y      Relative position in y-direction (between 0% and 100%).
     * @param width  Relative width (between 0% and 100%)
     * @param height Relative height (between 0% and 100%)
     * @param weight Weight
     * @param rotX   Rotation about x-axis
     * @param rotY   Rotation about y_axis
     * @param rotZ   Rotation about z-axis
     */
    void setFocusLockArea(int x, int y, float width, int height, int weight, int rotX, int rotY, int rotZ);

    /**
     * Sets zoom level in linear scale (zoom level between some min/max values).
     *
     * @param zoom
     * @return actual new zoom value. Might differ if a different value was set.
     */
    int setZoom(int zoom);

}
