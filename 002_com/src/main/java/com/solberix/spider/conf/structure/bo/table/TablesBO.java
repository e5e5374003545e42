/*
 * Entry point for reaching tables: looks one up by id, by EntryInfo or by name, converts between
 * ids and names, lists all tables, bulk saves entry infos and exposes entry info maps. Several
 * members have a ForAnalysis variant.
 */
package com.solberix.spider.conf.structure.bo.table;

import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.conf.exception.ConfigException;
import com.solberix.spider.conf.id.IdNameTranslator;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public interface TablesBO {
    TableBO table(String tableId);

    String getTableTransferName(String tableId);

    /**
     * Returns Optional, while getTableBOByName returns a TableBO directly for the same kind of
     * lookup.
     */
    Optional<TableBO> tableOfName(String tableName);

    TableBO table(EntryInfo tableInfo);


    List<TableBO> getAllTableBO();

    /**
     * Saves a batch of entry infos at once and may throw ConfigException, as may the ForAnalysis
     * form.
     */
    boolean updateMass(List<EntryInfo> entryInfos) throws ConfigException;

    boolean updateMassForAnalysis(List<EntryInfo> entryInfos) throws ConfigException;

    List<TableBO> getAllTableBOForAnalysis();

    Map<String, EntryInfo> getEntryInfoMap();

    Map<String, EntryInfo> getEntryInfoMapForAnalysis();

    Optional<String> getTableIdByTableName(String tableName);

    Optional<String> getTableNameByTableId(String tableName);

    IdNameTranslator getIdNameTranslator();

    TableBO getTableBOByName(String tableName);

    /**
     * Returns a set of ids, so each id appears at most once.
     */
    Set<String> getAllUnExtractIds();
}
