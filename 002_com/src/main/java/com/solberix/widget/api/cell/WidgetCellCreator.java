package com.solberix.widget.api.cell;

import com.solberix.foundation.utils.ServiceFieldIdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * Holds the widget cell providers, one per engine, that the engine's start registers, and finds
 * the one that owns a table, package, group or field. A name no provider owns goes to the first
 * registered provider; with none registered every lookup fails at once.
 */
public class WidgetCellCreator {
    /**
     * Copy-on-write, so a lookup goes over a snapshot while providers register or clear;
     * registration order decides both the first match and the fallback.
     */
    private static final List<WidgetCellProvider> PROVIDERS = new CopyOnWriteArrayList<>();

    private WidgetCellCreator() {
    }

    public static void register(WidgetCellProvider provider) {
        // Registering the same provider twice adds it twice.
        PROVIDERS.add(provider);
    }

    /**
     * Forgets every provider, for the engine's stop.
     */
    public static void clear() {
        PROVIDERS.clear();
    }

    public static List<WidgetCellProvider> getCellProviders() {
        // A copy, so callers cannot change the registry.
        return new ArrayList<>(PROVIDERS);
    }

    public static WidgetCellProvider getCellProviderByTable(String tableName) {
        return find(provider -> provider.tableCell().isTableExist(tableName)
                || provider.analysisTableCell().isTableExist(tableName));
    }

    public static WidgetCellProvider getCellProviderByPackage(String packageId) {
        return find(provider -> provider.packageCell().isPackageExist(packageId)
                || provider.analysisPackageCell().isPackageExist(packageId));
    }

    public static WidgetCellProvider getCellProviderByGroup(String groupId) {
        return find(provider -> provider.packageCell().isGroupExist(groupId)
                || provider.analysisPackageCell().isGroupExist(groupId)
                || groupId != null && groupId.equals(provider.getEngineVO().getName()));
    }

    public static WidgetCellProvider getCellProviderByField(String fineFieldId) {
        return getCellProviderByTable(ServiceFieldIdUtils.getFineTableNameFromFineFieldId(fineFieldId));
    }

    private static WidgetCellProvider find(Predicate<WidgetCellProvider> owns) {
        List<WidgetCellProvider> providers = getCellProviders();
        if (providers.isEmpty()) {
            throw new IllegalStateException("no widget cell provider is registered");
        }
        for (WidgetCellProvider provider : providers) {
            if (owns.test(provider)) {
                return provider;
            }
        }
        // No provider owns the name: the first registered one answers, never null.
        return providers.get(0);
    }
}
