/*
 * Reuses the help screen with the recycling text.
 */
package com.calvaren.gujia.activity;

import com.calvaren.yushanyue.R;

/**
 * 回收说明页面
 */
public class RecycleHelpActivity extends HomeHelpActivity {
	@Override
	protected int helpText() {
		return R.string.recycle_help;
	}
}
