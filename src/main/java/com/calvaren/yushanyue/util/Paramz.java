package com.calvaren.yushanyue.util;

import com.calvaren.yushanyue.R;

public class Paramz {
	public static final String SERVICER = "http://203.0.113.10:8080/android/";
	public static final String UPDATA = "http://203.0.113.10:8080/android/";
	
	//首页
	public static final String SHOUYE = "http://203.0.113.10:8080/android/AVIndex/";
	//搜索
	public static final String SEARCH = "http://203.0.113.10:8080/android/allValuationFind?fuzzyWords=";
	public static final String XINLIJIAWEITIJIA = "http://203.0.113.10:8080/android/AVIP?";
	//详细
	public static final String XIANGXI = "http://203.0.113.10:8080/android/AVDetails?AVID=";
	//评论
	public static final String GUJIAPINGLUN = "http://203.0.113.10:8080/android/AVComment?";
	//图片的地址
	public static final String IMG_URL = "http://203.0.113.10:8080/android/images/";
	
	//每日鉴定页面
	public static final String DAILYGUJIA = "http://203.0.113.10:8080/android/DVAIndex/";
	
	public static final String DAILYGUJIAXIANGXI = "http://203.0.113.10:8080/android/DVADetails?DVAID=";
	
	//全部期次
	public static final String GuJiaTotalQiCi = "http://203.0.113.10:8080/android/DVALottery?no=0";
	//开奖期次
	public static final String DAILYGUJIAKAIJIANG = "http://203.0.113.10:8080/android/DVALottery?no=";
	public static final String DAILYGUJIAJIAWEI = "http://203.0.113.10:8080/android/DVAReceive?";
	
	public static final String IMG_ASSESS = "http://203.0.113.10:8080/android/images/allValuation/dailyValuation/";
	
	public static final int[] MENU_PICS = { R.drawable.personal,
			R.drawable.address, R.drawable.award
			};
	
	public static final int[] MENU_TITLE = { R.string.data,
			R.string.address, R.string.rewards
			};
	
	public static final int[] IDENTIFY_MENU_TITLE = {R.string.current_hot_spot,R.string.identify_message};
	
	public static int width;//屏分辨率
	public static int height;//屏分辨率
	public static int margin;//间距
}
