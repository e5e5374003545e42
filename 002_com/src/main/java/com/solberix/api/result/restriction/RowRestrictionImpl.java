/*
 * Plain row limit that, once exceeded, throws the row-out-of-max-size exception with the limit and
 * a second argument of 0.
 */
package com.solberix.api.result.restriction;

import com.solberix.exception.OutOfBoundsException;

public class RowRestrictionImpl extends AbstractRowRestriction {

	public RowRestrictionImpl(int rowRestriction) {
		super(rowRestriction);
	}

	@Override
	protected void throwException() {
		throw OutOfBoundsException.buildRowOutOfMaxSize(getRowRestriction(), 0);
	}
}
