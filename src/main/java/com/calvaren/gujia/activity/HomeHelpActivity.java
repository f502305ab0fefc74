/*
 * Shows one help string in a text view, with a back button that finishes the screen. Subclasses
 * change only the text, by overriding helpText.
 */
package com.calvaren.gujia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvaren.yushanyue.R;

/**
 * 帮助页面
 */
public class HomeHelpActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		((TextView) findViewById(R.id.tv)).setText(helpText());
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Returns a string resource id that onCreate reads once. Subclasses override this to show
	 * other text.
	 */
	protected int helpText() {
		return R.string.home_help;
	}
}
