/*
 * Adapts a list of string maps to a pull-to-refresh list whose first row is a header of four image
 * shortcuts and whose other rows show one map each. The header is inflated fresh on every call,
 * wired by initButton and then sized by setSize, which needs the fields initButton sets. Row views
 * are reused when possible and bound from the title, note, join and imgurl keys. Sizes and margins
 * are fractions of the screen width held in Paramz.width.
 */
package com.zenroro.fengpei.mypullrefresh.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.calvaren.gujia.activity.GuJiaXiangxiActivity;
import com.calvaren.jianding.activity.ZhongCaiActivity;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.StoreActivity;
import com.calvaren.yushanyue.util.Paramz;

import java.util.ArrayList;
import java.util.Map;

public class MyAdapter extends BaseAdapter {
	private ArrayList<Map<String, String>> data;
	private TextView title;
	private TextView note;
	private TextView canjia;
	private ImageView img;
	View view;
	private Context context;
	PullToRefreshListView pullListView;
	RotateAnimation animation;
	private Intent intent;

	private BitmapUtils bitmapUtils;

	public MyAdapter(Context context, ArrayList<Map<String, String>> data,
			PullToRefreshListView pullListView) {
		this.context = context;
		this.data = data;
		this.pullListView = pullListView;
		bitmapUtils = new BitmapUtils(context);

	}

	public int getCount() {
		// One extra slot holds the header: with 3 maps the count is 4, and position 1 shows
		// data.get(0).
		return data.size() + 1;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			view = LayoutInflater.from(context).inflate(R.layout.jianding_listview_pos2, null);
			initButton(view);
			AbsListView.LayoutParams plp = new AbsListView.LayoutParams(
					Paramz.width, (int) (Paramz.width * 0.27f));
			view.setLayoutParams(plp);
			setSize(view);
			return view;

		} else {
			// A recycled view is reused only if it is a RelativeLayout; otherwise a new row is
			// inflated, so a recycled view of another type is never bound as a row.
			if (convertView == null || !(convertView instanceof RelativeLayout)) {
				view = LayoutInflater.from(context).inflate(
						R.layout.gujia_menu_list, null);
			} else {
				view = convertView;
			}
			// These fields point at the current row's children only until the next getView call
			// overwrites them.
			title = (TextView) view.findViewById(R.id.tv_title);
			note = (TextView) view.findViewById(R.id.tv_note);
			canjia = (TextView) view.findViewById(R.id.tv_canjia);
			img = (ImageView) view.findViewById(R.id.iv_image);

			title.setText(data.get(position - 1).get("title"));
			note.setText(data.get(position - 1).get("note"));
			canjia.setText(data.get(position - 1).get("join"));

			// BitmapUtils loads the image from IMG_URL plus the map's imgurl value and puts it
			// into the row's ImageView.
			bitmapUtils.display(img, Paramz.IMG_URL + data.get(position - 1).get("imgurl"));
			// A fresh full-turn rotation of 500 ms is attached every time a row is bound, reused
			// rows included.
			animation = new RotateAnimation(0, 360);
			animation.setDuration(500);
			view.setAnimation(animation);// 视图开始动画
			return view;

		}

	}

	private ImageView iv_ivbtn1, iv_ivbtn2, iv_ivbtn3, iv_ivbtn4;

	/**
	 * The first two buttons open StoreActivity with different url extras, the third opens the
	 * detail screen with a fixed id, and the fourth opens ZhongCaiActivity; listeners go on each
	 * newly inflated header.
	 */
	private void initButton(View view) {
		iv_ivbtn1 = (ImageView) view.findViewById(R.id.iv_ivbtn1);
		iv_ivbtn2 = (ImageView) view.findViewById(R.id.iv_ivbtn2);
		iv_ivbtn3 = (ImageView) view.findViewById(R.id.iv_ivbtn3);
		iv_ivbtn4 = (ImageView) view.findViewById(R.id.iv_ivbtn4);
		iv_ivbtn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, StoreActivity.class);
				intent.putExtra("url", "http://mobile.shop.example/wap/");
				context.startActivity(intent);
			}
		});
		iv_ivbtn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentyigou = new Intent(context, StoreActivity.class);
				intentyigou.putExtra("url", "http://www.shop.example/");
				context.startActivity(intentyigou);
			}
		});
		iv_ivbtn4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(context, ZhongCaiActivity.class);
				context.startActivity(intent);
			}
		});
		iv_ivbtn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(context, GuJiaXiangxiActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", "21");
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

	}

	private void setSize(View view2) {
		// Must run after initButton, because it reads the four button fields that initButton
		// assigns.
		adapteScreen(0.21f, 0.21f, iv_ivbtn1);
		adapteScreen(0.21f, 0.21f, iv_ivbtn2);
		adapteScreen(0.21f, 0.21f, iv_ivbtn3);
		adapteScreen(0.21f, 0.21f, iv_ivbtn4);

		LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) iv_ivbtn1
				.getLayoutParams();
		// Each button gets equal top and left margins of 0.032 of screen width, for example 34 px
		// at width 1080 after truncation.
		p1.topMargin = (int) (Paramz.width * 0.032f);
		p1.leftMargin = (int) (Paramz.width * 0.032f);

		LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) iv_ivbtn2
				.getLayoutParams();
		p2.topMargin = (int) (Paramz.width * 0.032f);
		p2.leftMargin = (int) (Paramz.width * 0.032f);

		LinearLayout.LayoutParams p3 = (LinearLayout.LayoutParams) iv_ivbtn3
				.getLayoutParams();
		p3.topMargin = (int) (Paramz.width * 0.032f);
		p3.leftMargin = (int) (Paramz.width * 0.032f);

		LinearLayout.LayoutParams p4 = (LinearLayout.LayoutParams) iv_ivbtn4
				.getLayoutParams();
		p4.topMargin = (int) (Paramz.width * 0.032f);
		p4.leftMargin = (int) (Paramz.width * 0.032f);

	}

	private void adapteScreen(Float wid, Float hei, View lay) {
		android.view.ViewGroup.LayoutParams param = lay.getLayoutParams();
		// Adding 0.5 before the int cast rounds to nearest: at width 1080, 0.21 gives 226.8 and
		// becomes 227. The existing LayoutParams object is changed in place.
		param.height = (int) (Paramz.width * hei + 0.5f);
		param.width = (int) (Paramz.width * wid + 0.5f);
	}

}
