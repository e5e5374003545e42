/*
 * Static factory for row, cell and dashboard restrictions, whose default variants read their limit
 * from the system config's result set row limit.
 */
package com.solberix.api.result.restriction;

import com.solberix.config.SystemConfigManager;

public class RestrictionFactory {
	public static Restriction rowRestriction(int rowRestriction) {
		return new RowRestrictionImpl(rowRestriction);
	}

	public static Restriction defaultRestriction() {
		return rowRestriction(SystemConfigManager.getSystemConfig().getResultSetRowLimit());
	}

	/**
	 * colSize becomes the divisor for the row limit, so it must be nonzero.
	 */
	public static Restriction cellRestriction(long cellRestriction, int colSize) {
		return new CellRestrictionImpl(cellRestriction, colSize);
	}

	public static Restriction dashBoardRestriction(int rowRestriction) {
		return new DashboardRowRestriction(rowRestriction);
	}

	public static Restriction defaultDashBoardRestriction() {
		return dashBoardRestriction(SystemConfigManager.getSystemConfig().getResultSetRowLimit());
	}
}
