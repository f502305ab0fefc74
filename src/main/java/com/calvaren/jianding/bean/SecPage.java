/*
 * Holds a list of items with five string fields: id, title, picture, opposition and support.
 */
package com.calvaren.jianding.bean;

import java.util.List;

public class SecPage {
	
	public List<AICategoryCate> AICategory;
	
	public static class AICategoryCate{
	public String AIID;
	public String AITitle;
	public String AIPicture;
	public String AIOpposition;
	public String AISupport;}
}
