/*
 * Declares per-table FieldLabelInfo access: reading one table's label, listing all of them,
 * updating and deleting.
 */
package com.solberix.spider.conf.structure.bo.label;

import com.solberix.spider.common.api.structure.label.FieldLabelInfo;
import com.solberix.spider.conf.exception.ConfigException;
import com.solberix.spider.conf.structure.bo.table.TableBO;

import java.util.List;

public interface LabelsBO {
    FieldLabelInfo getLabelInfo(TableBO tableBO);

    List<FieldLabelInfo> getAllTableLabelInfos();

    /**
     * Only update declares ConfigException. deleteLabelInfo reports through its boolean alone.
     */
    boolean updateTableLabel(FieldLabelInfo fieldLabelInfo) throws ConfigException;

    boolean deleteLabelInfo(TableBO tableBO);
}
