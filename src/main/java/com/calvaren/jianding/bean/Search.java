/*
 * Holds a list of results: each result keeps its id directly and its title, picture, opposition
 * and support in a nested AIDate object.
 */
package com.calvaren.jianding.bean;

import java.util.List;

public class Search {
	public List<AIFindResultsCate> AIFindResults;
	
	public static class AIFindResultsCate{
	public AIDateCate AIDate;
	public String AIID;
	}
		
	public static class AIDateCate{
	public String AITitle;
	public String AIPicture;
	public String AIOpposition;
	public String AISupport;}
}
