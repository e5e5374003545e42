/*
 * Declares a serializable store of table translations fed by EntryInfo records, with a full
 * translation map, a lookup taking a translation string, a per-table TableFieldTransferName, and
 * refresh.
 */
package com.solberix.spider.conf.structure.config.session;

import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.conf.internalimp.config.store.transname.TableFieldTransferName;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

public interface TransnameOverallSession extends Serializable {
    Map<String, String> getTableTransMap();

    String getTableTransByName(String translation);

    void add(EntryInfo entryInfo);

    void addAll(Collection<EntryInfo> entryInfos);

    TableFieldTransferName getTableFieldTransferName(String tableId);

    void refresh();
}
