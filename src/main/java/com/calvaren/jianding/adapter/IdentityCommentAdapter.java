/*
 * Binds comment maps to rows showing their id, time and content values, and swaps the like icon
 * for a broken heart when the map's yes flag is false. Every row is inflated anew on each call.
 */
package com.calvaren.jianding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvaren.yushanyue.R;

import java.util.List;
import java.util.Map;

/**
 * 详情里评论的adapter
 */
public class IdentityCommentAdapter extends BaseAdapter {

	private ImageView iv_zan;
	private TextView tv_username, tv_createtime, tv_comment_content;
	Context context;
	private Boolean yesOrNo;
	private List<Map<String, Object>> data;

	/**
	 * 构造方法
	 */
	public IdentityCommentAdapter(Context context,
			List<Map<String, Object>> data) {
		this.context = context;
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * getItem and getItemId return null and 0 for every row, so the adapter exposes neither the
	 * map nor a distinct id.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.jianding_identify_comment_list, null);
		iv_zan = (ImageView) view.findViewById(R.id.iv_zan);
		tv_username = (TextView) view.findViewById(R.id.tv_username);
		tv_createtime = (TextView) view.findViewById(R.id.tv_createtime);
		tv_comment_content = (TextView) view
				.findViewById(R.id.tv_comment_content);
		tv_username.setText(data.get(position).get("id").toString());
		tv_createtime.setText(data.get(position).get("time").toString());
		tv_comment_content.setText(data.get(position).get("content").toString());
		// yes must be a Boolean in every map: a missing key gives null, and unboxing it below
		// throws NullPointerException.
		yesOrNo = (Boolean) data.get(position).get("yes");
		// Only the false case sets an image; true keeps the layout's default icon, which holds
		// because the row was just inflated.
		if (!yesOrNo)
			iv_zan.setImageResource(R.drawable.heart_broken);
		return view;
	}

}
