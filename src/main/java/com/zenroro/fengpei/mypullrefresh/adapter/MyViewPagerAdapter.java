/*
 * Feeds a ViewPager a seemingly endless run of pages by reporting Integer.MAX_VALUE pages and
 * mapping each position onto the given ImageViews by remainder. The ViewGroup overload of
 * instantiateItem hands off through the PagerAdapter base class to the View overload. That
 * overload attaches the page and, for the first three positions, makes its image open the detail
 * screen with a fixed id.
 */
package com.zenroro.fengpei.mypullrefresh.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvaren.gujia.activity.GuJiaXiangxiActivity;

import java.util.ArrayList;

public class MyViewPagerAdapter extends PagerAdapter {
	private ArrayList<ImageView> mViewList = null;
	private Context context;

	public MyViewPagerAdapter(Context context, ArrayList<ImageView> list) {
		mViewList = list;
		this.context = context;
	}

	@Override
	public Object instantiateItem(android.view.ViewGroup container, int position) {
		// The base PagerAdapter forwards this call to the View overload below.
		return super.instantiateItem(container, position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

	}
	
	public Object instantiateItem(View container, int position) {
		final Intent intent= new Intent(context, GuJiaXiangxiActivity.class);
		final Bundle bundle=new Bundle();
        // Listeners are set only at positions 0 to 2; later positions reuse the same ImageViews,
        // which keep those listeners.
        switch (position) {
		case 0:
			mViewList.get(0).setOnClickListener(new View.OnClickListener() {
				 @Override
					public void onClick(View v) {
					 bundle.putString("id", "23");
						intent.putExtras(bundle);
						context.startActivity(intent);
					
				}
			});
			break;
		case 1:
			mViewList.get(1).setOnClickListener(new View.OnClickListener() {
				 @Override
					public void onClick(View v) {
						bundle.putString("id", "24");
						intent.putExtras(bundle);
						context.startActivity(intent);
				}
			});
			break;
		case 2:
			mViewList.get(2).setOnClickListener(new View.OnClickListener() {
				 @Override
					public void onClick(View v) {
						bundle.putString("id", "25");
						intent.putExtras(bundle);
						context.startActivity(intent);
				}
			});
			break;
		default:
			break;
		}
		// With 3 images, position 4 maps to 4 % 3 = 1, the second image.
		try {
			((ViewPager) container).addView(mViewList.get(position % mViewList.size()),0);
		} catch (Exception e) {
			// ignored: the page view may already be attached
		}

		return mViewList.get(position % mViewList.size());
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are the ImageViews themselves, so an identity check is the match.
		return view == object;
	}
}
