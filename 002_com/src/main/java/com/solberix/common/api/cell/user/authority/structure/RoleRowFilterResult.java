/*
 * Maps tree nodes to row filters for a single role. The map is copied on construction and on read,
 * while add and addAll change it in place and return this for chaining. Both the role and the map
 * take part in equals and hashCode, and RowFilterResult keeps these objects in a HashSet.
 */
package com.solberix.common.api.cell.user.authority.structure;

import com.solberix.utils.CollectionUtils;
import com.fr.stable.AssistUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * describe:
 * 单个角色下, 区分每个节点的行过滤描述
 */
public class RoleRowFilterResult {

    private Role role;

    private Map<Node, RowFilter> filterMap = new HashMap<>();

    /**
     * A null or empty map keeps the fresh HashMap from the field initializer, so the stored map is
     * never null.
     */
    public RoleRowFilterResult(final Role role, final Map<Node, RowFilter> filterMap) {
        this.role = role;
        if (CollectionUtils.isNotEmptyMap(filterMap)) {
            this.filterMap = new HashMap<>(filterMap);
        }
    }

    public Role getRole() {
        return this.role;
    }

    /**
     * Returns a shallow copy, so changes to it do not reach this result.
     */
    public Map<Node, RowFilter> getFilterMap() {
        return new HashMap<>(this.filterMap);
    }

    public RoleRowFilterResult add(final Node node, RowFilter value) {
        this.filterMap.put(node, value);
        return this;
    }

    public RoleRowFilterResult addAll(final Map<Node, RowFilter> map) {
        this.filterMap.putAll(map);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoleRowFilterResult
                && AssistUtils.equals(this.role, ((RoleRowFilterResult) o).role)
                && AssistUtils.equals(this.filterMap, ((RoleRowFilterResult) o).filterMap);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.role, this.filterMap);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public RoleRowFilterResult clone() {
        // Keys are shared and null keys are dropped, while each value is cloned or, if null,
        // replaced by an empty RowFilter; for example {tableA: null} becomes {tableA: new
        // RowFilter()}.
        final Map<Node, RowFilter> map = null == this.filterMap
                ? Collections.emptyMap() : this.filterMap.keySet().stream().filter(Objects::nonNull).collect(Collectors.toMap(i -> i, i -> {
                    final RowFilter rowFilter = this.filterMap.get(i);
                    return null == rowFilter ? new RowFilter() : rowFilter.clone();
                }));
        return new RoleRowFilterResult(this.role, map);
    }
}
