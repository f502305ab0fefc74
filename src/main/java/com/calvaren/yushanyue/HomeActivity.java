/*
 * Records the screen size in Paramz and wires each child of the bottom bar to open(index). On a
 * fresh start it shows IdentifyFragment. Indexes 0, 1 and 5 start separate activities. Indexes 2,
 * 3, 4 and 6 put a new fragment into R.id.content.
 */
package com.calvaren.yushanyue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.calvaren.gujia.TabDFm;
import com.calvaren.gujia.activity.SearchActivity;
import com.calvaren.jianding.frg.ClassifyFragment;
import com.calvaren.jianding.frg.HotFragment;
import com.calvaren.jianding.frg.IdentifyFragment;
import com.calvaren.yushanyue.util.Paramz;
import com.zenroro.fengpei.mypullrefresh.MainActivity;

/**
 * 启动页：底部栏依次为 估价 搜索 鉴定 热点 分类 回收 我的
 */
public class HomeActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Paramz.width and Paramz.height are static fields holding the display size in pixels,
		// available to any code after this activity starts.
		Paramz.width = dm.widthPixels;
		Paramz.height = dm.heightPixels;
		ViewGroup bar = (ViewGroup) findViewById(R.id.bar);
		// A child's index in the bar is the case number handled by open(), so reordering the
		// children changes which screen each one opens.
		for (int i = 0; i < bar.getChildCount(); i++) {
			final int item = i;
			bar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					open(item);
				}
			});
		}
		// After recreation the fragment manager restores the previous fragment, so adding one here
		// would stack a duplicate.
		if (savedInstanceState == null) {
			show(new IdentifyFragment());
		}
	}

	private void open(int item) {
		// An index with no case, such as a bar with more than seven children, does nothing.
		switch (item) {
		case 0:
			startActivity(new Intent(this, MainActivity.class));
			break;
		case 1:
			startActivity(new Intent(this, SearchActivity.class));
			break;
		case 2:
			show(new IdentifyFragment());
			break;
		case 3:
			show(new HotFragment());
			break;
		case 4:
			show(new ClassifyFragment());
			break;
		case 5:
			startActivity(new Intent(this, RecycleActivity.class));
			break;
		case 6:
			show(new TabDFm());
			break;
		}
	}

	private void show(Fragment fragment) {
		// replace removes whatever R.id.content holds. Each tap makes a new instance, so tapping
		// the current tab reloads it. commit runs later on the main looper, and it throws
		// IllegalStateException if called after the state is saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
	}
}
