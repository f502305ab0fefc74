// Stands in for xUtils 2 (com.lidroid.xutils), which no registry serves: only what the app calls.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Makes each request on a thread of its own and answers on the main thread. */
public class HttpUtils {
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				String body = new String(fetch(method, url), StandardCharsets.UTF_8);
				main.post(() -> callBack.onSuccess(new ResponseInfo<String>(body)));
			} catch (IOException e) {
				main.post(() -> callBack.onFailure(new HttpException(e), e.toString()));
			}
		}).start();
	}

	static byte[] fetch(HttpRequest.HttpMethod method, String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(encode(url)).openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod(method.name());
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		}
	}

	/** Percent-encodes, as UTF-8, what a URL can't carry: spaces, quotes, non-ASCII words. */
	static String encode(String url) {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			int c = b & 0xff;
			if (c > ' ' && c < 127 && "\"<>\\^`{|}".indexOf(c) < 0) {
				sb.append((char) c);
			} else {
				sb.append(String.format("%%%02X", c));
			}
		}
		return sb.toString();
	}
}
