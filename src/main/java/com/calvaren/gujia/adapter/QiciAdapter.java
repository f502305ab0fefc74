/*
 * Lists numbered issues, one row per issue, and opens KaijiangActivity for the issue that is
 * tapped.
 */
package com.calvaren.gujia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvaren.gujia.activity.KaijiangActivity;
import com.calvaren.yushanyue.R;

public class QiciAdapter extends BaseAdapter {
	int num;
	Context context;
	private LayoutInflater inflater;
	private TextView tv;
	View view;

	/**
	 * The value of num is the row count, and the rows are labelled from 1 to num.
	 */
	public QiciAdapter(int num, Context context) {
		this.num = num;
		this.context = context;
	}

	@Override
	public int getCount() {

		return num;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int pos, View arg1, ViewGroup arg2) {
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.qici_item, null);
		tv = (TextView) view.findViewById(R.id.item_textView);

		// Positions are zero-based, so position 0 shows 第1期 and passes no = "1".
		tv.setText("第" + (pos + 1) + "期");

		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tapped issue number goes to KaijiangActivity as the string extra "no". The
				// pos parameter is final so that the listener can capture it.
				Intent intent = new Intent(context, KaijiangActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("no", (pos + 1) + "");
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		return view;
	}

}
