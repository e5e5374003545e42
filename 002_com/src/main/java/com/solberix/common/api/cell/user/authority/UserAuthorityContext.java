/*
 * Supplies the data that authority checks read: row filters for all nodes or for one node, the
 * field matched to the login user, and whether a table is shared and readable or editable by a
 * given user. Each optional getter has a throwing companion that unwraps it with get(). Cached and
 * uncached variants are reached through cache() and noCache(), and each nested view can switch
 * back to the other.
 */
package com.solberix.common.api.cell.user.authority;

import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBean;
import com.solberix.common.api.cell.user.authority.structure.LoginUserField;
import com.solberix.common.api.cell.user.authority.structure.Node;
import com.solberix.common.exception.platform.FineAuthorityExecuteException;

import java.util.Collection;

public interface UserAuthorityContext {

    /**
     * 获取所有用户可用的行级权限
     */
    UserAuthorityOptional<Collection<AuthFilterBean>> allRowFiltersOptional();

    default Collection<AuthFilterBean> allRowFilters() throws FineAuthorityExecuteException {
        return allRowFiltersOptional().get();
    }

    /**
     * 获取节点上的行级权限
     */
    UserAuthorityOptional<Collection<AuthFilterBean>> nodeRowFiltersOptional(Node node);

    default Collection<AuthFilterBean> nodeRowFilters(Node node) throws FineAuthorityExecuteException {
        return nodeRowFiltersOptional(node).get();
    }

    /**
     * 获取登陆用户名所对应的字段，用于行级权限
     */
    UserAuthorityOptional<LoginUserField> getLoginUserFieldOptional();

    default LoginUserField getLoginUserField() throws FineAuthorityExecuteException {
        return getLoginUserFieldOptional().get();
    }

    /**
     * 当前的表是否已经被分享出去
     */
    boolean isTableShared(String tableId);

    /**
     * 获取整个用户组下可见的所有分享表的ID
     */
    Collection<String> getSharedTableIds(String userId);

    /**
     * 判断是否可读共享表
     */
    boolean isReadableSharedToUser(String tableId, String userId);

    /**
     * 判断是否可编辑到共享表
     */
    boolean isEditableSharedToUser(String tableId, String userId);

    /**
     * 这里需要提供一个获取helper的方法
     */
    UserAuthorityHelper getHelper();

    /**
     * 获取无缓存的上下文
     */
    NoCacheContext noCache();

    /**
     * 获取有缓存的上下文
     */
    CacheContext cache();

    interface CacheContext extends UserAuthorityContext, Cache<NoCacheContext> {
        /**
         * Redeclared to return CacheContext, so a wipe leaves the caller on the cached context.
         */
        @Override
        CacheContext cacheWipe();
    }

    interface NoCacheContext extends UserAuthorityContext, NoCache<CacheContext> {

    }
}
