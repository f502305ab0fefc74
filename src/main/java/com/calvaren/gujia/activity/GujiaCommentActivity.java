/*
 * Lists every comment for one appraisal item. The "id" extra is appended to the same detail URL
 * the detail screen uses, and the reply is parsed into XiangXiGujia. When num is 6, each comment
 * becomes a content/createTime/memberName map handed to GujiaCommentAdapter, and the list size is
 * shown as the total. A failed request does nothing, leaving the empty layout.
 */
package com.calvaren.gujia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calvaren.gujia.adapter.GujiaCommentAdapter;
import com.calvaren.gujia.bean.XiangXiGujia;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GujiaCommentActivity extends Activity {
	private HttpUtils httpUtils;
	private Bundle bundle;
	private String id;
	private ArrayList<Map<String, String>> listComment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gujia);
		// The extras must carry "id"; GuJiaXiangxiActivity puts it there before starting this
		// screen.
		bundle=this.getIntent().getExtras();
		id=bundle.getString("id");
		getData();

	}

	private void getData(){
		httpUtils=new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Paramz.XIANGXI + id, new RequestCallBack<String>() {

			private HashMap<String, String> map;
			private Gson gson;
			private XiangXiGujia xiangxiBean;

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {//返回的json串
				gson=new Gson();
				xiangxiBean=gson.fromJson(arg0.result, XiangXiGujia.class); 
				// Unlike the detail screen, an empty comment list still reaches fillData, which
				// then shows a total of "0" over an empty list.
				if(xiangxiBean.num==6){
					listComment=new ArrayList<Map<String,String>>();
					for(int i=0;i<xiangxiBean.AVComment.size();i++){
						map=new HashMap<String, String>();
						map.put("content", xiangxiBean.AVComment.get(i).AVCContent);
						map.put("createTime", xiangxiBean.AVComment.get(i).AVCCreate_Time);
						map.put("memberName", xiangxiBean.AVComment.get(i).member_Name);
						listComment.add(map);
					}
					fillData();
				}
			}

			private TextView tv_total;
			private ListView lv_comment;
			private GujiaCommentAdapter gujiaCommentAdapter;
			// The adapter receives the same list instance built in onSuccess. The total is its
			// size turned into text, so three comments display "3".
			private void fillData(){
				tv_total=(TextView) findViewById(R.id.tv_commenttotal);
				lv_comment=(ListView) findViewById(R.id.lv_comment);
				gujiaCommentAdapter=new GujiaCommentAdapter(getApplicationContext(), listComment);
				lv_comment.setAdapter(gujiaCommentAdapter);
				tv_total.setText(listComment.size()+"");
			}

		});
	}
}
