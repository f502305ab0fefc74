/*
 * Lists the search results handed over in the "data" extra, a list of string maps. Each row shows
 * title, note, join count and picture. A tap opens GuJiaXiangxiActivity with the row's "id".
 */
package com.zenroro.fengpei.mypullrefreshactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.calvaren.gujia.activity.GuJiaXiangxiActivity;
import com.calvaren.jianding.adapter.IdentifySearchResultAdapter;
import com.calvaren.yushanyue.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 估价搜索结果页
 */
public class SearchResultActivity extends Activity {
	private ArrayList<HashMap<String, String>> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity_search_result);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The extra is cast unchecked to a list of string maps. It is kept in a field so the click
		// listener can look rows up by position.
		data = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("data");
		// This reuses the image-loading adapter with the valuation row layout. "pic" goes to
		// iv_image, which the binder loads as Paramz.IMG_URL plus the value. The other three keys
		// fill text views.
		SimpleAdapter adapter = new IdentifySearchResultAdapter(this, data, R.layout.gujia_menu_list,
				new String[] { "title", "note", "join", "pic" },
				new int[] { R.id.tv_title, R.id.tv_note, R.id.tv_canjia, R.id.iv_image });
		ListView lv = (ListView) findViewById(R.id.lv_result);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SearchResultActivity.this, GuJiaXiangxiActivity.class);
				// The list has no header rows, so the position indexes data directly.
				intent.putExtra("id", data.get(position).get("id"));
				startActivity(intent);
			}
		});
	}
}
