// Stands in for xUtils 2 (com.lidroid.xutils), which no registry serves: only what the app calls.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

/** Loads a picture in the background and sets it on its view on the main thread. */
public class BitmapUtils {
	public BitmapUtils(Context context) {
	}

	public void display(final ImageView view, final String url) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				byte[] data = HttpUtils.fetch(HttpRequest.HttpMethod.GET, url);
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap != null) {
					main.post(() -> view.setImageBitmap(bitmap));
				}
			} catch (IOException e) {
				// the view keeps what it showed
			}
		}).start();
	}
}
