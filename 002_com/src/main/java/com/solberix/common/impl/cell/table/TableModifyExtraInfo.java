/*
 * Immutable pair of a valid status and an extract setting, handed to the add and update operations
 * of TableCellConfSaveProvider and compared by value.
 */
package com.solberix.common.impl.cell.table;

import com.solberix.spider.common.api.structure.extra.ValidStatus;
import com.fr.stable.AssistUtils;

public class TableModifyExtraInfo {
    private final ValidStatus validStatus;
    private final int extractDataSetting;

    public TableModifyExtraInfo(ValidStatus validStatus, int extractDataSetting) {
        this.validStatus = validStatus;
        this.extractDataSetting = extractDataSetting;
    }

    public ValidStatus getValidStatus() {
        return validStatus;
    }

    public int getExtractDataSetting() {
        return extractDataSetting;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to another instance with the same extract setting and an equal valid status;
        // hashCode combines the same two fields, so equal objects hash alike.
        return o instanceof TableModifyExtraInfo
                && extractDataSetting == ((TableModifyExtraInfo) o).extractDataSetting
                && AssistUtils.equals(validStatus, ((TableModifyExtraInfo) o).validStatus);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(validStatus, extractDataSetting);
    }
}
