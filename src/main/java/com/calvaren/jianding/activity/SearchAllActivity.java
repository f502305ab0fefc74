/*
 * Searches the server for the text typed in the search box. The GET request's JSON reply is parsed
 * with Gson into a Search bean. Each hit is flattened into a map with keys id, title, pic, sup and
 * opp. The list is passed as the "arrayList" extra to IdentitySearchResultActivity. An empty hit
 * list instead sends NOTFOUND to MyHandler, which toasts. At creation, the box and its underline
 * image are widened to 70% of Paramz.width.
 */
package com.calvaren.jianding.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.calvaren.jianding.bean.Search;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchAllActivity extends Activity {
	private EditText et_search;
	private ImageView iv_btn_search,et_search_under;
	/**
	 * Replaced with a new list on every search click, so hits from an earlier search are not sent
	 * again.
	 */
	private ArrayList<HashMap<String, Object>> searchResult;
	/**
	 * The what-code MyHandler looks for when a search returns no hits.
	 */
	private static final int NOTFOUND=0;
	ImageView back;
	private MyHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created in onCreate on the main thread, so its messages are handled on that thread.
		handler = new MyHandler();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_all);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_search_under=(ImageView) findViewById(R.id.et_search_under);
		et_search = (EditText) findViewById(R.id.et_search);
		iv_btn_search = (ImageView) findViewById(R.id.iv_btn_search);
		setSize();
		iv_btn_search.setOnClickListener(new OnClickListener() {
			private HttpUtils httpUtils;

			@Override
			public void onClick(View v) {
				searchResult = new ArrayList<>();
				String string = et_search.getText().toString();
				httpUtils = new HttpUtils();
				// Empty input still sends the request, with an empty fuzzyWords value. URLEncoder
				// uses the platform default charset.
				httpUtils.send(
						HttpMethod.GET,
						Paramz.SERVICER + "allIdentityFind?fuzzyWords="
								+ URLEncoder.encode(string), new RequestCallBack<String>() {
							private Gson gson;

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								Toast.makeText(getApplicationContext(), "亲,您的网络有问题或者服务器出错了~%>_<%", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {

								gson = new Gson();

								Search bean = gson.fromJson(
										responseInfo.result, Search.class);
								// Opens the results screen only when there is at least one hit;
								// zero hits goes to the not-found toast.
								if (bean.AIFindResults.size()!=0) {
								for (int i = 0; i < bean.AIFindResults.size(); i++) {
									// One map per hit. The title, picture and vote counts come
									// from each hit's nested AIDate object.
									HashMap<String, Object> map = new HashMap<String, Object>();

									map.put("id",
											bean.AIFindResults.get(i).AIID);
									map.put("title",
											bean.AIFindResults.get(i).AIDate.AITitle);
									map.put("pic",
											bean.AIFindResults.get(i).AIDate.AIPicture);
									map.put("sup",
											bean.AIFindResults.get(i).AIDate.AISupport);
									map.put("opp",
											bean.AIFindResults.get(i).AIDate.AIOpposition);
									searchResult.add(map);
								}
								Intent intent = new Intent(
										SearchAllActivity.this,
										IdentitySearchResultActivity.class);

								// The ArrayList of HashMaps goes through the Serializable putExtra
								// overload.
								intent.putExtra("arrayList", searchResult);
								startActivity(intent);
								}else{
									// obtainMessage(NOTFOUND) sets what to 0, matching the
									// handler's case.
									Message msg=handler.obtainMessage(NOTFOUND);
									handler.sendMessage(msg);
								}
							}
						});

			}
		});
	}

	private void setSize() {
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, width 1081
		// gives 756.7 + 0.5 = 757.2, which becomes 757.
		et_search.getLayoutParams().width = (int) (Paramz.width * 0.7f + 0.5f);
		// Uses the same formula as the box, so the underline matches its width exactly.
		et_search_under.getLayoutParams().width =(int)(Paramz.width*0.7f+0.5f); 
	}
	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only NOTFOUND is handled; any other what-code is ignored.
			switch (msg.what) {
			case NOTFOUND:
				Toast.makeText(getApplicationContext(), "很抱歉，没有找到你要的~", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	}

}
