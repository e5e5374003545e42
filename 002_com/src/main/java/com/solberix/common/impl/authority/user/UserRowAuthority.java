/*
 * Holds a user's row authority as a list of role authorities, a user id and a level. It also gives
 * a way to read it from an entity build context, falling back to a shared empty instance. Equality
 * and hashing cover all three fields, not just the user id.
 */
package com.solberix.common.impl.authority.user;

import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.datasource.entity.build.EntityCreateContext;
import com.solberix.common.api.datasource.entity.build.authority.RowAuthority;
import com.solberix.common.impl.authority.role.RoleRowAuthority;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * a user's row authority, made up of the row authorities of the user's roles
 */
public class UserRowAuthority implements RowAuthority {
    /**
     * Shared fallback with a null level and no roles, so a user parser built from it has no role
     * parsers.
     */
    public static UserRowAuthority EMPTY = new UserRowAuthority(null, new ArrayList<>(), "");
    /**
     * which roles is the user admitted
     */
    private List<RoleRowAuthority> rolAuths;

    /**
     * the user's id, used in hashCode and equals
     */
    private String userId;

    private AuthConfigProvider level;


    public UserRowAuthority(AuthConfigProvider level, List<RoleRowAuthority> rolAuths, String userId) {
        this.level = level;
        this.rolAuths = rolAuths;
        this.userId = userId;
    }


    /**
     * Returns EMPTY when the context is null or its row authority is not a UserRowAuthority, so
     * callers never get null.
     */
    public static UserRowAuthority getFromVarAggregation(EntityCreateContext context) {
        if (null != context &&
                context.getRowAuth() instanceof UserRowAuthority) {
            return (UserRowAuthority) context.getRowAuth();
        }

        return EMPTY;
    }

    public String getUserId() {
        return userId;
    }

    public List<RoleRowAuthority> getRolAuths() {
        return rolAuths;
    }

    public AuthConfigProvider getLevel() {
        return level;
    }

    /**
     * The role list is compared as a whole, so two authorities with the same roles in a different
     * order are not equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof UserRowAuthority
                && AssistUtils.equals(rolAuths, ((UserRowAuthority) o).rolAuths)
                && AssistUtils.equals(userId, ((UserRowAuthority) o).userId)
                && AssistUtils.equals(level, ((UserRowAuthority) o).level);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(rolAuths, userId, level);
    }
}
