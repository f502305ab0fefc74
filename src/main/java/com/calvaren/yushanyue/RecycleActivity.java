/*
 * Shows shop images from the server in a grid, and tapping one opens StoreActivity with that
 * image's link. onCreate sets the layout, starts the GET request in fillData, wires the back and
 * help buttons, and then creates bitmapUtils, which the adapter uses to load each tile. On success
 * the JSON is parsed into Recycle and flattened into a list of url/img maps. That same list backs
 * both the adapter and the click listener.
 */
package com.calvaren.yushanyue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calvaren.gujia.activity.RecycleHelpActivity;
import com.calvaren.recycle.bean.Recycle;
import com.calvaren.yushanyue.util.Paramz;

import java.util.ArrayList;
import java.util.HashMap;

public class RecycleActivity extends Activity {
	private GridView gridview;
	private BitmapUtils bitmapUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recycle);
		fillData();
		initButton();
		bitmapUtils=new BitmapUtils(getApplication());
	}
	private void initButton(){
		View arrow=findViewById(R.id.back);
		arrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		View iv_help=findViewById(R.id.iv_help);
		iv_help.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(RecycleActivity.this,RecycleHelpActivity.class);
				startActivity(intent);
			}
		});
	}
	private int[] imageIds=new int[]{
			R.drawable.a,R.drawable.b,R.drawable.c
	};
	private void fillData() {
		gridview=(GridView) findViewById(R.id.gridview);
		HttpUtils httpUtils=new HttpUtils();
		 String url=Paramz.SERVICER+"shopImg";
		 httpUtils.send(HttpRequest.HttpMethod.GET, url,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed request only shows a toast, so the grid gets no adapter and stays
				// empty.
				Toast.makeText(getApplicationContext(), "服务器出错，请稍后再试", Toast.LENGTH_SHORT).show();
			}
			// Held on the callback so the item-click listener can read it by position after
			// onSuccess fills it.
			private ArrayList<HashMap<String,String>> data;
			private HashMap<String,String> map;
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson=new Gson();
				Recycle bean=gson.fromJson(responseInfo.result, Recycle.class);
				data = new ArrayList<HashMap<String,String>>();
				// The response must carry a urlResult array, and an empty one yields an empty
				// grid.
				for (int i = 0; i < bean.urlResult.size(); i++) {
					// A fresh map for each entry keeps each row's pair separate; one shared map
					// would leave every row pointing at the last entry.
					map = new HashMap<String, String>();
					map.put("url", bean.urlResult.get(i).url);
					map.put("img", bean.urlResult.get(i).img);
					data.add(map);
				}
				gridview.setAdapter(new MyAdapter(data));
				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						Intent intent=new Intent(RecycleActivity.this,StoreActivity.class);
					
						// Positions match data's order because the adapter indexes the same list.
						intent.putExtra("url", data.get(position).get("url"));
						startActivity(intent);
					}
				});
			}
		});
	}
	/**
	 * getItem returns null and getItemId returns 0, so callers look items up by position in data,
	 * as the click listener does.
	 */
	public class MyAdapter extends BaseAdapter{
		private ArrayList<HashMap<String,String>> data;
		
		public MyAdapter(ArrayList<HashMap<String, String>> data) {
			super();
			this.data = data;
		}

		private LayoutInflater inflater;
		private ImageView iv;
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		private ViewHolder viewHolder;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated once and its ImageView is cached in the tag; a recycled view
			// reuses that holder.
			if (convertView==null) {
				viewHolder=new ViewHolder();
				inflater=LayoutInflater.from(getApplicationContext());
				// The view is inflated without a parent, so the size set next applies: a 1080x1920
				// screen gives tiles of 360 by 192 pixels.
				convertView=inflater.inflate(R.layout.rec_item, null);
				// three columns, each a tenth of the screen high
				convertView.setLayoutParams(new AbsListView.LayoutParams(Paramz.width/3, Paramz.height/10));
				viewHolder.iv=(ImageView) convertView.findViewById(R.id.iv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder=(ViewHolder) convertView.getTag();
			}
			// This runs for new and recycled views alike, so a reused tile is repointed at this
			// position's image.
			bitmapUtils.display(viewHolder.iv, data.get(position).get("img"));
			
			return convertView;
		}
		
	}
	private static class ViewHolder {
		ImageView iv;
		
	}
}
