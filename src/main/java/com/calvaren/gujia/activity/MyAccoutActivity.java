/*
 * Writes a fixed shop address into its own intent as "url" before StoreActivity.onCreate reads
 * that extra, so the account page opens in the web view.
 */
package com.calvaren.gujia.activity;

import android.os.Bundle;

import com.calvaren.yushanyue.StoreActivity;

/**
 * 个人资产：商城手机版的账户页面
 */
public class MyAccoutActivity extends StoreActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("url", "http://mobile.shop.example/wap/");
		super.onCreate(savedInstanceState);
	}
}
