/*
 * Builds and merges table-change results: one TableAddResultDTO per added table, and one combined
 * TableChangeResultDTO from many. Counts of translated fields, translated table names and
 * relations are summed, and the lists and name sets are concatenated.
 */
package com.solberix.common.impl.cell.table;

import com.solberix.common.api.vo.table.DBTableAddInfo;
import com.solberix.common.api.vo.table.TableAddResultDTO;
import com.solberix.common.api.vo.table.TableAddResultInfo;
import com.solberix.common.api.vo.table.TableChangeDTO;
import com.solberix.common.api.vo.table.TableChangeResultDTO;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.sql.DatabaseEntryInfo;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TableChangeResultDTOHelper {
    /**
     * Each input must carry a non-null add result, since its counts and infos are read without a
     * check.
     */
    public static TableChangeResultDTO collectTableAddResultDTO(Collection<TableChangeResultDTO> tableSaveResults) {
        TableChangeResultDTO collect = new TableChangeResultDTO();
        // The merged result succeeds if at least one input did; with no inputs it stays false and
        // every count stays 0.
        boolean success = false;
        // A set, so a table name updated by several inputs is listed once, while change DTOs and
        // add infos keep duplicates in input order.
        Set<String> tableNamesUpdated = new HashSet<>();
        List<TableChangeDTO> tableChangeDTOS = new ArrayList<>();
        TableAddResultDTO newAddResult = new TableAddResultDTO();
        List<TableAddResultInfo> addInfos = new ArrayList<>();
        int fieldTransCount = 0;
        int tableTransCount = 0;
        int relationsCount = 0;
        for (TableChangeResultDTO tableSaveResult : tableSaveResults) {
            success = success || tableSaveResult.isSuccess();
            CollectionUtils.putAllIfNotNull(tableNamesUpdated, tableSaveResult.getTableNamesUpdated());
            CollectionUtils.putAllIfNotNull(tableChangeDTOS, tableSaveResult.getTableChangeDTOs());
            CollectionUtils.putAllIfNotNull(addInfos, tableSaveResult.getTableAddResult().getAddInfos());
            // Counts are plain sums, e.g. field counts 3 and 2 across two inputs merge to 5.
            fieldTransCount += tableSaveResult.getTableAddResult().getFieldTransCount();
            tableTransCount += tableSaveResult.getTableAddResult().getTableTransCount();
            relationsCount += tableSaveResult.getTableAddResult().getRelationsCount();
        }
        newAddResult.setAddInfos(addInfos);
        collect.setSuccess(success);
        collect.setTableNamesUpdated(tableNamesUpdated);
        collect.setTableChangeDTOs(tableChangeDTOS);
        collect.setTableAddResult(newAddResult);
        newAddResult.setAddInfos(addInfos);
        newAddResult.setFieldTransCount(fieldTransCount);
        newAddResult.setTableTransCount(tableTransCount);
        newAddResult.setRelationsCount(relationsCount);
        return collect;
    }

    public static TableAddResultDTO createAddResult(String addTableName, EntryInfo entryInfo, int relationsCount) {
        TableAddResultDTO tableAddResultDTO = new TableAddResultDTO();
        // Only database entries get counts and an add info; for any other entry the new DTO is
        // returned without anything set on it.
        if (entryInfo instanceof DatabaseEntryInfo) {
            Map<String, String> translations = new HashMap<>(entryInfo.getEscapeMap());
            // A key equal to the entry id marks the table name as translated and every other key
            // is counted as a field, e.g. 4 entries including the id give table count 1 and field
            // count 3, while 4 entries without it give 0 and 4.
            int transTableNamesCount = translations.containsKey(entryInfo.getId()) ? 1 : 0;
            tableAddResultDTO.setRelationsCount(relationsCount);
            tableAddResultDTO.setTableTransCount(transTableNamesCount);
            tableAddResultDTO.setFieldTransCount(translations.size() - transTableNamesCount);
            tableAddResultDTO.setAddInfos(Collections.singletonList(createDBTableAddResultInfo(addTableName, (DatabaseEntryInfo) entryInfo)));
        }
        return tableAddResultDTO;
    }

    private static TableAddResultInfo createDBTableAddResultInfo(String addOriginName, DatabaseEntryInfo entryInfo) {
        TableAddResultInfo tableAddResultInfo = new TableAddResultInfo();
        tableAddResultInfo.setAddOriginName(addOriginName);
        // Marked successful unconditionally; the table name is the entry's alias, and the
        // connection and database table name come from the entry.
        tableAddResultInfo.setSuccess(true);
        tableAddResultInfo.setTableName(entryInfo.getAlias());
        DBTableAddInfo addInfo = new DBTableAddInfo();
        addInfo.setConnectionName(entryInfo.getDataSourceName());
        addInfo.setDbTableName(entryInfo.getDbTableName());
        tableAddResultInfo.setAddInfo(addInfo);
        return tableAddResultInfo;
    }
}
