/*
 * An unchecked exception, so callers need not declare it, with optional message.
 */
package com.solberix.spider.conf.exception;

public class TableSelectFieldCycleException extends RuntimeException {

	public TableSelectFieldCycleException() {
		super();
	}

	public TableSelectFieldCycleException(String message) {
		super(message);
	}

}
