/*
 * Holds one role's per-table filters, looked up by table id, along with the role id and its level.
 * Two instances are equal when all three fields match.
 */
package com.solberix.common.impl.authority.role;

import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.authority.filter.adapter.AuthFilterBeanAdapter;
import com.fr.stable.AssistUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * one table's filter is admitted by roles
 */
public class RoleRowAuthority {

    private String roleId;

    private Map<String, AuthFilterBeanAdapter> roleFilterMap;

    private AuthConfigProvider level;

    public RoleRowAuthority(String roleId, Map<String, AuthFilterBeanAdapter> map, AuthConfigProvider level) {
        this.roleId = roleId;
        this.level = level;
        // A null map becomes an empty one, so lookups for any id return null instead of failing.
        if (map == null) {
            this.roleFilterMap = new HashMap<>();
        } else {
            this.roleFilterMap = map;
        }
    }


    /**
     * Returns null when the role has no filter for this table id.
     */
    public AuthFilterBeanAdapter getByFineTableId(String fineTableId) {
        return roleFilterMap.get(fineTableId);
    }

    public String getRoleId() {
        return roleId;
    }

    public AuthConfigProvider getLevel() {
        return level;
    }


    /**
     * All three fields, including the whole filter map, take part in both equals and hashCode, so
     * the two stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof RoleRowAuthority
                && AssistUtils.equals(roleId, ((RoleRowAuthority) o).roleId)
                && AssistUtils.equals(roleFilterMap, ((RoleRowAuthority) o).roleFilterMap)
                && AssistUtils.equals(level, ((RoleRowAuthority) o).level);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(roleId, roleFilterMap, level);
    }

}
