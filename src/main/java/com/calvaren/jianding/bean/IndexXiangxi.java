/*
 * Holds one item's details: two lists of comments, a list of full item records, and five loose
 * string values.
 */
package com.calvaren.jianding.bean;

import java.util.List;

public class IndexXiangxi {
	
	public List<CommentSquareContractionsCate> CommentSquareContractions;
	
	public List<CommentNegativesContractionsCate> CommentNegativesContractions;
	
	public List<AllIdentityDetailsCate> AllIdentityDetails;

	/**
	 * Join and the four genuine/fake values are strings rather than numbers, so any caller doing
	 * arithmetic must parse them first.
	 */
	public String Join;
	public String squareGenuine;
	public String squareFake;
	public String negativeGenuine;
	public String negativeFake;
	
	/**
	 * This and CommentNegativesContractionsCate carry the same seven fields under CS and CN
	 * prefixes, so they cannot be swapped without copying fields.
	 */
	public static class CommentSquareContractionsCate{
	public String CSID;
	public String CSContent;
	public String CSCreate_Time;
	public String CSSpeaker_ID;
	public String CSDespise;
	public String CSSupport;
	public String CSGenuineOrFake;}
	
	public static class CommentNegativesContractionsCate{
	public String CNID;
	public String CNContent;
	public String CNCreate_Time;
	public String CNSpeaker_ID;
	public String CNDespise;
	public String CNSupport;
	public String CNGenuineOrFake;}
	
	/**
	 * Adds six detail strings to the five item fields used elsewhere in the bean package.
	 */
	public static class AllIdentityDetailsCate{
	public String AIID;
	public String AITitle;
	public String AIPicture;
	public String AIOpposition;
	public String AISupport;
	public String AIProspectus;
	public String AIGoods_Class;
	public String AIParameter;
	public String AIPrice;
	public String AIFirm;
	public String AIEvaluate;}
}
