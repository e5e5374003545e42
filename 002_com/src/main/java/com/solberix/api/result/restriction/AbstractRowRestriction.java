/*
 * Holds a row limit and throws the subclass's exception from handleIfOut once a row count passes
 * it.
 */
package com.solberix.api.result.restriction;

public abstract class AbstractRowRestriction implements Restriction {
	protected int rowRestriction = 0;

	public AbstractRowRestriction(int rowRestriction) {
		this.rowRestriction = rowRestriction;
	}

	@Override
	public boolean isOutOfRestriction(int rowCount) {
		// Strictly greater: with a limit of 100, 100 rows pass and 101 fail.
		return rowCount > rowRestriction;
	}

	public int getRowRestriction() {
		return rowRestriction;
	}

	@Override
	public void handleIfOut(int rowCount) {
		if (isOutOfRestriction(rowCount)) {
			throwException();
		}
	}

	abstract protected void throwException();
}
