/*
 * Declares a table-id to package-id mapping with lookup, single and bulk removal, puts into one
 * package or from a map, and refresh.
 */
package com.solberix.spider.conf.structure.config.session;

import java.util.Collection;
import java.util.Map;

public interface PackageTablesSession {
    String getPackageIdByTableId(String tableId);

    void removeTables(Collection<String> tableIds);

    void removeTable(String tableId);

    void putTables(Collection<String> tableIds, String pid);

    void putTables(Map<String, String> tableWithPackageId);

    void putTable(String tableId, String pid);

    void refresh();
}
