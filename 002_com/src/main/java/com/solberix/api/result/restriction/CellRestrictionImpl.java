/*
 * Turns a cell budget into a row limit by dividing it by the column count, and reports the first
 * row past that limit.
 */
package com.solberix.api.result.restriction;

import com.solberix.exception.OutOfBoundsException;

public class CellRestrictionImpl extends AbstractRowRestriction {
	private int queryCol;

	public CellRestrictionImpl(long cellRestriction, int queryCol) {
		super(calculateRowRestriction(cellRestriction, queryCol));
		this.queryCol = queryCol;
	}

	private static int calculateRowRestriction(long cellRestriction, int queryCol) {
		assert cellRestriction > 0;
		// Integer division: 1000 cells over 3 columns allows 333 rows, and a queryCol of 0 throws
		// ArithmeticException.
		long row = cellRestriction / (long) queryCol;
		// Clamps to Integer.MAX_VALUE so the narrowing cast cannot wrap.
		return row > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) row;
	}

	@Override
	protected void throwException() {
		throw OutOfBoundsException.buildFastETLUnitOutOfBounds(getRowRestriction() + 1, queryCol);
	}
}
