/*
 * Declares field-level access. It covers per-table TableFieldsBO from a TableBO or FieldInfo,
 * transfer names by either kind of field id, and field-info maps in general and analysis forms.
 */
package com.solberix.spider.conf.structure.bo.field;

import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.conf.structure.bo.table.TableBO;

import java.util.Map;
import java.util.Optional;

public interface FieldsBO {
    TableFieldsBO tableFields(TableBO tableBO);

    TableFieldsBO tableFields(FieldInfo fieldInfo);

    String getFieldTransferNameByFineFieldId(String fineFieldID);

    String getFieldTransferNameByFieldId(String fieldID);

    /**
     * Unlike the two String lookups, this returns Optional.
     */
    Optional<Map<String, String>> getFineFieldTransferNameMapByTable(TableBO tableBO);

    Map<String, FieldInfo> getFieldInfoMap();

    Map<String, FieldInfo> getFieldInfoMapForAnalysis();
}
