package com.calvaren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.calvaren.server.AppServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the server stand-in once, points the app at it, and waits for the app's answers. */
public final class StandIn {
	private static AppServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = new AppServer(0);
			System.setProperty("yushanyue.servicer", server.url());
		}
	}

	/** Runs the main looper, its clock along, until done holds: answers come from other threads. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no answer in 10 s");
			}
			Thread.sleep(20);
		}
	}

	/** Opens an activity as its callers do, with one string extra (or none when key is null). */
	public static <T extends Activity> T open(Class<T> type, String key, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		if (key != null) {
			intent.putExtra(key, value);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Signs a member in the way both LoginActivity classes record it. */
	public static void signIn(String name) {
		RuntimeEnvironment.getApplication().getSharedPreferences("USERINFO", Context.MODE_PRIVATE).edit()
				.putBoolean("isLogin", true).putString("username", name).commit();
	}

	/** Does what a user does and gives the toast that answers it. */
	public static String toast(Runnable tap) throws InterruptedException {
		int shown = ShadowToast.shownToastCount();
		tap.run();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Shows a fragment in a host activity, as the launcher does, and gives the host. */
	public static FragmentActivity show(Fragment fragment) {
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}
}
