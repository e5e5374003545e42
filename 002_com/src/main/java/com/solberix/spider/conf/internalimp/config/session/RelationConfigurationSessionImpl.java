/*
 * Holds two relation configurations under one namespace lock: the default one as edited, and a
 * checked one produced from it by the default checker. Each read first asks a delegate, if one is
 * set and its configuration has relations or attached tables, and otherwise falls back to a
 * deprecated key-value store. Every edit builds a new default through RelationConfigUpdater and
 * passes it to checkAndSave. checkAndSave compares it with the current default and saves both
 * configurations when they differ. Otherwise it saves the rechecked result only when its memory
 * attach table ids changed.
 */
package com.solberix.spider.conf.internalimp.config.session;

import com.solberix.lock.FineLockFactory;
import com.solberix.spider.common.api.structure.relation.PathInfo;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationConfigUpdater;
import com.solberix.spider.common.api.structure.relation.RelationConfigWrapper;
import com.solberix.spider.common.api.structure.relation.RelationConfiguration;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.spider.common.api.structure.relation.checker.RelationConfigurationCheckerFactory;
import com.solberix.spider.common.api.structure.relation.helper.OneToOneRelationChecker;
import com.solberix.spider.common.api.structure.store.Store;
import com.solberix.spider.conf.exception.OneToOneRelationAbsentException;
import com.solberix.spider.conf.internalimp.config.entryinfo.RelationConfDelegate;
import com.solberix.spider.conf.internalimp.config.session.utils.RelationConfigurationKey;
import com.solberix.spider.conf.structure.config.session.RelationConfigurationSession;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.stable.AssistUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.function.Function;
import java.util.stream.Collectors;

public class RelationConfigurationSessionImpl implements RelationConfigurationSession {
    /**
     * Used only as the key for the shared lock.
     */
    private String nameSpace;
    /**
     * Holds configurations under the DEFAULT and CHECKED keys. It is written when no delegate is
     * set, and it is read when the delegate is null or its configuration is empty.
     */
    @Deprecated
    private Store<String, RelationConfiguration> store;
    /**
     * Null when the two-argument constructor is used, in which case all reads and writes go to the
     * store.
     */
    private RelationConfDelegate defaultRelation;
    private RelationConfDelegate checkedRelation;

    public RelationConfigurationSessionImpl(String nameSpace, Store<String, RelationConfiguration> store) {
        this.nameSpace = nameSpace;
        this.store = store;
    }

    public RelationConfigurationSessionImpl(String nameSpace, Store<String, RelationConfiguration> store,
                                            RelationConfDelegate defaultRelation,
                                            RelationConfDelegate checkedRelation) {
        this.nameSpace = nameSpace;
        this.store = store;
        this.defaultRelation = defaultRelation;
        this.checkedRelation = checkedRelation;
    }

    @Override
    public RelationConfigWrapper getConfig() {
        return getRelationConfiguration(RelationConfigurationKey.DEFAULT.getKey(), defaultRelation);
    }

    @Override
    public RelationConfigWrapper getCheckedConfig() {
        return getRelationConfiguration(RelationConfigurationKey.CHECKED.getKey(), checkedRelation);
    }

    /**
     * The parameter receives whichever delegate matches the key, default or checked. The
     * delegate's result is returned only if its storage config has relations or attached tables.
     * Otherwise the result is the store entry, or a new empty wrapper.
     */
    private RelationConfigWrapper getRelationConfiguration(String key, RelationConfDelegate checkedRelation) {
        if (null != checkedRelation) {
            RelationConfigWrapper configuration = checkedRelation.getConfig();
            if (!isEmpty(configuration.getStorageConfig())) {
                return configuration;
            }
        }
        RelationConfiguration value = store.get(key);
        if (null != value) {
            return new RelationConfigWrapper(value);
        }
        return new RelationConfigWrapper();
    }

    private boolean isEmpty(RelationConfiguration configuration) {
        // A configuration counts as empty only when both its relations and its attached table ids
        // are empty.
        return CollectionUtils.isEmpty(configuration.getRelations())
                && CollectionUtils.isEmpty(configuration.getAttachTableIds());

    }

    private void saveDefault(RelationConfigWrapper configuration) {
        save(RelationConfigurationKey.DEFAULT.getKey(), configuration, defaultRelation);
    }

    private void saveChecked(RelationConfigWrapper configuration) {
        save(RelationConfigurationKey.CHECKED.getKey(), configuration, checkedRelation);
    }

    /**
     * A null configuration is ignored. When a delegate exists, the store key is removed, so the
     * fallback read no longer returns the old stored value if the delegate's config is empty.
     */
    private void save(String key, RelationConfigWrapper configuration, RelationConfDelegate relationConfig) {
        if (configuration != null) {
            if (NullUtils.isNull(relationConfig)) {
                store.put(key, configuration.getStorageConfig());
            } else {
                relationConfig.updateConfig(configuration);
                if (store.containsKey(key)) {
                    store.remove(key);
                }
            }
        }
    }

