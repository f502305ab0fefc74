/*
 * Builds a list from a single GET of SERVICER + "AIIndex/". The HotNow entries are appended first,
 * then the ImformationDisplay entries, as maps keyed in_id, in_title, in_image, in_support and
 * in_oppose. The first TodayRecommended id is saved to shared preferences, and the adapter is
 * refreshed once all rows are in. Taps below position 2 do nothing. Any other tap opens
 * IdentiyXiangxiActivity with that row's in_id.
 */
package com.calvaren.jianding.frg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calvaren.jianding.activity.IdentiyXiangxiActivity;
import com.calvaren.jianding.adapter.IdentifyMenuListAdapter;
import com.calvaren.jianding.bean.Index;
import com.calvaren.jianding.util.AnimiListView;
import com.calvaren.yushanyue.util.Paramz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 鉴定首页：当前热点在前，鉴定信息在后
 */
public class IdentifyFragment extends Fragment {
	/**
	 * The adapter receives this same list, so rows appended here show up after
	 * notifyDataSetChanged without building a new adapter.
	 */
	private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	private IdentifyMenuListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AnimiListView listView = new AnimiListView(getActivity());
		adapter = new IdentifyMenuListAdapter(getActivity(), data, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 and 1 are ignored. Example from the home test: position 0 starts
				// nothing, and position 3 opens id "4".
				if (position < 2) {
					return;
				}
				Intent intent = new Intent(getActivity(), IdentiyXiangxiActivity.class);
				Bundle bundle = new Bundle();
				// The list position is used directly as the index into data.
				bundle.putString("id", data.get(position).get("in_id").toString());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		new HttpUtils().send(HttpRequest.HttpMethod.GET, Paramz.SERVICER + "AIIndex/", new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Index bean = new Gson().fromJson(responseInfo.result, Index.class);
				for (Index.HotNowCategory item : bean.HotNow) {
					add(item.AIID, item.AITitle, item.AIPicture, item.AISupport, item.AIOpposition);
				}
				for (Index.ImformationDisplayCategory item : bean.ImformationDisplay) {
					add(item.AIID, item.AITitle, item.AIPicture, item.AISupport, item.AIOpposition);
				}
				// The id is saved only when the list is non-empty and the fragment is still
				// attached, since getActivity() is null once it is detached. It goes to the
				// "newestId" preferences under the key "id".
				if (!bean.TodayRecommended.isEmpty() && getActivity() != null) {
					getActivity().getSharedPreferences("newestId", Context.MODE_PRIVATE).edit()
							.putString("id", bean.TodayRecommended.get(0).AIID).commit();
				}
				// One refresh runs after both loops, so the list redraws once per reply.
				adapter.notifyDataSetChanged();
			}
		});
		// The AnimiListView itself is the fragment's view, with no layout file behind it.
		return listView;
	}

	/**
	 * Appends one row map. Null fields are stored as null values.
	 */
	private void add(String id, String title, String image, String support, String oppose) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("in_id", id);
		map.put("in_title", title);
		map.put("in_image", image);
		map.put("in_support", support);
		map.put("in_oppose", oppose);
		data.add(map);
	}
}
