package com.solberix.common.impl.helper.table;

import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.conf.internalimp.config.ConfManager;

/**
 * Tells the kinds of tables apart that users may choose without the configured analysis check:
 * tables imported from Excel and analysis tables built by users.
 */
public class TableAvailableForChooseHelper {

    public static boolean isExcelTable(EntryInfo entryInfo) {
        // A null entry info is neither an Excel table nor an analysis table.
        return entryInfo != null && entryInfo.getType() == DefaultDriverTypes.EXCEL;
    }

    public static boolean isAnalysisTable(EntryInfo entryInfo) {
        return entryInfo != null && entryInfo.getType() == DefaultDriverTypes.ANALYSIS;
    }

    /**
     * Whether the table can be chosen for data processing: Excel and analysis tables always, other
     * tables when their data is extracted.
     */
    public boolean isTableProcessAndExtract(EntryInfo entryInfo) {
        if (entryInfo == null) {
            return false;
        }
        // Excel and analysis tables are checked first, so ConfManager is only asked about other
        // tables.
        return isExcelTable(entryInfo) || isAnalysisTable(entryInfo) || ConfManager.table(entryInfo.getId()).isExtractData();
    }

    /**
     * Whether the table can be chosen as the source of a data processing (ETL) table.
     */
    public boolean isDataProcessAvailable(EntryInfo entryInfo) {
        // The same rule as isTableProcessAndExtract.
        return isTableProcessAndExtract(entryInfo);
    }

    /**
     * Whether the table can be chosen for analysis: Excel and analysis tables always, other tables
     * when the configuration makes them available for analysis.
     */
    public boolean isDataAnalysisAvailable(EntryInfo entryInfo) {
        if (entryInfo == null) {
            return false;
        }
        // This differs from isTableProcessAndExtract only in its last check: availability for
        // analysis instead of extraction.
        return isExcelTable(entryInfo) || isAnalysisTable(entryInfo) || ConfManager.isAnalysisAvailable(entryInfo.getId());
    }
}
