/*
 * Hands out the user cell and the authority cell as a pair.
 */
package com.solberix.common.api.cell.user;

public interface UserCellProvider {
    UserCell userCell();

    UserAuthorityCell authorityCell();
}
