/*
 * Checks that ClassifyFragment lists sixteen categories and that tapping one opens
 * ClassifyActivity with that category's id and name. The category screen loads two items from the
 * server, and tapping one passes its id on as a string.
 */
package com.calvaren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.calvaren.jianding.activity.ClassifyActivity;
import com.calvaren.jianding.frg.ClassifyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {
	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void showsSixteenCategoriesAndTheItemsOfTheTappedOne() throws Exception {
		ClassifyFragment fragment = new ClassifyFragment();
		// StandIn.show returns the activity hosting the fragment, whose started intents are read
		// below.
		FragmentActivity host = StandIn.show(fragment);
		ListView list = (ListView) fragment.getView().findViewById(com.calvaren.yushanyue.R.id.scv);
		assertEquals(16, list.getAdapter().getCount());

		// Position 7 is the eighth category. The test expects id 2567 as an int extra, along with
		// its display name.
		list.performItemClick(null, 7, 0);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(ClassifyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2567, next.getIntExtra("id", 0));
		assertEquals("手机、数码、配件", next.getStringExtra("name"));

		// Building ClassifyActivity from the captured intent gives it the same id and name extras.
		ClassifyActivity category = Robolectric.buildActivity(ClassifyActivity.class, next).setup().get();
		ListView items = (ListView) category.findViewById(com.calvaren.yushanyue.R.id.lv);
		// The items load asynchronously, so the test waits until the server's two rows are
		// present.
		StandIn.waitFor(() -> items.getCount() == 2);
		items.performItemClick(null, 1, 1);
		// The second item's id arrives as the string "2", not as an int.
		assertEquals("2", shadowOf(category).getNextStartedActivity().getStringExtra("id"));
	}
}
