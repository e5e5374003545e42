/*
 * Declares lookups for tables, packages and fields in pairs: one for the regular configuration and
 * a ForAnalysis variant for the analysis side, plus checks for modification, lineage and
 * choosability. BaseTableWithCommonAnalysisConfProvider implements the lineage and choosability
 * checks by combining both sides.
 */
package com.solberix.common.impl.cell.table;

import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.impl.helper.TableNameTranslator;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;

import java.util.Optional;

public interface TableWithCommonAnalysisConfProvider extends TableNameTranslator {
    Optional<PackageInfo> getPackageInfo(String pkgId);

    Optional<PackageInfo> getPackageInfoForAnalysis(String pkgId);

    Optional<EntryInfo> getEntryInfo(String className);

    Optional<EntryInfo> getEntryInfoForAnalysis(String className);

    Optional<FieldInfo> getFieldInfoForAnalysis(String fieldId);

    Optional<PackageInfo> getPackageInfoByTableName(String tableName);

    boolean isConfigModified(EntryInfo entryInfo);

    FineBusinessTable createBusinessTable(EntryInfo entryInfo);

    FineBusinessTable createBusinessTable(EntryInfo entryInfo, FieldInfo fieldInfo);

    /**
     * In BaseTableWithCommonAnalysisConfProvider this is true when the second id is a father of
     * the first in either configuration.
     */
    boolean isTableIdToFatherTableId(String currentTableId, String checkFatherTableId);

    boolean isTableAvailableForChoose(boolean isDataProcess, EntryInfo entryInfo);
}