    private boolean needUpdate(RelationConfigWrapper configuration, RelationConfigWrapper oldConfiguration) {
        // A null on either side counts as a change.
        return configuration == null || oldConfiguration == null || !isSameConfig(configuration, oldConfiguration);
    }

    private boolean isSameConfig(RelationConfigWrapper check, RelationConfigWrapper old) {
        // Lists are compared as sets, so order and duplicates are ignored. For example, relations
        // [r1, r2] and [r2, r1] are the same, while the multipath settings are compared with
        // equals.
        return AssistUtils.equals(new HashSet(check.getMemoryAttachTableIDs()), new HashSet(old.getMemoryAttachTableIDs()))
                && AssistUtils.equals(new HashSet(check.getRelations()), new HashSet(old.getRelations()))
                && AssistUtils.equals(check.getUnusedMultipath(), old.getUnusedMultipath());
    }

    @Override
    public void save(RelationConfigWrapper configuration) {
        try {
            getLock().lock();
            checkAndSave(configuration);
        } finally {
            getLock().unlock();
        }

    }

    private RelationConfigWrapper checkConfig(RelationConfigWrapper config) {
        if (config != null) {
            // Returns null for null input, and saveChecked then ignores that null.
            return RelationConfigurationCheckerFactory.getDefaultChecker().check(config);
        }
        return null;
    }

    @Override
    public void delete(String tableId) {
        try {
            getLock().lock();
            // Reads the current default, applies the deletion, then runs the normal check-and-save
            // path.
            RelationConfigWrapper configWrapper = RelationConfigUpdater.create(getConfig())
                    .deleteTable(tableId)
                    .getConfigWrapper();
            checkAndSave(configWrapper);
        } finally {
            getLock().unlock();
        }
    }

    @Override
    public void delete(Collection<String> tableIds) {
        try {
            getLock().lock();
            // All deletions go into one updater, so the batch ends in a single checkAndSave.
            RelationConfigUpdater updater = RelationConfigUpdater.create(getConfig());
            for (String tableId : tableIds) {
                updater.deleteTable(tableId);
            }
            checkAndSave(updater.getConfigWrapper());
        } finally {
            getLock().unlock();
        }

    }

    /**
     * Every caller holds the lock, so reading the current default and writing the new one cannot
     * be split by another writer in the namespace. A null argument counts as changed, but both
     * saves then skip it, so nothing is written.
     */
    private void checkAndSave(final RelationConfigWrapper defaultConfig) {
        RelationConfigWrapper config = getConfig();
        if (needUpdate(defaultConfig, config)) {
            // The default is saved first, and the checked configuration is derived from the new
            // default, not from the old stored one.
            saveDefault(defaultConfig);
            RelationConfigWrapper checked = checkConfig(defaultConfig);
            saveChecked(checked);
        } else {
            // The default is unchanged, but the checked result is recomputed anyway. Only a
            // difference in memory attach table ids causes it to be saved, and other differences
            // in the checked result are not written here.
            RelationConfigWrapper checked = checkConfig(defaultConfig);
            if (needUpdateAttachTableIds(checked)) {
                saveChecked(checked);
            }
        }
    }

    private boolean needUpdateAttachTableIds(final RelationConfigWrapper checked) {
        RelationConfigWrapper configuration = getCheckedConfig();
        // Compares the ids exactly as returned, unlike isSameConfig, which compares them as sets.
        return !CompareUtils.isEqual(configuration.getMemoryAttachTableIDs(), checked.getMemoryAttachTableIDs());
    }

    @Override
    public void updateMultiPath(Map<PathInfo, List<RelationPath>> pathMap) {
        try {
            getLock().lock();
            // Applies the multipath change to the default. Only if that changes it is the same
            // change applied directly to the current checked configuration. The checker is not
            // rerun for this, which differs from clearUpdateMultiPath.
            RelationConfigWrapper configuration = RelationConfigUpdater.create(getConfig())
                    .updateMultipathSetting(pathMap)
                    .getConfigWrapper();
            if (needUpdate(configuration, getConfig())) {
                saveDefault(configuration);
                saveChecked(RelationConfigUpdater.create(getCheckedConfig())
                        .updateMultipathSetting(pathMap)
                        .getConfigWrapper());
            }
        } finally {
            getLock().unlock();
        }
    }

    @Override
    public void updateRelation(String tableId, List<Relation> relations) {
        try {
            getLock().lock();
            // Replaces the relations for one table in the default, then checks and saves.
            RelationConfigWrapper relationConfiguration = RelationConfigUpdater.create(getConfig())
                    .updateRelation(tableId, relations)
                    .getConfigWrapper();
            checkAndSave(relationConfiguration);
        } finally {
            getLock().unlock();
        }
    }

