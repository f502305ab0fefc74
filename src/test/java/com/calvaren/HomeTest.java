/*
 * Checks HomeActivity with a fresh instance per test. It verifies that start-up stored a positive
 * screen size and that each bar child reaches its screen, as an activity or a content fragment. It
 * also checks that the default identification tab lists five server rows, opens items from buttons
 * inside the rows and ignores item taps on the first two positions.
 */
package com.calvaren;

import static com.calvaren.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calvaren.gujia.TabDFm;
import com.calvaren.gujia.activity.SearchActivity;
import com.calvaren.jianding.activity.IdentiyXiangxiActivity;
import com.calvaren.jianding.frg.ClassifyFragment;
import com.calvaren.jianding.frg.HotFragment;
import com.calvaren.jianding.frg.IdentifyFragment;
import com.calvaren.yushanyue.HomeActivity;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.RecycleActivity;
import com.calvaren.yushanyue.util.Paramz;
import com.zenroro.fengpei.mypullrefresh.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// Each test gets a new HomeActivity after StandIn.start, so fragment state never carries
		// over between tests.
		home = Robolectric.setupActivity(HomeActivity.class);
	}

	@Test
	public void startSizesTheScreenAndTheBarReachesEveryScreen() {
		assertTrue(Paramz.width > 0 && Paramz.height > 0);
		// The array order matches the bar's child order and the cases in HomeActivity.open.
		Class<?>[] screens = { MainActivity.class, SearchActivity.class, IdentifyFragment.class, HotFragment.class,
				ClassifyFragment.class, RecycleActivity.class, TabDFm.class };
		ViewGroup bar = (ViewGroup) home.findViewById(R.id.bar);
		for (int i = 0; i < screens.length; i++) {
			bar.getChildAt(i).performClick();
			// Idling runs the pending fragment commit before the content area is inspected.
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity removes the intent it returns. A null result means the tab
			// swapped a fragment, so the fragment in R.id.content is checked instead.
			Intent started = shadowOf(home).getNextStartedActivity();
			String reached = started != null ? started.getComponent().getClassName()
					: home.getSupportFragmentManager().findFragmentById(R.id.content).getClass().getName();
			assertEquals(screens[i].getName(), reached);
		}
	}

	@Test
	public void identificationHomeShowsServerRowsAndOpensItems() throws Exception {
		ViewGroup wrapper = (ViewGroup) home.getSupportFragmentManager().findFragmentById(R.id.content).getView();
		// The list is the first child of the view that wraps the fragment's view.
		ListView list = (ListView) wrapper.getChildAt(0);
		// three hot items, then the two others
		waitFor(() -> list.getCount() == 5);
		View row = list.getAdapter().getView(4, null, list);
		assertEquals("坚果礼盒", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

		// The button iv_hotnow2 inside row 1 opens id "2", and iv_ivbtn3 in row 0 opens
		// IdentiyXiangxiActivity with id "5".
		list.getAdapter().getView(1, null, list).findViewById(R.id.iv_hotnow2).performClick();
		assertEquals("2", shadowOf(home).getNextStartedActivity().getStringExtra("id"));

		list.getAdapter().getView(0, null, list).findViewById(R.id.iv_ivbtn3).performClick();
		Intent newest = shadowOf(home).getNextStartedActivity();
		assertEquals(IdentiyXiangxiActivity.class.getName(), newest.getComponent().getClassName());
		assertEquals("5", newest.getStringExtra("id"));

		// Position 0 is below 2, so IdentifyFragment starts nothing. Position 3 opens that row's
		// in_id, "4".
		list.performItemClick(row, 0, 0);
		assertNull(shadowOf(home).getNextStartedActivity());
		list.performItemClick(row, 3, 3);
		Intent socks = shadowOf(home).getNextStartedActivity();
		assertEquals(IdentiyXiangxiActivity.class.getName(), socks.getComponent().getClassName());
		assertEquals("4", socks.getStringExtra("id"));
	}
}
