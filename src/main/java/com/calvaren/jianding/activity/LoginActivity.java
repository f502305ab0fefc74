/*
 * Logs a member in: onClick starts a DataUpload thread that POSTs the name and password to
 * doLogin, parses the JSON reply and, when num is "6", stores the login flag and the name in the
 * USERINFO preferences and finishes. The worker thread writes the result and num fields, then
 * sends num to handler, which runs on the main thread and either finishes or shows the server's
 * result text. The other buttons open help or registration, close the screen, or show a notice.
 */
package com.calvaren.jianding.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvaren.gujia.activity.HomeHelpActivity;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 此页做登陆页
 * 
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private TextView find;
	private EditText username;
	private EditText password;
	private ImageButton back;
	private ImageView iv_help;
	private TextView register;
	private String result;
	private String num;
	private SharedPreferences.Editor ed;
	private RelativeLayout submit;
	/**
	 * Created as a field on the main thread; it reads result, which post sets before sending the
	 * message, so the text is already in place.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			num = (String) msg.obj;
			if ("6".equals(num)) {
				finish();
			} else {
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jianding_activity_login);
		register = (TextView) findViewById(R.id.register);
		back = (ImageButton) findViewById(R.id.back);
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		submit = (RelativeLayout) findViewById(R.id.submit);
		find = (TextView) findViewById(R.id.find);
		iv_help = (ImageView) findViewById(R.id.iv_help);
		// 设置点击监听
		register.setOnClickListener(this);
		submit.setOnClickListener(this);
		back.setOnClickListener(this);
		find.setOnClickListener(this);
		iv_help.setOnClickListener(this);
		// 按下提交按钮时添加alpha变化操作
		submit.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the click listener still fires;
				// alpha drops to 0.7 on press and goes to 0.5 on release.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					submit.setAlpha(0.7f);
					break;
				case MotionEvent.ACTION_UP:
					submit.setAlpha(0.5f);
					break;

				default:
					break;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.iv_help:
			Intent intent = new Intent(this, HomeHelpActivity.class);
			startActivity(intent);
			break;
		case R.id.submit:
			String usernameString = username.getText().toString();
			String passwordString = password.getText().toString();
			// Network access runs on its own thread, and a new thread starts on every tap, so
			// quick repeat taps send several login requests.
			new DataUpload(usernameString, passwordString).start();
			break;
		case R.id.register:
			intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.find:
			Toast.makeText(this, "系统尚未完善，请登录网页版(╯﹏╰）", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs one login request off the main thread; any exception from post, whether from the
	 * network or from JSON parsing, ends in a toast posted back to the UI thread.
	 */
	class DataUpload extends Thread {
		String username;
		String password;
		String passwordconfrim;
		private SharedPreferences sp;

		public DataUpload(String username, String password) {
			this.username = username;
			this.password = password;
		}

		@Override
		public void run() {
			super.run();
			try {
				post(username, password);
			} catch (Exception e) {
				// Toast 只能在主线程显示
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplication(), "亲,您的网络有问题或者服务器出错了~%>_<%", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}

		public boolean post(String username, String password) throws Exception {
			// URLEncoder.encode(String) uses the platform default encoding, getBytes() below uses
			// the default charset too, and Content-Length counts those bytes.
			String encodedName = URLEncoder.encode(username);
			String encodedPassword = URLEncoder.encode(password);
			String data = "member_name=" + encodedName + "&member_passwd=" + encodedPassword;
			byte[] entity = data.getBytes();
			URL url = new URL(Paramz.SERVICER + "doLogin");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(entity.length));
			conn.setDoOutput(true);
			conn.getOutputStream().write(entity);
			String content = "";
			InputStream inputStream = conn.getInputStream();
			InputStreamReader isr = new InputStreamReader(inputStream);
			BufferedReader buffer = new BufferedReader(isr);
			String cache = null;
			// Lines are joined without separators; the body must be one JSON object with result
			// and num keys, or getString throws and run shows the error toast.
			while ((cache = buffer.readLine()) != null) {
				content = content + cache;
			}
			buffer.close();
			JSONObject json = new JSONObject(content);
			result = json.getString("result");
			num = json.getString("num");
			Log.i("num", num);
			// 当验证成功后进行用户名缓存
			if (num.equals("6")) {
				setResult(RESULT_OK, getIntent());
				sp = getSharedPreferences("USERINFO", MODE_PRIVATE);
				ed = sp.edit();
				ed.putBoolean("isLogin", true);
				ed.putString("username", username);
				ed.commit();
				finish();
			}
			// Sent for every parsed reply: on "6" handleMessage calls finish again, and for any
			// other value it shows result.
			Message msg = Message.obtain();
			msg.obj = num;
			handler.sendMessage(msg);
			// Checked only after the body has been read and handled; run ignores the returned
			// value.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return true;
			}
			return false;
		}
	}
}
