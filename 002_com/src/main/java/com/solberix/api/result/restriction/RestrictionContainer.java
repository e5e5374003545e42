/*
 * Groups several restrictions so callers can treat them as one, and a count is out if any member
 * is out.
 */
package com.solberix.api.result.restriction;

import java.util.List;

public class RestrictionContainer implements Restriction {
	private List<Restriction> restrictionList;

	public RestrictionContainer(List<Restriction> restrictionList) {
		this.restrictionList = restrictionList;
	}

	@Override
	public boolean isOutOfRestriction(int rowCount) {
		// Reports out when any contained restriction is exceeded.
		return restrictionList.stream().anyMatch(restriction -> restriction.isOutOfRestriction(rowCount));
	}

	@Override
	public void handleIfOut(int rowCount) {
		// Members are handled in list order, so an exception thrown by one member stops the rest
		// from being checked.
		restrictionList.forEach(restriction -> restriction.handleIfOut(rowCount));
	}
}
