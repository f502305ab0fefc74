/*
 * Holds three lists of items. The nested classes share the same five string fields (id, title,
 * picture, opposition, support) and differ only by name, so each list keeps its own type.
 */
package com.calvaren.jianding.bean;

import java.util.List;

public class Index {
	
	public List<HotNowCategory> HotNow;
	
	public List<TodayRecommendedCategory> TodayRecommended;
	
	public List<ImformationDisplayCategory> ImformationDisplay;
	
	/**
	 * Its fields match the other two nested classes, but values cannot be assigned across them
	 * without copying each field.
	 */
	public static class HotNowCategory{
		public String AIID;
		public String AITitle;
		public String AIPicture;
		public String AIOpposition;
		public String AISupport;
	}
public static class TodayRecommendedCategory{
	public String AIID;
		public String AITitle;
		public String AIPicture;
		public String AIOpposition;
		public String AISupport;
	}
public static class ImformationDisplayCategory{
	public String AIID;
		public String AITitle;
		public String AIPicture;
		public String AIOpposition;
		public String AISupport;}
}
