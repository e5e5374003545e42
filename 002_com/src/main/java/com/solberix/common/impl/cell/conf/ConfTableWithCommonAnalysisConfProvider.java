/*
 * Answers table, package, entry and field questions for the common-analysis comparison. Some calls
 * delegate name, id and package lookups and business-table creation to one
 * ConfTableCellConfProvider. The others read ConfManager directly, and there a null id gives an
 * empty result without any ConfManager call. The two father calculators differ only in their
 * source, the full entry map or the map for analysis. Each source is turned into a
 * table-to-fathers map by fatherMap, rebuilt on every call.
 */
package com.solberix.common.impl.cell.conf;

import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.impl.cell.table.BaseTableWithCommonAnalysisConfProvider;
import com.solberix.common.impl.helper.consanguinity.AllFatherTableKeyCalculator;
import com.solberix.common.impl.helper.table.TableAvailableForChooseHelper;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.conf.helper.EntryInfoBasicDriverFactory;
import com.solberix.spider.conf.internalimp.config.ConfManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Tables of the common configuration next to those available for analysis, read through
 * ConfManager; a table's fathers are the tables it is built on.
 */
public class ConfTableWithCommonAnalysisConfProvider extends BaseTableWithCommonAnalysisConfProvider {
    /**
     * A predicate that accepts every table id, handed to both calculators.
     */
    private static final Predicate<String> ALL_TABLES = tableId -> true;
    private final ConfTableCellConfProvider tableProvider = new ConfTableCellConfProvider();

    @Override
    public Optional<String> getTableIdByName(String tableName) {
        return tableProvider.getTableIdByName(tableName);
    }

    @Override
    public Optional<String> getTableNameById(String tableId) {
        return tableProvider.getTableNameById(tableId);
    }

    @Override
    public Optional<PackageInfo> getPackageInfo(String pkgId) {
        return tableProvider.getPackageInfo(pkgId);
    }

    @Override
    public Optional<PackageInfo> getPackageInfoForAnalysis(String pkgId) {
        return pkgId == null ? Optional.empty() : ConfManager.pack(pkgId).getPackageInfoForAnalysis();
    }

    @Override
    public Optional<EntryInfo> getEntryInfo(String tableId) {
        return tableId == null ? Optional.empty() : ConfManager.table(tableId).getEntryInfo();
    }

    @Override
    public Optional<EntryInfo> getEntryInfoForAnalysis(String tableId) {
        return tableId == null ? Optional.empty() : ConfManager.table(tableId).getEntryInfoForAnalysis();
    }

    @Override
    public Optional<FieldInfo> getFieldInfoForAnalysis(String tableId) {
        // Only the fields available for analysis, not the table's full field info.
        return tableId == null ? Optional.empty() : ConfManager.table(tableId).getTableFieldsBO().getAnalysisAvailableFieldInfo();
    }

    @Override
    public Optional<PackageInfo> getPackageInfoByTableName(String tableName) {
        return tableProvider.getPackageInfoByTableName(tableName);
    }

    @Override
    public boolean isConfigModified(EntryInfo entryInfo) {
        // A null entry counts as not modified.
        return entryInfo != null && ConfManager.table(entryInfo).isConfigModified();
    }

    @Override
    public FineBusinessTable createBusinessTable(EntryInfo entryInfo) {
        return tableProvider.createFineBusinessTable(entryInfo);
    }

    @Override
    public FineBusinessTable createBusinessTable(EntryInfo entryInfo, FieldInfo fieldInfo) {
        return tableProvider.createFineBusinessTable(entryInfo, fieldInfo);
    }

    @Override
    protected AllFatherTableKeyCalculator getFatherTableIdCalculator() {
        return AllFatherTableKeyCalculator.create(ALL_TABLES, fatherMap(ConfManager.tables().getEntryInfoMap()));
    }

    @Override
    protected AllFatherTableKeyCalculator getFatherTableIdCalculatorForAnalysis() {
        // Fathers are read from the analysis entry map, so a table outside that map has no entry
        // here even if the full configuration holds it.
        return AllFatherTableKeyCalculator.create(ALL_TABLES, fatherMap(ConfManager.tables().getEntryInfoMapForAnalysis()));
    }

    @Override
    protected TableAvailableForChooseHelper tableAvailableForChooseHelper() {
        return new TableAvailableForChooseHelper();
    }

    /**
     * Table id to the ids of the tables it is built on.
     */
    private static Map<String, Set<String>> fatherMap(Map<String, EntryInfo> entryInfos) {
        Map<String, Set<String>> fatherMap = new HashMap<>();
        // Keyed by each entry's own id rather than the map key; two entries with the same id leave
        // only the one visited last.
        for (EntryInfo info : entryInfos.values()) {
            // The driver chosen for the entry supplies its father ids, and copying them into a
            // HashSet drops duplicates. Example: fathers [a, b, a] become {a, b}.
            fatherMap.put(info.getId(), new HashSet<>(EntryInfoBasicDriverFactory.INSTANCE.getDriver(info).getFatherEntryInfoIds(info)));
        }
        return fatherMap;
    }
}
