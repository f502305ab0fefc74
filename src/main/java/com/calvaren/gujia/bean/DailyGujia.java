/*
 * Plain data holder for the daily activity list: a count num and a list of entries whose fields
 * are all strings, including the start and end times.
 */
package com.calvaren.gujia.bean;

import java.util.List;

public class DailyGujia {
	public int num;
	public List<DailyGujiaCategory> DailyValuationActivity;
	public static class DailyGujiaCategory{
		public String DVANo;   //活动编号
		public String DVATitle;  //活动标题
		public String DVAPicture;	//活动图片
		public String DVAID;	// 活动ID
		public String DVATurnout;	//参与人数
		public String DVAStartTime;	//开盘时间
		public String DVAEndTime; //结束时间
	}
}
