/*
 * Shows the comments on one identified item, split into a supporting side and an opposing side.
 * Two GET requests go out for the same AIID, pages=1 parsed as SquareComment and pages=2 parsed as
 * NegativesComment. Both callbacks append rows to one shared list behind a single adapter and tag
 * each row with a yes flag. Each side counts its own rows in comYes or comNo and rewrites the
 * total from both counters, so the total is right whichever response arrives first. Each
 * response's rows are added as a block, and the blocks appear in the order the responses arrive.
 */
package com.calvaren.jianding.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calvaren.jianding.adapter.IdentityCommentAdapter;
import com.calvaren.jianding.bean.NegativesComment;
import com.calvaren.jianding.bean.SquareComment;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @说明 鉴定详情中评论页
 **/
public class IdentifyCommentActivity extends Activity {
	/**
	 * Rows added from each response so far; the total label always shows their sum.
	 */
	private  int comYes=0;  
	private  int comNo=0;
	private  ListView  lv_comment;               //显示评论的listview
	private  TextView  tv_agree;				//支持的数量
	private  TextView  tv_disagree;				//反对的数量
	private  TextView  tv_total;				//总评论数量
	/**
	 * Shared by both callbacks and the adapter. Each row maps id, time, content, zan, cai and yes,
	 * where yes is a Boolean marking the side.
	 */
	private List<Map<String,Object>> data;
	private IdentityCommentAdapter myAdapter;
	private HttpUtils httpUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identify_comment);
		
		lv_comment=(ListView) findViewById(R.id.lv_comment);
		tv_agree=(TextView) findViewById(R.id.tv_agree);
		tv_disagree=(TextView) findViewById(R.id.tv_disagree);
		tv_total=(TextView) findViewById(R.id.tv_total);
		data=new LinkedList<Map<String,Object>>();
		
		Bundle bundle=getIntent().getExtras();
		String id=bundle.getString("id");
		// Both URLs carry the same AIID; only the pages value differs, 1 for the side shown in
		// tv_agree and 2 for tv_disagree.
		String urlYes=Paramz.SERVICER + "commentInfo?pages=1&AIID="+id;
		String urlNo=Paramz.SERVICER + "commentInfo?pages=2&AIID="+id;
		
		// Attached before either request returns; rows appear as the callbacks add them and
		// notify.
		myAdapter=new IdentityCommentAdapter(getApplicationContext(), data);
		lv_comment.setAdapter(myAdapter);
		// Both requests start back to back and may finish in either order; the counters make the
		// labels independent of that order.
		getData1(urlYes);
		getData2(urlNo);

	}
	public void getData1(String url){
		// Each call builds a new HttpUtils and overwrites the field, so the field keeps only the
		// latest instance.
		httpUtils=new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			
			private Gson gson;
			private SquareComment bean;

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(getApplicationContext(), "服务器出了问题！",
						Toast.LENGTH_SHORT).show();
			}
	
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				gson = new Gson();
				bean=gson.fromJson(response.result, SquareComment.class);
				// One row per supporting comment, copying speaker id, time, content and the two
				// vote counts, marked yes=true.
				for(int i=0;i<bean.CommentSquareContractions.size();i++){
					HashMap<String,Object>map = new HashMap<String,Object>();
					map.put("id", bean.CommentSquareContractions.get(i).CSSpeaker_ID);
					map.put("time", bean.CommentSquareContractions.get(i).CSCreate_Time);
					map.put("content", bean.CommentSquareContractions.get(i).CSContent);
					map.put("zan", bean.CommentSquareContractions.get(i).CSSupport);
					map.put("cai", bean.CommentSquareContractions.get(i).CSDespise);
					map.put("yes", true);
					data.add(map);
					// The refresh and the counters run per row, so with n comments the adapter is
					// notified n times and tv_agree ends at n.
					myAdapter.notifyDataSetChanged();
					comYes++;
					
					tv_agree.setText(comYes+"");
					// comNo+comYes is summed as ints before joining the empty string, so 2 and 3
					// give "5", not "23".
					tv_total.setText(comNo+comYes+"");
				}
			}
		});
		
	}
public void getData2(String url){
		
		
		httpUtils=new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			
			private Gson gson;
			private NegativesComment bean;

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(getApplicationContext(), "服务器出了问题！",
						Toast.LENGTH_SHORT).show();
			}
	
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				gson = new Gson();
				bean=gson.fromJson(response.result, NegativesComment.class);
				// Mirrors getData1 for opposing comments: values come from the CN-prefixed fields
				// and yes is false.
				for(int i=0;i<bean.CommentNegativesContractions.size();i++){
					HashMap<String,Object>map = new HashMap<String,Object>();
					map.put("id", bean.CommentNegativesContractions.get(i).CNSpeaker_ID);
					map.put("time", bean.CommentNegativesContractions.get(i).CNCreate_Time);
					map.put("content", bean.CommentNegativesContractions.get(i).CNContent);
					map.put("zan", bean.CommentNegativesContractions.get(i).CNSupport);
					map.put("cai", bean.CommentNegativesContractions.get(i).CNDespise);
					map.put("yes", false);
					data.add(map);
					myAdapter.notifyDataSetChanged();
					comNo++;
					
					tv_disagree.setText(comNo+"");
					// Both ints are summed first here too, so 3 supporting and 2 opposing comments
					// show 5 whichever callback runs last.
					tv_total.setText(comYes+comNo+"");
				}
			}
		});
	}
}
