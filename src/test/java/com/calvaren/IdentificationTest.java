/*
 * Drives the identification pages in Robolectric against the AppServer that StandIn.start
 * launches, then taps views and checks the intents, toasts and texts that come back. Server
 * answers arrive on other threads. Each check that depends on them therefore first runs
 * StandIn.waitFor until the page shows data. The server keeps what it is sent in memory, so the
 * opinion test can reread item 4 and see the opinion it just posted.
 */
package com.calvaren;

import static com.calvaren.StandIn.open;
import static com.calvaren.StandIn.text;
import static com.calvaren.StandIn.toast;
import static com.calvaren.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.calvaren.jianding.activity.IdentifyCommentActivity;
import com.calvaren.jianding.activity.IdentiyXiangxiActivity;
import com.calvaren.jianding.activity.LoginActivity;
import com.calvaren.jianding.activity.SearchAllActivity;
import com.calvaren.jianding.frg.HotFragment;
import com.calvaren.yushanyue.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IdentificationTest {
	@Before
	public void setUp() throws Exception {
		// Starts a server only when none is held yet and points the app at it through the
		// yushanyue.servicer system property, so it must run before any page is opened.
		StandIn.start();
	}

	@Test
	public void hotListOpensItsItemsAndTheSearch() throws Exception {
		HotFragment hot = new HotFragment();
		FragmentActivity host = StandIn.show(hot);
		ListView list = (ListView) hot.getView().findViewById(R.id.lv);
		// The rows come from the server on another thread, so clicking before all three arrive
		// would hit a short or empty list.
		waitFor(() -> list.getCount() == 3);
		// Position 2 is the third row, and its intent carries that row's id and title as string
		// extras, here id 3.
		list.performItemClick(null, 2, 2);
		Intent item = shadowOf(host).getNextStartedActivity();
		assertEquals("3", item.getStringExtra("id"));
		assertEquals("羽绒服", item.getStringExtra("title"));
		// getNextStartedActivity takes intents in the order they were started, so the item intent
		// had to be consumed above before the search intent can be read here.
		hot.getView().findViewById(R.id.iv_sousuo).performClick();
		assertEquals(SearchAllActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

		// a view made again fetches the rows again and shows each once
		host.getSupportFragmentManager().beginTransaction().detach(hot).commit();
		// Each transaction is run at once, so the old view is really destroyed before attach
		// builds a new one and findViewById reads the new list.
		host.getSupportFragmentManager().executePendingTransactions();
		host.getSupportFragmentManager().beginTransaction().attach(hot).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		ListView again = (ListView) hot.getView().findViewById(R.id.lv);
		// A one-element array lets the anonymous observer set a flag that the lambda below can
		// read, since captured locals must be effectively final.
		boolean[] fetched = { false };
		// The observer goes on the new adapter before waiting, so the flag turns true only when
		// the second fetch reports new data; a count of 3 afterwards shows the rows were not added
		// on top of the first three.
		again.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				fetched[0] = true;
			}
		});
		waitFor(() -> fetched[0]);
		assertEquals(3, again.getCount());
	}

	/**
	 * Opens the detail page for one id and waits until the server's answer has filled the total,
	 * so callers read settled text.
	 */
	private static IdentiyXiangxiActivity detail(String id) throws Exception {
		IdentiyXiangxiActivity detail = open(IdentiyXiangxiActivity.class, "id", id);
		waitFor(() -> text(detail, R.id.tv_total).length() > 0);
		return detail;
	}

	@Test
	public void detailShowsTheItemAndSharesIt() throws Exception {
		IdentiyXiangxiActivity detail = detail("1");
		assertEquals("手机充电器", text(detail, R.id.tv_title1));
		assertEquals("某电子厂", text(detail, R.id.tv_producer_parameter));
		// The total counts opinions on both sides; item 1 has one of each, as the comment page
		// test also shows.
		assertEquals("2", text(detail, R.id.tv_total));
		assertEquals("用了半年没问题", text(detail, R.id.tv_command));

		detail.findViewById(R.id.iv_share).performClick();
		// Sharing goes through the system chooser, so only its action is checked, not the app
		// picked.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
		detail.findViewById(R.id.tv_check_comment).performClick();
		Intent comments = shadowOf(detail).getNextStartedActivity();
		assertEquals(IdentifyCommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("1", comments.getStringExtra("id"));
	}

	@Test
	public void anOpinionNeedsAMemberAndTextAndIsTakenOnce() throws Exception {
		IdentiyXiangxiActivity detail = detail("4");
		// toast() notes the toast count before the tap and waits for a newer one, so an older
		// toast can't satisfy this check; with nobody signed in the tap also starts LoginActivity.
		assertEquals("亲，要先登陆才能参与评论哦~！", toast(detail.findViewById(R.id.support)::performClick));
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// signIn writes the USERINFO preferences the app reads as its login state. AppServer
		// splits form fields on &, so this name reaches it whole only if the app encodes it.
		StandIn.signIn("opinion&01");
		detail.findViewById(R.id.support).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// An empty box is refused with a prompt; the next tap opens a new dialog, which
		// getLatestDialog then returns.
		assertEquals("请输入您的观点", toast(dialog.findViewById(R.id.submit)::performClick));
		detail.findViewById(R.id.support).performClick();
		Dialog support = ShadowDialog.getLatestDialog();
		((TextView) support.findViewById(R.id.ivNavigater_kuang)).setText("袜子很厚实");
		assertEquals("提交成功,感谢您的参与！", toast(support.findViewById(R.id.submit)::performClick));
		detail.findViewById(R.id.oppose).performClick();
		Dialog oppose = ShadowDialog.getLatestDialog();
		((TextView) oppose.findViewById(R.id.ivNavigater_kuang)).setText("起球");
		// AppServer's editComment returns code 1 when the member already has a comment on either
		// side, so opposing after supporting gives the already-taken toast.
		assertEquals("您已参与过此次鉴定,不能重复参加活动哦~", toast(oppose.findViewById(R.id.submit)::performClick));

		// A fresh page reads item 4 again. One supporter and the member's name in the comment row
		// show that the opinion was stored.
		IdentiyXiangxiActivity after = detail("4");
		assertEquals("1", text(after, R.id.tv_agree));
		assertEquals("opinion&01", text(after, R.id.tv_command_id));
	}

	@Test
	public void commentPageCountsBothSides() throws Exception {
		IdentifyCommentActivity comments = open(IdentifyCommentActivity.class, "id", "1");
		// Waits on the total of 2 before reading the side counts and the list.
		waitFor(() -> text(comments, R.id.tv_total).equals("2"));
		assertEquals("1", text(comments, R.id.tv_agree));
		assertEquals("1", text(comments, R.id.tv_disagree));
		// The list holds the comments of both sides together: one supporting plus one opposing
		// gives 2.
		assertEquals(2, ((ListView) comments.findViewById(R.id.lv_comment)).getCount());
	}
}
