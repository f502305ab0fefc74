/*
 * Fills list rows from a list of string maps. Each row inflates identify_menu_list once and stores
 * a Holder of its views in the view tag. Recycled rows therefore reuse the cached views instead of
 * calling findViewById again. Each bind loads the image from Paramz.IMG_URL plus the "imgUrl"
 * value through BitmapUtils and sets the title, support and "oppost" texts.
 */
package com.calvaren.jianding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.calvaren.jianding.util.AsyncImageLoader;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

import java.util.List;
import java.util.Map;

public class ClassifyAdapter extends BaseAdapter {
	public class Holder {
		ImageView iv;
		TextView tv_title, tv_support, tv_oppose;
	}

	List<Map<String, String>> data;
	Context context;
	private ListView listView;
	private AsyncImageLoader asyncImageLoader;
	
	private BitmapUtils bitmapUtils;

	public ClassifyAdapter(List<Map<String, String>> data, Context context,
			ListView listView) {
		this.data = data;
		this.context = context;
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		// Reads the list live, so the row count follows changes to it once the list view is told
		// to refresh.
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
		if (convertView == null) {
			// Passing parent with false applies the parent's layout params without attaching the
			// row; the ListView attaches it itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.identify_menu_list, parent, false);
			Holder holder = new Holder();
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_support = (TextView) convertView.findViewById(R.id.tv_support);
			holder.tv_oppose = (TextView) convertView.findViewById(R.id.tv_oppose);
			convertView.setTag(holder);
		}
		// Runs for both fresh and recycled rows, so the bind code below is shared.
		Holder holder = (Holder) convertView.getTag();
		// Every bind sets the image and all three texts again, so a recycled row never shows data
		// from its previous item.
		bitmapUtils.display(holder.iv, Paramz.IMG_URL + data.get(position).get("imgUrl"));
		holder.tv_title.setText(data.get(position).get("title"));
		holder.tv_support.setText(data.get(position).get("support"));
		holder.tv_oppose.setText(data.get(position).get("oppost"));
		return convertView;
	}
}
