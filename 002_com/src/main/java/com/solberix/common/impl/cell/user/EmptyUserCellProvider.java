/*
 * Hands out one EmptyUserCell and one EmptyUserAuthorityCell wired to it, returning the same two
 * instances on every call.
 */
package com.solberix.common.impl.cell.user;

import com.solberix.common.api.cell.user.UserAuthorityCell;
import com.solberix.common.api.cell.user.UserCell;
import com.solberix.common.api.cell.user.UserCellProvider;

public class EmptyUserCellProvider implements UserCellProvider {

    private EmptyUserCell emptyUserCell = new EmptyUserCell();
    /**
     * Field initialisers run in declaration order, so this line relies on emptyUserCell being
     * declared above it; swapping the two lines would pass null to setUserHelper.
     */
    private EmptyUserAuthorityCell emptyUserAuthCell = new EmptyUserAuthorityCell().setUserHelper(emptyUserCell);

    @Override
    public UserCell userCell() {
        return emptyUserCell;
    }

    @Override
    public UserAuthorityCell authorityCell() {
        return emptyUserAuthCell;
    }

}
