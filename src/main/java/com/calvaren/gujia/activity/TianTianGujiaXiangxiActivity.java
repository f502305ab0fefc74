/*
 * Shows one daily price-guess activity and lets a signed-in user submit a guessed price for it.
 * The activity id arrives in the launch extras. onCreate sends an asynchronous GET for the
 * details, and that request's callback fills the views. onCreate then wires the back, share and
 * submit buttons. Submitting reads the login state from the USERINFO preferences and sends the
 * username, activity id and guessed price as query parameters. It then turns digits found in the
 * reply into toast messages.
 */
package com.calvaren.gujia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calvaren.gujia.bean.DaliyGujiaXiangxi;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

import java.util.HashMap;

public class TianTianGujiaXiangxiActivity extends Activity {
	private View back;
	private View iv_share;
	private EditText et_tiantiangujia;
	private TextView ib_submit;

	private HttpUtils httpUtils;
	private BitmapUtils bitmapUtils;
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	private String id;
	private String username;
	private Bundle bundle;
	private Intent intent;

	/**
	 * The detail request is sent before any button is wired, so its callback may fill the views at
	 * any point afterwards. The launching intent must carry extras with an "id" string, or the
	 * request URL ends in "null".
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gujia_xiangxi);
		bitmapUtils = new BitmapUtils(getApplicationContext());
		bundle = getIntent().getExtras();
		id = bundle.getString("id");

		initData();
		initButton();
		tijiaoTiantianGujia();
	}

	private void initButton() {
		back = findViewById(R.id.back);
		iv_share = findViewById(R.id.iv_share);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Share opens the system chooser with a fixed plain-text message that says nothing about
		// the activity being viewed.
		iv_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
				intent.putExtra(Intent.EXTRA_TEXT, "快来参加示例商城推出的“全民估价”活动~ 请访问www.shop.example");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, "全民估价"));
			}
		});

	}

	/**
	 * Besides returning the stored login flag (false when the key is absent), this refreshes the
	 * username field from preferences. The submit handler depends on that side effect, because it
	 * puts username into the request URL right after calling this.
	 */
	private Boolean isLogin() {
		sp = getSharedPreferences("USERINFO", MODE_PRIVATE);
		ed = sp.edit();
		username = sp.getString("username", null);
		return sp.getBoolean("isLogin", false);
	}

	private String getUsername() {
		sp = getSharedPreferences("USERINFO", MODE_PRIVATE);
		ed = sp.edit();
		username = sp.getString("username", null);
		return username;
	}

