/*
 * Callbacks for one image load, each given the image URI and its target view: when loading starts,
 * when it fails with a reason, when it completes with the resulting bitmap, and when it is
 * cancelled.
 */
package imageloading;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadingListener {
    public abstract void onLoadingStarted(String uri, View view);

    public abstract void onLoadingFailed(String uri, View view, FailReason failReason);

    public abstract void onLoadingComplete(String uri, View view, Bitmap loadedImage);

    public abstract void onLoadingCancelled(String uri, View view);
}
