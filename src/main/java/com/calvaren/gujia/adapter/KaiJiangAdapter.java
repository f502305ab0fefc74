/*
 * Binds each map's "name", "price" and "time" values to the username, content and time text views
 * of the comment row layout.
 */
package com.calvaren.gujia.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.calvaren.yushanyue.R;

import java.util.List;
import java.util.Map;

/**
 * 开奖结果的adapter：每行一位中奖用户的用户名、报价和报价时间
 */
public class KaiJiangAdapter extends SimpleAdapter {

	public KaiJiangAdapter(Context context, List<Map<String, String>> data) {
		// The key array and the id array pair by index: "name" goes to tv_username, "price" to
		// tv_comment_content and "time" to tv_createtime.
		super(context, data, R.layout.identify_comment_list, new String[] { "name", "price", "time" },
				new int[] { R.id.tv_username, R.id.tv_comment_content, R.id.tv_createtime });
	}
}
