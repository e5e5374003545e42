package com.solberix.common.impl.helper;

import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.conf.structure.bo.table.TableBO;

import java.util.Optional;

/**
 * Reads the field infos of configured tables.
 */
public class FieldInfoHelper {

    /**
     * The fields of the table that are available for analysis; empty when the table has none
     * configured.
     */
    public static Optional<FieldInfo> getFieldInfoForAnalysis(TableBO tableBO) {
        // A null table gives empty, so a lookup result can be passed straight in.
        if (tableBO == null) {
            return Optional.empty();
        }
        return tableBO.getTableFieldsBO().getAnalysisAvailableFieldInfo();
    }

    /**
     * All configured fields, not only those available for analysis; a null table gives empty.
     */
    public static Optional<FieldInfo> getFieldInfo(TableBO tableBO) {
        if (tableBO == null) {
            return Optional.empty();
        }
        return tableBO.getTableFieldsBO().getFieldInfo();
    }
}
