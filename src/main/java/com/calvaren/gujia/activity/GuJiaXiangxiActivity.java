/*
 * Shows the detail page for one appraisal item whose id arrives in the launching intent's "id"
 * extra. One GET request fills the title, the three prices, the participant count, the picture and
 * the newest comment. Click handlers let the user post a comment or a typed price, open the full
 * comment list, share a fixed text, or leave. Both posting handlers first call isLogin, which
 * reloads the stored username into a field that the request URL then uses, so that call must stay
 * ahead of building the URL. Server replies to posts are matched with isHave against fixed
 * strings.
 */
package com.calvaren.gujia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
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
import com.calvaren.gujia.bean.XiangXiGujia;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class GuJiaXiangxiActivity extends Activity {
	private HttpUtils httpUtils;
	private Bundle bundle;
	private String id;

	/**
	 * Built by the detail request's success callback; listComment stays null when the reply has no
	 * comments, and fillData reads it only when comments exist.
	 */
	private ArrayList<Map<String, String>> listComment;
	private ArrayList<Map<String, String>> listDetail;
	private EditText et_neirong;
	private EditText et_xinli;
	private TextView tv_submit;
	private TextView tv_tijiao;
	private Intent intent;
	/**
	 * Set as a side effect of isLogin and getUsername; the two submit handlers read it when
	 * building their URLs.
	 */
	private String username;
	private SharedPreferences prefs;
	private Editor editor;
	private BitmapUtils bitmapUtils;
	private View iv_share;
	private RelativeLayout rl_chakanpinglun;
	private View back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gu_jia_xiangxi);
		bitmapUtils=new BitmapUtils(getApplication());

		// A launch without extras fails here with a NullPointerException; GuJiaXiangxiActivity and
		// GujiaCommentActivity both expect the "id" key.
		bundle = this.getIntent().getExtras();
		id = bundle.getString("id");
		// getData returns at once and views are filled later on the callback, so the handlers
		// below are wired before any detail arrives.
		getData();
		tijiaoXinliJiawei();
		tijiaoPinglun();
		chakanPinglunAnniu();
		initButtons();

	}
	private void initButtons(){
		iv_share=findViewById(R.id.iv_share);
		back=findViewById(R.id.back);

		iv_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Plain-text send wrapped in a chooser, so the user picks the sharing app each
				// time.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
				intent.putExtra(Intent.EXTRA_TEXT, "快来参加示例商店推出的“全民估价”活动~ 请访问www.shop.example");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, "全民估价"));
			}
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Reads the "USERINFO" preferences: it returns the "isLogin" flag, false if never stored, and
	 * refreshes username, null if absent.
	 */
	private Boolean isLogin() {
		prefs = getSharedPreferences("USERINFO", Context.MODE_PRIVATE); 
		editor= prefs.edit();
		username=prefs.getString("username", null);
		return prefs.getBoolean("isLogin", false);
	}
	/**
	 * Same preference read as isLogin, but it returns only the username.
	 */
	private String getUsername(){
		prefs = getSharedPreferences("USERINFO", Context.MODE_PRIVATE); 
		editor= prefs.edit();
		username=prefs.getString("username", null);
		return username;
	}
	private void chakanPinglunAnniu(){
		rl_chakanpinglun=(RelativeLayout) findViewById(R.id.rl_chakanpinglun);
		rl_chakanpinglun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reuses the intent and bundle fields; the new bundle carries the same id so
				// GujiaCommentActivity fetches this item's full comment list.
				intent=new Intent(getApplicationContext(),GujiaCommentActivity.class);
				bundle=new Bundle();
				bundle.putString("id", id);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	private void tijiaoPinglun(){
		et_neirong=(EditText) findViewById(R.id.et_neirong);
		tv_submit=(TextView) findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// isLogin must run first: besides the check it loads username, which the URL below
				// embeds. Users who are not logged in are sent to LoginActivity, and this screen
				// is closed rather than left beneath it.
				if(!isLogin()){
					intent=new Intent(getApplicationContext(),LoginActivity.class);
					startActivity(intent);
					finish();
				}else if(et_neirong.getText().toString().isEmpty()){
					Toast.makeText(getApplication(), "请先输入您的评论信息", Toast.LENGTH_SHORT).show();
				}else{
					httpUtils=new HttpUtils();
					// Username and comment text pass through Uri.encode so spaces, ampersands and
					// non-ASCII characters stay inside their query parameters; the id is appended
					// as it is.
					httpUtils.send(HttpRequest.HttpMethod.GET, Paramz.GUJIAPINGLUN + "member_name=" + Uri.encode(username)
							+"&AVID="+id+"&content="+Uri.encode(et_neirong.getText().toString()), new RequestCallBack<String>() {
								@Override
								public void onFailure(HttpException arg0, String arg1) {
									Log.i("JJJJJJJ", "首页信息获取错误");
								}
								@Override
								public void onSuccess(ResponseInfo<String> arg0) {//返回的json串
									// Only a reply that isHave matches against "6" shows the
									// thank-you toast; any other reply gives no feedback.
									if (isHave(arg0.result, "6")){
										Toast.makeText(getApplication(), "提交成功,感谢您的参与", Toast.LENGTH_SHORT).show();
									}
								}
							});
				}
			}
		});
	}
	private void tijiaoXinliJiawei(){
		et_xinli=(EditText) findViewById(R.id.et_xinli);
		tv_tijiao=(TextView) findViewById(R.id.tv_tijiao);
		tv_tijiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(!isLogin()){
					intent=new Intent(getApplicationContext(),LoginActivity.class);
					startActivity(intent);
					finish();
				}else if(et_xinli.getText().toString().isEmpty()){
					Toast.makeText(getApplication(), "请先输入您的心理价位", Toast.LENGTH_SHORT).show();
				}else{
					httpUtils=new HttpUtils();
					// Same URL scheme as the comment post: base URL, encoded member_name, AVID,
					// then the typed value as insidePrice.
					httpUtils.send(HttpRequest.HttpMethod.GET, Paramz.XINLIJIAWEITIJIA + "member_name=" + Uri.encode(username)
							+"&AVID="+id+"&insidePrice="+et_xinli.getText().toString(), new RequestCallBack<String>() {
								@Override
								public void onFailure(HttpException arg0, String arg1) {
									Log.i("JJJJJJJ", "首页信息获取错误");
								}
								@Override
								public void onSuccess(ResponseInfo<String> arg0) {//返回的json串
									// The two checks are independent, so a reply that matches both
									// "3" and "6" shows both toasts in turn.
									if (isHave(arg0.result, "3")){
										Toast.makeText(getApplication(), "您已参与过此次心理价位提交,感谢您的参与", Toast.LENGTH_SHORT).show();
									}
									if (isHave(arg0.result, "6")){
										Toast.makeText(getApplication(), "提交成功,感谢您的参与", Toast.LENGTH_SHORT).show();
									}
								}
							});
				}
			}
		});
	}
	/**
	 * Lowercases both strings and tests every substring of s1, from each start i to each end j,
	 * against s2. Single characters count as substrings, so the result is true as soon as any
	 * character of s1 occurs in s2. For example, isHave("{\"num\":6}", "6") is true through the
	 * substring "6", and an empty s1 gives false because no loop runs. The loop continues after a
	 * match, so an s1 of length n costs n(n+1)/2 checks.
	 */
	public static boolean isHave(String s1, String s2) {
		boolean state=false;
		for (int i = 0; i < s1.length(); i++) {
			for (int j = i + 1; j <= s1.length(); j++) {
				if (s2.toLowerCase().contains(s1.toLowerCase().substring(i, j))) {
					state=true;
				}
			}
		}
		return state;
	}
	private void getData(){
		httpUtils=new HttpUtils();
		// The detail URL is the XIANGXI base with the id appended directly; GujiaCommentActivity
		// requests the same URL.
		httpUtils.send(HttpRequest.HttpMethod.GET, Paramz.XIANGXI + id, new RequestCallBack<String>() {

			// Callback state: map is replaced for each row built, and xiangxiBean is kept so
			// fillData can test its comment list again.
			private HashMap<String, String> map;
			private Gson gson;
			private XiangXiGujia xiangxiBean;

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(getApplication(), "亲,您的网络有问题或者服务器出错了~%>_<%", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {//返回的json串
				gson=new Gson();
				xiangxiBean=gson.fromJson(arg0.result, XiangXiGujia.class); 
				// Only num == 6 builds the lists and fills the views; any other value leaves the
				// layout untouched and shows no message.
				if(xiangxiBean.num==6){
					// With no comments, listComment is not created, and fillData repeats this test
					// before reading it.
					if(!xiangxiBean.AVComment.isEmpty()){
						listComment=new ArrayList<Map<String,String>>();
						for(int i=0;i<xiangxiBean.AVComment.size();i++){
							map=new HashMap<String, String>();
							map.put("content", xiangxiBean.AVComment.get(i).AVCContent);
							map.put("createTime", xiangxiBean.AVComment.get(i).AVCCreate_Time);
							map.put("memberName", xiangxiBean.AVComment.get(i).member_Name);
							listComment.add(map);
						}

					}
					// Only the first AVDetails entry is used, so the reply must hold at least one;
					// the three price values get a leading tab for display.
					listDetail=new ArrayList<Map<String,String>>();
					map=new HashMap<String, String>();
					map.put("id", xiangxiBean.AVDetails.get(0).AVID);
					map.put("insidePrice", "\t"+xiangxiBean.AVDetails.get(0).AVInsidePrice);
					map.put("join", xiangxiBean.AVDetails.get(0).AVJoin);
					map.put("marketPrice","\t"+ xiangxiBean.AVDetails.get(0).AVMarketPrice);
					map.put("picUrl", xiangxiBean.AVDetails.get(0).AVPicture);
					map.put("price", "\t"+xiangxiBean.AVDetails.get(0).AVPrice);
					map.put("title", xiangxiBean.AVDetails.get(0).AVTitle);
					listDetail.add(map);
					fillData();
				}
			}
			private TextView tv_username;
			private TextView tv_createtime;
			private TextView tv_comment_content;
			private TextView tv_title;
			private TextView tv_guanfangjiage;
			private TextView tv_shichangjiage;
			private TextView tv_helijiage;
			private ImageView imageView;
			private TextView tv_total;
			// Runs from onSuccess after both lists exist. It shows only the first comment and
			// loads the picture from IMG_URL plus picUrl through the activity's single
			// BitmapUtils.
			private void fillData(){
				if(!xiangxiBean.AVComment.isEmpty()){
					tv_username=(TextView) findViewById(R.id.tv_username);
					tv_createtime=(TextView) findViewById(R.id.tv_createtime);
					tv_comment_content=(TextView) findViewById(R.id.tv_comment_content);

					tv_username.setText(listComment.get(0).get("memberName"));
					tv_comment_content.setText(listComment.get(0).get("content"));
					tv_createtime.setText(listComment.get(0).get("createTime"));
				}
				tv_title=(TextView) findViewById(R.id.tv_title1);
				tv_guanfangjiage=(TextView) findViewById(R.id.tv_guanfangjiage);
				tv_shichangjiage=(TextView) findViewById(R.id.tv_shichangjiage);
				tv_helijiage=(TextView) findViewById(R.id.tv_helijiage);
				imageView=(ImageView) findViewById(R.id.imageView);
				tv_total=(TextView) findViewById(R.id.tv_total);
				tv_title.setText(listDetail.get(0).get("title"));
				tv_guanfangjiage.setText(listDetail.get(0).get("price"));
				tv_shichangjiage.setText(listDetail.get(0).get("marketPrice"));
				tv_helijiage.setText(listDetail.get(0).get("insidePrice"));
				tv_total.setText(listDetail.get(0).get("join"));
				bitmapUtils.display(imageView, Paramz.IMG_URL + listDetail.get(0).get("picUrl"));
			}
		});
	}
}
