/*
 * Shows a login form whose submit button starts a background thread that POSTs the typed name and
 * password as a URL-encoded form to the server's doLogin address and parses a JSON reply. The
 * worker copies the reply's result text and num code into activity fields. On num "6" it also
 * stores a login flag and the username in the USERINFO preferences, sets RESULT_OK and finishes.
 * It then hands num to a main-thread handler, which finishes on "6" or otherwise toasts the stored
 * result text.
 */
package com.calvaren.gujia.activity;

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

import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {
	private TextView register;
	private ImageButton back;
	private EditText username;
	private EditText password;
	private RelativeLayout submit;
	private TextView find;
	private ImageView iv_help;
	/**
	 * Written by the worker thread before it sends its message, so the handler reads the value
	 * from the same reply.
	 */
	private String result;
	private String num;

	/**
	 * Assigned only by the worker, on a reply whose num is "6".
	 */
	private SharedPreferences.Editor ed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		register = (TextView) findViewById(R.id.register);
		back = (ImageButton) findViewById(R.id.back);
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		submit = (RelativeLayout) findViewById(R.id.submit);
		find = (TextView) findViewById(R.id.find);
		iv_help = (ImageView) findViewById(R.id.iv_help);

		// 注册
		register.setOnClickListener(this);
		// 登陆
		submit.setOnClickListener(this);
		// 后退
		back.setOnClickListener(this);
		// 忘记密码
		find.setOnClickListener(this);
		// 帮助
		iv_help.setOnClickListener(this);

		// 登陆方块改变透明度
		submit.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the click listener still
				// receives the tap and starts the login.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					submit.setAlpha(0.7f);
					break;
				case MotionEvent.ACTION_UP:
					// Falls through into default, which only breaks.
					submit.setAlpha(0.5f);

				default:
					break;
				}
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.register:
			// 注册功能
			intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.back:
			finish();
			break;
		case R.id.submit:

			// Read on the main thread before the worker starts, because views must only be touched
			// from the UI thread.
			String usernameString = username.getText().toString();
			String passwordString = password.getText().toString();

			// Each tap starts its own thread, so repeated taps send repeated login requests.
			DataUpload dataUpload = new DataUpload(usernameString, passwordString);
			dataUpload.start();
			
			
			//这里不能直接显示toast，因为上面的线程联网返回数据可能会出现延迟，所以可能这里在num拿到数值
			//之前就显示toast，此时num值不稳定，结果由handler在数据返回后显示
			
			break;
		case R.id.find:
			Toast.makeText(this, "系统尚未完善，请登录网页版(╯﹏╰）", Toast.LENGTH_SHORT).show();
			break;
		case R.id.iv_help:
			intent = new Intent(this, HomeHelpActivity.class);
			startActivity(intent);
			break;
		}

	}
	
	 /**
	  * Created while the activity is built on the main thread, so handleMessage runs there and may
	  * show toasts and finish the screen.
	  */
	 Handler  handler = new Handler(){
		 @Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			num = (String) msg.obj;
			// Comparing from the literal keeps a null obj from throwing.
			if("6".equals(num)){
				finish();

			}else{
				Toast.makeText(getApplicationContext(),result, Toast.LENGTH_SHORT).show();
			}
		};
	};

	// num 为 6 时登录成功

	class DataUpload extends Thread {
		String username;
		String password;
		private SharedPreferences sp;
		String passwordconfrim;

		public DataUpload(String username, String password) {
			this.username = username;
			this.password = password;

		}

		/**
		 * Any exception from post is caught here, whether from connecting, reading or a missing
		 * JSON key. The toast then goes through runOnUiThread, and no message reaches the handler.
		 */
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
						Toast.makeText(getApplication(), "亲,您的网络有问题或者服务器出错了~%>_<%", Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
		}

		/**
		 * For name "a b" and password "p&1" the body becomes member_name=a+b&member_passwd=p%261.
		 */
		public boolean post(String username, String password) throws Exception {
			// 将用户名利用URLEncoder进行编码
			String cellphone = URLEncoder.encode(username);

			// 用户登录
			String poststring = "member_name=" + cellphone + "&member_passwd="
					+ URLEncoder.encode(password);

			byte[] data = poststring.getBytes();
			// 因为我使用了post方法，需要先连接服务器
			URL url = new URL(Paramz.SERVICER + "doLogin");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			// 设置相应的属性
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("POST");
			// 设置请求内容的媒体类型
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// The header is the byte count of the encoded body, which is exactly what is written
			// below.
			conn.setRequestProperty("Content-Length", data.length + "");
			// Must be set before getOutputStream for the connection to accept a request body.
			conn.setDoOutput(true);
			// 准备向服务器发送数据
			OutputStream os = conn.getOutputStream();
			os.write(data);

			// This local shadows the activity field; the field is set through
			// LoginActivity.this.result.
			String result = "";
			// 接受服务器信息
			InputStream is = conn.getInputStream();
			// 转换成字符流
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader buffer = new BufferedReader(isr);
			String cache = "";

			// readLine drops line breaks, so lines are joined directly; JSON still parses because
			// those breaks were only whitespace.
			while ((cache = buffer.readLine()) != null) {
				result += cache;
			}
			buffer.close();
			// getString throws if result or num is missing, which sends control to the catch in
			// run.
			JSONObject obj = new JSONObject(result);

			LoginActivity.this.result = obj.getString("result");
			LoginActivity.this.num = obj.getString("num");
			Log.i("num", LoginActivity.this.num);
			// 6 登陆成功
			if (LoginActivity.this.num.equals("6")) {

				
				// 登录成功设置标志
				LoginActivity.this.setResult(RESULT_OK, getIntent());

				sp = LoginActivity.this.getSharedPreferences("USERINFO", MODE_PRIVATE);
				ed = sp.edit();
				// 显示登录状态
				ed.putBoolean("isLogin", true);
				// 保存用户名
				ed.putString("username", username);
				ed.commit();
				// The handler also calls finish when it receives the same "6" code.
				finish();
			}
			// obtain takes a Message from the shared pool instead of allocating one.
			Message m = Message.obtain();
			m.obj = LoginActivity.this.num;
			handler.sendMessage(m);
			// 判断请求是否成功 成功就是返回值200
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;

		}
	}

}
