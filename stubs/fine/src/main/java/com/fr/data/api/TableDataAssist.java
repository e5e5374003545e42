// Stand-in for the report platform's com.fr.data.api.TableDataAssist: finds the server data set of a name. The
// server's data sets are registered here by whoever defines them.
package com.fr.data.api;

import com.fr.base.TableData;
import com.fr.script.Calculator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TableDataAssist {

    private static final Map<String, TableData> SERVER_TABLE_DATA = new ConcurrentHashMap<>();

    private TableDataAssist() {
    }

    public static void putTableData(String name, TableData tableData) {
        SERVER_TABLE_DATA.put(name, tableData);
    }

    public static void removeTableData(String name) {
        SERVER_TABLE_DATA.remove(name);
    }

    /** The server data set of the name, or null. */
    public static TableData getTableData(Calculator calculator, String name) {
        return name == null ? null : SERVER_TABLE_DATA.get(name);
    }
}
