/*
 * Lets a caller extend this class and override only the callbacks it cares about; any event it
 * doesn't override is silently ignored.
 */
package imageloading;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Implementation of {@link ImageLoadingListener} with empty methods.
 */
public class SimpleImageLoadingListener implements ImageLoadingListener {

    /**
     * Without an override, a failed load and its reason are dropped, so a subclass that must react
     * to errors has to override this one.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        //Implementation of ImageLoadingListener
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        //Implementation of ImageLoadingListener
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        //Implementation of ImageLoadingListener
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        //Implementation of ImageLoadingListener
    }
}
