/*
 * Exposes the SQL text and the name of the data source it runs against.
 */
package com.solberix.spider.common.api.structure.entryinfo.sql;

import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;

public interface SqlEntryInfo extends EntryInfo {
    String getSql();

    String getDataSourceName();
}
