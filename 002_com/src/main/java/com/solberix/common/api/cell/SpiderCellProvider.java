package com.solberix.common.api.cell;

import com.solberix.common.api.cell.user.UserCellProvider;

/**
 * The cells the engine's configuration is reached through: packages and groups, tables and
 * fields, and the users with their authorities.
 */
public interface SpiderCellProvider {

    /**
     * The default provider hands out one cached cell per kind on every call.
     */
    PackageCell packageCell();

    TableCell tableCell();

    UserCellProvider userCellProvider();
}
