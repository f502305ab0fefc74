/*
 * Checks the valuation home screen against the server: the pull-to-refresh list, its header
 * buttons and the picture carousel. setUp builds the activity and waits until the wrapped adapter
 * holds the header row plus five items, so each test starts from a loaded list. tearDown moves the
 * same activity through pause, stop and destroy after every test.
 */
package com.calvaren;

import static com.calvaren.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.calvaren.gujia.activity.GuJiaXiangxiActivity;
import com.calvaren.jianding.activity.ZhongCaiActivity;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.StoreActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenroro.fengpei.mypullrefresh.MainActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ValuationHomeTest {
	/**
	 * Kept in fields so tearDown can end the very activity that setUp built.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;
	private PullToRefreshListView pull;
	private ListAdapter adapter;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		pull = (PullToRefreshListView) main.findViewById(R.id.plv_refresh_listview);
		// The pull view's ListView wraps the app's adapter in a HeaderViewListAdapter, so the
		// wrapped adapter is read to count only the app's own rows.
		adapter = ((HeaderViewListAdapter) pull.getRefreshableView().getAdapter()).getWrappedAdapter();
		// the header buttons' row, then the five items
		waitFor(() -> adapter.getCount() == 6);
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	@Test
	public void listsServerRowsAndAPullReloadsThemOnce() throws Exception {
		// Position 1 is the first server item; position 0 holds the header buttons.
		View row = adapter.getView(1, null, pull.getRefreshableView());
		assertEquals("智能手机 64G", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

		// a finger pulls the list down from its top
		int[][] moves = { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 40 }, { MotionEvent.ACTION_MOVE, 60 },
				{ MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } };
		// Each event lands at x 100 with the given y. The jump from 60 to 600 drags far down from
		// the top, so lifting the finger starts a refresh.
		for (int[] move : moves) {
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 100, move[1], 0));
		}
		// Checked right after the release, before the looper has run the reload.
		assertTrue(pull.isRefreshing());
		waitFor(() -> !pull.isRefreshing());
		// After the reload the count is still 6, so the refreshed rows replaced the old ones
		// instead of being added to them.
		assertEquals(6, adapter.getCount());

		pull.getRefreshableView().performItemClick(row, 3, 3);
		// No wait is used, so the item click must show its toast on the main thread during
		// performItemClick.
		assertEquals("点击了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void headerButtonsAndCarouselOpenTheirPages() throws Exception {
		// Row 0 of the wrapped adapter is the view holding the header buttons.
		View buttons = adapter.getView(0, null, pull.getRefreshableView());
		buttons.findViewById(R.id.iv_ivbtn1).performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("http://mobile.shop.example/wap/", store.getStringExtra("url"));
		buttons.findViewById(R.id.iv_ivbtn3).performClick();
		// The third button starts an intent for item 21.
		assertEquals("21", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
		buttons.findViewById(R.id.iv_ivbtn4).performClick();
		assertEquals(ZhongCaiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		ViewPager pager = (ViewPager) main.findViewById(R.id.vp_image);
		Set<String> ids = new HashSet<String>();
		// Every page the pager holds now is clicked in turn and must open GuJiaXiangxiActivity.
		// Only id 23 is required among them, because which pages are attached depends on the
		// pager.
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
			Intent detail = shadowOf(main).getNextStartedActivity();
			assertEquals(GuJiaXiangxiActivity.class.getName(), detail.getComponent().getClassName());
			ids.add(detail.getStringExtra("id"));
		}
		assertTrue(ids.contains("23"));

		// the carousel moves on by itself every 3 s, and its title follows
		waitFor(() -> pager.getCurrentItem() == 1);
		assertEquals("在世界某一个角落的某一刻", StandIn.text(main, R.id.tv_pic_text));
	}
}
