/*
 * Checks a row count against a limit and handles a count that exceeds it.
 */
package com.solberix.api.result.restriction;

public interface Restriction {
	boolean isOutOfRestriction(int rowCount);

	void handleIfOut(int rowCount);
}