    @Override
    public void updateNToOneRelation(String tableId, List<Relation> relations) throws OneToOneRelationAbsentException {
        try {
            getLock().lock();
            // Keeps only relations where the table is primary, or one-to-one relations where it is
            // the attached side. For table A, the list [A→B, C→A many, C→A one-to-one] keeps the
            // first and the third.
            List<Relation> downRelations = relations.stream()
                    .filter(relation -> isLegalRelation(tableId, relation))
                    .collect(Collectors.toList());
            // Throws before any update, so a failed check leaves both configurations untouched.
            if (!OneToOneRelationChecker.check(tableId, downRelations)) {
                throw new OneToOneRelationAbsentException("miss One of the OneToOne Relation");
            }
            RelationConfigWrapper relationConfiguration = RelationConfigUpdater.create(getConfig())
                    .updateNtoOneRelation(tableId, downRelations)
                    .getConfigWrapper();
            checkAndSave(relationConfiguration);
        } finally {
            getLock().unlock();
        }
    }

    @Override
    public void updateMassNToOneRelations(Map<String, List<Relation>> relationsMap) throws OneToOneRelationAbsentException {
        try {
            getLock().lock();
            // Filters each table's list with the same rule as the single-table version. Keys come
            // from the key set, so toMap never sees a duplicate key.
            Map<String, List<Relation>> dowwRelationMaps = relationsMap.keySet().stream()
                    .collect(Collectors.toMap(i -> i, i -> {
                        List<Relation> relations = relationsMap.get(i);
                        return relations.stream().filter(relation -> isLegalRelation(i, relation)).collect(Collectors.toList());
                    }));
            // One missing one-to-one relation anywhere in the batch rejects the whole batch.
            if (!OneToOneRelationChecker.check(dowwRelationMaps)) {
                throw new OneToOneRelationAbsentException("miss one of the OneToOneRelations");
            }
            RelationConfigWrapper relationConfiguration = RelationConfigUpdater.create(getConfig())
                    .updateMassNToOneRelation(dowwRelationMaps)
                    .getConfigWrapper();
            checkAndSave(relationConfiguration);
        } finally {
            getLock().unlock();
        }
    }

    private boolean isLegalRelation(String tableId, Relation relation) {
        // The attached side is accepted only for one-to-one relations.
        return CompareUtils.isEqual(relation.getPrimaryTableId(), tableId) ||
                (relation.isOneToOne() && CompareUtils.isEqual(relation.getAttachedTableId(), tableId));
    }

    @Override
    public void updateRelations(Map<String, List<Relation>> relationsMap) {
        try {
            getLock().lock();
            // Applies all per-table relation lists in one updater pass, followed by one
            // check-and-save.
            RelationConfigWrapper relationConfiguration = RelationConfigUpdater.create(getConfig())
                    .updateRelations(relationsMap)
                    .getConfigWrapper();
            checkAndSave(relationConfiguration);
        } finally {
            getLock().unlock();
        }
    }

    @Override
    public void deleteRelation(List<Relation> relations) {
        try {
            getLock().lock();
            // Removes the given relations from the default, then checks and saves.
            RelationConfigWrapper relationConfiguration = RelationConfigUpdater.create(getConfig())
                    .deleteRelations(relations)
                    .getConfigWrapper();
            checkAndSave(relationConfiguration);
        } finally {
            getLock().unlock();
        }
    }

    @Override
    public void refresh() {
        try {
            getLock().lock();
            // Brings the checked configuration in line with the current default, and saves it only
            // when the rechecked result differs.
            RelationConfigWrapper config = getConfig();
            if (config == null) {
                store.put(RelationConfigurationKey.DEFAULT.getKey(), new RelationConfiguration());
                store.put(RelationConfigurationKey.CHECKED.getKey(), new RelationConfiguration());
                return;
            }
            RelationConfigWrapper checked = checkConfig(config);
            if (needUpdate(checked, getCheckedConfig())) {
                saveChecked(checked);
            }
        } finally {
            getLock().unlock();
        }
    }

    @Override
    public void clearUpdateMultiPath(Map<PathInfo, List<RelationPath>> pathMap) {
        try {
            getLock().lock();
            // Sets the multipath setting through the updater and then runs the full
            // check-and-save, so the checked configuration is produced by the checker.
            RelationConfigWrapper configuration = RelationConfigUpdater.create(getConfig())
                    .setMultipathSetting(pathMap)
                    .getConfigWrapper();
            checkAndSave(configuration);
        } finally {
            getLock().unlock();
        }
    }

    @Override
    public void updateRelationConfiguration(Function<RelationConfigUpdater, RelationConfigWrapper> update) {
        try {
            getLock().lock();
            // The caller's function receives an updater seeded with the current default and
            // returns the new wrapper. It runs under the lock, and if it returns null, nothing is
            // saved.
            RelationConfigWrapper configuration = update.apply(RelationConfigUpdater.create(getConfig()));
            checkAndSave(configuration);
        } finally {
            getLock().unlock();
        }
    }


    private Lock getLock() {
        // Sessions that share a namespace share this lock, including the package session when the
        // same namespace is passed to both.
        return FineLockFactory.INSTANCE.getLock(nameSpace);
    }

}
