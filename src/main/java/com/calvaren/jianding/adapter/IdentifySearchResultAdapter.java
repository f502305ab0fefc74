/*
 * SimpleAdapter that loads images over the network. Any ImageView in a row gets its column's text
 * appended to Paramz.IMG_URL and loaded through BitmapUtils. All other views keep SimpleAdapter's
 * normal text binding.
 */
package com.calvaren.jianding.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.lidroid.xutils.BitmapUtils;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 鉴定搜索结果的adapter：标题、图片、支持数和反对数
 */
public class IdentifySearchResultAdapter extends SimpleAdapter {

	public IdentifySearchResultAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
		// The default mapping puts title, pic, sup and opp into the title, image, support and
		// oppose views of the identify menu row.
		this(context, data, R.layout.identify_menu_list, new String[] { "title", "pic", "sup", "opp" },
				new int[] { R.id.tv_title, R.id.iv_image, R.id.tv_support, R.id.tv_oppose });
	}

	/**
	 * 图片一栏显示服务器images/下的同名图片
	 */
	public IdentifySearchResultAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
		// One BitmapUtils is created per adapter and shared by every row it binds.
		final BitmapUtils bitmapUtils = new BitmapUtils(context);
		setViewBinder(new ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object value, String text) {
				// Returning true skips SimpleAdapter's own binding for this view. Example: a "pic"
				// of "a.jpg" loads Paramz.IMG_URL + "a.jpg". Returning false for every other view
				// lets SimpleAdapter set its text as usual.
				if (view instanceof ImageView) {
					bitmapUtils.display((ImageView) view, Paramz.IMG_URL + text);
					return true;
				}
				return false;
			}
		});
	}
}
