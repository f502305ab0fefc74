/*
 * Lists search results passed in by the launching screen and opens the detail screen for a tapped
 * row. No request is made here: the rows arrive as a serialized ArrayList of HashMaps under the
 * arrayList extra, and that one list feeds both the adapter and the click handler. Each row needs
 * the keys id, title, pic, sup and opp, which are forwarded as strings under id, title, image,
 * support and oppose.
 */
package com.calvaren.jianding.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvaren.jianding.adapter.IdentifySearchResultAdapter;
import com.calvaren.yushanyue.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @说明 搜索结果页
 **/
public class IdentitySearchResultActivity extends Activity {
	private ListView lv_result;
	private ArrayList<HashMap<String,Object>> dataList;
	private ImageView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity_search_result);
		
		back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IdentitySearchResultActivity.this.finish();
				
			}
		});
		// Unchecked cast of the serialized extra; the result is null when no arrayList extra was
		// sent.
		dataList=(ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("arrayList");
		lv_result=(ListView) findViewById(R.id.lv_result);
		
		// Built with the application context and the same list the click handler indexes by
		// position.
		IdentifySearchResultAdapter myAd=new IdentifySearchResultAdapter(getApplicationContext(), dataList);
		lv_result.setAdapter(myAd);
		
		lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(IdentitySearchResultActivity.this,IdentiyXiangxiActivity.class);
				Bundle bundle=new Bundle();
				// Each toString throws NullPointerException if the row lacks that key or holds
				// null for it.
				bundle.putString("id", dataList.get(position).get("id").toString());
				bundle.putString("title", dataList.get(position).get("title").toString());
				bundle.putString("image", dataList.get(position).get("pic").toString());
				bundle.putString("support", dataList.get(position).get("sup").toString());
				bundle.putString("oppose", dataList.get(position).get("opp").toString());
				intent.putExtras(bundle);
				startActivity(intent);
			}
			
		});
	}

}
