/*
 * Checks that a user may use the data sources behind tables being added: each distinct database
 * connection referenced by a database or SQL table, and the server dataset permission when any
 * server table is present. Connections are checked before server tables, and the first failed
 * check throws FineNoAuthException and stops the rest.
 */
package com.solberix.common.impl.cell.table;

import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.api.vo.table.FineDBBusinessTable;
import com.solberix.common.api.vo.table.FineSQLBusinessTable;
import com.solberix.common.exception.conf.FineNoAuthException;
import com.solberix.common.impl.authority.ConnectionAuthUtils;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class TableAddCheckHelper {
    private String userId;

    public TableAddCheckHelper(String userId) {
        this.userId = userId;
    }

    public void tableAddCheck(List<FineBusinessTable> businessTables) throws FineNoAuthException {
        checkDBConnectionAvailable(businessTables, userId);
        checkServerTableAvailable(businessTables, userId);
    }

    private void checkDBConnectionAvailable(List<FineBusinessTable> businessTables, String userId) throws FineNoAuthException {
        // Collecting into a set checks each connection name once, however many tables share it;
        // tables of other kinds, or with a null name, contribute nothing.
        Set<String> connectionNames = businessTables.stream().map(this::getDBConnection)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .collect(Collectors.toSet());
        for (String connectionName : connectionNames) {
            ConnectionAuthUtils.checkDBConnectionAccessible(connectionName, userId);
        }
    }

    private Optional<String> getDBConnection(FineBusinessTable businessTable) {
        if (businessTable instanceof FineDBBusinessTable) {
            return Optional.ofNullable(((FineDBBusinessTable) businessTable).getConnectionName());
        } else if (businessTable instanceof FineSQLBusinessTable) {
            return Optional.ofNullable(((FineSQLBusinessTable) businessTable).getConnName());
        } else {
            return Optional.empty();
        }
    }

    private void checkServerTableAvailable(List<FineBusinessTable> businessTables, String userId) throws FineNoAuthException {
        // type 5 marks a server dataset table
        boolean hasServerTable = businessTables.stream().anyMatch(i -> 5 == i.getType());
        if (hasServerTable) {
            // Called at most once, no matter how many server tables the list holds.
            ConnectionAuthUtils.checkServerDataSetAccessible(userId);
        }
    }
}
