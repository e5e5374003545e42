/*
 * Gives one table's view of the relation configuration held in two sessions, common and analysis,
 * both taken from the bundle's manager bundle when the object is built. Read methods fetch the
 * full relation list and keep only the relations that name this table as primary, as attached, or
 * as either; the analysis reads go through the checked config. Each write first tries a lock for a
 * bounded wait. It logs and returns false if it cannot get the lock or the wait is interrupted,
 * and otherwise hands the table id and relations to a session and returns true.
 */
package com.solberix.spider.conf.internalimp.bo.relation;

import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.conf.constant.DirectLockConstant;
import com.solberix.spider.conf.exception.OneToOneRelationAbsentException;
import com.solberix.spider.conf.internalimp.bo.bundle.ManagerBundle;
import com.solberix.spider.conf.internalimp.lock.BOLocksHelper;
import com.solberix.spider.conf.structure.bo.SessionConfigBundle;
import com.solberix.spider.conf.structure.bo.relation.TableRelationsBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;
import com.solberix.spider.conf.structure.config.session.RelationConfigurationSession;
import com.solberix.utils.CompareUtils;
import com.fr.collections.api.FineLock;
import com.fr.log.FineLoggerFactory;

import java.util.List;
import java.util.stream.Collectors;

public class TableRelationsBOImpl implements TableRelationsBO {


    /**
     * Id of the table whose relations this object filters, deletes and updates; it is the key
     * passed to every session call.
     */
    private final String tableId;
    private final SessionConfigBundle configBundle;
    /**
     * Both sessions are resolved once in the constructor, so every later read and write on this
     * instance goes to these same session objects.
     */
    private final RelationConfigurationSession commonSession;
    private final RelationConfigurationSession analysisSession;


    public TableRelationsBOImpl(String tableId, SessionConfigBundle configBundle) {
        this.tableId = tableId;
        final ManagerBundle managerBundle = configBundle.getManagerBundle();
        commonSession = managerBundle.getCommon().getRelationConfigurationSession();
        analysisSession = managerBundle.getAnalysis().getRelationConfigurationSession();
        this.configBundle = configBundle;

    }

    @Override
    public TableBO getTableBO() {
        return configBundle.table(tableId);
    }

    //    common 会话中的关联关系.
    @Override
    public List<Relation> getRelationsOfTable() {
        // Builds a new list on each call, holding relations where this table is either primary or
        // attached; null entries are dropped by isTableInRelation.
        final List<Relation> relations = commonSession.getConfig().getRelations();
        return relations.stream().filter(this::isTableInRelation).collect(Collectors.toList());
    }

    @Override
    public List<Relation> getNtoOneRelationsOfTable() {
        // N-to-one here means this table is the primary side: a relation with primary id T1 and
        // attached id T2 is returned only for T1's object.
        final List<Relation> relations = commonSession.getConfig().getRelations();
        return relations.stream().filter(relation -> CompareUtils.isEqual(tableId, relation.getPrimaryTableId())).collect(Collectors.toList());
    }

    @Override
    public List<Relation> getOneToNRelationsOfTable() {
        // The mirror filter keeps only relations whose attached id equals this table's id, so a
        // relation whose primary and attached ids are both this table appears in both lists.
        final List<Relation> relations = commonSession.getConfig().getRelations();
        return relations.stream().filter(relation -> CompareUtils.isEqual(tableId, relation.getAttachedTableId())).collect(Collectors.toList());
    }

    /**
     * A null relation counts as unrelated instead of throwing.
     */
    private boolean isTableInRelation(Relation relation) {
        if (relation == null) {
            return false;
        }
        return CompareUtils.isEqual(tableId, relation.getPrimaryTableId()) || CompareUtils.isEqual(tableId, relation.getAttachedTableId());
    }


    //    analysis 会话中经过 check 的关联关系.
    @Override
    public List<Relation> getRelationsOfTableForAnalysis() {
        final List<Relation> relations = analysisSession.getCheckedConfig().getRelations();
        return relations.stream().filter(this::isTableInRelation).collect(Collectors.toList());
    }

