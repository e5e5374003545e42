/*
 * Authority that grants nothing. Every filter bundle hands out filters that mark each node
 * unavailable, hidden and not fully controlled, and row filtering reports unavailable. cache,
 * cacheWipe and noCache all return this, so one instance also serves as the cached and uncached
 * views. Only the two auth-filter lookups reach the helper.
 */
package com.solberix.common.api.cell.user.authority;

import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBean;
import com.solberix.common.api.cell.user.authority.structure.FieldNode;
import com.solberix.common.api.cell.user.authority.structure.GroupPackNode;
import com.solberix.common.api.cell.user.authority.structure.Node;
import com.solberix.common.api.cell.user.authority.structure.RowFilterResult;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.api.cell.user.identification.User;
import com.solberix.common.impl.cell.user.EmptyUserCell;
import com.solberix.utils.CollectionUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class EmbedNullUserAuthority implements UserAuthority, UserAuthority.CacheAuthority, UserAuthority.NoCacheAuthority {

    private UserAuthorityHelper helper;
    /**
     * Holds an unknown-user placeholder until user(...) replaces it.
     */
    private User user = new EmptyUserCell.UserUnknown();

    /**
     * Leaves helper null. The auth-filter lookups dereference the helper, so an instance built
     * this way can serve only the filter and row methods.
     */
    public EmbedNullUserAuthority() {
        this(null);
    }

    public EmbedNullUserAuthority(UserAuthorityHelper helper) {
        this.helper = helper;
    }

    /**
     * Fluent setter that mutates this instance and returns it, so calls can be chained.
     */
    public EmbedNullUserAuthority user(User user) {
        this.user = user;
        return this;
    }

    @Override
    public User getUser() {
        return this.user;
    }

    @Override
    public NodeFilterBundle<GroupPackNode, GroupPackNode> groupPackFilter() {
        // A new stateless Bundle is created on every call, so the instances are interchangeable.
        return new Bundle<>();
    }

    @Override
    public NodeFilterBundle<TableNode, GroupPackNode> tableFilter() {
        return new Bundle<>();
    }

    @Override
    public NodeFilterBundle<FieldNode, TableNode> fieldFilter() {
        return new Bundle<>();
    }

    @Override
    public UserAuthorityOptional<RowFilterResult> getRowFiltersOptional() {
        // Wraps RowFilterResult.unavailable() regardless of user or helper.
        return UserAuthorityOptional.create(RowFilterResult.unavailable());
    }

    @Override
    public UserAuthorityHelper getHelper() {
        return helper;
    }

    @Override
    public UserAuthority.CacheAuthority cache() {
        return this;
    }

    @Override
    public UserAuthorityOptional<Collection<AuthFilterBean>> getAllAuthFiltersOptional() {
        // Unlike the filter methods, this consults the helper's context, so its answer depends on
        // that context and not on the null authority.
        return getHelper().getContext().allRowFiltersOptional();
    }

    @Override
    public UserAuthorityOptional<Collection<AuthFilterBean>> getPackageAuthFiltersOptional(GroupPackNode packageNode) {
        return getHelper().getContext().nodeRowFiltersOptional(packageNode);
    }

    @Override
    public UserAuthority.CacheAuthority cacheWipe() {
        return this;
    }

    @Override
    public UserAuthority.NoCacheAuthority noCache() {
        return this;
    }

    private static class Bundle<T extends Node, F extends Node> implements NodeFilterBundle<T, F> {

        @Override
        public NodeFilter<T, F> manageable() {
            // manageable and usable both return new NullFilter instances, so both permission kinds
            // deny in the same way.
            return new NullFilter<>();
        }

        @Override
        public NodeFilter<T, F> usable() {
            return new NullFilter<>();
        }
    }

    private static class NullFilter<T extends Node, F extends Node> extends BaseSimpleNodeFilter<T, F> {

        @Override
        public Map<T, Boolean> getAvailableMap(Collection<T> nodes) {
            if (CollectionUtils.isEmpty(nodes)) {
                return Collections.emptyMap();
            }
            // Each node maps to false. On duplicate keys the merge function keeps the later entry,
            // which avoids the IllegalStateException that toMap throws by default.
            return nodes.stream().collect(Collectors.toMap(i -> i, i -> false, (v1, v2) -> v2));
        }

        @Override
        public Set<T> getAvailable(Collection<T> nodes) {
            // Returns an immutable empty set for any input, matching getAvailableMap, where every
            // entry is false.
            return Collections.emptySet();
        }

        @Override
        public boolean isAvailable(T node) {
            return false;
        }

        @Override
        protected Collection<T> getSonNodes(F fatherNode) {
            // There are no children, so getAvailableChildren always yields an empty set.
            return Collections.emptySet();
        }
    }
}
