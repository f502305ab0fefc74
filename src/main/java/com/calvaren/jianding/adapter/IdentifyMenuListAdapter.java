/*
 * Feeds a ListView with three kinds of rows chosen by position. Row 0 is a bar of four image
 * buttons that open StoreActivity with a url, IdentiyXiangxiActivity with an id saved in
 * preferences, or ZhongCaiActivity. Row 1 shows the first two data maps as side-by-side hot
 * images. Every later row shows data[position] with its title, support and oppose values. All
 * sizes and margins are fractions of Paramz.width, so the rows scale with that width, and the view
 * fields are scratch slots overwritten on each getView call.
 */
package com.calvaren.jianding.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.calvaren.jianding.activity.IdentiyXiangxiActivity;
import com.calvaren.jianding.activity.ZhongCaiActivity;
import com.calvaren.jianding.util.AsyncImageLoader;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.StoreActivity;
import com.calvaren.yushanyue.util.Paramz;

import java.util.List;
import java.util.Map;

/**
 * 鉴定列表的adapter
 */
public class IdentifyMenuListAdapter extends BaseAdapter {

	private TextView tv_title, tv_support, tv_oppose;
	private ImageView iv_image, iv_hotnow1, iv_hotnow2;
	private ImageView iv_ivbtn1;
	private ImageView iv_ivbtn2;
	private ImageView iv_ivbtn3;
	private ImageView iv_ivbtn4;
	private AsyncImageLoader asyncImageLoader;
	RotateAnimation animation;
	Context context;
	List<Map<String, Object>> data;
	private ListView listView;
	/**
	 * Shared by the click listeners of rows 0 and 1; each click overwrites it just before starting
	 * the activity, so nothing carries over between clicks.
	 */
	private Intent intent;
	// 异步加载图片工具类
	private BitmapUtils bitmapUtils;

	/**
	 * listView must be the list showing this adapter, because getImg looks up ImageViews inside it
	 * by tag; data is kept by reference, so changes to that list show after notifyDataSetChanged.
	 */
	public IdentifyMenuListAdapter(Context context,
			List<Map<String, Object>> data, ListView listView) {
		this.context = context;
		this.data = data;
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();
		bitmapUtils = new BitmapUtils(context);
	}

	/**
	 * 设置图片的高和宽
	 */
	private void adapteScreen(Float wid, Float hei, View lay) {
		// Edits the view's existing LayoutParams in place, rounding to nearest by adding 0.5
		// before the int cast; both sides scale by width, so the aspect ratio is fixed, e.g. 0.21
		// at width 720 gives (int)(151.2+0.5) = 151. The change takes effect at the view's next
		// layout pass, which for a freshly inflated row is its first.
		ViewGroup.LayoutParams lp = lay.getLayoutParams();
		lp.height = (int) (Paramz.width * hei + 0.5f);
		lp.width = (int) (Paramz.width * wid + 0.5f);
	}

