/*
 * Builds one user helper and one authority helper at construction, the authority helper working
 * over a ConfManagerUserAuthorityAdapter and sharing that same user helper. The returned cells are
 * lambdas that hand back these same instances on every call.
 */
package com.solberix.common.impl.cell.user.platform;

import com.solberix.common.api.cell.user.UserAuthorityCell;
import com.solberix.common.api.cell.user.UserCell;
import com.solberix.common.api.cell.user.UserCellProvider;

/**
 * The users of the report platform and their authorities on the business configuration.
 */
public class PlatformUserCellProvider implements UserCellProvider {
    private final PlatformUserHelper userHelper = new PlatformUserHelper();
    private final PlatformUserAuthorityHelper authorityHelper =
            new PlatformUserAuthorityHelper(new ConfManagerUserAuthorityAdapter(), userHelper);

    @Override
    public UserCell userCell() {
        return () -> userHelper;
    }

    @Override
    public UserAuthorityCell authorityCell() {
        return () -> authorityHelper;
    }
}
