/*
 * Plain data holder for activity details: a count and a list of entries whose fields are all
 * strings, including the first and highest offer values.
 */
package com.calvaren.gujia.bean;

import java.util.List;

public class DaliyGujiaXiangxi {
	public int num;
	/**
	 * The list field and the inner string field DVADetails share a name but differ in type.
	 */
	public List<DaliyGuajiaXiangxiBean> DVADetails;

	public static class DaliyGuajiaXiangxiBean{
		public String DVAProducts; //商品名称
		public String DVANo; 	//活动编号
		public String DVATitle;   //标题
		public String DVAPicture; //图片
		public String DVAID;		//活动id
		public String DVATurnout;    //参与人数
		public String DVAStartTime;   //开始时间
		public String DVAFirst;			//首次报价
		public String DVAMax;			//最高报价（推荐报价）
		public String DVADetails;		//商品详情
	}
}
