/*
 * Passes every TextureView surface texture callback on to a list of registered listeners, in the
 * order they were added, so several listeners can share one TextureView.
 */
package net.lanvarel.nanoStream.streamer.util;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

public class MultiSurfaceTextureListener
		implements IMultiSurfaceTextureListener, TextureView.SurfaceTextureListener {

	/**
	 * Null listeners are ignored. The same listener can be added twice and is then called twice,
	 * and removeListener drops one occurrence.
	 */
	private List<TextureView.SurfaceTextureListener> listeners = new ArrayList<TextureView.SurfaceTextureListener>();
	
	public MultiSurfaceTextureListener() {
		super();
	}

	@Override
	public void addListener(TextureView.SurfaceTextureListener listener) {
		if (listeners != null && listener != null) {
			listeners.add(listener);
		}
		
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

		for (TextureView.SurfaceTextureListener l : listeners) {
			l.onSurfaceTextureAvailable(surface, width, height);
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

		for (TextureView.SurfaceTextureListener l : listeners) {
			l.onSurfaceTextureDestroyed(surface);
		}
		// Always reports true to the TextureView, whatever the listeners return.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

		for (TextureView.SurfaceTextureListener l : listeners) {
			l.onSurfaceTextureSizeChanged(surface, width, height);
		}
		
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

		for (TextureView.SurfaceTextureListener l : listeners) {
			l.onSurfaceTextureUpdated(surface);
		}
		
	}

	@Override
	public void removeListener(TextureView.SurfaceTextureListener listener) {
		if (listeners != null && listener != null) {
			listeners.remove(listener);
		}
		
	}

}
