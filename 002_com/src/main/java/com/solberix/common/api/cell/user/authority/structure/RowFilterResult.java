/*
 * Collects per-role row filter results under an availability flag. The three factories differ only
 * in the flag and the starting set: unavailable gives false with no roles, empty gives true with
 * no roles, and create gives true with a copy of the given roles. Because the flag enters equals,
 * unavailable() and empty() are never equal.
 */
package com.solberix.common.api.cell.user.authority.structure;

import com.fr.stable.AssistUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * describe:
 * <p>
 * 按角色汇总的行过滤结果
 */
public class RowFilterResult {

    private boolean available;

    private Set<RoleRowFilterResult> roles;

    /**
     * Private, so instances come only from the three factories.
     */
    private RowFilterResult(final boolean available, final Set<RoleRowFilterResult> roles) {
        this.available = available;
        this.roles = roles;
    }

    public static RowFilterResult unavailable() {
        return new RowFilterResult(false, new HashSet<>());
    }

    public static RowFilterResult create(final Collection<RoleRowFilterResult> roles) {
        return new RowFilterResult(true, null == roles ? new HashSet<>() : new HashSet<>(roles));
    }

    public static RowFilterResult empty() {
        return new RowFilterResult(true, new HashSet<>());
    }

    /**
     * Returns the live set rather than a copy, so changes made by the caller show up in this
     * result.
     */
    public Set<RoleRowFilterResult> getRoles() {
        return this.roles;
    }

    public boolean isAvailable() {
        return available;
    }

    public RowFilterResult add(final RoleRowFilterResult role) {
        this.roles.add(role);
        return this;
    }

    public RowFilterResult available(final boolean available) {

        this.available = available;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RowFilterResult
                && AssistUtils.equals(this.available, ((RowFilterResult) o).available)
                && AssistUtils.equals(this.roles, ((RowFilterResult) o).roles);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.available, this.roles);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public RowFilterResult clone() {
        // Null entries stay null and every other entry is cloned; collecting into a set merges
        // clones that compare equal.
        return new RowFilterResult(this.available, null == this.roles
                ? Collections.emptySet() : this.roles.stream().map(i -> null == i ? null : i.clone()).collect(Collectors.toSet()));
    }
}
