/*
 * Checked exception whose display text is kept in its own field and read through getErrorMessage
 * rather than getMessage.
 */
package com.evsalia.core;

public class AppException extends Exception {

	private final String message;
	
	public AppException(String message) {
		super();
		this.message = message;
	}

	public AppException(String message, Throwable ex) {
		super(ex);
		this.message = message;
	}

	public static AppException wrap(String message, Throwable e) {
		// An existing AppException is returned as is, so it keeps its own message and cause.
		if (e instanceof AppException)
			return (AppException)e;
		return new AppException(message, e);
	}
	
	public String getErrorMessage() {
		return message;
	}

}
