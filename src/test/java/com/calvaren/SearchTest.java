/*
 * Exercises the valuation search and the identification search against the server. An empty or
 * unmatched query gives a toast. A match starts a result page, and tapping its single row opens
 * the item's detail page with that item's id. Result pages are built from the started intent with
 * Robolectric.buildActivity, so they see exactly the extras the search page sent.
 */
package com.calvaren;

import static com.calvaren.StandIn.open;
import static com.calvaren.StandIn.toast;
import static com.calvaren.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calvaren.gujia.activity.GuJiaXiangxiActivity;
import com.calvaren.gujia.activity.SearchActivity;
import com.calvaren.jianding.activity.IdentitySearchResultActivity;
import com.calvaren.jianding.activity.IdentiyXiangxiActivity;
import com.calvaren.jianding.activity.SearchAllActivity;
import com.calvaren.yushanyue.R;
import com.zenroro.fengpei.mypullrefreshactivity.SearchResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void valuationSearchFindsItemsAndSaysWhenThereIsNothing() throws Exception {
		SearchActivity search = open(SearchActivity.class, null, null);
		TextView words = (TextView) search.findViewById(R.id.et_search);
		// toast() waits for a new toast after each tap, so the empty-box prompt and the no-result
		// message are told apart only by their text.
		assertEquals("请输入关键字进行查询~", toast(search.findViewById(R.id.iv_btn_search)::performClick));
		words.setText("洗衣机");
		assertEquals("抱歉，没有找到你要的~", toast(search.findViewById(R.id.iv_btn_search)::performClick));

		// AppServer decodes form fields with URLDecoder, which turns an unescaped + into a space;
		// the single match, id 22, depends on the query reaching it with the + intact.
		words.setText("耳机+充电仓");
		search.findViewById(R.id.iv_btn_search).performClick();
		// This search starts its result page through the application context, so the intent is
		// looked for on the application's shadow rather than the activity's.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent found = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), found.getComponent().getClassName());
		// No wait follows, so the result list must be filled from the intent's extras alone when
		// setup ends.
		SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, found).setup().get();
		ListView list = (ListView) result.findViewById(R.id.lv_result);
		assertEquals(1, list.getCount());
		// Position 0 is the only row; its intent must carry id 22 for the detail page.
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(result).getNextStartedActivity();
		assertEquals(GuJiaXiangxiActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("22", detail.getStringExtra("id"));
	}

	@Test
	public void identificationSearchFindsItemsAndSaysWhenThereIsNothing() throws Exception {
		SearchAllActivity search = open(SearchAllActivity.class, null, null);
		TextView words = (TextView) search.findViewById(R.id.et_search);
		words.setText("冰箱");
		assertEquals("很抱歉，没有找到你要的~", toast(search.findViewById(R.id.iv_btn_search)::performClick));

		words.setText("羽绒");
		search.findViewById(R.id.iv_btn_search).performClick();
		// Unlike the valuation search, this page starts the result page from the activity itself,
		// so the activity's shadow holds the intent.
		waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
		Intent found = shadowOf(search).getNextStartedActivity();
		assertEquals(IdentitySearchResultActivity.class.getName(), found.getComponent().getClassName());
		// As above, the list is counted without waiting, so the rows come from the intent alone.
		IdentitySearchResultActivity result = Robolectric.buildActivity(IdentitySearchResultActivity.class, found).setup().get();
		ListView list = (ListView) result.findViewById(R.id.lv_result);
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(result).getNextStartedActivity();
		assertEquals(IdentiyXiangxiActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("id"));
	}
}
