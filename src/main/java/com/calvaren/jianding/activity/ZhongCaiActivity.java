/*
 * Shows two lists filled by two independent GET requests. The first request fetches the daily
 * valuation activities. Each activity becomes a map of title, turnout, start time, end time and
 * picture for TianTianGuJiaAdapter. Tapping a row opens its detail page by DVAID. The second
 * request fetches the period count, which goes to QiciAdapter. Either reply may arrive first, and
 * each list stays empty until its own reply comes.
 */
package com.calvaren.jianding.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calvaren.gujia.activity.TianTianGujiaXiangxiActivity;
import com.calvaren.gujia.adapter.QiciAdapter;
import com.calvaren.gujia.adapter.TianTianGuJiaAdapter;
import com.calvaren.gujia.bean.DailyGujia;
import com.calvaren.gujia.bean.KaiJiang;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 天天估价页：每日估价活动列表和开奖期次
 */
public class ZhongCaiActivity extends Activity {
	private ListView lv_daily, lv_qici;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhongcai);
		lv_daily = (ListView) findViewById(R.id.lv_daily);
		lv_qici = (ListView) findViewById(R.id.lv_qici);
		// One HttpUtils sends both requests. Nothing orders them or makes one depend on the other.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Paramz.DAILYGUJIA, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// bean is final so the click listener can read it later. The rows are built in the
				// list's own order, so a row's position is also its index in
				// DailyValuationActivity.
				final DailyGujia bean = new Gson().fromJson(responseInfo.result, DailyGujia.class);
				List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
				for (DailyGujia.DailyGujiaCategory item : bean.DailyValuationActivity) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("title", item.DVATitle);
					map.put("turnOut", item.DVATurnout);
					map.put("startTime", item.DVAStartTime);
					map.put("endTime", item.DVAEndTime);
					map.put("pic", item.DVAPicture);
					data.add(map);
				}
				lv_daily.setAdapter(new TianTianGuJiaAdapter(ZhongCaiActivity.this, data));
				lv_daily.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(ZhongCaiActivity.this, TianTianGujiaXiangxiActivity.class);
						// Example: the row at position 2 sends the third activity's DVAID. The
						// daily test expects "103" here.
						intent.putExtra("id", bean.DailyValuationActivity.get(position).DVAID);
						startActivity(intent);
					}
				});
			}
		});
		httpUtils.send(HttpRequest.HttpMethod.GET, Paramz.GuJiaTotalQiCi, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				KaiJiang bean = new Gson().fromJson(responseInfo.result, KaiJiang.class);
				// num arrives as a string and is parsed as an int. A non-numeric value throws
				// NumberFormatException inside the callback.
				lv_qici.setAdapter(new QiciAdapter(Integer.parseInt(bean.num), ZhongCaiActivity.this));
			}
		});
	}
}
