/*
 * Builds dependency calculators over EntryInfo records from three subclass-supplied hooks: the
 * father ids of an entry, an id-to-name mapping, and whether a table id counts as unextracted.
 * Maps of direct fathers or sons are computed eagerly from a given collection, keyed by id or by
 * alias. The all-children calculators are built from that direct-father map. The all-fathers
 * calculators instead resolve entries lazily through a caller's lookup function.
 */
package com.solberix.common.impl.helper.consanguinity;

import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public abstract class BaseTableDependencyHelper {

    public BaseTableDependencyHelper() {

    }

    protected abstract String idToName(String id);

    protected abstract Set<String> getFatherEntryInfoIds(EntryInfo entryInfo);

    protected abstract boolean isUnextract(String tableId);

    public Map<String, Set<String>> getAllEntryInfoDirectFatherNames(Collection<EntryInfo> entryInfos) {
        // No key-to-entry lookup is needed because the direct map only reads each entry's own
        // fathers. Keys are aliases, and father ids are turned into names, with ids that map to
        // null dropped.
        return createDirectFatherNamesCalculator(tableName -> null)
                .getDirectFatherTableKeysMap(entryInfos);
    }

    public TableDependencyCalculator createDirectFatherNamesCalculator(
            Function<String, EntryInfo> entryInfoNameGetter
    ) {
        return new TableDependencyCalculator(
                entryInfoNameGetter,
                EntryInfo::getAlias,
                entryInfo -> {
                    Set<String> fatherEntryInfoIds = getFatherEntryInfoIds(entryInfo);
                    return fatherEntryInfoIds.stream()
                            .map(this::idToName)
                            .filter(Objects::nonNull)
                            .collect(Collectors.toSet());
                }
        );
    }

    public Map<String, Set<String>> getAllEntryInfoDirectFatherIds(Collection<EntryInfo> entryInfos) {
        return new TableDependencyCalculator(
                tableId -> null,
                EntryInfo::getId,
                this::getFatherEntryInfoIds
        ).getDirectFatherTableKeysMap(entryInfos);
    }

    public Map<String, Set<String>> getAllEntryInfoDirectSonIds(Collection<EntryInfo> entryInfos) {
        // Example: entries C and D, each with fathers {A}, give {A=[C, D]}. An entry appears as a
        // key only if it is some other entry's father.
        return AllChildTableKeyCalculator.getReverseSonMap(
                new TableDependencyCalculator(
                        tableId -> null,
                        EntryInfo::getId,
                        this::getFatherEntryInfoIds
                ).getDirectFatherTableKeysMap(entryInfos)
        );
    }

    public AllChildTableKeyCalculator createAllChildTableIdCalculator(Predicate<String> tableIdPredicator,
                                                                      Collection<EntryInfo> entryInfos) {
        Map<String, Set<String>> directFatherTableNamesMap = getAllEntryInfoDirectFatherIds(entryInfos);
        return AllChildTableKeyCalculator.createByParentMap(tableIdPredicator, directFatherTableNamesMap);
    }

    public AllChildTableKeyCalculator createAllChildUnextractTableIdCalculator(Collection<EntryInfo> entryInfos) {
        Map<String, Set<String>> directFatherTableNamesMap = getAllEntryInfoDirectFatherIds(entryInfos);
        // Only tables accepted by isUnextract are collected and walked through.
        return AllChildTableKeyCalculator.createByParentMap(this::isUnextract, directFatherTableNamesMap);
    }

    public AllChildTableKeyCalculator createAllChildTableIdCalculator(Collection<EntryInfo> entryInfos) {
        Map<String, Set<String>> directFatherTableNamesMap = getAllEntryInfoDirectFatherIds(entryInfos);
        return AllChildTableKeyCalculator.createByParentMap(i -> true, directFatherTableNamesMap);
    }

    public AllFatherTableKeyCalculator createFatherTableIdCalculator(Predicate<String> tableIdPredicator,
                                                                     Function<String, EntryInfo> entryInfoFunction) {
        // Father ids come straight from getFatherEntryInfoIds, so these calculators work on ids,
        // not names. Entries are looked up only when the walk reaches them.
        return AllFatherTableKeyCalculator.create(
                tableIdPredicator,
                i -> getFatherEntryInfoIds(entryInfoFunction.apply(i))
        );
    }

    public AllFatherTableKeyCalculator createFatherTableIdCalculator(Function<String, EntryInfo> entryInfoFunction) {
        return AllFatherTableKeyCalculator.create(
                i -> true,
                i -> getFatherEntryInfoIds(entryInfoFunction.apply(i))
        );
    }

    public Map<String, Set<String>> getBaseFatherTableIds(Collection<String> tableIds, Function<String, EntryInfo> entryInfoFunction) {
        // Returns, for each resolved id, the root fathers, meaning tables with no fathers of their
        // own that are reached by following fathers upward. Ids the function cannot resolve are
        // skipped.
        return new TableDependencyCalculator(
                entryInfoFunction,
                EntryInfo::getId,
                this::getFatherEntryInfoIds
        ).getBaseFatherTableKeysMapByKeys(tableIds);
    }
}
