/*
 * Row limit for dashboards that throws OutOfMaxSizeException once exceeded, carrying the limit
 * both in its message and as a value.
 */
package com.solberix.api.result.restriction;

import com.solberix.exception.OutOfMaxSizeException;

public class DashboardRowRestriction extends AbstractRowRestriction {
	public DashboardRowRestriction(int rowRestriction) {
		super(rowRestriction);
	}

	@Override
	protected void throwException() {
		throw new OutOfMaxSizeException(String.format("out of row restriction: %s", this.rowRestriction), this.rowRestriction);
	}
}
