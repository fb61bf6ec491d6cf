/*
 * Contract for a controller that switches between video sources, including an external source and
 * file inputs. It starts and stops output and preview, takes snapshots at a chosen resolution, and
 * exposes the camera resolutions and the video composer.
 */
package net.lanvarel.nanoStream.streamer.util;

import net.lanvarel.nanoStream.streamer.INanoStream;
import net.lanvarel.nanoStream.streamer.renderer.VideoComposer;
import net.lanvarel.nanoStream.streamer.videoSource.INsxVideoSource;
import net.lanvarel.nanoStream.util.NsxException;

public interface INsxMediaController {

    public void setExternalVideoSource(INsxVideoSource videoSource) throws NsxException;

    public void removeExternalVideoSource();

    public boolean switchFileInput(int offset) throws NsxException;

    public boolean switchInput(INanoStream.VideoSourceType videoSourceType) throws NsxException;

    public INanoStream.VideoSourceType getCurrentVsType();

    public INsxVideoSource getCurrentVideoSource();

    public void startOutput();

    public void stopOutput();

    public void startPreview();

    public void stopPreview();

    public void takeSnapshot(ISnapshotCallback snapshotCallback, Resolution size);

    public Resolution[] getCameraResolutions();

    public VideoComposer getVideoComposer();
}
