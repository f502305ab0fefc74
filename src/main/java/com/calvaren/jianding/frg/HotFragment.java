/*
 * Shows a list fetched from the hotFile endpoint, plus a search icon. onCreateView only starts an
 * asynchronous GET, then creates the adapter over the shared data list. When the response arrives,
 * the callback parses it into ThirdPage, copies each item into a string map in that list and
 * refreshes the adapter. Tapping a row passes that row's map values as extras to
 * IdentiyXiangxiActivity. The icon opens SearchAllActivity.
 */
package com.calvaren.jianding.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calvaren.jianding.activity.IdentiyXiangxiActivity;
import com.calvaren.jianding.activity.SearchAllActivity;
import com.calvaren.jianding.adapter.ClassifyAdapter;
import com.calvaren.jianding.bean.ThirdPage;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HotFragment extends Fragment {
	/**
	 * Shared by three parts: the callback fills it, the adapter displays it, and the click
	 * listener reads it by position. Each map uses the keys id, title, imgUrl, support and oppost.
	 */
	private ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();
	private HttpUtils httpUtils;
	private ClassifyAdapter adapter;
	private View view;
	private String title;
	private String imgUrl;
	private String support;
	private String oppost;
	private String ids;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.hot_menu_list, container,
				false);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		ImageView iv_sousuo = (ImageView)view.findViewById(R.id.iv_sousuo);
		iv_sousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchAllActivity.class);
				startActivity(intent);
			}
		});

		setSize();
		// getData returns before the response arrives, so the adapter created on the next line is
		// already set when the callback uses it.
		getData(Paramz.SERVICER + "hotFile");
		adapter = new ClassifyAdapter(data, getActivity(),lv);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), IdentiyXiangxiActivity.class);
				Bundle bundle = new Bundle();
				// Map keys and extra keys differ: imgUrl is sent as image, and oppost as oppose.
				// Any rename must change both sides together.
				bundle.putString("id", data.get(position).get("id").toString());
				bundle.putString("title", data.get(position).get("title"));
				bundle.putString("image", data.get(position).get("imgUrl"));
				bundle.putString("support", data.get(position).get("support"));
				bundle.putString("oppose", data.get(position).get("oppost"));
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		return view;
	}
	private void setSize() {
		ImageView iv_sousuo = (ImageView)view.findViewById(R.id.iv_sousuo);
		adapteScreen(0.69f, 0.08f, iv_sousuo);
	}
	
	private void adapteScreen(Float wid, Float hei, View lay) {
		ViewGroup.LayoutParams para = lay.getLayoutParams();
		// Uses the same sizing rule as ClassifyFragment: both sides are fractions of Paramz.width,
		// rounded to nearest.
		para.height = (int) (Paramz.width * hei+0.5f);
		para.width = (int) (Paramz.width * wid+0.5f);
	}
	
	public void getData(String url) {
		httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {

					private Gson gson;

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						gson = new Gson();
						// Gson matches JSON keys to ThirdPage's field names, so a renamed key
						// leaves that field null.
						ThirdPage thirdPage = gson.fromJson(arg0.result, ThirdPage.class);
						// An empty result keeps the earlier rows and skips the refresh.
						if (thirdPage.HotFile.size()==0) {
							
						}else {
							// Rows are replaced, so a view made again shows each row once.
							data.clear();
							// Each HotFile entry becomes one map. For example, an entry with AIID
							// "7" and AIOpposition "2" gives id=7 and oppost=2.
							for (int i = 0; i < thirdPage.HotFile.size(); i++) {
								Map<String,String> map = new HashMap<String, String>();
								map.put("id", thirdPage.HotFile.get(i).AIID);
								map.put("title",thirdPage.HotFile.get(i).AITitle);
								map.put("imgUrl",thirdPage.HotFile.get(i).AIPicture);
								map.put("support",thirdPage.HotFile.get(i).AISupport);
								map.put("oppost",thirdPage.HotFile.get(i).AIOpposition);
								data.add(map);
							}
							// Called once after the loop, so the list redraws with all new rows in
							// one pass.
							adapter.notifyDataSetChanged();
						}
					}
				});
	}
	
}
