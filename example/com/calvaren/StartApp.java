/*
 * Starts an AppServer and publishes its url as the "yushanyue.servicer" system property, then
 * creates HomeActivity under Robolectric with native graphics. It lets the app's requests finish,
 * draws the window's decor view into a bitmap and saves it as target/home.png.
 */
package com.calvaren;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.calvaren.server.AppServer;
import com.calvaren.yushanyue.HomeActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of a start: serves the stand-in, opens the launcher under Robolectric and
 * writes a picture of its screen to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		// The property is set before the activity exists, so anything the activity reads during
		// creation already sees this server's url.
		System.setProperty("yushanyue.servicer", new AppServer(0).url());
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		// Fifty rounds of a 40 ms sleep give background work about two seconds of real time. Each
		// idle() then runs whatever that work posted to the main looper.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(40);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View screen = home.getWindow().getDecorView();
		// The bitmap takes the decor view's measured size. setupActivity has already laid the view
		// out, so both sides are non-zero.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The target directory must already exist, or opening the stream throws. The try block
		// closes the file even if compress fails.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect here.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