	/**
	 * Fetches the detail record for id and renders it. On failure only a toast appears, and the
	 * views keep whatever the layout defines.
	 */
	private void initData() {
		httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Paramz.DAILYGUJIAXIANGXI + id,
				new RequestCallBack<String>() {

					private DaliyGujiaXiangxi bean;
					private HashMap<String, String> map;
					private Gson gson;
					private TextView tv_title;
					private TextView tv_xiangxi;
					private TextView tv_first1;
					private TextView tv_first;
					private TextView tv_max2;
					private TextView tv_max;
					private TextView tv_canjia;
					private ImageView imageView;

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(getApplication(), "亲,您的网络有问题或者服务器出错了~%>_<%", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						gson = new Gson();
						// Only the first entry of DVADetails is shown, so an empty list makes
						// get(0) throw.
						bean = gson.fromJson(arg0.result, DaliyGujiaXiangxi.class);
						map = new HashMap<String, String>();
						// The eight leading spaces indent the first line of the description text.
						map.put("details", "        " + bean.DVADetails.get(0).DVAProducts);
						map.put("first", bean.DVADetails.get(0).DVAFirst);
						map.put("id", bean.DVADetails.get(0).DVAID);
						map.put("max", bean.DVADetails.get(0).DVAMax);
						map.put("no", bean.DVADetails.get(0).DVANo);
						map.put("pic", bean.DVADetails.get(0).DVAPicture);
						map.put("starttime", bean.DVADetails.get(0).DVAStartTime);
						map.put("title", bean.DVADetails.get(0).DVATitle);
						map.put("turnout", bean.DVADetails.get(0).DVATurnout);

						fillData();
					}

					private void fillData() {
						tv_title = (TextView) findViewById(R.id.tv_title1);
						tv_xiangxi = (TextView) findViewById(R.id.tv_xiangxi);
						tv_first1 = (TextView) findViewById(R.id.tv_first1);
						tv_first = (TextView) findViewById(R.id.tv_first);
						tv_max2 = (TextView) findViewById(R.id.tv_max2);
						tv_max = (TextView) findViewById(R.id.tv_max);
						tv_canjia = (TextView) findViewById(R.id.tv_canjia);
						imageView = (ImageView) findViewById(R.id.imageView);

						tv_title.setText(map.get("title"));
						tv_xiangxi.setText(map.get("details"));
						tv_first1.setText(map.get("first"));
						// Both first and max feed two views each, so a max of "500" appears in
						// both tv_max2 and tv_max.
						tv_first.setText(map.get("first"));
						tv_max2.setText(map.get("max"));
						tv_max.setText(map.get("max"));
						tv_canjia.setText(map.get("turnout"));
						// The pic field is a path appended to Paramz.IMG_URL, and BitmapUtils
						// loads the image into imageView.
						bitmapUtils.display(imageView, Paramz.IMG_URL + map.get("pic"));
					}
				});
	}

	/**
	 * Returns true when some substring of strs, compared case-insensitively, occurs inside s. With
	 * a one-character s such as "6", only single characters can match. For isHave("16", "6") the
	 * loop tries "1", then "16", then "6" and returns true. An empty strs returns false.
	 */
	public static boolean isHave(String strs, String s) {
		for (int i = 0; i < strs.length(); i++) {
			for (int j = i + 1; j <= strs.length(); j++) {
				if (s.toLowerCase().contains(strs.toLowerCase().substring(i, j))) {
					return true;
				}
			}
		}
		return false;
	}

	private void tijiaoTiantianGujia() {
		et_tiantiangujia = (EditText) findViewById(R.id.et_tiantiangujia);
		ib_submit = (TextView) findViewById(R.id.ib_submit);
		ib_submit.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Without a login the user is sent to LoginActivity and this screen closes, so the
				// guess has to be entered again after signing in.
				if (!isLogin()) {
					intent = new Intent(getApplicationContext(), LoginActivity.class);
					startActivity(intent);
					finish();
				} else {
					// Only an empty field is rejected locally; any other text, including
					// non-numeric text, is sent as typed.
					if (et_tiantiangujia.getText().toString().isEmpty()) {
						Toast.makeText(getApplication(), "请先输入您的心理价位", Toast.LENGTH_SHORT).show();
					} else {

						httpUtils = new HttpUtils();
						// user-supplied values are encoded so they cannot alter the query
						httpUtils.send(HttpRequest.HttpMethod.GET,
								Paramz.DAILYGUJIAJIAWEI + "member_name=" + Uri.encode(username) + "&DVAID=" + id
										+ "&userPrice=" + Uri.encode(et_tiantiangujia.getText().toString()),
								new RequestCallBack<String>() {
									@Override
									public void onFailure(HttpException arg0, String arg1) {
										Toast.makeText(getApplication(), "亲,您的网络有问题或者服务器出错了~%>_<%", Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onSuccess(ResponseInfo<String> arg0) {
										// Each check runs on its own and matches when its digit
										// appears anywhere in the reply. For example, a reply of
										// "6" shows only the success toast.
										if (isHave(arg0.result, "0") == true) {
											Toast.makeText(getApplication(), "非法请求", Toast.LENGTH_SHORT).show();
										}
										if (isHave(arg0.result, "1") == true) {
											Toast.makeText(getApplication(), "已参与过该次活动", Toast.LENGTH_SHORT).show();
										}
										if (isHave(arg0.result, "2") == true) {
											Toast.makeText(getApplication(), "因未知原因提交失败", Toast.LENGTH_SHORT).show();
										}
										if (isHave(arg0.result, "3") == true) {
											Toast.makeText(getApplication(), "不在活动时间", Toast.LENGTH_SHORT).show();
										}
										if (isHave(arg0.result, "6") == true) {
											Toast.makeText(getApplication(), "提交成功，感谢您的参与", Toast.LENGTH_SHORT).show();
										}

									}

								});
					}
				}

			}

		});

	}

}
