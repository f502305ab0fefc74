// Stands in for xUtils 2 (com.lidroid.xutils), which no registry serves: only what the app calls.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(Throwable cause) {
		super(cause);
	}
}
