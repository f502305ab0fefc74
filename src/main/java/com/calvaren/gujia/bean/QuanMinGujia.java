/*
 * Holds a count and a list of valuation items; getSize reports the list's length.
 */
package com.calvaren.gujia.bean;

import java.util.List;

public class QuanMinGujia {
	public int num;
	public List<GujiaCategory> AllValuation;
	
	/**
	 * Throws NullPointerException if AllValuation was never set.
	 */
	public int getSize(){
		return AllValuation.size();
	}
	
	public static class GujiaCategory{
		public String AVTitle; 	//标题
		public String AVNote; 	//商品描述
		public int AVJoin;    //参与人数
		public String AVPicture; //图片
		public int AVID;   //商品id
	}
}
