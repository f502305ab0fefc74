/*
 * Checks the valuation detail page and its comment page against the server. The first test covers
 * what item 21 shows. The second covers the login gate on submitting, the prompts for empty input
 * and the rule of one price per member. It ends by checking that a posted price and comment appear
 * when item 22 is opened anew.
 */
package com.calvaren;

import static com.calvaren.StandIn.open;
import static com.calvaren.StandIn.text;
import static com.calvaren.StandIn.toast;
import static com.calvaren.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calvaren.gujia.activity.GuJiaXiangxiActivity;
import com.calvaren.gujia.activity.GujiaCommentActivity;
import com.calvaren.gujia.activity.LoginActivity;
import com.calvaren.yushanyue.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValuationDetailTest {
	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void showsTheItemAndAllItsComments() throws Exception {
		GuJiaXiangxiActivity detail = open(GuJiaXiangxiActivity.class, "id", "21");
		// The title stays empty until the server's answer is handled, so it marks the page as
		// loaded.
		waitFor(() -> text(detail, R.id.tv_title1).length() > 0);
		assertEquals("智能手机 64G", text(detail, R.id.tv_title1));
		// The price fields keep a leading tab, which the expected text includes.
		assertEquals("\t2999", text(detail, R.id.tv_guanfangjiage));
		assertEquals("这个价位很划算", text(detail, R.id.tv_comment_content));

		detail.findViewById(R.id.rl_chakanpinglun).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(GujiaCommentActivity.class.getName(), next.getComponent().getClassName());
		// The comment page is opened by hand with the id the detail page put in its intent, so it
		// gets the same extra the started intent would give.
		GujiaCommentActivity comments = open(GujiaCommentActivity.class, "id", next.getStringExtra("id"));
		waitFor(() -> text(comments, R.id.tv_commenttotal).length() > 0);
		assertEquals("1", text(comments, R.id.tv_commenttotal));
		assertEquals(1, ((ListView) comments.findViewById(R.id.lv_comment)).getCount());
	}

	@Test
	public void priceAndCommentNeedAMemberAndTextAndAPriceIsTakenOnce() throws Exception {
		GuJiaXiangxiActivity detail = open(GuJiaXiangxiActivity.class, "id", "22");
		detail.findViewById(R.id.tv_tijiao).performClick();
		// With nobody signed in, submitting a price starts LoginActivity and closes the detail
		// page.
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertTrue(detail.isFinishing());

		StandIn.signIn("valuer&01");
		// The first page is finishing, so a new one is opened to act as the signed-in member.
		GuJiaXiangxiActivity again = open(GuJiaXiangxiActivity.class, "id", "22");
		assertEquals("请先输入您的心理价位", toast(again.findViewById(R.id.tv_tijiao)::performClick));
		((TextView) again.findViewById(R.id.et_xinli)).setText("350");
		assertEquals("提交成功,感谢您的参与", toast(again.findViewById(R.id.tv_tijiao)::performClick));
		// AppServer's AVIP returns code 3 when the member already has a price for this item, so a
		// second tap by the same member gives the already-taken toast.
		assertEquals("您已参与过此次心理价位提交,感谢您的参与", toast(again.findViewById(R.id.tv_tijiao)::performClick));

		assertEquals("请先输入您的评论信息", toast(again.findViewById(R.id.tv_submit)::performClick));
		((TextView) again.findViewById(R.id.et_neirong)).setText("音质&续航都不错");
		// The server keeps no per-member limit on comments, so this posts even after the price.
		assertEquals("提交成功,感谢您的参与", toast(again.findViewById(R.id.tv_submit)::performClick));

		GuJiaXiangxiActivity after = open(GuJiaXiangxiActivity.class, "id", "22");
		waitFor(() -> text(after, R.id.tv_total).length() > 0);
		// The page shows the mean of all stored prices with two decimals; with 350 as the only
		// price for item 22 it reads 350.00.
		assertEquals("\t350.00", text(after, R.id.tv_helijiage));
		assertEquals("音质&续航都不错", text(after, R.id.tv_comment_content));
		// The name shown with the comment is the one signIn stored, & included.
		assertEquals("valuer&01", text(after, R.id.tv_username));
	}
}
