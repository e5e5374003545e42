/*
 * Supplies a do-nothing user-authority module in which any user is wrapped in an
 * EmbedNullUserAuthority. Every context reports no row filters, no login-user field and no shared
 * tables, and the super and null authorities are new objects bound to this cell. The cell serves
 * as its own UserAuthorityHelper, and the user helper it exposes defaults to an EmptyUserCell
 * until setUserHelper replaces it.
 */
package com.solberix.common.impl.cell.user;

import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBean;
import com.solberix.common.api.cell.user.UserAuthorityCell;
import com.solberix.common.api.cell.user.authority.EmbedNullUserAuthority;
import com.solberix.common.api.cell.user.authority.EmbedSuperUserAuthority;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.UserAuthorityContext;
import com.solberix.common.api.cell.user.authority.UserAuthorityHelper;
import com.solberix.common.api.cell.user.authority.UserAuthorityOptional;
import com.solberix.common.api.cell.user.authority.structure.LoginUserField;
import com.solberix.common.api.cell.user.authority.structure.Node;
import com.solberix.common.api.cell.user.identification.User;
import com.solberix.common.api.cell.user.identification.UserHelper;

import java.util.Collection;
import java.util.Collections;

/**
 * 用户权限模块的空壳实现
 */
public class EmptyUserAuthorityCell implements UserAuthorityCell{

    /**
     * 默认空的user依赖
     */
    private UserHelper userHelper = new EmptyUserCell();
    @Override
    public UserHelper getUserHelper() {
        return userHelper;
    }

    /**
     * Returns this so the call can be chained right after construction, as the providers do. A
     * null argument is stored as given and later returned by getUserHelper.
     */
    public EmptyUserAuthorityCell setUserHelper(UserHelper userHelper) {
        this.userHelper = userHelper;
        return this;
    }

    @Override
    public UserAuthorityHelper getHelper() {
        return this;
    }

    @Override
    public UserAuthorityOptional<UserAuthority> getUserAuthorityOptional(User user) {
    	// Whatever user is passed, the result wraps an EmbedNullUserAuthority built against this
    	// cell and given that user.
    	return UserAuthorityOptional.create(new EmbedNullUserAuthority(this).user(user));
    }

    /**
     * This is an inner, non-static class so getHelper can return the enclosing cell, which ties
     * each context to the cell that created it. It implements both the cache and no-cache views,
     * and because it holds no state, the mode switches below return the same object.
     */
    public class EmptyUserAuthorityContext implements UserAuthorityContext.CacheContext, UserAuthorityContext.NoCacheContext {

        @Override
        public UserAuthorityOptional<Collection<AuthFilterBean>> allRowFiltersOptional() {
            // Both filter queries return empty sets rather than null, so callers can iterate
            // without a null check.
            return UserAuthorityOptional.create(Collections.emptySet());
        }

        @Override
        public UserAuthorityOptional<Collection<AuthFilterBean>> nodeRowFiltersOptional(Node node) {
            return UserAuthorityOptional.create(Collections.emptySet());
        }

        @Override
        public UserAuthorityOptional<LoginUserField> getLoginUserFieldOptional() {
            return UserAuthorityOptional.empty();
        }

        /**
         * Every sharing query answers no, whatever ids are given: not shared, no shared table ids,
         * and neither readable nor editable.
         */
        @Override
        public boolean isTableShared(String fineTableId) {
            return false;
        }

        @Override
        public Collection<String> getSharedTableIds(String userId) {
            return Collections.emptySet();
        }

        @Override
        public boolean isReadableSharedToUser(String userId, String fineTableId) {
            return false;
        }

        @Override
        public boolean isEditableSharedToUser(String userId, String fineTableId) {
            return false;
        }

        @Override
        public UserAuthorityHelper getHelper() {
            return EmptyUserAuthorityCell.this;
        }

        @Override
        public UserAuthorityContext.NoCacheContext noCache() {
            return this;
        }

        @Override
        public UserAuthorityContext.CacheContext cacheWipe() {
            return this;
        }

        @Override
        public UserAuthorityContext.CacheContext cache() {
            return this;
        }
    }

    @Override
    public UserAuthorityContext getContext() {
        // Each call builds a fresh context. Contexts are interchangeable because none holds state.
        return new EmptyUserAuthorityContext();
    }

    @Override
    public EmbedSuperUserAuthority getSuperAuthority() {
        // Both authority getters construct a new object on each call, so two calls never return
        // the same instance.
        return new EmbedSuperUserAuthority(this);
    }

    @Override
    public EmbedNullUserAuthority getNullAuthority() {
        return new EmbedNullUserAuthority(this);
    }
}
