/*
 * Gives one user's authority checks without caching: each call to a filter getter builds a new
 * filter bound to this object. A filter that needs another authority comes back through these same
 * getters, as the field filter does when it asks tableFilter().usable() about a table. Table and
 * field filters treat manage and use alike, while group-pack filters differ by authority type.
 * cache() returns the cached counterpart given at construction.
 */
package com.solberix.common.impl.cell.user.platform;

import com.solberix.common.api.cell.user.authority.NodeFilter;
import com.solberix.common.api.cell.user.authority.NodeFilterBundle;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.UserAuthorityHelper;
import com.solberix.common.api.cell.user.authority.UserAuthorityOptional;
import com.solberix.common.api.cell.user.authority.structure.FieldNode;
import com.solberix.common.api.cell.user.authority.structure.GroupPackNode;
import com.solberix.common.api.cell.user.authority.structure.RowFilterResult;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.api.cell.user.identification.User;
import com.solberix.common.api.cell.user.identification.UserInfo;

class PlatformNoCacheUserAuthority extends PlatformBaseUserAuthority implements UserAuthority.NoCacheAuthority {

    /**
     * Built once from the adapter and reused for every row-filter request.
     */
    private final PlatformQueryDepRoleProvider depRoleProvider;
    /**
     * The cached counterpart returned by cache(); this class makes no other use of it.
     */
    private final UserAuthority.CacheAuthority delegate;

    PlatformNoCacheUserAuthority(User user, UserInfo userInfo, UserAuthorityHelper helper,
                                 PlatformUserAuthorityAdapter adapter,
                                 PlatformUserAuthorityAdapter.AuthorityQueryAdapter authorityQueryAdapter,
                                 UserAuthority.CacheAuthority delegate) {
        super(user, helper, userInfo, adapter, authorityQueryAdapter);
        this.delegate = delegate;
        this.depRoleProvider = new PlatformQueryDepRoleProvider(adapter);
    }

    @Override
    public NodeFilterBundle<GroupPackNode, GroupPackNode> groupPackFilter() {
        return new NodeFilterBundle<GroupPackNode, GroupPackNode>() {
            @Override
            public NodeFilter<GroupPackNode, GroupPackNode> manageable() {
                // Passing PlatformNoCacheUserAuthority.this rather than the anonymous bundle gives
                // the filter this object as its UserAuthority.
                return new PlatformGroupPackNodeFilter(PlatformNoCacheUserAuthority.this,
                        adapter, authorityQueryAdapter, userInfo, AuthorityTreeNodeHelper.manageAuthorityType());
            }

            @Override
            public NodeFilter<GroupPackNode, GroupPackNode> usable() {
                return new PlatformGroupPackNodeFilter(PlatformNoCacheUserAuthority.this,
                        adapter, authorityQueryAdapter, userInfo, AuthorityTreeNodeHelper.useAuthorityType());
            }
        };
    }

    @Override
    public NodeFilterBundle<TableNode, GroupPackNode> tableFilter() {
        return new NodeFilterBundle<TableNode, GroupPackNode>() {
            @Override
            public NodeFilter<TableNode, GroupPackNode> manageable() {
                // Manage checks on tables fall back to the use check, so both methods return the
                // same kind of filter.
                return usable();
            }

            @Override
            public NodeFilter<TableNode, GroupPackNode> usable() {
                return new PlatformTableNodeFilter(PlatformNoCacheUserAuthority.this, adapter, authorityQueryAdapter, userInfo);
            }
        };
    }

    @Override
    public NodeFilterBundle<FieldNode, TableNode> fieldFilter() {
        return new NodeFilterBundle<FieldNode, TableNode>() {
            @Override
            public NodeFilter<FieldNode, TableNode> manageable() {
                // As with tables, managing a field is checked the same way as using it.
                return usable();
            }

            @Override
            public NodeFilter<FieldNode, TableNode> usable() {
                // Each call returns a new field filter whose memo maps live only inside a single
                // query, so nothing is kept between calls.
                return new PlatformFieldNodeFilter(PlatformNoCacheUserAuthority.this, adapter, authorityQueryAdapter, userInfo);
            }
        };
    }

    @Override
    public UserAuthorityOptional<RowFilterResult> getRowFiltersOptional() {
        // Row filters come from the department and role provider made in the constructor.
        return createRowFilterResult(depRoleProvider);
    }

    @Override
    public UserAuthority.NoCacheAuthority noCache() {
        // This object is already the no-cache view, so it returns itself.
        return this;
    }

    @Override
    public UserAuthority.CacheAuthority cache() {
        return delegate;
    }
}
