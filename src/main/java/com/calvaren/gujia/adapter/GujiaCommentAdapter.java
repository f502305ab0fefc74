/*
 * Adapts a list of comment maps to list rows, each showing the commenter's name, the creation time
 * and the comment text.
 */
package com.calvaren.gujia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvaren.yushanyue.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GujiaCommentAdapter extends BaseAdapter{
	private TextView tv_username,tv_createtime,tv_comment_content;
	private List<Map<String,String>> listComment;
	Context context;
	public GujiaCommentAdapter(Context context,ArrayList<Map<String, String>> listComment){
		this.context = context;
		this.listComment = listComment;
	}
	
	
	/**
	 * A fresh row is inflated on every call, ignoring convertView, and the three TextView fields
	 * are overwritten each time. Each row reads the keys memberName, createTime and content from
	 * its map.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=LayoutInflater.from(context).inflate(R.layout.identify_comment_list, null);
		tv_username = (TextView)view.findViewById(R.id.tv_username);
		tv_createtime = (TextView)view.findViewById(R.id.tv_createtime);
		tv_comment_content = (TextView)view.findViewById(R.id.tv_comment_content);
		tv_username.setText(listComment.get(position).get("memberName"));
		tv_createtime.setText(listComment.get(position).get("createTime"));
		tv_comment_content.setText(listComment.get(position).get("content"));
		return view;
	}

	@Override
	public int getCount() {
		return listComment.size();
	}

	/**
	 * Both getItem and getItemId return fixed placeholders (null and 0) rather than anything from
	 * listComment.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
