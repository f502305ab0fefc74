/*
 * Plain data holder for one result: title, times, price and winner count as strings, plus a list
 * of winning users, each with a price and a time.
 */
package com.calvaren.gujia.bean;

import java.util.List;

public class KaiJiang {
	public String num;
	public String DVATitle;
	public String DVAStartTime;
	public String DVAEndTime;
	public String DVAPrice;
	public String winnerOfNumber;
	public String DVAPicture;
	public List<WinningUserCategory>winningUser;
	
	public static class WinningUserCategory{
		public String member_name;
		public String setPrice;
		public String setTime;
	}
}
