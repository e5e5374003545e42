/*
 * Defines a user's permissions over a hierarchy of group packs, tables and fields, plus row-level
 * filters. Each level exposes a filter bundle. The default helpers send availability and
 * visibility questions to the bundle's usable filter, and management questions to its manageable
 * filter. Row-filter lookups go through the helper's context, and the two nested views reroute
 * them through the context's cached or uncached variant. Each throwing getter unwraps its optional
 * counterpart.
 */
package com.solberix.common.api.cell.user.authority;

import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBean;
import com.solberix.common.api.cell.user.authority.structure.FieldNode;
import com.solberix.common.api.cell.user.authority.structure.GroupPackNode;
import com.solberix.common.api.cell.user.authority.structure.RowFilterResult;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.api.cell.user.identification.User;
import com.solberix.common.exception.platform.FineAuthorityExecuteException;

import java.util.Collection;
import java.util.Set;

public interface UserAuthority {

    /**
     * The parent type is also GroupPackNode, so packs are children of packs.
     */
    NodeFilterBundle<GroupPackNode, GroupPackNode> groupPackFilter();

    /**
     * 获取当前用户可用的若干packages
     */
    default Set<GroupPackNode> getAvailableGroupPacks(Collection<GroupPackNode> nodes) {
        return groupPackFilter().usable().getAvailable(nodes);
    }

    /**
     * 判断当前包节点是否可用
     */
    default boolean isGroupPackAvailable(GroupPackNode node) {
        return groupPackFilter().usable().isAvailable(node);
    }

    /**
     * 判断当前包是否可见
     */
    default boolean isGroupPackVisible(GroupPackNode node) {
        return groupPackFilter().usable().isVisible(node);
    }

    /**
     * 获取当前用户可管理的若干packages
     */
    default Set<GroupPackNode> getManageableGroupPack(Collection<GroupPackNode> nodes) {
        // Manageable here means available under the manageable filter; the same getAvailable call
        // is used as for usable packs.
        return groupPackFilter().manageable().getAvailable(nodes);
    }

    /**
     * 判断当前包是否可以管理
     */
    default boolean isGroupPackManageable(GroupPackNode node) {
        return groupPackFilter().manageable().isAvailable(node);
    }

    /**
     * Tables are children of group packs, as the parent type parameter shows.
     */
    NodeFilterBundle<TableNode, GroupPackNode> tableFilter();

    /**
     * 获取当前用户可用的若干tables
     */
    default Set<TableNode> getAvailableTables(Collection<TableNode> nodes) {
        return tableFilter().usable().getAvailable(nodes);
    }

    /**
     * 判断当前表节点是否可用
     */
    default boolean isTableAvailable(TableNode node) {
        return tableFilter().usable().isAvailable(node);
    }

    /**
     * Fields are children of tables.
     */
    NodeFilterBundle<FieldNode, TableNode> fieldFilter();

    /**
     * 获取当前用户可用的若干fields
     */
    default Set<FieldNode> getAvailableFields(Collection<FieldNode> nodes) {
        return fieldFilter().usable().getAvailable(nodes);
    }

    /**
     * 判断当前字段节点是否可用
     */
    default boolean isFieldAvailable(FieldNode node) {
        return fieldFilter().usable().isAvailable(node);
    }

    UserAuthorityOptional<RowFilterResult> getRowFiltersOptional();

    default RowFilterResult getRowFilters() throws FineAuthorityExecuteException {
        // Throws the stored failure, or a not-initialised exception when the optional is empty.
        return getRowFiltersOptional().get();
    }

    UserAuthorityHelper getHelper();

    // 获取行级权限的方法
    default UserAuthorityOptional<Collection<AuthFilterBean>> getAllAuthFiltersOptional() {
        // Reads the context as given, without choosing a cached or uncached view; CacheAuthority
        // and NoCacheAuthority override this to pick one.
        return getHelper().getContext().allRowFiltersOptional();
    }

    default Collection<AuthFilterBean> getAllAuthFilters() throws FineAuthorityExecuteException {
        return getAllAuthFiltersOptional().get();
    }

    default UserAuthorityOptional<Collection<AuthFilterBean>> getPackageAuthFiltersOptional(GroupPackNode packageNode) {
        return getHelper().getContext().nodeRowFiltersOptional(packageNode);
    }

    default Collection<AuthFilterBean> getPackageAuthFilters(GroupPackNode packageNode) throws FineAuthorityExecuteException {
        return getPackageAuthFiltersOptional(packageNode).get();
    }

    User getUser();

    /**
     * A class implementing both nested views may return itself from noCache() and cache().
     */
    NoCacheAuthority noCache();

    CacheAuthority cache();

    /**
     * Routes row-filter lookups through context.noCache(); the cache() inherited from NoCache
     * leads back to the cached view.
     */
    interface NoCacheAuthority extends UserAuthority, NoCache<CacheAuthority> {

        @Override
        default UserAuthorityOptional<Collection<AuthFilterBean>> getAllAuthFiltersOptional() {
            return getHelper().getContext().noCache().allRowFiltersOptional();
        }

        @Override
        default UserAuthorityOptional<Collection<AuthFilterBean>> getPackageAuthFiltersOptional(GroupPackNode packageNode) {
            return getHelper().getContext().noCache().nodeRowFiltersOptional(packageNode);
        }
    }

    /**
     * Routes row-filter lookups through context.cache().
     */
    interface CacheAuthority extends UserAuthority, Cache<NoCacheAuthority> {

        @Override
        default UserAuthorityOptional<Collection<AuthFilterBean>> getAllAuthFiltersOptional() {
            return getHelper().getContext().cache().allRowFiltersOptional();
        }

        @Override
        default UserAuthorityOptional<Collection<AuthFilterBean>> getPackageAuthFiltersOptional(GroupPackNode packageNode) {
            return getHelper().getContext().cache().nodeRowFiltersOptional(packageNode);
        }

        @Override
        CacheAuthority cacheWipe();
    }
}
