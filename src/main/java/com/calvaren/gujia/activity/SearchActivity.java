/*
 * Runs a quick keyword search when the search image is tapped. Non-empty input is URL-encoded and
 * appended to the search address, then fetched with an xUtils GET request. On success the JSON
 * reply is parsed with Gson into SearchRe, and each AVFindResults entry becomes a map of id, join,
 * note, pic and title. The list of maps is passed as the "data" extra to SearchResultActivity. An
 * empty result list, a failed request or an empty box each produce a toast instead.
 */
package com.calvaren.gujia.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenroro.fengpei.mypullrefreshactivity.SearchResultActivity;
import com.calvaren.gujia.bean.SearchRe;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

import java.util.ArrayList;
import java.util.HashMap;

//快速搜索页面
public class SearchActivity extends Activity {

	private EditText et_search;
	private ImageView iv_btn_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		et_search = (EditText) findViewById(R.id.et_search);
		iv_btn_search = (ImageView) findViewById(R.id.iv_btn_search);

		iv_btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 文本框不能为空
				if (et_search.getText().toString().length() != 0) {
					HttpUtils httpUtils = new HttpUtils();
					httpUtils
							.send(HttpRequest.HttpMethod.GET,
									Paramz.SEARCH
										+ Uri.encode(et_search.getText().toString()),
									new RequestCallBack<String>() {
										private Gson gson;
										private SearchRe bean;

										@Override
										public void onFailure(
												HttpException arg0, String arg1) {
											Toast.makeText(SearchActivity.this.getApplication(), "亲,您的网络有问题或者服务器出错了~%>_<%", Toast.LENGTH_SHORT).show();
										}

										@Override
										public void onSuccess(
												ResponseInfo<String> response) {								
											gson = new Gson();
											bean = gson.fromJson(
													response.result,
													SearchRe.class);
											// 判断服务器返回的结果是否为空
											if (bean.AVFindResults.size() != 0) {
												// ArrayList and HashMap are both Serializable, which
												// lets putExtra carry the list in the intent.
												ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
												for (int i = 0; i < bean.AVFindResults
														.size(); i++) {
													HashMap<String, String> map = new HashMap<String, String>();
													map.put("id",
															bean.AVFindResults
																	.get(i).AVID);
													map.put("join",
															bean.AVFindResults
																	.get(i).AVJoin);
													map.put("note",
															bean.AVFindResults
																	.get(i).AVNote);
													map.put("pic",
															bean.AVFindResults
																	.get(i).AVPicture);
													map.put("title",
															bean.AVFindResults
																	.get(i).AVTitle);
													result.add(map);
												}												
												Intent intent = new Intent(
														SearchActivity.this
																.getApplication(),
														SearchResultActivity.class);		
												intent.putExtra("data", result);
												startActivity(intent);
											} else {
												Toast.makeText(
														SearchActivity.this
																.getApplication(),
														"抱歉，没有找到你要的~", Toast.LENGTH_SHORT)
														.show();
											}
										}
									});
				} else {
					Toast.makeText(SearchActivity.this.getApplication(),
							"请输入关键字进行查询~", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

}
