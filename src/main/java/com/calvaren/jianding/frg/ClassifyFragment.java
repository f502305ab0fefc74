/*
 * Shows a list of categories and a search icon. Tapping a row opens ClassifyActivity with that
 * row's id and title, taken from two parallel arrays. Tapping the icon opens SearchAllActivity.
 * Before the view is returned, the icon is sized from Paramz.width.
 */
package com.calvaren.jianding.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvaren.jianding.activity.ClassifyActivity;
import com.calvaren.jianding.activity.SearchAllActivity;
import com.calvaren.jianding.adapter.SortAdapter;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

public class ClassifyFragment extends Fragment {

	private SortAdapter adapter;
	private ListView lv;
	private View view;
	/**
	 * Parallel to MENU_TITLE: index i of each array describes the same row, so both must keep the
	 * same length (16) and order. The ids are not in numeric order.
	 */
	public static final int[] MENU_ID={
		2560,
		2561,
		2562,
		2563,
		2573,
		2565,
		2566,
		2567,
		2568,
		2569,
		2570,
		2571,
		2572,
		2564,
		4573,
		4574
	};
	public static final String[] MENU_TITLE = {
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
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_classify, container, false);
		lv = (ListView) view.findViewById(R.id.scv);
		adapter = new SortAdapter(getActivity());
		lv.setAdapter(adapter);
		// Runs after the view field is assigned, because setSize finds the icon through that
		// field.
		setSize();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), ClassifyActivity.class);
				Bundle bundle = new Bundle();
				// position indexes both arrays directly, so the adapter must list rows in the same
				// order as these arrays and list no more than 16 rows.
				bundle.putInt("id", MENU_ID[position]);
				bundle.putString("name", MENU_TITLE[position]);
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		ImageView iv_sousuo = (ImageView) view.findViewById(R.id.iv_sousuo);
		iv_sousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchAllActivity.class);
				startActivity(intent);
			}
		});
		return view;
	}
	
	private void setSize() {
		ImageView iv_sousuo = (ImageView) view.findViewById(R.id.iv_sousuo);
		adapteScreen(0.69f, 0.08f, iv_sousuo);
	}
	
	private void adapteScreen(Float wid, Float hei, View lay) {
		ViewGroup.LayoutParams para = lay.getLayoutParams();
		// Height also scales from the width, rounded to nearest. For example, on a 1080 px width:
		// height = (int)(1080*0.08+0.5) = (int)86.9 = 86, and width = (int)(1080*0.69+0.5) =
		// (int)745.7 = 745. The params are changed in place, and this runs from onCreateView,
		// before the view is laid out.
		para.height = (int) (Paramz.width * hei+0.5f);
		para.width = (int) (Paramz.width * wid+0.5f);
	}
}
