/*
 * Shows a pull-to-refresh list whose header holds a three-image carousel that advances every three
 * seconds while the activity is started. onCreate builds the image views and titles, then wires
 * the list, header, pager and listeners, and does a first load. Each load, on start or on pull,
 * fetches JSON with a GET request and turns each entry into a string map in the shared data list.
 * PagerTask runs on a background executor and only posts to handler2, which moves the pager
 * forward on the main thread. MyOnPageChangeListener keeps the title, dots and currentPosition in
 * step with the shown page, and fades the images using the finger offset that its touch listener
 * records.
 */
package com.zenroro.fengpei.mypullrefresh;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenroro.fengpei.mypullrefresh.adapter.MyAdapter;
import com.zenroro.fengpei.mypullrefresh.adapter.MyViewPagerAdapter;
import com.calvaren.gujia.bean.QuanMinGujia;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.util.Paramz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainActivity extends Activity implements AbsListView.OnScrollListener {

	private PullToRefreshListView pullListView;
	private MyAdapter adapter;
	private ArrayList<Map<String, String>> data;
	private Context context = this;
	/**
	 * Set from the context menu's AdapterContextMenuInfo when a row is long-pressed; -1 until
	 * then.
	 */
	private int position = -1; 
	private ViewPager viewPager;
	private ArrayList<ImageView> images;
	private ArrayList<View> dots;
	private TextView tv_pic_text,tv_merchant_name;
	private String[] titles;
	private MyViewPagerAdapter mAdapter;
	private ScheduledExecutorService scheduledExecutor; // 定时器
	/**
	 * Last selected page index; onPageSelected uses it to set the previous dot back to normal.
	 */
	private int oldPosition = 0;
	/**
	 * Shared by handler2, which increments it, and onPageSelected, which overwrites it, so
	 * auto-advance resumes from a page the user swiped to.
	 */
	private int currentPosition = 0;
	private MyOnPageChangeListener mListener = null;
	/**
	 * Built as a field of the activity, so it is bound to the main thread's looper and
	 * setCurrentItem runs there.
	 */
	private Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(++currentPosition); // 页码自增并切换当前显示的图片
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initData();
		initView();
	}
	@Override
	public void onStart() {
		super.onStart();
		// A new executor is made on each start because the one shut down in onStop accepts no more
		// tasks.
		scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
		// First tick after 3 seconds, then 3 seconds after each run ends.
		scheduledExecutor.scheduleWithFixedDelay(new PagerTask(), 3, 3,
				TimeUnit.SECONDS);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops further ticks while the activity is not visible; a message already posted to
		// handler2 is still handled.
		scheduledExecutor.shutdown();
	}
	/**
	 * Runs on the executor thread. It only posts to handler2, so that the index is bumped and
	 * setCurrentItem runs on the main thread, where swipes set the index and views may be touched.
	 */
	private class PagerTask implements Runnable {

		@Override
		public void run() {
			// 向handler发送一条消息
			handler2.sendEmptyMessage(0);
		}

	}
	private void initData() {
		data = new ArrayList<Map<String, String>>();
		
		// One ImageView is built per drawable here, so images has three entries; titles and the
		// three dots are matched to them by index.
		int[] imgResArray = new int[] { R.drawable.aa, R.drawable.bb, R.drawable.cc };
		// A single LayoutParams instance is given to every image view: full width, height wrapping
		// its content.
		WindowManager.LayoutParams para = new WindowManager.LayoutParams();
		para.width = WindowManager.LayoutParams.MATCH_PARENT;
		para.height = WindowManager.LayoutParams.WRAP_CONTENT;
		images = new ArrayList<ImageView>();
		for (int i = 0; i < imgResArray.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(imgResArray[i]); // 为ImageView指定Bitmap作为内容
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(para);
			images.add(imageView);
		}
		
		// Indexed by page modulo images.size(), so it must stay as long as images.
		titles = new String[] { "单身的程序员总要坚信", "在世界某一个角落的某一刻", "总会有个妞在等你" };

		dots = new ArrayList<View>();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Any context menu item only shows this toast, then falls through to the default handling.
		Toast.makeText(context, "i love you", Toast.LENGTH_SHORT).show();
		return super.onContextItemSelected(item);
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int first) {
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int count) {
	}

	private void initView() {

		// 从xml文件中获取到定义的控件
		pullListView = (PullToRefreshListView) findViewById(R.id.plv_refresh_listview);
		// 设置PullToRefresh的刷新同步监听事件
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 每次拉动开始，自动调用的方法，在此处可进行自己的各种刷新和加载的操作
				
				loadData();
			}
		});

		/**
		 * 给指定的listView设置listContextMenu
		 */
		pullListView.getRefreshableView().setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
				// Saved for later use; the menu itself has one item with no id.
				position = info.position;
				menu.setHeaderTitle("操作");
				menu.add("操作项");
			}
		});
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
				Toast.makeText(context, "点击了", Toast.LENGTH_SHORT).show();
			}
		});

		ListView listView = pullListView.getRefreshableView();
		
		View headView = View.inflate(this, R.layout.activity_top, null);
		viewPager = (ViewPager) headView.findViewById(R.id.vp_image);
		
		dots.add(headView.findViewById(R.id.dot_0));
		dots.add(headView.findViewById(R.id.dot_1));
		dots.add(headView.findViewById(R.id.dot_2));
		tv_pic_text = (TextView) headView.findViewById(R.id.tv_pic_text);
		// Set by hand for page 0, since onPageSelected does not fire for the initial page.
		tv_pic_text.setText(titles[0]); // 将指定内容设置为ViewPager的标题
		mAdapter = new MyViewPagerAdapter(MainActivity.this, images);
		viewPager.setAdapter(mAdapter);
		
		mListener = new MyOnPageChangeListener(MainActivity.this, viewPager, images);
		viewPager.setOnPageChangeListener(mListener);
		
		// The header is added before setAdapter, since older ListView versions refuse header views
		// once an adapter is set.
		listView.addHeaderView(headView);
		adapter = new MyAdapter(context, data, pullListView);
		pullListView.setAdapter(adapter);
		// Initial load, so the list fills without a pull gesture.
		loadData();
	}

	/**
	 * 从服务器加载全民估价列表，替换原有数据并结束刷新
	 */
	private void loadData() {
		// Both callbacks call onRefreshComplete, so the pull indicator stops whether or not the
		// request succeeds.
		new HttpUtils().send(HttpRequest.HttpMethod.GET, Paramz.SHOUYE, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure the list keeps its previous rows.
				pullListView.onRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				QuanMinGujia bean = new Gson().fromJson(responseInfo.result, QuanMinGujia.class);
				// The list is cleared and refilled in place, so the adapter it was passed to sees
				// the new rows after notifyDataSetChanged.
				data.clear();
				for (int i = 0; i < bean.getSize(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("title", bean.AllValuation.get(i).AVTitle);
					map.put("note", bean.AllValuation.get(i).AVNote);
					// The join count is stored as text because every map value is a String.
					map.put("join", String.valueOf(bean.AllValuation.get(i).AVJoin));
					map.put("imgurl", bean.AllValuation.get(i).AVPicture);
					data.add(map);
				}
				adapter.notifyDataSetChanged();
				pullListView.onRefreshComplete();
			}
		});
	}
	
	/**
	 * Listens to page changes and drags on the pager; the touch listener fills downX and offset,
	 * which onPageScrolled reads to choose fade levels.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
		private ArrayList<ImageView> mViewList;
		private ViewPager mViewPager;
		public MyOnPageChangeListener(Context mContext,ViewPager viewPager,ArrayList<ImageView> mViewList){
			this.mViewList = mViewList;
			this.mViewPager = viewPager;
			// offset is the finger's horizontal travel since ACTION_DOWN: positive when dragging
			// right, negative when dragging left, and reset to 0 on ACTION_UP.
			mViewPager.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						downX = (int) event.getX();
						break;
					case MotionEvent.ACTION_MOVE:
						offset = (int) (event.getX() - downX);
						break;
					case MotionEvent.ACTION_UP:
						offset = 0;
						downX = 0;
						break;
					}
					// Returning false leaves the event unconsumed, so the ViewPager still does the
					// actual swiping.
					return false;
				}
			});
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// When the pager settles, every image is restored to full opacity (the 0 to 255 alpha
			// overload) and zero padding.
			if(arg0==ViewPager.SCROLL_STATE_IDLE){
				for(int i=0;i<mViewList.size();i++){
					mViewList.get(i).setAlpha(255);
					mViewList.get(i).setPadding(0, 0, 0, 0);
				}
			}			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Wraps the page index onto the image list, e.g. page 4 with three images maps to
			// image 1.
			if(arg0>=mViewList.size()){
				arg0 = arg0%mViewList.size();
			}
			// With part at 0, every padding computed here is 0, so the setPadding calls below only
			// reset insets and only alpha varies.
			int part = 0;
			int padding_current = (int) (part * arg1 / 2);
			int padding_next = (int) (part * (1 - arg1) / 2);
			int max = mViewList.get(arg0).getWidth();
			// Fraction of one page width the finger has moved, e.g. offset -90 on a 360-pixel
			// image gives 0.25.
			float part2 = (float) Math.abs(offset) / max;
			int share;
			// arg1, the scroll fraction between pages, is 0 while the page has not moved yet, so
			// the finger fraction part2 drives the fade instead.
			if (arg1 == 0) { // 当手机拖动时触发
				padding_next = (int) (part * (1 - part2) / 2);
				padding_current = (int) (part * part2 / 2);
			}
			
			if(arg0==0){//页面滚动到第一页时
				if(offset>0){//手指拖动时
					if(arg1==0){
						// e.g. part2 0.25 gives alpha (int)(255 * 0.75) = 191.
						share = (int) (255 * (1 - part2));// 透明度设置
						mViewList.get(arg0).setAlpha(share);
					}else{
						share = (int) (255 * part2);
						mViewList.get(arg0).setAlpha(share);
						mViewList.get(arg0 + 1).setAlpha((int) (255 * arg1));
					}
					mViewList.get(arg0).setPadding(padding_current, padding_current, padding_current * -2, padding_current);
					mViewList.get(arg0 + 1).setPadding(padding_next, padding_next, padding_next, padding_next);
				}else{
					// On the first page with no rightward drag, page 0 fades as the finger moves
					// and page 1 fades in by the same fraction, or shows fully when offset is 0.
					share = (int) (255 * (1 - part2));
					mViewList.get(arg0).setAlpha(share);
					if(offset!=0){// 水平滚动时
						share = (int) (255 * part2);
						mViewList.get(1).setAlpha(share);
					}else{
						mViewList.get(1).setAlpha(255);
					}
					mViewList.get(arg0).setPadding(padding_current, padding_current, padding_current, padding_current);
					mViewList.get(arg0 + 1).setPadding(padding_next, padding_next, padding_next, padding_next);
				}
			}else if(arg0==(mViewList.size()-1)){//页面滚动到最后一页时
				if(offset<0){//手指拖动时
					share = (int) (255 * (1 - part2));// 透明度设置
					mViewList.get(arg0).setAlpha(share);
					mViewList.get(arg0).setPadding(padding_current, padding_current, padding_current, padding_current);
					mViewList.get(arg0).setPadding(padding_current * -2, padding_current, padding_current, padding_current);
				}else{
					mViewList.get(arg0 - 1).setPadding(padding_next, padding_next, padding_next, padding_next);
					mViewList.get(arg0).setPadding(padding_current, padding_current, padding_current, padding_current);
				}
			}else{
				// In a middle page while a drag is in progress and the pager is between pages, the
				// current image fades by 1 - arg1 and both neighbours by arg1; e.g. arg1 0.4 gives
				// 153 and 102.
				if(offset!=0 && arg1!=0){
					if(offset<0){//手指往左拖动时
						mViewList.get(arg0).setAlpha((int)(255 * (1 - arg1)));
						mViewList.get(arg0 + 1).setAlpha((int) (255 * arg1));
						mViewList.get(arg0 - 1).setAlpha((int) (255 * arg1));
						mViewList.get(arg0 + 1).setPadding(padding_next, padding_next, padding_next, padding_next);
						mViewList.get(arg0 - 1).setPadding(padding_next, padding_next, padding_next, padding_next);
						mViewList.get(arg0).setPadding(padding_current, padding_current, padding_current, padding_current);
					}else{
						mViewList.get(arg0 - 1).setAlpha((int) (255 * arg1));
						mViewList.get(arg0 + 1).setAlpha((int) (255 * arg1));
						mViewList.get(arg0).setAlpha((int)(255 * (1- arg1)));
						mViewList.get(arg0 + 1).setPadding(padding_next, padding_next, padding_next, padding_next);
						mViewList.get(arg0 - 1).setPadding(padding_next, padding_next, padding_next, padding_next);
						mViewList.get(arg0).setPadding(padding_current, padding_current, padding_current, padding_current);
					}
				}else{
					// Without an active drag, the current image and both neighbours return to zero
					// padding and full opacity.
					mViewList.get(arg0 + 1).setPadding(0, 0, 0, 0);//平移
					mViewList.get(arg0 - 1).setPadding(0, 0, 0, 0);
					mViewList.get(arg0).setPadding(0, 0, 0, 0);
					mViewList.get(arg0 + 1).setAlpha(255);
					mViewList.get(arg0 - 1).setAlpha(255);
					mViewList.get(arg0).setAlpha(255);
				}
			}		
		}
		/**
		 * Written by the touch listener and read by onPageScrolled; both run on the main thread.
		 */
		int downX = 0;
		int offset = 0;
		@Override
		public void onPageSelected(int arg0) {
			currentPosition = arg0;
			// The raw page index may exceed the image count, so titles and dots are indexed modulo
			// images.size(); e.g. page 5 with three images shows title 2 and focuses dot 2.
			tv_pic_text.setText(titles[arg0 % images.size()]);
			dots.get(arg0 % images.size()).setBackgroundResource(R.drawable.dot_focus);
			dots.get(oldPosition % images.size()).setBackgroundResource(R.drawable.dot_normal);
			oldPosition = arg0;
			// Same wrap as in onPageScrolled, before touching the view list.
			if(arg0>=mViewList.size()){
				arg0 = arg0%mViewList.size();
			}//当arg0大于mViewlist.size()时 arg0 = arg0 % mViewlist.size();
			mViewList.get(arg0).setAlpha(255);
			mViewList.get(arg0).setPadding(0, 0, 0, 0);
			for(int i=0;i<mViewList.size();i++){//获取适配器中View/绘制卡片间隔
				mViewList.get(i).setPadding(0, 0, 0, 0);
				mViewList.get(i).setAlpha(255);
			}						
		}		
	}

}
