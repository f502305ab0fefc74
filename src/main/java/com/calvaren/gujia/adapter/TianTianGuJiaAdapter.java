/*
 * Renders the daily price-guess list with one row per map, showing title, turnout, start time, end
 * time and a picture. The picture URL is Paramz.IMG_URL plus the row's pic path. Each newly
 * created row spins once as it appears.
 */
package com.calvaren.gujia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

import java.util.HashMap;
import java.util.List;

public class TianTianGuJiaAdapter extends BaseAdapter {
	private Context context;
	private List<HashMap<String, String>> data;
	private TextView tv_title;
	private TextView tv_canjia;
	private TextView tv_startTime;
	private TextView tv_endTime;
	private ImageView iv_image;
	private View view;
	private BitmapUtils bitmapUtils;
	RotateAnimation animation;

	/**
	 * The BitmapUtils instance is created once here and shared by every row's image load.
	 */
	public TianTianGuJiaAdapter(Context context, List<HashMap<String, String>> data) {
		this.context = context;
		this.data = data;
		bitmapUtils = new BitmapUtils(context);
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

	/**
	 * Each call inflates a new row instead of reusing convertView, so the view fields only ever
	 * point at the most recently built row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		view = LayoutInflater.from(context).inflate(R.layout.gujia_tiantian_list, null);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(data.get(position).get("title"));
		initData(view,position);
		
		// RotateAnimation(0, 360) turns the row a full circle around its top-left corner over 500
		// ms. Because it is attached with setAnimation, it plays when the row is next drawn.
		animation=new RotateAnimation(0, 360);  
		animation.setDuration(500);//设置动画持续时间  
		view.setAnimation(animation);  
		return view;
	}

	/**
	 * Fills the row from the keys title, turnOut, startTime, endTime and pic of the map at pos.
	 */
	private void initData(View view,int pos) {
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_canjia = (TextView) view.findViewById(R.id.tv_canjia);
		tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
		tv_endTime = (TextView) view.findViewById(R.id.tv_endTime);
		iv_image = (ImageView) view.findViewById(R.id.iv_image);

		tv_title.setText(data.get(pos).get("title"));
		tv_canjia.setText(data.get(pos).get("turnOut"));
		tv_startTime.setText(data.get(pos).get("startTime"));
		tv_endTime.setText(data.get(pos).get("endTime"));
		bitmapUtils.display(iv_image, Paramz.IMG_URL + data.get(pos).get("pic"));
	}

}
