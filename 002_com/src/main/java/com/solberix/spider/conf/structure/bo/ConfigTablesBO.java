/*
 * Declares table lookup by string id or by EntryInfo, each returning a TableBO.
 */
package com.solberix.spider.conf.structure.bo;

import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.conf.structure.bo.table.TableBO;

public interface ConfigTablesBO {
    TableBO table(String id);

    TableBO table(EntryInfo entryInfo);
}
