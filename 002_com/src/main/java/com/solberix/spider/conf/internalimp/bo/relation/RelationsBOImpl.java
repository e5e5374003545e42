/*
 * Carries out relation-level reads and edits over the common and analysis relation sessions from
 * the bundle's managers, and maps table ids back to TableBO objects through the bundle. Every
 * write takes a lock with a bounded tryLock, logs and returns false on timeout or interruption,
 * and unlocks in finally only if the lock was acquired. updateRelations and
 * updateRelationsForAnalysis use the TR lock. The deletes, the removes and the mass update use the
 * relation-and-path lock, the same one PathsBOImpl takes for its multi-path writes. Table deletes
 * and removeRelations change both sessions, common first.
 */
package com.solberix.spider.conf.internalimp.bo.relation;

import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationConfigWrapper;
import com.solberix.spider.conf.constant.DirectLockConstant.LockSettings;
import com.solberix.spider.conf.exception.OneToOneRelationAbsentException;
import com.solberix.spider.conf.internalimp.bo.bundle.ManagerBundle;
import com.solberix.spider.conf.internalimp.bo.relation.helper.RelationsBoAnalysisHelper;
import com.solberix.spider.conf.internalimp.bo.relation.helper.SimpleLinkedRelationTree;
import com.solberix.spider.conf.internalimp.bo.relation.helper.SimpleRelationPathGraph;
import com.solberix.spider.conf.internalimp.lock.BOLocksHelper;
import com.solberix.spider.conf.structure.bo.SessionConfigBundle;
import com.solberix.spider.conf.structure.bo.relation.RelationsBO;
import com.solberix.spider.conf.structure.bo.relation.TableRelationsBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;
import com.solberix.spider.conf.structure.config.session.RelationConfigurationSession;
import com.solberix.utils.CollectionUtils;
import com.fr.collections.api.FineLock;
import com.fr.log.FineLoggerFactory;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class RelationsBOImpl implements RelationsBO {

    /**
     * Kept so that table ids can be resolved to TableBO through configBundle.table.
     */
    private final SessionConfigBundle configBundle;
    private final RelationConfigurationSession commonSession;
    private final RelationConfigurationSession analysisSession;

    public RelationsBOImpl(SessionConfigBundle configBundle) {
        this.configBundle = configBundle;
        ManagerBundle managerBundle = configBundle.getManagerBundle();
        this.commonSession = managerBundle.getCommon().getRelationConfigurationSession();
        this.analysisSession = managerBundle.getAnalysis().getRelationConfigurationSession();
    }

    @Override
    public TableRelationsBO tableRelationsBO(String tableId) {
        return new TableRelationsBOImpl(tableId, configBundle);
    }


    @Override
    public boolean updateRelations(Map<String, List<Relation>> relationsMap) {
        // This lock comes from a different getter than the relation-and-path lock used by the
        // deletes and removes below.
        FineLock lock = BOLocksHelper.getTRLock();
        boolean isLocked = false;
        try {
            isLocked = lock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                FineLoggerFactory.getLogger().error("failed to update relationConfig due to lock");
                return false;
            }
            // Only the common session changes, and the analysis relations are left as they are.
            commonSession.updateRelations(relationsMap);
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                lock.unlock();
            }
        }
        return true;
    }

    @Override
    public boolean updateRelationsForAnalysis(Map<String, List<Relation>> relationsMap) {
        FineLock lock = BOLocksHelper.getTRLock();
        boolean isLocked = false;
        try {
            isLocked = lock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                FineLoggerFactory.getLogger().error("failed to update relationConfig due to lock");
                return false;
            }
            analysisSession.updateRelations(relationsMap);
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                lock.unlock();
            }
        }
        return true;
    }

    @Override
    public List<Relation> getAllRelations() {
        // Reads the unchecked common configuration, while the analysis variant reads the checked
        // one.
        return commonSession.getConfig().getRelations();
    }

    @Override
    public List<Relation> getAllRelationsForAnalysis() {
        return analysisSession.getCheckedConfig().getRelations();
    }

    @Override
    public boolean deleteRelationsOfTable(TableBO tableBO) {
        if (tableBO == null) {
            // A null table counts as success, and nothing is locked or deleted.
            return true;
        }
        String tableId = tableBO.getTableId();
        FineLock lock = BOLocksHelper.getRelationAndPathLock();
        boolean isLocked = false;
        try {
            isLocked = lock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                FineLoggerFactory.getLogger().error("failed to update relationConfig due to lock");
                return false;
            }
            // If the common delete throws an unchecked exception, the analysis delete is skipped
            // and the exception propagates after the finally block unlocks.
            commonSession.delete(tableId);
            analysisSession.delete(tableId);
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                lock.unlock();
            }
        }
        return true;
    }

    @Override
    public boolean deleteRelationsOfTables(List<TableBO> tableBOs) {
        // An empty list returns true before any lock is taken.
        if (CollectionUtils.isEmpty(tableBOs)) {
            return true;
        }
        List<String> tables = tableBOs.stream().map(tableBO -> tableBO.getTableId()).collect(Collectors.toList());
        FineLock lock = BOLocksHelper.getRelationAndPathLock();
        boolean isLocked = false;
        try {
            isLocked = lock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                FineLoggerFactory.getLogger().error("failed to update relationConfig due to lock");
                return false;
            }
            // The same id list goes to both sessions, common first.
            commonSession.delete(tables);
            analysisSession.delete(tables);
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                lock.unlock();
            }
        }
        return true;
    }

    @Override
    public boolean removeRelations(List<Relation> relations) {
        if (CollectionUtils.isEmpty(relations)) {
            return true;
        }
        FineLock lock = BOLocksHelper.getRelationAndPathLock();
        boolean isLocked = false;
        try {
            isLocked = lock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                FineLoggerFactory.getLogger().error("failed to update relationConfig due to lock");
                return false;
            }
            // Relations are removed from both sessions, whereas removeRelationsForAnalysis touches
            // only the analysis session.
            commonSession.deleteRelation(relations);
            analysisSession.deleteRelation(relations);
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                lock.unlock();
            }
        }
        return true;
    }

    @Override
    public boolean removeRelationsForAnalysis(List<Relation> relations) {
        if (CollectionUtils.isEmpty(relations)) {
            return true;
        }
        FineLock lock = BOLocksHelper.getRelationAndPathLock();
        boolean isLocked = false;
        try {
            isLocked = lock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                FineLoggerFactory.getLogger().error("failed to update relationConfig due to lock");
                return false;
            }
            analysisSession.deleteRelation(relations);
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                lock.unlock();
            }
        }
        return true;
    }

    @Override
    public boolean updateMassNToOneRelationsForAnalysis(Map<String, List<Relation>> updateMap)
            throws OneToOneRelationAbsentException {
        // An empty map returns true before locking.
        if (CollectionUtils.isEmptyMap(updateMap)) {
            return true;
        }

        FineLock lock = BOLocksHelper.getRelationAndPathLock();
        boolean isLocked = false;
        try {
            isLocked = lock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                FineLoggerFactory.getLogger().error("failed to update relationConfig due to lock");
                return false;
            }
            // If this throws OneToOneRelationAbsentException, the finally block still releases the
            // lock and the exception reaches the caller instead of a boolean.
            analysisSession.updateMassNToOneRelations(updateMap);
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                lock.unlock();
            }
        }
        return true;
    }

    @Override
    public List<TableBO> getAllTableBOs(List<Relation> relations) {
        // Both ends of each relation go into a set, so a table that appears in several relations
        // maps to one TableBO. For example, relations P←X and P←Y give {P, X, Y}. Result order
        // follows HashSet iteration, not input order, and an empty list gives an empty list.
        Set<String> tableSet = new HashSet<>();
        for (Relation relation : relations) {
            tableSet.add(relation.getAttachedTableId());
            tableSet.add(relation.getPrimaryTableId());
        }
        return tableSet.stream().map(tableId -> configBundle.table(tableId)).collect(Collectors.toList());
    }

    @Override
    public Set<TableBO> getCommonPrimaryTables(Collection<TableBO> tableBOs, List<Relation> relations) {
        // Empty input gives a new empty set without building a graph.
        if (CollectionUtils.isEmpty(tableBOs)) {
            return new HashSet<>();
        }
        List<String> tables = tableBOs.stream().map(tableBO -> tableBO.getTableId()).collect(Collectors.toList());
        // The graph is built only from the relations passed in, not from either session.
        SimpleRelationPathGraph simpleRelationGraph = new SimpleRelationPathGraph(relations);
        // One tree per table id, each using the graph's getPrimaryNodes as the function that
        // expands a node.
        List<SimpleLinkedRelationTree> dependentTrees = tables.stream()
                .map(id -> new SimpleLinkedRelationTree(id, simpleRelationGraph::getPrimaryNodes))
                .collect(Collectors.toList());
        // The helper decides which ids are common to the trees. Each id is then resolved through
        // the bundle, and collecting into a set drops duplicates.
        return RelationsBoAnalysisHelper.getCommonTables(dependentTrees).stream()
                .map(tableId -> configBundle.table(tableId))
                .collect(Collectors.toSet());
    }

    @Override
    public RelationConfigWrapper getConfig() {
        return commonSession.getConfig();
    }

    /**
     * Returns the checked common configuration, whereas getConfig returns the unchecked one. The
     * analysis pair below follows the same split.
     */
    @Override
    public RelationConfigWrapper getCheckConfig() {
        return commonSession.getCheckedConfig();
    }

    @Override
    public RelationConfigWrapper getConfigForAnalysis() {
        return analysisSession.getConfig();
    }

    @Override
    public RelationConfigWrapper getCheckConfigForAnalysis() {
        return analysisSession.getCheckedConfig();
    }
}
