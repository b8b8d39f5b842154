/*
 * Checked exception that can be built with or without a detail message.
 */
package com.kk.http;

public final class HttpException extends Exception {

	public HttpException() {

	}

	public HttpException(String message) {
		super(message);
	}

}
