package com.calvaren.gujia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvaren.yushanyue.R;

import java.util.List;
import java.util.Map;

/**
 * 开奖结果的adapter：每行一位中奖用户的用户名、报价和报价时间
 */
public class KaiJiangAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> data;

	public KaiJiangAdapter(Context context, List<Map<String, String>> data) {
		this.context = context;
		this.data = data;
	}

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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.identify_comment_list, null);
		((TextView) view.findViewById(R.id.tv_username)).setText(data.get(position).get("name"));
		((TextView) view.findViewById(R.id.tv_comment_content)).setText(data.get(position).get("price"));
		((TextView) view.findViewById(R.id.tv_createtime)).setText(data.get(position).get("time"));
		return view;
	}
}
