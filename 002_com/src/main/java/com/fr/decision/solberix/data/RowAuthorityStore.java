package com.fr.decision.solberix.data;

import com.solberix.common.api.cell.user.authority.structure.LoginUserField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * The row authorities that the platform's administration gives, kept in memory: the package row
 * filters of roles and departments on business tables, and the login-user field (the table field
 * that holds the platform's user names).
 */
public class RowAuthorityStore {
    /**
     * Created once when the class loads; the constructor is private, so this is the only instance.
     */
    private static final RowAuthorityStore INSTANCE = new RowAuthorityStore();

    /**
     * Guarded by this object's lock: every method that reads or changes it is synchronized.
     */
    private final List<PackageRowFilter> rowFilters = new ArrayList<>();
    /**
     * Volatile instead of locked, so a field set on one thread is seen on the others.
     */
    private volatile LoginUserField loginField;

    private RowAuthorityStore() {
    }

    public static RowAuthorityStore getInstance() {
        return INSTANCE;
    }

    /**
     * Gives the filter's role the filter on the filter's table; a filter without an id gets one.
     */
    public synchronized void addRowFilter(PackageRowFilter filter) {
        // The id is written into the caller's own object, so the caller sees it afterwards. Adding
        // the same filter twice keeps both entries.
        if (filter.getId() == null) {
            filter.setId(UUID.randomUUID().toString());
        }
        rowFilters.add(filter);
    }

    public synchronized List<PackageRowFilter> getRowFilters() {
        // A copy of the list, so callers can change it without changing the store. The filters in
        // it are the stored ones.
        return new ArrayList<>(rowFilters);
    }

    public synchronized List<PackageRowFilter> getTableRowFilters(String tableId) {
        // A null table id matches nothing and gives an empty list.
        return rowFilters.stream().filter(filter -> tableId != null && tableId.equals(filter.getTableId())).collect(Collectors.toList());
    }

    /**
     * The filters given to the roles with the given ids.
     */
    public synchronized List<PackageRowFilter> getRoleRowFilters(Collection<String> roleIds) {
        // roleIds must not be null.
        return rowFilters.stream().filter(filter -> roleIds.contains(filter.getRoleId())).collect(Collectors.toList());
    }

    /**
     * Null when no login-user field is set.
     */
    public LoginUserField getLoginField() {
        return loginField;
    }

    public void setLoginField(LoginUserField loginField) {
        this.loginField = loginField;
    }
}
