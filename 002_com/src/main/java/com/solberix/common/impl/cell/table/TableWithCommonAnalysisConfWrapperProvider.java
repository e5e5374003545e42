/*
 * Wraps another TableWithCommonAnalysisConfProvider. Its eight key-based lookups (package, entry,
 * field, and table id or name) go through CacheResourceKeyGetter objects, and its remaining five
 * methods call the delegate directly. Each getter is built once in the constructor around a method
 * reference to the matching delegate method, so a lookup flows from the public method to its
 * getter and then to the delegate. Every lookup method answers a null key with Optional.empty()
 * itself, so neither the getters nor the delegate ever receive a null key.
 */
package com.solberix.common.impl.cell.table;

import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.impl.cell.helper.getter.CacheResourceKeyGetter;
import com.solberix.common.impl.cell.helper.getter.ResourceKeyGetter;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;

import java.util.Optional;

public class TableWithCommonAnalysisConfWrapperProvider implements TableWithCommonAnalysisConfProvider {

    /**
     * Every call ends up here, and the getters hold method references to this object, so it is set
     * first and never replaced.
     */
    private final TableWithCommonAnalysisConfProvider delegate;

    /**
     * There is one getter per lookup, each keyed by the String its public method receives. They
     * are assigned only in the constructor and belong to this wrapper instance, so two wrappers
     * around the same delegate do not share them.
     */
    private ResourceKeyGetter<String, PackageInfo> packageInfoGetter;
    private ResourceKeyGetter<String, PackageInfo> packageForAnalysisInfoGetter;
    private ResourceKeyGetter<String, PackageInfo> packageByTableInfoGetter;
    private ResourceKeyGetter<String, EntryInfo> entryInfoGetter;
    private ResourceKeyGetter<String, EntryInfo> entryInfoForAnalysisGetter;
    private ResourceKeyGetter<String, FieldInfo> fieldInfoForAnalysisGetter;
    private ResourceKeyGetter<String, String> tableIdByNameGetter;
    private ResourceKeyGetter<String, String> tableNameByIdGetter;

    public TableWithCommonAnalysisConfWrapperProvider(TableWithCommonAnalysisConfProvider delegate) {
        this.delegate = delegate;

        // Each getter is bound to exactly one delegate method, and a swapped reference would
        // answer one lookup with another's data. For example, tableIdByNameGetter must wrap
        // getTableIdByName, not getTableNameById.
        packageInfoGetter = new CacheResourceKeyGetter<>(delegate::getPackageInfo);
        packageForAnalysisInfoGetter = new CacheResourceKeyGetter<>(delegate::getPackageInfoForAnalysis);
        packageByTableInfoGetter = new CacheResourceKeyGetter<>(delegate::getPackageInfoByTableName);
        entryInfoGetter = new CacheResourceKeyGetter<>(delegate::getEntryInfo);
        entryInfoForAnalysisGetter = new CacheResourceKeyGetter<>(delegate::getEntryInfoForAnalysis);
        fieldInfoForAnalysisGetter = new CacheResourceKeyGetter<>(delegate::getFieldInfoForAnalysis);
        tableIdByNameGetter = new CacheResourceKeyGetter<>(delegate::getTableIdByName);
        tableNameByIdGetter = new CacheResourceKeyGetter<>(delegate::getTableNameById);
    }

    @Override
    public Optional<PackageInfo> getPackageInfo(String packageId) {
        // The null guard runs before the getter, so getPackageInfo(null) returns empty without
        // touching the getter or the delegate. A key such as "p1" is passed to
        // packageInfoGetter.get("p1").
        return null == packageId ? Optional.empty() : packageInfoGetter.get(packageId);
    }

    @Override
    public Optional<PackageInfo> getPackageInfoForAnalysis(String packageId) {
        return null == packageId ? Optional.empty() : packageForAnalysisInfoGetter.get(packageId);
    }

    @Override
    public Optional<EntryInfo> getEntryInfo(String entryId) {
        return null == entryId ? Optional.empty() : entryInfoGetter.get(entryId);
    }

    @Override
    public Optional<String> getTableIdByName(String tableName) {
        return null == tableName ? Optional.empty() : tableIdByNameGetter.get(tableName);
    }

    @Override
    public Optional<String> getTableNameById(String entryId) {
        return null == entryId ? Optional.empty() : tableNameByIdGetter.get(entryId);
    }

    @Override
    public Optional<EntryInfo> getEntryInfoForAnalysis(String entryId) {
        return null == entryId ? Optional.empty() : entryInfoForAnalysisGetter.get(entryId);
    }

    @Override
    public Optional<FieldInfo> getFieldInfoForAnalysis(String entryId) {
        // This lookup is keyed by an entry id even though it returns FieldInfo, and it uses its
        // own getter separate from getEntryInfoForAnalysis.
        return null == entryId ? Optional.empty() : fieldInfoForAnalysisGetter.get(entryId);
    }

    @Override
    public Optional<PackageInfo> getPackageInfoByTableName(String tableName) {
        return null == tableName ? Optional.empty() : packageByTableInfoGetter.get(tableName);
    }

    /**
     * These methods take objects or several arguments rather than one key, so they bypass the
     * getters and reach the delegate on every call.
     */
    @Override
    public boolean isConfigModified(EntryInfo entryInfo) {
        return delegate.isConfigModified(entryInfo);
    }

    @Override
    public FineBusinessTable createBusinessTable(EntryInfo entryInfo) {
        return delegate.createBusinessTable(entryInfo);
    }

    @Override
    public FineBusinessTable createBusinessTable(EntryInfo entryInfo, FieldInfo fieldInfo) {
        return delegate.createBusinessTable(entryInfo, fieldInfo);
    }

    @Override
    public boolean isTableIdToFatherTableId(String currentTableId, String checkFatherTableId) {
        return delegate.isTableIdToFatherTableId(currentTableId, checkFatherTableId);
    }

    @Override
    public boolean isTableAvailableForChoose(boolean isDataProcess, EntryInfo entryInfo) {
        return delegate.isTableAvailableForChoose(isDataProcess, entryInfo);
    }
}