	/**
	 * Rows 0 and 1 are inflated anew on every call and never reuse convertView. Since getCount is
	 * data.size(), row 1 exists only when data holds at least two maps, so data.get(0) and
	 * data.get(1) are in range there; data[0] and data[1] appear only as the two hot images.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 用于存放布局
		View view = null;

		// 获取顶部四个按钮的View
		if (position == 0) {
			// 用于存放布局
			view = LayoutInflater.from(context).inflate(
					R.layout.jianding_listview_pos2, null);
			// 构造一个AbsListView的LayoutParams对象，该对象可以将AbsListView的宽高传递进布局
			AbsListView.LayoutParams plp = new AbsListView.LayoutParams(
					Paramz.width, (int) (Paramz.width * 0.27f));
			// 设置AbsListView的LayoutParams
			view.setLayoutParams(plp);
			// Inflating with a null root leaves the row without LayoutParams, which is why
			// AbsListView.LayoutParams were set above: full width and 0.27 of it tall, e.g. 194 px
			// at width 720.
			iv_ivbtn1 = (ImageView) view.findViewById(R.id.iv_ivbtn1);
			iv_ivbtn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both store buttons start StoreActivity with a fixed url extra and differ
					// only in that extra.
					Intent intent = new Intent(context, StoreActivity.class);
					intent.putExtra("url", "http://mobile.store.example/wap/");
					context.startActivity(intent);
				}
			});
			iv_ivbtn2 = (ImageView) view.findViewById(R.id.iv_ivbtn2);
			iv_ivbtn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, StoreActivity.class);
					intent.putExtra("url", "http://www.store.example/");
					context.startActivity(intent);
				}
			});
			iv_ivbtn3 = (ImageView) view.findViewById(R.id.iv_ivbtn3);
			iv_ivbtn3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads key id from the newestId preferences file; if nothing was stored, the
					// extra put below is null.
					SharedPreferences preferences = context
							.getSharedPreferences("newestId",
									Context.MODE_PRIVATE);
					String id = preferences.getString("id", null);
					intent = new Intent(context, IdentiyXiangxiActivity.class);
					Bundle b = new Bundle();
					b.putString("id", id);
					intent.putExtras(b);
					context.startActivity(intent);
				}
			});
			iv_ivbtn4 = (ImageView) view.findViewById(R.id.iv_ivbtn4);
			iv_ivbtn4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(context, ZhongCaiActivity.class);
					context.startActivity(intent);
				}
			});
			// Each button becomes a square 0.21 of the width, 151 px at width 720.
			adapteScreen(0.21f, 0.21f, iv_ivbtn1);
			adapteScreen(0.21f, 0.21f, iv_ivbtn2);
			adapteScreen(0.21f, 0.21f, iv_ivbtn3);
			adapteScreen(0.21f, 0.21f, iv_ivbtn4);
			// These casts need each button to sit directly inside a LinearLayout in
			// jianding_listview_pos2, or a ClassCastException is thrown. Margins are truncated
			// without rounding, e.g. 720 * 0.032 = 23.04 gives 23 px.
			LinearLayout.LayoutParams plp1 = (LinearLayout.LayoutParams) iv_ivbtn1
					.getLayoutParams();
			plp1.topMargin = (int) (Paramz.width * 0.032f);
			plp1.leftMargin = (int) (Paramz.width * 0.032f);
			LinearLayout.LayoutParams plp2 = (LinearLayout.LayoutParams) iv_ivbtn2
					.getLayoutParams();
			plp2.topMargin = (int) (Paramz.width * 0.032f);
			plp2.leftMargin = (int) (Paramz.width * 0.032f);
			LinearLayout.LayoutParams plp3 = (LinearLayout.LayoutParams) iv_ivbtn3
					.getLayoutParams();
			plp3.topMargin = (int) (Paramz.width * 0.032f);
			plp3.leftMargin = (int) (Paramz.width * 0.032f);
			LinearLayout.LayoutParams plp4 = (LinearLayout.LayoutParams) iv_ivbtn4
					.getLayoutParams();
			plp4.topMargin = (int) (Paramz.width * 0.032f);
			plp4.leftMargin = (int) (Paramz.width * 0.032f);
		}
		// 获取显示两张热门图片的View
		else if (position == 1) {
			// 用于存放布局
			view = LayoutInflater.from(context).inflate(
					R.layout.jianding_listview_pos3, null);

			iv_hotnow1 = (ImageView) view.findViewById(R.id.iv_hotnow1);
			// position is 1 here, so this loads data.get(0) and the next image loads data.get(1),
			// each in_image value appended to Paramz.IMG_URL.
			bitmapUtils.display(iv_hotnow1, Paramz.IMG_URL + data.get(position - 1).get("in_image"));

			iv_hotnow2 = (ImageView) view.findViewById(R.id.iv_hotnow2);
			bitmapUtils.display(iv_hotnow2, Paramz.IMG_URL + data.get(position).get("in_image"));

			// 为iv_hotnow1设置监听事件
			iv_hotnow1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// position is final so the listener can capture it; the clicked map needs a
					// non-null in_id, or toString throws.
					intent = new Intent(context, IdentiyXiangxiActivity.class);
					Bundle b = new Bundle();
					b.putString("id", data.get(position - 1).get("in_id")
							.toString());
					intent.putExtras(b);
					context.startActivity(intent);
				}
			});
			// 为iv_hotnow2设置监听事件
			iv_hotnow2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					intent = new Intent(context, IdentiyXiangxiActivity.class);
					Bundle b = new Bundle();
					b.putString("id", data.get(position).get("in_id")
							.toString());
					intent.putExtras(b);
					context.startActivity(intent);
				}
			});
			// 构造一个AbsListView的LayoutParams对象，该对象可以将AbsListView的宽高传递进布局
			AbsListView.LayoutParams plp = new AbsListView.LayoutParams(
					Paramz.width, (int) (Paramz.width * 0.34f));
			// 设置AbsListView的LayoutParams
			view.setLayoutParams(plp);

			// Each hot image is 0.45 by 0.28 of the width, 324 x 202 px at 720, which fits the
			// 0.34 row height (244 px) together with the 23 px top margin.
			adapteScreen(0.45f, 0.28f, iv_hotnow1);
			adapteScreen(0.45f, 0.28f, iv_hotnow2);
			// The left image gets top and left margins and the right image gets top and right
			// margins. The casts need both images to be direct RelativeLayout children.
			RelativeLayout.LayoutParams plp1 = (RelativeLayout.LayoutParams) iv_hotnow1
					.getLayoutParams();
			plp1.topMargin = (int) (Paramz.width * 0.032f);
			plp1.leftMargin = (int) (Paramz.width * 0.032f);
			RelativeLayout.LayoutParams plp2 = (RelativeLayout.LayoutParams) iv_hotnow2
					.getLayoutParams();
			plp2.topMargin = (int) (Paramz.width * 0.032f);
			plp2.rightMargin = (int) (Paramz.width * 0.032f);
		} else {
			// 判断这个convertView是不是RelativeLayout，这样就不用创建
			if (convertView != null && convertView instanceof RelativeLayout) {
				view = convertView;
			} else {
				view = LayoutInflater.from(context).inflate(
						R.layout.identify_menu_list, null);
			}
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			tv_support = (TextView) view.findViewById(R.id.tv_support);
			tv_oppose = (TextView) view.findViewById(R.id.tv_oppose);
			iv_image = (ImageView) view.findViewById(R.id.iv_image);
			// Each map from index 2 on must hold non-null in_image, in_title, in_support and
			// in_oppose, since each value goes through toString.
			bitmapUtils.display(iv_image, Paramz.IMG_URL + data.get(position).get("in_image").toString());
			tv_title.setText(data.get(position).get("in_title").toString());
			tv_support.setText(data.get(position).get("in_support").toString());
			tv_oppose.setText(data.get(position).get("in_oppose").toString());
			// Each bound data row gets a new 0 to 360 degree rotation lasting 500 ms; the field
			// keeps only the latest one.
			animation = new RotateAnimation(0, 360f);
			animation.setDuration(500);
			view.setAnimation(animation);
		}
		return view;
	}

	public int getCount() {
		// One row per map: row 0 takes no map, and row 1 shows two, so the final row is
		// data[size-1].
		return data.size();
	}

	public Object getItem(int position) {
		// Returns data[position]; this match between index and shown map holds only from row 2 on.
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	// 获取网络图片
	public void getImg(String url, ImageView imageView) {
		// 给ImageView对象设置一个Tag,这里给ImageView的Tag设置为图片的地址
		imageView.setTag(url);
		// 传递Drawable对象给ImageView
		Drawable cachedImage = asyncImageLoader.loadDrawable(url,
				new AsyncImageLoader.ImageCallback() {
					// The callback can fire after the ImageView has been recycled for another url;
					// looking it up by the url tag finds only a view still showing that url, so
					// stale images are dropped.
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl) {
						ImageView imageViewByTag = (ImageView) listView
								.findViewWithTag(imageUrl);
						if (imageViewByTag != null) {
							imageViewByTag.setImageDrawable(imageDrawable);
						}
					}
				});
		// A non-null return is shown at once; on null the zh placeholder stays until imageLoaded
		// finds the view by its tag.
		if (cachedImage == null) {
			imageView.setImageResource(R.drawable.zh);
		} else {
			imageView.setImageDrawable(cachedImage);
		}
	}
}
