package com.calvaren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvaren.server.AppServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in once, points the app at it, and waits for the app's answers. */
public final class StandIn {
	private static AppServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = new AppServer(0);
			System.setProperty("yushanyue.servicer", server.url());
		}
	}

	/** Runs the main looper until done holds: answers come from other threads. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no answer in 10 s");
			}
			Thread.sleep(20);
		}
	}
}
