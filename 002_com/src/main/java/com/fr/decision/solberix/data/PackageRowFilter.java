/*
 * A serializable value object for one row permission, compared and hashed by all five of its
 * fields.
 */
package com.fr.decision.solberix.data;

import com.fr.decision.authority.base.constant.RoleType;
import com.fr.stable.AssistUtils;

import java.io.Serializable;

/**
 * A row permission of a role on a business table: the role (and its kind), the table and the filter, a JSON text of an authority filter.
 */
public class PackageRowFilter implements Serializable {
    private static final long serialVersionUID = -8427402519427380281L;
    private String id;
    private String roleId;
    private RoleType roleType;
    private String tableId;
    /**
     * The filter is kept here as text and is not parsed by this class.
     */
    private String filter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public RoleType getRoleType() {
        return roleType;
    }

    public void setRoleType(RoleType roleType) {
        this.roleType = roleType;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    public boolean equals(Object o) {
        // Two filters are equal only when id, role id, role type, table id and filter text all
        // match; the instanceof check makes null and objects of other types unequal.
        return o instanceof PackageRowFilter &&
                AssistUtils.equals(id, ((PackageRowFilter) o).id) &&
                AssistUtils.equals(roleId, ((PackageRowFilter) o).roleId) &&
                AssistUtils.equals(roleType, ((PackageRowFilter) o).roleType) &&
                AssistUtils.equals(tableId, ((PackageRowFilter) o).tableId) &&
                AssistUtils.equals(filter, ((PackageRowFilter) o).filter);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal filters hash alike. Since
        // every field has a setter, a filter changed while held in a hash set or map can no longer
        // be found there.
        return AssistUtils.hashCode(id, roleId, roleType, tableId, filter);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
