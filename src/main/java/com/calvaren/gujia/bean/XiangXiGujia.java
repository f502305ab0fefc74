/*
 * Holds item details and comments as two lists, plus a count. Every nested field is a string,
 * including the prices, so numeric use needs parsing first.
 */
package com.calvaren.gujia.bean;

import java.util.List;

public class XiangXiGujia {
	public int num;
	public List<DetailCategory> AVDetails;
	public List<CommentCategory> AVComment;
	public static class DetailCategory{
		public String AVInsidePrice;
		public String AVJoin;
		public String AVMarketPrice;
		public String AVPicture;
		public String AVID;
		public String AVTitle;   //标题
		public String AVPrice; 	//价格
	}
	
	public static class CommentCategory{
		public String AVCContent;  //评价
		public String AVCCreate_Time;//时间
		public String member_Name; 	//用户名
	}
	
}
