/*
 * Holds a list of search results; unlike QuanMinGujia's items, AVJoin and AVID are strings here.
 */
package com.calvaren.gujia.bean;

import java.util.List;

public class SearchRe {
	public List<ResultCate> AVFindResults;
	public static class ResultCate{
		public String AVTitle; 	//标题
		public String AVNote; 	//商品描述
		public String AVJoin;    //参与人数
		public String AVPicture; //图片
		public String AVID;   //商品id
	}
}
