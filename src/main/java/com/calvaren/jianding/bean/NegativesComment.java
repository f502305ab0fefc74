/*
 * Holds a list of CN-prefixed comment records, using its own nested class rather than the matching
 * one in IndexXiangxi.
 */
package com.calvaren.jianding.bean;

import java.util.List;

public class NegativesComment {

		public List<CommentNegativesContractionsCate> CommentNegativesContractions;
		
		public static class CommentNegativesContractionsCate{
		public String CNID;
		public String CNContent;
		public String CNCreate_Time;
		public String CNSpeaker_ID;
		public String CNDespise;
		public String CNSupport;
		public String CNGenuineOrFake;}
}