    @Override
    public List<Relation> getNtoOneRelationsOfTableForAnalysis() {
        final List<Relation> relations = analysisSession.getCheckedConfig().getRelations();
        return relations.stream().filter(relation -> CompareUtils.isEqual(tableId, relation.getPrimaryTableId())).collect(Collectors.toList());
    }

    @Override
    public List<Relation> getOneToNRelationsOfTableForAnalysis() {
        final List<Relation> relations = analysisSession.getCheckedConfig().getRelations();
        return relations.stream().filter(relation -> CompareUtils.isEqual(tableId, relation.getAttachedTableId())).collect(Collectors.toList());
    }

    @Override
    public boolean deleteTableRelations() {
        // Deletion takes the relation-and-path lock, not the lock from getTRLock that the update
        // methods use.
        final FineLock lock = BOLocksHelper.getRelationAndPathLock();
        boolean isLocked = false;
        try {
            // tryLock waits at most the default time; isLocked stays false on timeout or
            // interruption, so the finally block only unlocks a lock this thread acquired.
            isLocked = lock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME,
                    DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);

            if (!isLocked) {
                FineLoggerFactory.getLogger().error("failed to update relationConfig due to lock");
                return false;
            }

            // Both sessions drop the table's relations under one lock hold; if the common delete
            // throws, the analysis delete is skipped and the exception propagates after the
            // unlock.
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
        // True means both deletes ran; false only reports a lock timeout or interruption, not
        // whether any relation existed.
        return true;
    }


    @Override
    public boolean updateRelation(List<Relation> relations) {
        // All four update methods get their lock from BOLocksHelper.getTRLock and follow the same
        // try-lock, log-and-return-false steps as deleteTableRelations.
        final FineLock lock = BOLocksHelper.getTRLock();
        boolean isLocked = false;
        try {
            isLocked = lock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME,
                    DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);

            if (!isLocked) {
                FineLoggerFactory.getLogger().error("failed to update relationConfig due to lock");
                return false;
            }

            // The whole list goes to the common session, keyed by this table; how it replaces or
            // merges existing relations is decided by the session.
            commonSession.updateRelation(tableId, relations);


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
    public boolean updateRelationForAnalysis(List<Relation> relations) {
        final FineLock lock = BOLocksHelper.getTRLock();
        boolean isLocked = false;
        try {
            isLocked = lock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME,
                    DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);

            if (!isLocked) {
                FineLoggerFactory.getLogger().error("failed to update relationConfig due to lock");
                return false;
            }
            // Writes to the analysis session only; the common session is not touched.
            analysisSession.updateRelation(tableId, relations);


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
    public boolean updateNToOneRelation(List<Relation> relations) throws OneToOneRelationAbsentException {
        // OneToOneRelationAbsentException is not caught here: it comes from the session call,
        // passes through after the finally block releases the lock, and reaches the caller instead
        // of a false return.
        final FineLock lock = BOLocksHelper.getTRLock();
        boolean isLocked = false;
        try {
            isLocked = lock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME,
                    DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);

            if (!isLocked) {
                FineLoggerFactory.getLogger().error("failed to update relationConfig due to lock");
                return false;
            }

            commonSession.updateNToOneRelation(tableId, relations);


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
    public boolean updateNToOneRelationForAnalysis(List<Relation> relations) throws OneToOneRelationAbsentException {
        // Analysis counterpart of updateNToOneRelation, with the same lock handling and the same
        // exception pass-through.
        final FineLock lock = BOLocksHelper.getTRLock();
        boolean isLocked = false;
        try {
            isLocked = lock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME,
                    DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);

            if (!isLocked) {
                FineLoggerFactory.getLogger().error("failed to update relationConfig due to lock");
                return false;
            }

            analysisSession.updateNToOneRelation(tableId, relations);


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


}
