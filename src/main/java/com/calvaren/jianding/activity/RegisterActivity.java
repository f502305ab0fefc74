/*
 * Registers a new account. The submit button checks the form in order: username length first, then
 * the phone pattern, then the email pattern, then that both passwords match. The first failed
 * check shows a toast and stops. If every check passes, a DataUpload thread POSTs the form to the
 * doRegister endpoint. It reads the JSON reply, writes its "result" and "num" into the activity
 * fields, and posts num to the main-thread handler. The handler closes the screen when num is "6"
 * and otherwise toasts result. A network or parse failure shows a toast through runOnUiThread.
 */
package com.calvaren.jianding.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegisterActivity extends Activity implements OnClickListener {
	private EditText username;
	private EditText et_password;
	private EditText et_password_confrim;
	private EditText et_cellphone;
	private EditText et_email;
	private RelativeLayout submit,arrow;
	/**
	 * Server message text, set by post() on the worker thread before the handler message is sent,
	 * so handleMessage reads the value from the same reply.
	 */
	private String result;
	/**
	 * Written by post() on the worker thread and again in handleMessage from msg.obj, so both hold
	 * the same reply code.
	 */
	private String num;
	private TextView denglu;//已有账号？去登录

	// 在主线程中接收注册结果代码
	Handler handler = new Handler() {
		// The Handler was built with no Looper argument during activity construction, so this runs
		// on the main thread, where toasts and finish() belong.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			num = (String) msg.obj;
			// Writing the literal first keeps the comparison false rather than throwing when num
			// is null.
			if ("6".equals(num)) {
				finish(); // 退出此活动
				Toast.makeText(getApplication(), "注册成功，请登录~",
						Toast.LENGTH_SHORT).show();
			} else {
				// Any code other than "6" falls here, and the server's own message is shown as is.
				Toast.makeText(getApplicationContext(), result,
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.jianding_activity_register);
		// 初始化控件
		username = (EditText) findViewById(R.id.username);
		et_password = (EditText) findViewById(R.id.et_password);
		et_password_confrim = (EditText) findViewById(R.id.et_password_confrim);
		et_cellphone = (EditText) findViewById(R.id.et_cellphone);
		et_email = (EditText) findViewById(R.id.et_email);
		submit = (RelativeLayout) findViewById(R.id.submit);
		arrow = (RelativeLayout) findViewById(R.id.arrow);
		denglu=(TextView) findViewById(R.id.denglu);
		// 注册点击监听器
		submit.setOnClickListener(this);
		arrow.setOnClickListener(this);
		denglu.setOnClickListener(this);
	}

	// 点击按钮事件
	@Override
	public void onClick(View v) {
		// One listener serves the submit, arrow and login-link views, told apart by view id.
		switch (v.getId()) {
		case R.id.submit:
			String usernamestring = username.getText().toString();
			String et_passwordstring = et_password.getText().toString();
			String et_password_confrimstring = et_password_confrim.getText()
					.toString();
			String et_cellphonestring = et_cellphone.getText().toString();
			String et_emailstring = et_email.getText().toString();
			
			// 判断输入的用户名的合法性
			 if ((usernamestring.length() < 21 && usernamestring.length() > 5)) {

			 } else {
			 // The accepted length is 6 to 20 characters (length > 5 and < 21). For example,
			 // "abcde" (5) lands here and return skips the remaining checks.
			 Toast.makeText(getApplicationContext(), "用户名长度在6 - 12位~",
			 Toast.LENGTH_SHORT).show();
			 return;
			 }

			// 判断手机号码的合法性(正则表达式)
			String check = "^(13[4,5,6,7,8,9]|15[0,8,9,1,7]|188|187)\\d{8}$";
			// matches() must cover the whole string: a listed prefix plus exactly 8 digits. For
			// example, "13812345678" passes as "138" + "12345678", while a 12-digit number fails.
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(et_cellphonestring);
			boolean isMatched = matcher.matches();
			if (isMatched) {
				// 判断邮箱的合法性
				String check1 = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
				Pattern regex1 = Pattern.compile(check1);
				Matcher matcher1 = regex1.matcher(et_emailstring);
				boolean isMatched1 = matcher1.matches();
				if (isMatched1) {
					// 手机以及邮箱均正确
					// 判断两次密码相等
					if (et_passwordstring.equals(et_password_confrimstring)) {
						// The confirm value is sent as the password; at this point it equals the
						// first entry.
						String url = Paramz.SERVICER + "doRegister";
						DataUpload dataUp = new DataUpload(usernamestring,
								et_password_confrimstring, et_cellphonestring,
								et_emailstring, url);
						// Android does not allow network calls on the main thread, so the request
						// runs here. start() returns at once and onClick ends with no feedback of
						// its own.
						dataUp.start();
						// 注册结果由handler在请求返回后显示

					} else {
						Toast.makeText(getApplicationContext(), "两次输入的密码不一致~",
								Toast.LENGTH_SHORT).show();
						return;
					}

				} else {
					Toast.makeText(getApplicationContext(),
							"邮箱格式不正确，请输入正确的邮箱号码", Toast.LENGTH_SHORT).show();
					return;
				}

			} else {
				Toast.makeText(getApplicationContext(), "请输入正确手机号码",
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			break;
		case R.id.arrow:
			finish();
			break;
		case R.id.denglu:
			// finish() only marks this activity to close, so the code after it still runs and
			// opens the login screen.
			finish();
			Intent intent=new Intent();
			intent.setClass(RegisterActivity.this, LoginActivity.class);
			startActivity(intent);
			break;

		}

	}

	/**
	 * 上传注册数据的线程
	 */
	class DataUpload extends Thread {
		String username;
		String password;
		String phone;
		String email;
		String urlString;

		public DataUpload(String username, String password, String phone,
				String email, String url) {
			this.username = username;
			this.password = password;
			this.urlString = url;
			this.phone = phone;
			this.email = email;
		}

		@Override
		public void run() {
			super.run();
			try {
				// Any failure lands here: connection errors, an HTTP error status, non-JSON text,
				// or a missing key. The toast is routed to the UI thread because this is a worker
				// thread.
				post(username, password, phone, email, urlString);
			} catch (Exception e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplication(), "亲,您的网络有问题或者服务器出错了~%>_<%",
								Toast.LENGTH_SHORT).show();
					}
				});
			}

		}

		public boolean post(String username, String password, String phone,
				String email, String urlString) throws Exception {
			// Only username and password are URL-encoded, using the platform default charset. The
			// phone has already passed the digit regex.
			String params = "member_name=" + URLEncoder.encode(username)
					+ "&member_passwd=" + URLEncoder.encode(password) + "&member_email=" + email
					+ "&member_mobile=" + phone;
			// Content-Length is taken from the encoded byte count, not the string length, so
			// non-ASCII text is counted correctly.
			byte[] data = params.getBytes();
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", "" + data.length);
			conn.setDoOutput(true);
			OutputStream outputStream = conn.getOutputStream();
			outputStream.write(data);
			String response = "";
			// getInputStream sends the request and throws for 4xx/5xx statuses, so those replies
			// reach the catch in run() rather than the JSON parsing.
			InputStream inputStream = conn.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader buffer = new BufferedReader(inputStreamReader);
			String temp;
			// readLine strips line breaks, so a multi-line JSON reply is joined into one string
			// before parsing.
			while ((temp = buffer.readLine()) != null) {
				response += temp;
			}
			buffer.close();
			// getString throws when "result" or "num" is absent, so the handler gets no message in
			// that case.
			JSONObject obj = new JSONObject(response);
			result = obj.getString("result");
			num = obj.getString("num");
			Log.i("num", num);
			Message msg = Message.obtain();
			msg.obj = num;
			handler.sendMessage(msg);
			// By this point getInputStream has succeeded, so the reply was not an error status.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return true;
			} else {
				return false;
			}

		}

	}
}
