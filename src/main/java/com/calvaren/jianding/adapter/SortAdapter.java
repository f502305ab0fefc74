/*
 * Shows a fixed menu of sixteen categories, each row pairing a drawable from MENU_PICS with the
 * title at the same index in MENU_TITLE. Rows are recycled with a Holder kept in the view's tag,
 * so findViewById runs only when a row is first inflated.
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
 * 显示分类的adapter
 */
public class SortAdapter extends BaseAdapter {
	
	/**
	 * Must be at least as long as MENU_TITLE, because getCount uses the title count and getView
	 * indexes both arrays by the same position; each holds sixteen entries.
	 */
	public static final int[] MENU_PICS = new int[] {
		R.drawable.fenlei_01,R.drawable.fenlei_02, 
		R.drawable.fenlei_3, R.drawable.fenlei_4,
		R.drawable.fenlei_5, R.drawable.fenlei_6,
		R.drawable.fenlei_7, R.drawable.fenlei_8,
		R.drawable.fenlei_9, R.drawable.fenlei_10,
		R.drawable.fenlei_11, R.drawable.fenlei_12,
		R.drawable.fenlei_13, R.drawable.fenlei_14,
		R.drawable.fenlei_15, R.drawable.fenlei_16
	};
	public static final String[] MENU_TITLE = new String[] {
		"零食特产、生鲜、粮油", 
		"进口食品、进口牛奶", 
		"茶冲乳品、酒水、饮料",
		"服饰内衣、鞋靴、童装",
		"运动鞋服、户外、健身",
		"母婴、玩具、孕妇装",
		"美容护理、洗发、沐浴",
		"手机、数码、配件",
		"家居家纺、锅具餐具",
		"大小家电、厨电、汽车",
		"电脑、平板、办公设备",
		"医疗、营养保健",
		"箱包、珠宝饰品、钟表",
		" 厨卫清洁、纸、清洁剂",
		"图书、音像、数字商品",
		"礼品、卡、旅游、充值"
	};
	Context context ;
	List<Map<String, String>> data ; 
	
	public SortAdapter(Context context){
		this.context = context ;
	}

	public int getCount() {
		return MENU_TITLE.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Caches the row's two child views and is stored as the convertView tag, so recycled rows skip
	 * the lookups.
	 */
	public class Holder{
		ImageView iv ;
		TextView tv;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Inflating against parent with attachToRoot false gives the row layout params suited
			// to the list without adding it to the parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.sort_item_list,parent, false) ;
			Holder holder = new Holder() ;
			holder.iv = (ImageView) convertView.findViewById(R.id.iv);
			holder.tv = (TextView) convertView.findViewById(R.id.tv) ;
			convertView.setTag(holder) ;
		}
		// Reached for both new and recycled rows, so every row is rebound with the icon and title
		// of its current position.
		Holder holder = (Holder) convertView.getTag() ;
		holder.iv.setImageResource(MENU_PICS[position]) ;
		holder.tv.setText(MENU_TITLE[position]) ;
		return convertView;
	}

}
