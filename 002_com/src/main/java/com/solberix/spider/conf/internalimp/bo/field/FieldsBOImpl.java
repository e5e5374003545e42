/*
 * Resolves field transfer names from the per-table name maps held in the common transname session,
 * and builds per-table TableFieldsBO views. It also exposes the field info of the common and
 * analysis sessions. All state comes from the session config bundle given to the constructor. The
 * two name lookups differ only in how they find the table id and the map key, and they share one
 * fallback value when no name is found.
 */
package com.solberix.spider.conf.internalimp.bo.field;

import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.spider.common.api.datasource.modify.TransferNameUtils;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.conf.internalimp.config.store.transname.TableFieldTransferName;
import com.solberix.spider.conf.structure.bo.SessionConfigBundle;
import com.solberix.spider.conf.structure.bo.field.FieldsBO;
import com.solberix.spider.conf.structure.bo.field.TableFieldsBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;
import com.solberix.spider.utils.FieldIdUtils;

import java.util.Map;
import java.util.Optional;

public class FieldsBOImpl implements FieldsBO {
    private SessionConfigBundle configBundle;

    /**
     * Fallback returned by both name lookups when the table has no name map or the map has no
     * entry for the field.
     */
    private String MISS_FIELD_TRANSFER_NAME = "";


    public FieldsBOImpl(SessionConfigBundle configBundle) {
        this.configBundle = configBundle;
    }


    @Override
    public TableFieldsBO tableFields(TableBO tableBO) {
        return new TableFieldsBOImpl(tableBO.getTableId(), configBundle);

    }

    @Override
    public TableFieldsBO tableFields(FieldInfo fieldInfo) {
        return new TableFieldsBOImpl(fieldInfo, configBundle);

    }

    @Override
    public String getFieldTransferNameByFineFieldId(String fineFieldId) {
        // A fine field id carries a table name here, not an id, so it has to be translated to a
        // table id before the name map can be found.
        String tableName = FieldIdUtils.getTableIdByFieldID(fineFieldId);
        String fieldName = ServiceFieldIdUtils.getDecodeFieldNameFromFineFieldId(fineFieldId);
        String tableId = configBundle.getManagerBundle().getIdNameTranslator().getTableId(tableName);

        // The translator gives null for an unknown table name, which leads straight to the
        // fallback.
        if (tableId != null) {
            Optional<TableFieldTransferName> tableFieldTransferName = getTableFieldTransferNameByTableId(tableId);
            if (tableFieldTransferName.isPresent()) {
                TableFieldTransferName nameMap = tableFieldTransferName.get();
                // Name maps are keyed by real field ids, so the table id and the decoded field
                // name are rebuilt into that form before the lookup.
                return Optional.ofNullable(nameMap.get(FieldIdUtils.createRealFieldId(tableId, fieldName)))
                        .orElse(MISS_FIELD_TRANSFER_NAME);
            }
        }

        return MISS_FIELD_TRANSFER_NAME;
    }



    @Override
    public String getFieldTransferNameByFieldId(String fieldId) {
        // Unlike the fine-id path, the table part of a real field id is already the table id, and
        // the field id itself is the map key.
        String tableId = FieldIdUtils.getTableIdByFieldID(fieldId);
        Optional<TableFieldTransferName> tableFieldTransferName
                = getTableFieldTransferNameByTableId(tableId);

        if (tableFieldTransferName.isPresent()) {
            TableFieldTransferName nameMap
                    = tableFieldTransferName.get();
            return Optional.ofNullable(nameMap.get(fieldId)).orElse(MISS_FIELD_TRANSFER_NAME);
        }
        return MISS_FIELD_TRANSFER_NAME;
    }

    /**
     * Wraps the per-table map, which may be null, so callers can branch on presence.
     */
    private Optional<TableFieldTransferName> getTableFieldTransferNameByTableId(String tableId) {

        return Optional.ofNullable(configBundle.getManagerBundle().getCommon().getTransnameSession()
                .getTableFieldTransferName(tableId));

    }


    /**
     * FBI 中唯一fineFieldId  跟 转义名称MAP
     */
    @Override
    public Optional<Map<String, String>> getFineFieldTransferNameMapByTable(TableBO tableBO) {
        final String tableId = tableBO.getTableId();

        // An empty result means the table has no name map. Otherwise the map keyed by real field
        // id is converted into one keyed by fine field id, using both the table id and its name.
        return getTableFieldTransferNameByTableId(tableId).map(tableFieldTransferName -> {
            String tableName = configBundle.getManagerBundle().getIdNameTranslator().getTableName(tableId);

            return TransferNameUtils.getFineFieldIdTransferNameMap(tableFieldTransferName.getFieldTransferNameMap(), tableId, tableName);
        });
    }

    @Override
    public Map<String, FieldInfo> getFieldInfoMap() {
        // Reads from the common session. The analysis variant below reads the separate analysis
        // session, so the two maps can differ for the same table.
        return configBundle.getManagerBundle().getCommon().getFieldSession().getAll();
    }

    @Override
    public Map<String, FieldInfo> getFieldInfoMapForAnalysis() {
        return configBundle.getManagerBundle().getAnalysis().getFieldSession().getAll();
    }

}
