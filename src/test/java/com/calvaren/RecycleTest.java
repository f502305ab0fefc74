/*
 * Checks the recycling grid, the addresses that the shop and account pages load, and the picture
 * loading of IdentifyMenuListAdapter, each in Robolectric after StandIn has started the server.
 * Web pages are checked by the URL the shadow WebView last loaded, not by what it shows. The
 * picture test needs the adapter to hand out the same Drawable for a URL it has already loaded.
 */
package com.calvaren;

import static com.calvaren.StandIn.open;
import static com.calvaren.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvaren.gujia.activity.MyAccoutActivity;
import com.calvaren.gujia.activity.RecycleHelpActivity;
import com.calvaren.jianding.adapter.IdentifyMenuListAdapter;
import com.calvaren.yushanyue.R;
import com.calvaren.yushanyue.RecycleActivity;
import com.calvaren.yushanyue.StoreActivity;
import com.calvaren.yushanyue.util.Paramz;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecycleTest {
	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void recycleGridOpensTheShopPageAndHelp() throws Exception {
		RecycleActivity recycle = open(RecycleActivity.class, null, null);
		GridView grid = (GridView) recycle.findViewById(R.id.gridview);
		// The grid has no adapter until the server's answer is handled, so a non-null adapter
		// marks that the three cells are ready.
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(3, grid.getCount());
		// Position 1 is the second cell. Its intent carries that entry's shop address as the url
		// extra.
		grid.performItemClick(null, 1, 1);
		Intent store = shadowOf(recycle).getNextStartedActivity();
		assertEquals("http://mobile.shop.example/wap/recycle/book", store.getStringExtra("url"));

		recycle.findViewById(R.id.iv_help).performClick();
		assertEquals(RecycleHelpActivity.class.getName(), shadowOf(recycle).getNextStartedActivity().getComponent().getClassName());
		// The back view starts nothing and only finishes the activity, so isFinishing is the trace
		// checked.
		recycle.findViewById(R.id.back).performClick();
		assertTrue(recycle.isFinishing());
	}

	private static String shownUrl(StoreActivity page) {
		// The WebView is expected as the first child of the content frame; its shadow keeps the
		// last URL passed to loadUrl.
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void storeAndAccountPagesShowTheirAddress() {
		assertEquals("http://www.shop.example/", shownUrl(open(StoreActivity.class, "url", "http://www.shop.example/")));
		// The account page gets no extra yet still loads the mobile shop address.
		assertEquals("http://mobile.shop.example/wap/", shownUrl(open(MyAccoutActivity.class, null, null)));
	}

	@Test
	public void imageLoaderShowsThePlaceholderThenTheCachedPicture() throws Exception {
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		IdentifyMenuListAdapter adapter = new IdentifyMenuListAdapter(RuntimeEnvironment.getApplication(),
				new ArrayList<Map<String, Object>>(), list);
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// The ImageView sits in a list that has been measured and laid out, so it is attached like
		// a real row when getImg runs.
		list.addHeaderView(view);
		list.setAdapter(adapter);
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		String url = Paramz.IMG_URL + "coat.png";
		adapter.getImg(url, view);
		// getImg shows the zh drawable at once while the picture loads on another thread; the wait
		// ends when a drawable from elsewhere replaces it.
		assertEquals(R.drawable.zh, shadowOf(view.getDrawable()).getCreatedFromResId());
		waitFor(() -> shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.zh);

		ImageView again = new ImageView(RuntimeEnvironment.getApplication());
		adapter.getImg(url, again);
		// A second view for the same URL gets the very same Drawable object without waiting, which
		// shows getImg answered from what it kept.
		assertSame(view.getDrawable(), again.getDrawable());
	}
}
