/*
 * Checks a registration form on the main thread and, if all checks pass, starts a thread that
 * POSTs name, password, email and phone to the server's doRegister address. The worker parses the
 * JSON reply into the result and num fields and sends num to a main-thread handler. On "6" the
 * handler closes the screen with a success toast; otherwise it toasts the server's result text.
 * The checks run in a fixed order, so only the first failing one is reported. Other buttons close
 * the screen or switch to the login screen.
 */
package com.calvaren.gujia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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

public class RegisterActivity extends Activity implements View.OnClickListener {

	private EditText username;
	private EditText et_password;
	private EditText et_password_confrim;
	private EditText et_cellphone;
	private EditText et_email;
	private RelativeLayout submit;
	private RelativeLayout arrow;
	private TextView denglu;
	/**
	 * Set by the worker before it sends its message and read by the handler afterwards.
	 */
	private String result;
	private String num;

	/**
	 * Built during activity construction on the main thread, so the toasts and finish below run
	 * there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			num = (String) msg.obj;
			if("6".equals(num)){
				// The toast uses the application context, so it still appears after this screen
				// closes.
				finish();
				Toast.makeText(getApplication(), "注册成功，请登录~", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(getApplicationContext(),result, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		username = (EditText) findViewById(R.id.username);
		et_password = (EditText) findViewById(R.id.et_password);
		et_password_confrim = (EditText) findViewById(R.id.et_password_confrim);
		et_cellphone = (EditText) findViewById(R.id.et_cellphone);
		et_email = (EditText) findViewById(R.id.et_email);
		submit = (RelativeLayout) findViewById(R.id.submit);
		arrow = (RelativeLayout) findViewById(R.id.arrow);
		denglu = (TextView) findViewById(R.id.denglu);

		submit.setOnClickListener(this);
		arrow.setOnClickListener(this);
		denglu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arrow:
			finish();
			break;

		// 提交上去数据按钮
		case R.id.submit:
			// 验证用户名，密码等信息
			// 得到输入的字符
			String usernamestring = username.getText().toString();
			String et_passwordstring = et_password.getText().toString();
			String et_password_confrimstring = et_password_confrim.getText()
					.toString();
			String et_cellphonestring = et_cellphone.getText().toString();
			String et_emailstring = et_email.getText().toString();
			// Accepts names of 6 to 20 characters: "abcde" (5) fails, "abcdef" (6) passes, 21
			// characters fail.
			if (usernamestring.length() < 21 && usernamestring.length() > 5) {
				// 验证手机号的正则表达式
				String check = "^(13[4,5,6,7,8,9]|15[0,8,9,1,7]|188|187)\\d{8}$";
				Pattern regex = Pattern.compile(check);
				// matches() needs the whole input to fit, so "13812345678" passes as prefix 138
				// plus eight digits, while a twelfth digit fails.
				Matcher matcher = regex.matcher(et_cellphonestring);
				boolean isMatched = matcher.matches();
				if (isMatched) {

					// 验证邮箱正则表达式
					String check2 = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
					Pattern regex2 = Pattern.compile(check2);
					Matcher matcher2 = regex2.matcher(et_emailstring);
					boolean isMatcher2 = matcher2.matches();
					if (isMatcher2) {

						// 上传的用户名，密码，手机号，邮箱，网页地址
						if (et_passwordstring
								.equals(et_password_confrimstring)) {
							
							
							String urlString = Paramz.SERVICER + "doRegister";
							
							
							// Arguments go in the constructor's order: name, password, phone,
							// email, address.
							DataUpload dataUpload = new DataUpload(
									usernamestring, et_password_confrimstring,
									et_cellphonestring, et_emailstring,
									urlString);
							dataUpload.start();
							
							//这里不能直接显示toast，因为上面的线程联网返回数据可能会出现延迟，所以可能这里在num拿到数值
							//之前就显示toast，此时num值不稳定，结果由handler在数据返回后显示

							
							

						} else {
							Toast.makeText(getApplicationContext(), "两次输入的密码不一致~",
									Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(getApplicationContext(),
								"邮箱格式不正确，请输入正确的邮箱号码", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(getApplicationContext(), "请输入正确手机号码", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				// Reached only when the length check fails; the phone, email and password checks
				// are then skipped.
				Toast.makeText(getApplicationContext(), "用户名长度在6 - 12位~", Toast.LENGTH_SHORT)
						.show();
			}

			break;

		// 跳转到登陆界面
		case R.id.denglu:
			finish();
			// The register screen is finished first, so backing out of the new login screen does
			// not return here.
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
			
			
			break;

		default:
			break;
		}

	}

	class DataUpload extends Thread {
		String username;
		String password;
		String urlString;
		String phone;
		String email;

		public DataUpload(String username, String password, String phone,
				String email, String urlString) {
			this.username = username;
			this.password = password;
			this.urlString = urlString;
			this.phone = phone;
			this.email = email;
		}

		/**
		 * Exceptions from post become a toast on the UI thread, and then the handler gets no
		 * message.
		 */
		@Override
		public void run() {
			super.run();
			try {
				post(username, password, phone, email, urlString);
			} catch (Exception e) {
				// Toast 只能在主线程显示
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplication(), "亲,您的网络有问题或者服务器出错了~%>_<%", Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
		}

		/**
		 * Only name and password go through URLEncoder; email and phone are appended as typed.
		 * E.g. name "ab cd" gives member_name=ab+cd.
		 */
		public boolean post(String username, String password, String phone,
				String email, String urlString) throws Exception {
			// 将用户名利用URLEncoder进行编码
			// 设置post请求的字符串数据
			String member_name = URLEncoder.encode(username);

			String poststring = "member_name=" + member_name
					+ "&member_passwd=" + URLEncoder.encode(password) + "&member_email=" + email
					+ "&member_mobile=" + phone;

			// 将上传的字符串以字节形式进行传输
			byte[] data = poststring.getBytes();

			// 因为我使用了post方法，需要先连接服务器
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			// 设置相应的属性
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("POST");
			// 设置请求内容的媒体类型
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", data.length + "");
			conn.setDoOutput(true);
			// 准备向服务器发送数据
			OutputStream os = conn.getOutputStream();
			os.write(data);

			// Local buffer that shadows the activity field; the field is set below through
			// RegisterActivity.this.
			String result = "";
			// 进行连接，获取服务器返回的信息
			InputStream is = conn.getInputStream();
			// 转换成字符流
			InputStreamReader isr = new InputStreamReader(is);
			// 转换成缓冲流
			BufferedReader buffer = new BufferedReader(isr);
			String cache = "";
			// Lines are joined without separators; line breaks inside JSON are only whitespace, so
			// parsing is unaffected.
			while ((cache = buffer.readLine()) != null) {
				result += cache;
			}
			buffer.close();

			// 解析json数据
			JSONObject obj = new JSONObject(result);

			// getString throws on a missing key, which ends post before any message is sent.
			RegisterActivity.this.result = obj.getString("result");
			RegisterActivity.this.num = obj.getString("num");
			Log.i("num", RegisterActivity.this.num);
			// Sent only after both fields are set, so the handler sees num and result from the
			// same reply.
			Message m = Message.obtain();
			m.obj = RegisterActivity.this.num;
			handler.sendMessage(m);

			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		}
	}
}
