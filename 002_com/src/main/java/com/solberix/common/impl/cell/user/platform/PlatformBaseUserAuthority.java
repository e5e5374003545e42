/*
 * Base for platform user authorities. It holds the user, helper, user info and two adapters passed
 * in at construction. Subclasses use it to load the current user's row filter records and turn
 * them into a RowFilterResult wrapped in UserAuthorityOptional.
 */
package com.solberix.common.impl.cell.user.platform;

import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.UserAuthorityHelper;
import com.solberix.common.api.cell.user.authority.UserAuthorityOptional;
import com.solberix.common.api.cell.user.authority.structure.RowFilterResult;
import com.solberix.common.api.cell.user.identification.User;
import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.common.exception.platform.FineAuthorityExecuteException;
import com.fr.decision.solberix.data.PackageRowFilter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

abstract class PlatformBaseUserAuthority implements UserAuthority {
    private final User user;
    private final UserAuthorityHelper helper;
    protected final UserInfo userInfo;
    protected final PlatformUserAuthorityAdapter adapter;
    protected final PlatformUserAuthorityAdapter.AuthorityQueryAdapter authorityQueryAdapter;

    PlatformBaseUserAuthority(User user, UserAuthorityHelper helper, UserInfo userInfo, PlatformUserAuthorityAdapter adapter, PlatformUserAuthorityAdapter.AuthorityQueryAdapter authorityQueryAdapter) {
        this.user = user;
        this.helper = helper;
        this.userInfo = userInfo;
        this.adapter = adapter;
        this.authorityQueryAdapter = authorityQueryAdapter;
    }

    @Override
    public UserAuthorityHelper getHelper() {
        return helper;
    }

    @Override
    public User getUser() {
        return user;
    }

    /**
     * Either step can fail: loading the records for the user id, or parsing them with the given
     * provider. A FineAuthorityExecuteException from either returns a failed UserAuthorityOptional
     * instead of being thrown, while other exceptions still propagate. The load has its own try
     * block so the final list is assigned once before parsing.
     */
    @NotNull
    protected UserAuthorityOptional<RowFilterResult> createRowFilterResult(AuthFilterParseHelper.DepRoleProvider depRoleProvider) {
        final List<PackageRowFilter> userPackageRowFilters;
        try {
            userPackageRowFilters = authorityQueryAdapter.getUserPackageRowFilters(userInfo.getUserId());
        } catch (FineAuthorityExecuteException e) {
            return UserAuthorityOptional.fail(e);
        }
        // 解析全部的行数据权限
        try {
            RowFilterResult rowFilterResult = AuthFilterParseHelper.getTableFilterMapWithRoleKey(userPackageRowFilters, depRoleProvider);
            return UserAuthorityOptional.create(rowFilterResult);
        } catch (FineAuthorityExecuteException e) {
            return UserAuthorityOptional.fail(e);
        }
    }
}
