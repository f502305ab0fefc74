/*
 * Shows the items of one category. It reads the category id and name from the launching intent's
 * extras, fetches the item list with a GET request and opens the detail screen for the tapped row.
 * The list behind the adapter starts empty and is filled inside the response callback, which then
 * tells the adapter to refresh. The click handler reads the same list to find the tapped item's
 * id. The request is sent before the adapter is attached, so rows show up only once the response
 * has been added and the refresh has been called.
 */
package com.calvaren.jianding.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calvaren.jianding.adapter.ClassifyAdapter;
import com.calvaren.jianding.bean.SecPage;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClassifyActivity extends Activity {
	/**
	 * Base request address. The category id is appended as goods_ID, so id 7 gives
	 * "/category?goods_ID=7" after the server prefix.
	 */
	String url_title=Paramz.SERVICER + "/category?goods_ID=";
	private HttpUtils httpUtils;
	ClassifyAdapter adapter ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sort_menu);
		ListView lv=(ListView) findViewById(R.id.lv);
		Bundle bundle = getIntent().getExtras();
		// getInt returns 0 when no id extra is present; getExtras returns null if the launcher put
		// no extras, and then this line throws.
		int id= bundle.getInt("id");
		String name = bundle.getString("name");
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(name);
		ImageButton back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ClassifyActivity.this.finish();
			}
		});
		// Final so the response callback and the click listener can both use it; the same instance
		// is handed to the adapter.
		final ArrayList<Map<String, String>> data =new ArrayList<Map<String,String>>();
		 adapter = new ClassifyAdapter(data, this, lv);
		String url = url_title+id;
		httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			
			private Gson gson;
			private SecPage bean;

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(getApplicationContext(), "亲,您的网络有问题或者服务器出错了~%>_<%", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				gson = new Gson();
				bean=gson.fromJson(response.result, SecPage.class);
				// An empty category adds no rows and skips the refresh, leaving the list blank.
				if (bean.AICategory.size()!=0) {
					for (int i = 0; i < bean.AICategory.size(); i++) {
						// Each row maps the keys id, title, imgUrl, support and oppost to the
						// bean's strings; within this class only id is read back, by the click
						// handler.
						Map<String,String> map=new HashMap<String,String>();
						map.put("id", bean.AICategory.get(i).AIID);
						map.put("title", bean.AICategory.get(i).AITitle);
						map.put("imgUrl", bean.AICategory.get(i).AIPicture);
						map.put("support", bean.AICategory.get(i).AISupport);
						map.put("oppost", bean.AICategory.get(i).AIOpposition);
						data.add(map);
					}
					// A single refresh after all rows are added, not one per row.
					adapter.notifyDataSetChanged();
				}
				
			}
		});
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				Intent i=new Intent(ClassifyActivity.this,IdentiyXiangxiActivity.class);
				Bundle bundle=new Bundle();
				// position indexes data directly, and only the item id is forwarded, as a string
				// under the key id.
				bundle.putString("id", data.get(position).get("id").toString());
				i.putExtras(bundle);
				startActivity(i);
			}
			
		});
	}

}
