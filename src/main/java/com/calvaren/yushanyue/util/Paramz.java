/*
 * Holds the server endpoints, each built by appending a path or query prefix to one base URL,
 * along with menu resource arrays and shared screen metrics.
 */
package com.calvaren.yushanyue.util;

import com.calvaren.yushanyue.R;

public class Paramz {
	/**
	 * Read once at class load from the yushanyue.servicer property, falling back to the built-in
	 * address; every endpoint below is concatenated from it at that point.
	 */
	public static final String SERVICER = System.getProperty("yushanyue.servicer", "http://203.0.113.10:8080/android/");
	public static final String UPDATA = SERVICER;
	
	//首页
	public static final String SHOUYE = SERVICER + "AVIndex/";
	//搜索
	public static final String SEARCH = SERVICER + "allValuationFind?fuzzyWords=";
	public static final String XINLIJIAWEITIJIA = SERVICER + "AVIP?";
	//详细
	public static final String XIANGXI = SERVICER + "AVDetails?AVID=";
	//评论
	public static final String GUJIAPINGLUN = SERVICER + "AVComment?";
	//图片的地址
	public static final String IMG_URL = SERVICER + "images/";
	
	//每日鉴定页面
	public static final String DAILYGUJIA = SERVICER + "DVAIndex/";
	
	/**
	 * Constants ending in = or ? expect the caller to append an id or a query, for example this
	 * one followed by an id.
	 */
	public static final String DAILYGUJIAXIANGXI = SERVICER + "DVADetails?DVAID=";
	
	//全部期次
	public static final String GuJiaTotalQiCi = SERVICER + "DVALottery?no=0";
	//开奖期次
	public static final String DAILYGUJIAKAIJIANG = SERVICER + "DVALottery?no=";
	public static final String DAILYGUJIAJIAWEI = SERVICER + "DVAReceive?";
	
	public static final String IMG_ASSESS = SERVICER + "images/allValuation/dailyValuation/";
	
	/**
	 * Each icon pairs by index with the same entry in MENU_TITLE.
	 */
	public static final int[] MENU_PICS = { R.drawable.personal,
			R.drawable.address, R.drawable.award
			};
	
	public static final int[] MENU_TITLE = { R.string.data,
			R.string.address, R.string.rewards
			};
	
	public static final int[] IDENTIFY_MENU_TITLE = {R.string.current_hot_spot,R.string.identify_message};
	
	/**
	 * These are mutable statics that stay 0 until assigned; RecycleActivity divides them to size
	 * its grid tiles.
	 */
	public static int width;//屏分辨率
	public static int height;//屏分辨率
	public static int margin;//间距
}
