/*
 * HotFragment fills this with Gson from the hotFile response, so field names must match the JSON
 * keys.
 */
package com.calvaren.jianding.bean;

import java.util.List;

public class ThirdPage {
	
	public List<HotFileCate> HotFile;
	
	public static class HotFileCate{
	public String AIID;
	public String AITitle;
	public String AIPicture;
	public String AIOpposition;
	public String AISupport;}
}
