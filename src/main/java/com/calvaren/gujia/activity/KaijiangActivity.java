/*
 * Shows the draw result for one item. The "no" extra is parsed to an int and appended to
 * DAILYGUJIAKAIJIANG, and the reply is parsed into KaiJiang. That reply fills a header with
 * picture, title, winner count, price, start and end time, plus a list of winners with name, price
 * and time. The header is filled only when winningUser is present, while the adapter is set either
 * way, so a reply without winners leaves the header untouched above an empty list. Failed requests
 * are ignored.
 */
package com.calvaren.gujia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calvaren.gujia.adapter.KaiJiangAdapter;
import com.calvaren.gujia.bean.KaiJiang;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KaijiangActivity extends Activity {

	ListView lv;
	ImageView iv;
	List<Map<String, String>> data;
	private ImageView iv_back;
	private int num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kaijiang);
		lv=(ListView) findViewById(R.id.lottery_lsit);
		iv=(ImageView) findViewById(R.id.iv_zhongjiang);
		Bundle bundle=this.getIntent().getExtras();
		// "no" must be a decimal integer string: a missing value or text such as "12a" makes
		// Integer.parseInt throw NumberFormatException, and the screen fails to open.
		num=Integer.parseInt(bundle.getString("no"));
		// Lives as long as the activity and is appended to only by the success callback, one map
		// per winner.
		data=new ArrayList<Map<String,String>>();

		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Paramz.DAILYGUJIAKAIJIANG+num, new RequestCallBack<String>() {

			private HashMap<String, String> map;
			private Gson gson;
			private KaiJiang bean;
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {//返回的json串
				gson=new Gson();
				bean=gson.fromJson(arg0.result, KaiJiang.class); 
				// fillData reads bean directly rather than the rows below, so it can run before
				// they are built.
				fillData();
				if(bean.winningUser!=null){
					for(int i=0;i<bean.winningUser.size();i++){
						map=new HashMap<String, String>();
						map.put("name", bean.winningUser.get(i).member_name);
						map.put("price", bean.winningUser.get(i).setPrice);
						map.put("time", bean.winningUser.get(i).setTime);
						data.add(map);
					}
				}
				// Set even when winningUser is null, in which case the adapter gets an empty list.
				KaiJiangAdapter adapter=new KaiJiangAdapter(getApplication(), data);
				lv.setAdapter(adapter);
			}
			private ImageView iv_pic;
			private TextView tv_name;
			private TextView tv_total2;
			private TextView tv_price;
			private TextView tv_time_begin;
			private TextView tv_time_end;
			private void fillData(){
				// Same null test as the row loop: with no winners, the header views are not even
				// looked up.
				if(bean.winningUser!=null){
				iv_pic=(ImageView) findViewById(R.id.iv_pic);
				tv_name=(TextView) findViewById(R.id.tv_name);
				tv_total2=(TextView) findViewById(R.id.tv_total2);
				tv_price=(TextView) findViewById(R.id.tv_price);
				tv_time_begin=(TextView) findViewById(R.id.tv_time_begin);
				tv_time_end=(TextView) findViewById(R.id.tv_time_end);
				// A fresh BitmapUtils is created on each fill; the picture URL is IMG_URL followed
				// by DVAPicture.
				BitmapUtils bitmapUtils=new BitmapUtils(getApplicationContext());
				bitmapUtils.display(iv_pic, Paramz.IMG_URL + bean.DVAPicture);
				tv_name.setText(bean.DVATitle);
				tv_total2.setText(bean.winnerOfNumber);
				tv_price.setText(bean.DVAPrice);
				tv_time_begin.setText(bean.DVAStartTime);
				tv_time_end.setText(bean.DVAEndTime);
				}
			}
		});
	}
}
