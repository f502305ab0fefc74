/*
 * Exercises the daily valuation flow against StandIn's server. The daily page lists three
 * activities and three periods, and each opens its own screen. A daily offer is refused when not
 * signed in, when empty, when repeated, when outside the activity's time and when the price is not
 * numeric. A lottery period shows its price and the count of offers closest to it. isHave accepts
 * a reply made of the code alone.
 */
package com.calvaren;

import static com.calvaren.StandIn.open;
import static com.calvaren.StandIn.text;
import static com.calvaren.StandIn.toast;
import static com.calvaren.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calvaren.gujia.activity.GuJiaXiangxiActivity;
import com.calvaren.gujia.activity.KaijiangActivity;
import com.calvaren.gujia.activity.LoginActivity;
import com.calvaren.gujia.activity.TianTianGujiaXiangxiActivity;
import com.calvaren.jianding.activity.IdentiyXiangxiActivity;
import com.calvaren.jianding.activity.ZhongCaiActivity;
import com.calvaren.yushanyue.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyTest {
	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void dailyPageListsItemsAndPeriodsAndOpensThem() throws Exception {
		ZhongCaiActivity page = open(ZhongCaiActivity.class, null, null);
		ListView daily = (ListView) page.findViewById(R.id.lv_daily);
		ListView periods = (ListView) page.findViewById(R.id.lv_qici);
		// Both lists fill from separate requests, so the test waits for both counts together.
		waitFor(() -> daily.getCount() == 3 && periods.getCount() == 3);

		daily.performItemClick(null, 2, 2);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(TianTianGujiaXiangxiActivity.class.getName(), detail.getComponent().getClassName());
		// The row at position 2 carries DVAID "103", the same value ZhongCaiActivity reads by
		// position.
		assertEquals("103", detail.getStringExtra("id"));

		// Period rows handle their own clicks, so the test clicks a view built by getView rather
		// than performing an item click. The row at position 1 carries "no" = "2".
		periods.getAdapter().getView(1, null, periods).performClick();
		Intent lottery = shadowOf(page).getNextStartedActivity();
		assertEquals(KaijiangActivity.class.getName(), lottery.getComponent().getClassName());
		assertEquals("2", lottery.getStringExtra("no"));
	}

	/** Offers a price for a daily item and gives the page. */
	private static TianTianGujiaXiangxiActivity offer(String id, String price) throws Exception {
		TianTianGujiaXiangxiActivity detail = open(TianTianGujiaXiangxiActivity.class, "id", id);
		// The title shows only after the detail reply arrives. Filling the price before then could
		// race with the page's own setup.
		waitFor(() -> text(detail, R.id.tv_title1).length() > 0);
		((TextView) detail.findViewById(R.id.et_tiantiangujia)).setText(price);
		return detail;
	}

	@Test
	public void dailyOfferAnswers() throws Exception {
		TianTianGujiaXiangxiActivity detail = offer("103", "88");
		// Submitting before sign-in sends the user to LoginActivity instead of posting the offer.
		detail.findViewById(R.id.ib_submit).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		StandIn.signIn("daily01");
		assertEquals("请先输入您的心理价位", toast(offer("103", "").findViewById(R.id.ib_submit)::performClick));
		assertEquals("提交成功，感谢您的参与", toast(offer("103", "88").findViewById(R.id.ib_submit)::performClick));
		// Reopening item 103 shows the accepted 88 in tv_first. A second offer of 95 is then
		// refused as already made.
		assertEquals("88", text(offer("103", ""), R.id.tv_first));
		assertEquals("已参与过该次活动", toast(offer("103", "95").findViewById(R.id.ib_submit)::performClick));
		// Item 101 is refused as outside its activity time, and a non-numeric price on item 102 is
		// refused as an illegal request.
		assertEquals("不在活动时间", toast(offer("101", "120").findViewById(R.id.ib_submit)::performClick));
		assertEquals("非法请求", toast(offer("102", "一百").findViewById(R.id.ib_submit)::performClick));
	}

	@Test
	public void lotteryShowsThePeriodAndItsClosestPrices() throws Exception {
		KaijiangActivity lottery = open(KaijiangActivity.class, "no", "1");
		waitFor(() -> text(lottery, R.id.tv_total2).length() > 0);
		assertEquals("第一期：进口牛奶整箱", text(lottery, R.id.tv_name));
		assertEquals("119", text(lottery, R.id.tv_price));
		// 125 and 113 both lie 6 from 119; 100 lies further
		assertEquals("2", text(lottery, R.id.tv_total2));
		assertEquals(2, ((ListView) lottery.findViewById(R.id.lottery_lsit)).getCount());

		KaijiangActivity open = open(KaijiangActivity.class, "no", "3");
		waitFor(() -> text(open, R.id.tv_total2).length() > 0);
		// Period 3 reports zero winners.
		assertEquals("0", text(open, R.id.tv_total2));
	}

	@Test
	public void aReplyOfTheCodeAloneIsRead() {
		// Each detail screen has its own static isHave. Equal arguments return true, while "6"
		// against "1" returns false.
		assertTrue(TianTianGujiaXiangxiActivity.isHave("6", "6"));
		assertTrue(GuJiaXiangxiActivity.isHave("3", "3"));
		assertTrue(IdentiyXiangxiActivity.isHave("1", "1"));
		assertFalse(IdentiyXiangxiActivity.isHave("6", "1"));
	}
}
