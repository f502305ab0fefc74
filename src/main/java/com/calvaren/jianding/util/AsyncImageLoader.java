/*
 * Loads a drawable from a URL on a new thread and caches it by URL. A cache hit returns at once. A
 * miss returns null, and the callback runs later on the main thread once decoding succeeds.
 */
package com.calvaren.jianding.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步加载网络图片，并缓存已加载的图片
 */
public class AsyncImageLoader {
	/**
	 * Soft references let the system reclaim cached drawables under memory pressure. Writes happen
	 * only in runnables posted to the main looper.
	 */
	private Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	/**
	 * 返回已缓存的图片；没有缓存时返回null，在后台加载，加载完成后在主线程回调
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		SoftReference<Drawable> cached = imageCache.get(imageUrl);
		// A reference whose drawable has been reclaimed counts as a miss and is loaded again.
		if (cached != null && cached.get() != null) {
			return cached.get();
		}
		// Posting through a main-looper handler makes both the cache write and the callback run on
		// the UI thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		// Every miss starts its own thread. Two calls for the same URL before the first finishes
		// download it twice.
		new Thread() {
			@Override
			public void run() {
				try (InputStream in = new URL(imageUrl).openStream()) {
					final Drawable drawable = Drawable.createFromStream(in, imageUrl);
					// If the stream cannot be decoded, the result is null. Nothing is cached and
					// the callback is never called.
					if (drawable != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
								imageCallback.imageLoaded(drawable, imageUrl);
							}
						});
					}
				} catch (IOException e) {
					// On an I/O failure the stack trace is printed and the callback is never
					// invoked.
					e.printStackTrace();
				}
			}
		}.start();
		return null;
	}

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
