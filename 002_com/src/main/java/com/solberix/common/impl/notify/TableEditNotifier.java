/*
 * Tracks which clients are editing which tables and pushes messages to them. The state lives in a
 * shared state store named "table_socket_service", mapping each table name to a list of client
 * ids. tableEditOn adds a client to a table's list, tableEditOff drops the table's whole entry,
 * and getEditTables lists the tables that have at least one client. notify sends an
 * "analysisDataSourceChange" event to each client of one table. Reads go through getClientIds,
 * which returns a copy, so every change is written back with put.
 */
package com.solberix.common.impl.notify;

import com.solberix.common.api.notify.Notifier;
import com.solberix.common.api.provider.ProviderFactory;
import com.solberix.common.api.provider.StateStoreProvider;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.StringUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public enum TableEditNotifier implements Notifier<String, List<String>> {
    INSTANCE;

    /**
     * 打开table编辑同步
     * @param tableName 表名
     * @param clientId 客户端标识
     */
    public void tableEditOn(String tableName, String clientId) {
        // Calls with an empty table name or client id are ignored without any error.
        if (StringUtils.isNotEmpty(tableName) && StringUtils.isNotEmpty(clientId)) {
            ArrayList<String> clientIdList = getClientIds(tableName);
            // A client is appended only once, so repeated calls for the same pair leave the list
            // unchanged apart from the rewrite.
            if (!clientIdList.contains(clientId)) {
                clientIdList.add(clientId);
            }
            getTableEditSocketStore().put(tableName, clientIdList);
            FineLoggerFactory.getLogger().info("table [{}] edit in client [{}]", tableName, clientIdList);
        }
    }

    /**
     * 取消table编辑同步
     * @param tableName 表名
     */
    public void tableEditOff(String tableName) {
        // Removes every client of the table at once; there is no per-client removal.
        if (StringUtils.isNotEmpty(tableName)) {
            getTableEditSocketStore().remove(tableName);
        }
    }

    public Set<String> getEditTables() {
        Map<String, ArrayList<String>> all = getTableEditSocketStore().getAll();
        if (CollectionUtils.isNotEmptyMap(all)) {
            Set<String> tables = new HashSet<>();
            // Entries whose list is null or empty are skipped, so a table only counts as edited
            // while it has a client.
            new HashMap<>(all).forEach((k, v) -> {
                if (CollectionUtils.isNotEmpty(v)) {
                    tables.add(k);
                }
            });
            return tables;
        } else {
            // When the store reports no entries, an immutable empty set is returned.
            return Collections.emptySet();
        }
    }

    @Override
    public List<String> notify(String tableName, Object message) {
        // A table with no entry yields an empty list, so nothing is sent and an empty list is
        // returned.
        ArrayList<String> clientIds = getClientIds(tableName);
        for (String clientId : clientIds) {
            FineLoggerFactory.getLogger().debug("send msg to client {}, message: {}, edit table is {}", clientId, message, tableName);
            ProviderFactory.INSTANCE.getSocketToolProvider().sendEvent(clientId, "analysisDataSourceChange", message);
        }
        // Returns a new list, so callers can change it without touching the copy used for sending.
        return new ArrayList<>(clientIds);
    }

    private StateStoreProvider.StatusStore<ArrayList<String>> getTableEditSocketStore() {
        // Every method reaches the state through this one store name, which is what ties their
        // reads and writes together.
        return ProviderFactory.INSTANCE.getStateStoreProvider().getStore("table_socket_service");
    }

    @NotNull
    private ArrayList<String> getClientIds(String tableName) {
        // Returns an empty list for a missing entry and a copy otherwise, so callers never get
        // null or the stored list itself.
        ArrayList<String> clientIdList = getTableEditSocketStore().get(tableName);
        if (null == clientIdList) {
            return new ArrayList<>();
        }
        return new ArrayList<>(clientIdList);
    }
}
