/*
 * Writes each table change into ConfManager in a fixed order: the table entry first, then its
 * field info when one is given, then relations and extra info through two helpers that do nothing
 * on null or empty input. addTable returns false, and writes nothing more, when ConfManager
 * refuses the table. updateTable, updateTableExtract and updateEntryInfos return true once
 * ConfManager returns. Any exception from ConfManager propagates to the caller.
 */
package com.solberix.common.impl.cell.conf;

import com.solberix.common.impl.cell.table.TableCellConfSaveProvider;
import com.solberix.common.impl.cell.table.TableModifyExtraInfo;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.extra.EntryInfoExtraInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.label.FieldLabelInfo;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.conf.structure.bo.table.TableBO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Writes tables, their fields, relations, labels and extra information into the business
 * configuration through ConfManager.
 */
public class ConfTableCellSaveProvider implements TableCellConfSaveProvider {

    @Override
    public boolean addTable(EntryInfo entryInfo, FieldInfo fieldInfo, List<Relation> relations,
                            String packageId, TableModifyExtraInfo extraInfo) throws Exception {
        // Checked first so that fields, relations and extra info are never written for a table
        // ConfManager did not add.
        if (!ConfManager.addTable(entryInfo, packageId)) {
            return false;
        }
        if (fieldInfo != null) {
            ConfManager.addFieldInfo(fieldInfo);
        }
        saveRelations(entryInfo, relations);
        saveExtraInfo(entryInfo, extraInfo);
        return true;
    }

    @Override
    public boolean updateTable(EntryInfo entryInfo, FieldInfo fieldInfo, List<Relation> relations,
                               TableModifyExtraInfo extraInfo) throws Exception {
        // No result of this call is checked here; fields, relations and extra info follow whenever
        // it returns without an exception.
        ConfManager.updateTable(entryInfo);
        if (fieldInfo != null) {
            ConfManager.updateFieldInfo(fieldInfo);
        }
        saveRelations(entryInfo, relations);
        saveExtraInfo(entryInfo, extraInfo);
        return true;
    }

    @Override
    public boolean updateTableExtract(DefaultAnalysisEntryInfo oldEntryInfo, int extraSettings) throws Exception {
        // Only the id of the old entry is read; extraSettings is stored as that table's extract
        // data setting.
        ConfManager.setExtractDataSetting(oldEntryInfo.getId(), extraSettings);
        return true;
    }

    @Override
    public boolean removeTable(String tableId) throws Exception {
        return ConfManager.deleteTable(tableId);
    }

    @Override
    public boolean renameTable(String oldEntryId, String newName) throws Exception {
        // The rename is done by alias: the current alias is found from the id, and an id with no
        // entry info gives false without renaming.
        String oldName = ConfManager.table(oldEntryId).getEntryInfo().map(EntryInfo::getAlias).orElse(null);
        if (oldName == null) {
            return false;
        }
        ConfManager.renameTable(oldName, newName);
        return true;
    }

    @Override
    public boolean updateFieldTransferNameOfTable(EntryInfo entryInfo) throws Exception {
        return ConfManager.table(entryInfo).updateFieldTransferNameOfTable();
    }

    @Override
    public boolean updateEntryInfos(List<EntryInfo> updateEntryInfos) throws Exception {
        // Entries are written one by one, so an exception stops the loop with the earlier entries
        // already updated.
        for (EntryInfo entryInfo : updateEntryInfos) {
            ConfManager.updateTable(entryInfo);
        }
        return true;
    }

    @Override
    public boolean saveEntryInfoExtraInfo(EntryInfoExtraInfo infoProxy) {
        TableBO tableBO = ConfManager.table(infoProxy.getEntryInfoId());
        // Extra info is saved only for a table whose configuration exists; any other id gives
        // false.
        if (!tableBO.isConfigExist()) {
            return false;
        }
        tableBO.saveEntryInfoExtraInfo(infoProxy);
        return true;
    }

    @Override
    public boolean saveLableInfo(FieldLabelInfo labelInfo) throws Exception {
        return ConfManager.labels().updateTableLabel(labelInfo);
    }

    private static void saveRelations(EntryInfo entryInfo, List<Relation> relations) {
        // A null or empty list is not passed on, so the stored relations of the table stay as they
        // were.
        if (relations == null || relations.isEmpty()) {
            return;
        }
        // The list is copied and keyed by this table's id alone, so only this table's relations
        // are handed over.
        ConfManager.relations().updateRelations(Collections.singletonMap(entryInfo.getId(), new ArrayList<>(relations)));
    }

    private static void saveExtraInfo(EntryInfo entryInfo, TableModifyExtraInfo extraInfo) throws Exception {
        if (extraInfo == null) {
            return;
        }
        // The valid status is saved only when set, but the extract data setting is written
        // whenever extraInfo is present, so a caller passing extra info also decides that setting.
        if (extraInfo.getValidStatus() != null) {
            ConfManager.table(entryInfo.getId()).saveValidStatus(extraInfo.getValidStatus());
        }
        ConfManager.setExtractDataSetting(entryInfo.getId(), extraInfo.getExtractDataSetting());
    }
}
