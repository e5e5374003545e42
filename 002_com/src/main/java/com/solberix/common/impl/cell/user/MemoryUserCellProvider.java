/*
 * Creates one MemoryUserCell and one MemoryUserAuthorityCell linked to it, and returns those
 * concrete types so callers can register users without casting.
 */
package com.solberix.common.impl.cell.user;

import com.solberix.common.api.cell.user.UserCellProvider;

public class MemoryUserCellProvider implements UserCellProvider {
    private MemoryUserCell memoryUserCell = new MemoryUserCell();
    /**
     * This line reads memoryUserCell during initialisation, so it must stay below that field.
     */
    private MemoryUserAuthorityCell memoryUserAuthCell = new MemoryUserAuthorityCell().setUserHelper(memoryUserCell);

    @Override
    public MemoryUserCell userCell() {
        return memoryUserCell;
    }

    @Override
    public MemoryUserAuthorityCell authorityCell() {
        return memoryUserAuthCell;
    }

}
