/*
 * Shows the details of one identification item and lets a logged-in user vote on it with a
 * comment. onCreate reads the item id from the launching intent and calls getData, which fetches
 * the detail JSON over HTTP, stores the first record as a map in data and sends FREASH to
 * myHandler so that fillData copies it into the views. Tapping support or oppose goes through
 * isLogin(int, String): without a stored login it opens LoginActivity, otherwise setDialog(int,
 * String) collects text and sends it to editComment. Login state and the user name are read from
 * the USERINFO preferences, which LoginActivity writes on a successful login.
 */
package com.calvaren.jianding.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calvaren.jianding.bean.IndexXiangxi;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdentiyXiangxiActivity extends Activity implements View.OnClickListener {
	private Dialog dialog;
	/**
	 * Message code telling myHandler that the first entry of data is ready to be shown.
	 */
	protected static final int FREASH = 1;
	private String username;
	private String id;
	private TextView tv_title1, tv_producer_parameter, tv_productIntro_parameter, canshu, price,
			tv_official_parameter, tv_agree, tv_disagree, tv_total, tv_command, tv_command_id, tv_check_comment;
	private RelativeLayout support, oppose;
	private Handler myHandler;
	private ImageView imageView;
	private BitmapUtils bitmapUtils;
	/**
	 * Holds parsed detail records as maps keyed by title, pic, factory, price, canshu, brief,
	 * offical, agree and disagree; fillData only ever reads index 0.
	 */
	private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	private String detailUrl;
	private HttpUtils httpUtils;
	/**
	 * Vote counts kept as the raw strings from the server; fillData parses them to compute the
	 * total.
	 */
	private String agreenum;
	private String disagreenum;
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	private EditText et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.identify_menu);
		tv_title1 = ((TextView) findViewById(R.id.tv_title1));
		tv_producer_parameter = ((TextView) findViewById(R.id.tv_producer_parameter));
		tv_productIntro_parameter = ((TextView) findViewById(R.id.tv_productIntro_parameter));
		tv_official_parameter = ((TextView) findViewById(R.id.tv_official_parameter));
		tv_agree = (TextView) findViewById(R.id.tv_agree);
		tv_disagree = (TextView) findViewById(R.id.tv_disagree);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_command = (TextView) findViewById(R.id.tv_command);
		tv_command_id = (TextView) findViewById(R.id.tv_command_id);
		tv_check_comment = (TextView) findViewById(R.id.tv_check_comment);

		canshu = (TextView) findViewById(R.id.tv_productIntro_parameter2);
		price = (TextView) findViewById(R.id.tv_price);
		oppose = (RelativeLayout) findViewById(R.id.oppose);
		imageView = (ImageView) findViewById(R.id.imageView);
		oppose.setOnClickListener(this);
		support = (RelativeLayout) findViewById(R.id.support);
		support.setOnClickListener(this);
		// Created in onCreate on the main thread, so handleMessage runs there and fillData may
		// safely touch the views.
		myHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case FREASH:
					fillData();
					break;
				default:
					break;
				}
			}
		};
		// The launching intent must carry an "id" extra; if it has no extras, getExtras() returns
		// null and this line throws.
		id = getIntent().getExtras().getString("id");
		// Example: an id of "12" gives Paramz.SERVICER + "allIdentityDetails?AIID=12".
		detailUrl = Paramz.SERVICER + "allIdentityDetails?AIID=" + id;
		getData(detailUrl);
		ImageButton back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		// 查看全部评论
		tv_check_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IdentiyXiangxiActivity.this, IdentifyCommentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", id);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	/**
	 * Reads the USERINFO preferences that LoginActivity writes on success, and returns false when
	 * no flag was ever stored; as a side effect it also refreshes the username field and opens an
	 * editor.
	 */
	private Boolean isLogin() {
		sp = getSharedPreferences("USERINFO", MODE_PRIVATE);
		ed = sp.edit();
		username = sp.getString("username", null);
		return sp.getBoolean("isLogin", false);

	}

	// 获取昵称
	private String getUsername() {
		// Re-reads the name on each call, so a login completed after this activity started is
		// picked up; returns null if no name was stored.
		sp = getSharedPreferences("USERINFO", MODE_PRIVATE);
		ed = sp.edit();
		username = sp.getString("username", null);
		return username;
	}

	/**
	 * Runs only after getData's onSuccess has added a map, so data.get(0) exists; every value must
	 * be non-null, since toString() is called on each one.
	 */
	private void fillData() {
		tv_title1.setText(data.get(0).get("title").toString());
		tv_producer_parameter.setText(data.get(0).get("factory").toString());
		tv_productIntro_parameter.setText(data.get(0).get("brief").toString());
		tv_official_parameter.setText(data.get(0).get("offical").toString());
		agreenum = data.get(0).get("agree").toString();
		disagreenum = data.get(0).get("disagree").toString();
		tv_agree.setText(agreenum);
		tv_disagree.setText(disagreenum);
		// agree and disagree must be decimal integers; for example "3" and "2" give a total of 5,
		// while a non-numeric value makes parseInt throw NumberFormatException.
		tv_total.setText(Integer.parseInt(agreenum) + Integer.parseInt(disagreenum) + "");
		canshu.setText(data.get(0).get("canshu").toString());
		price.setText(data.get(0).get("price").toString());
		// The pic value is a path appended to Paramz.IMG_URL, and BitmapUtils loads that image
		// into imageView.
		bitmapUtils = new BitmapUtils(getApplication());
		bitmapUtils.display(imageView, Paramz.IMG_URL + data.get(0).get("pic"));
	}

	/**
	 * Starts an asynchronous GET and returns data at once, so the returned list is still empty;
	 * the record is added later in onSuccess, which then triggers fillData through myHandler.
	 */
	private List<Map<String, Object>> getData(String url) {
		httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			private Gson gson;
			private IndexXiangxi bean;

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(getApplication(), "亲,您的网络有问题或者服务器出错了~%>_<%", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				gson = new Gson();
				// Only the first element of AllIdentityDetails is used, so the response must
				// contain at least one detail record.
				bean = gson.fromJson(arg0.result, IndexXiangxi.class);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("title", bean.AllIdentityDetails.get(0).AITitle);
				map.put("pic", bean.AllIdentityDetails.get(0).AIPicture);
				map.put("factory", bean.AllIdentityDetails.get(0).AIFirm);
				map.put("price", bean.AllIdentityDetails.get(0).AIPrice);
				map.put("canshu", bean.AllIdentityDetails.get(0).AIProspectus);
				map.put("brief", bean.AllIdentityDetails.get(0).AIParameter);
				map.put("offical", bean.AllIdentityDetails.get(0).AIEvaluate);
				map.put("agree", bean.AllIdentityDetails.get(0).AISupport);
				map.put("disagree", bean.AllIdentityDetails.get(0).AIOpposition);
				data.add(map);
				// Display is handed to myHandler rather than done by calling fillData directly,
				// while the comment preview below is set within this callback itself.
				Message msg = new Message();
				msg.what = FREASH;
				myHandler.sendMessage(msg);
				// 评论
				if (bean.CommentSquareContractions.size() > 0) {
					// Only the first comment is previewed; with an empty list the two comment
					// views keep their layout text.
					tv_command.setText(bean.CommentSquareContractions.get(0).CSContent);
					tv_command_id.setText(bean.CommentSquareContractions.get(0).CSSpeaker_ID);
				}
			}

		});
		return data;

	}

	/**
	 * Shows a full-screen dialog from the given layout whose back icon closes this whole activity
	 * rather than just the dialog; nothing is sent to the server from here.
	 */
	public void setDialog(int lay) {
		final Dialog dialog = new Dialog(IdentiyXiangxiActivity.this, R.style.Dialog_Fullscreen);
		dialog.setContentView(lay);
		final EditText et = (EditText) dialog.findViewById(R.id.ivNavigater_kuang);
		ImageView iv = (ImageView) dialog.findViewById(R.id.ivNavigater_back);
		// 返回的图片点击监听
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				if (et.getText().toString() != null) {

					Toast.makeText(IdentiyXiangxiActivity.this, "您的观点已提交到服务器", Toast.LENGTH_SHORT).show();
				}

			}
		});
		dialog.show();

	}

	// 分享
	public void MyClick(View v) {
		// Shares a fixed plain-text invitation through the system chooser, using this activity's
		// title as the chooser title.
		switch (v.getId()) {
		case R.id.iv_share:
			Intent it = new Intent(Intent.ACTION_SEND);
			it.setType("text/plain");// 分享文本
			it.putExtra(Intent.EXTRA_SUBJECT, "\u9352\u55d5\u97e9");
			it.putExtra(Intent.EXTRA_TEXT, "快来参加示例购物平台推出的“全民鉴定”活动，一起杜绝假冒伪劣商品~ 请访问www.shop.example");
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(it, getTitle()));
			break;

		default:
			break;
		}
	}

	/**
	 * option is "1" for support and "2" for oppose, as passed from onClick; dialog and et are
	 * stored in fields so the listeners below reach the dialog that is currently shown.
	 */
	public void setDialog(int levt, final String option) {
		dialog = new Dialog(IdentiyXiangxiActivity.this, R.style.Dialog_Fullscreen);
		dialog.setContentView(levt);
		et = (EditText) dialog.findViewById(R.id.ivNavigater_kuang);
		ImageView iv = (ImageView) dialog.findViewById(R.id.ivNavigater_back);
		// 返回的图片点击监听
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ImageView submit = (ImageView) dialog.findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty input only shows a hint and sends nothing; the dialog still closes further
				// down.
				if (et.getText() == null || et.getText().length() == 0) {
					Toast.makeText(IdentiyXiangxiActivity.this, "请输入您的观点", Toast.LENGTH_SHORT).show();
				} else {
					String content = et.getText().toString();
					String myName = getUsername();
					httpUtils = new HttpUtils();
					// Name and content are URL-encoded so that spaces, & and non-ASCII text
					// survive in the query string; genuineOrFake is always sent as 0.
					httpUtils.send(HttpRequest.HttpMethod.GET,
							Paramz.SERVICER + "editComment?AIID=" + id + "&squreOrNegative=" + option
									+ "&member_name=" + URLEncoder.encode(myName) + "&content=" + URLEncoder.encode(content)
									+ "&genuineOrFake=" + 0,
							new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException arg0, String arg1) {
									Toast.makeText(IdentiyXiangxiActivity.this, "服务器好像有点问题，请稍后再试~", Toast.LENGTH_SHORT)
											.show();
								}

								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									// return code = 1 代表已经参与过了,不能重复参与
									// return code = 6 成功提交评论
									if (isHave(arg0.result, "1")) {
										// isHave is true when the response text shares any
										// character with the code, so a body containing "1"
										// triggers this toast; if the body holds both digits, both
										// toasts appear.
										Toast.makeText(getApplication(), "您已参与过此次鉴定,不能重复参加活动哦~", Toast.LENGTH_SHORT)
												.show();
									}
									if (isHave(arg0.result, "6")) {
										Toast.makeText(getApplication(), "提交成功,感谢您的参与！", Toast.LENGTH_SHORT).show();
									}

								}
							});

				}
				// Dismisses as soon as the request is sent, without waiting for the response; the
				// toasts arrive later from the callbacks.
				dialog.dismiss();
			}

		});
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.support:
			// Support and oppose follow the same flow and differ only in the dialog layout and the
			// option code.
			isLogin(R.layout.support_lay, "1");
			break;
		case R.id.oppose:
			isLogin(R.layout.oppose, "2");
			break;

		default:
			break;
		}

	}

	/**
	 * When the user is not logged in, this call only opens LoginActivity and does not show the
	 * dialog, so the user must tap support or oppose again after logging in.
	 */
	public void isLogin(int lay, String option) {
		if (!isLogin()) {
			Intent login = new Intent(IdentiyXiangxiActivity.this, LoginActivity.class);
			Toast.makeText(getApplication(), "亲，要先登陆才能参与评论哦~！", Toast.LENGTH_SHORT).show();
			startActivity(login);
		} else {
			setDialog(lay, option);
		}
	}

	// 判断s2中是否包含s1的某个子串
	public static boolean isHave(String s1, String s2) {
		// Tries every substring of s1 against s2, ignoring case, so the result is true exactly
		// when s2 contains some character of s1, because single characters are tried first.
		// Example: isHave("x6", "6") is true through "6", and isHave("", "6") is false because
		// neither loop runs.
		for (int i = 0; i < s1.length(); i++) {
			for (int j = i + 1; j <= s1.length(); j++) {
				if ((s2.toLowerCase()).contains((s1.toLowerCase().substring(i, j)))) {
					return true;
				}
			}
		}
		return false;

	}

}
