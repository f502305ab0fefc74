/*
 * Backs the account menu list, with one row per entry of Paramz.MENU_TITLE. Each row shows the
 * icon and the title at the same index.
 */
package com.calvaren.gujia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

/**
 * “我的”页面菜单的adapter：积分、资产、客服热线
 */
public class HomeMenuLoginAdapter extends BaseAdapter {
	private Context context;

	public HomeMenuLoginAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// The row count comes only from the titles. MENU_PICS must hold at least as many entries,
		// or getView runs past its end.
		return Paramz.MENU_TITLE.length;
	}

	@Override
	public Object getItem(int position) {
		// No item objects exist, so click handlers must work from the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused. Passing false lets
		// the parent's layout params apply without adding the row to the parent.
		View view = LayoutInflater.from(context).inflate(R.layout.sort_item_list, parent, false);
		((ImageView) view.findViewById(R.id.iv)).setImageResource(Paramz.MENU_PICS[position]);
		((TextView) view.findViewById(R.id.tv)).setText(Paramz.MENU_TITLE[position]);
		return view;
	}
}
