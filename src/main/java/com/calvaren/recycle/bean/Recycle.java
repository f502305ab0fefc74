/*
 * Holds the parsed shop-image response: a count string plus a list of url and image string pairs.
 */
package com.calvaren.recycle.bean;

import java.util.List;

public class Recycle {
	public String num;
	public List<urlResultCate> urlResult;

	public static class urlResultCate {
		public String url;
		public String img;
	}
}
