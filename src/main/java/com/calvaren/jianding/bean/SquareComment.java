/*
 * Holds a list of CS-prefixed comment records, using its own nested class rather than the matching
 * one in IndexXiangxi.
 */
package com.calvaren.jianding.bean;

import java.util.List;

public class SquareComment {
	
		public List<CommentSquareContractionsCate> CommentSquareContractions;
		
		public static class CommentSquareContractionsCate{
		public String CSID;
		public String CSContent;
		public String CSCreate_Time;
		public String CSSpeaker_ID;
		public String CSDespise;
		public String CSSupport;
		public String CSGenuineOrFake;}
	
}
