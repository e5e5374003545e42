/*
 * Answers relation-path queries and applies multi-path edits over two relation configuration
 * sessions, a common one and an analysis one, both taken from the bundle's managers when the
 * object is built. Most queries come in pairs that ask the same thing of one session or the other.
 * A pair may still differ in whether it reads getConfig or getCheckedConfig. Every write takes the
 * shared relation-and-path lock with a bounded tryLock and logs and returns false on timeout or
 * interruption. updateRelationsOfMultiPath writes the common session first and then copies the
 * chosen paths it ends up with into the analysis session, so that order matters.
 */
package com.solberix.spider.conf.internalimp.bo.path;

import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.spider.common.api.structure.relation.PathInfo;
import com.solberix.spider.common.api.structure.relation.PathVisitor;
import com.solberix.spider.common.api.structure.relation.RelationConfigWrapper;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.spider.common.api.structure.relation.helper.RelationPathSelectUtils;
import com.solberix.spider.conf.constant.DirectLockConstant.LockSettings;
import com.solberix.spider.conf.internalimp.bo.bundle.ManagerBundle;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.conf.internalimp.lock.BOLocksHelper;
import com.solberix.spider.conf.structure.bo.SessionConfigBundle;
import com.solberix.spider.conf.structure.bo.path.PathsBO;
import com.solberix.spider.conf.structure.bo.path.TablePathsBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;
import com.solberix.spider.conf.structure.config.session.RelationConfigurationSession;
import com.fr.collections.api.FineLock;
import com.fr.log.FineLoggerFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

public class PathsBOImpl implements PathsBO {
    private SessionConfigBundle configBundle;
    /**
     * Both sessions are fetched once in the constructor, and every later call goes through these
     * references rather than back through the bundle.
     */
    private RelationConfigurationSession commonSession;
    private RelationConfigurationSession analysisSession;

    public PathsBOImpl(SessionConfigBundle configBundle) {
        this.configBundle = configBundle;
        ManagerBundle managerBundle = configBundle.getManagerBundle();
        this.commonSession = managerBundle.getCommon().getRelationConfigurationSession();
        this.analysisSession = managerBundle.getAnalysis().getRelationConfigurationSession();
    }

    @Override
    public TablePathsBO tablePaths(String tableId) {
        // Each call builds a new TablePathsBOImpl with no caching, so two calls for the same table
        // give two objects over the same sessions.
        return new TablePathsBOImpl(tableId, configBundle);
    }

    @Override
    public List<RelationPath> getRelationsBetweenTwoTablesForAnalysis(String primaryTableId,
                                                                      String attachTableId,
                                                                      PathVisitor visitor) {
        // Reads the checked analysis configuration, and the visitor is passed through unchanged.
        return analysisSession.getCheckedConfig().getRelationsBetweenTwoTables(primaryTableId, attachTableId, visitor);
    }

    @Override
    public List<RelationPath> getRelationsBetweenTwoTables(String primaryTableId,
                                                           String attachTableId,
                                                           PathVisitor visitor) {
        // Same lookup as the analysis variant, against the checked common configuration.
        return commonSession.getCheckedConfig().getRelationsBetweenTwoTables(primaryTableId, attachTableId, visitor);
    }

    @Override
    public List<RelationPath> getRelationPathsFromRootToTables(String rootTableId, List<String> tableIds) {
        // The table filter from getEntryBaseTypePredicate goes to the selector along with the
        // checked common configuration, and the selector decides how the filter is applied.
        return RelationPathSelectUtils.selectFromRoot(rootTableId, tableIds,
                commonSession.getCheckedConfig(), getEntryBaseTypePredicate());
    }


    @Override
    public List<RelationPath> getRelationPathsFromRootToTablesForAnalysis(String rootTableId, List<String> tableIds) {
        return RelationPathSelectUtils.selectFromRoot(rootTableId, tableIds,
                analysisSession.getCheckedConfig(), getEntryBaseTypePredicate());
    }

    /**
     * The predicate is true only when ConfManager finds entry info for the table and its type is
     * not ANALYSIS. For example, an ANALYSIS entry maps to Optional.of(false), giving false. A
     * table with no entry info falls to orElse(false), also false.
     */
    private Predicate<String> getEntryBaseTypePredicate() {
        return i -> ConfManager.table(i).getEntryInfo()
                .flatMap(entryInfo -> Optional.of(!DefaultDriverTypes.ANALYSIS.equals(entryInfo.getType())))
                .orElse(false);
    }

    @Override
    public Set<PathInfo> getPaths() {
        // Reads the unchecked common configuration, while getPathsForAnalysis reads the checked
        // analysis one.
        RelationConfigWrapper config = commonSession.getConfig();
        // Only the path keys are returned, and the relation lists behind them are dropped.
        return config.getAllRelatePath().keySet();
    }


    @Override
    public Set<PathInfo> getPathsForAnalysis() {
        RelationConfigWrapper config = analysisSession.getCheckedConfig();
        return config.getAllRelatePath().keySet();
    }

    /**
     * In the multi-path getters below, the common variants read getConfig while the analysis
     * variants read getCheckedConfig.
     */
    @Override
    public Map<PathInfo, List<RelationPath>> getRelationsOfMultiPath() {
        return commonSession.getConfig().getMultiAllPath();
    }

    @Override
    public Map<PathInfo, List<RelationPath>> getRelationsOfMultiPathForAnalysis() {
        return analysisSession.getCheckedConfig().getMultiAllPath();
    }

    @Override
    public Map<PathInfo, List<RelationPath>> getRelationsOfChosenMultiPath() {
        return commonSession.getConfig().getMultipath();
    }

    @Override
    public Map<PathInfo, List<RelationPath>> getRelationsOfChosenMultiPathForAnalysis() {
        return analysisSession.getCheckedConfig().getMultipath();
    }

    @Override
    public Map<PathInfo, List<RelationPath>> getRelationsOfUnChosenMultiPath() {
        return commonSession.getConfig().getUnusedMultipath();
    }

    @Override
    public Map<PathInfo, List<RelationPath>> getRelationsOfUnChosenMultiPathForAnalysis() {
        return analysisSession.getCheckedConfig().getUnusedMultipath();
    }

    @Override
    public boolean updateRelationsOfMultiPath(Map<PathInfo, List<RelationPath>> changedMap) {
        FineLock lock = BOLocksHelper.getRelationAndPathLock();
        // isLocked tells the finally block whether it may unlock. It stays false when tryLock
        // times out or throws, so no lock this thread does not hold is released.
        boolean isLocked = false;
        try {
            isLocked = lock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                FineLoggerFactory.getLogger().error("failed to update relationConfig due to lock");
                return false;
            }
            // The common session must be updated first, because updateMultiPathsForAnalysis
            // rebuilds the analysis input from the common state after this update.
            commonSession.updateMultiPath(changedMap);
            updateMultiPathsForAnalysis(changedMap);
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

    /**
     * Runs only under the lock held by updateRelationsOfMultiPath. Only the keys of pathMap are
     * used: each key takes the chosen multipath the common configuration now holds, or an empty
     * list if it holds none. For example, with keys {P1, P2} and common multipath {P1: [r1]}, the
     * analysis session receives {P1: [r1], P2: []}.
     */
    private void updateMultiPathsForAnalysis(Map<PathInfo, List<RelationPath>> pathMap) {
        RelationConfigWrapper relationConfiguration = commonSession.getConfig();
        Map<PathInfo, List<RelationPath>> commonPathMap = new HashMap<>();
        Map<PathInfo, List<RelationPath>> multipath = relationConfiguration.getMultipath();
        for (PathInfo pathInfo : pathMap.keySet()) {
            List<RelationPath> multiPath = multipath.getOrDefault(pathInfo, Collections.emptyList());
            commonPathMap.put(pathInfo, multiPath);
        }
        analysisSession.clearUpdateMultiPath(commonPathMap);
    }

    @Override
    public boolean replaceMultiPath(Map<PathInfo, List<RelationPath>> pathMap) {
        FineLock lock = BOLocksHelper.getRelationAndPathLock();
        boolean isLocked = false;
        try {
            isLocked = lock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                FineLoggerFactory.getLogger().error("failed to update relationConfig due to lock");
                return false;
            }
            // Only the common session is replaced here, and nothing is mirrored into the analysis
            // session.
            commonSession.clearUpdateMultiPath(pathMap);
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
    public boolean replaceMultiPathForAnalysis(Map<PathInfo, List<RelationPath>> pathMap) {
        FineLock lock = BOLocksHelper.getRelationAndPathLock();
        boolean isLocked = false;
        try {
            isLocked = lock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                FineLoggerFactory.getLogger().error("failed to update relationConfig due to lock");
                return false;
            }
            // Only the analysis session is replaced, leaving the common one as it is.
            analysisSession.clearUpdateMultiPath(pathMap);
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
    public Map<PathInfo, List<RelationPath>> getAllAvailablePath() {
        // Both available-path getters read the unchecked getConfig of their session.
        RelationConfigWrapper config = commonSession.getConfig();
        return config.getAllUsableRelatePath();
    }

    @Override
    public Map<PathInfo, List<RelationPath>> getAllAvailablePathForAnalysis() {
        RelationConfigWrapper config = analysisSession.getConfig();
        return config.getAllUsableRelatePath();
    }

    @Override
    public Map<PathInfo, List<RelationPath>> getTableAvailablePath(TableBO tableBO) {
        // A null table gives a new empty mutable map without querying the configuration.
        if (tableBO == null) {
            return new HashMap<>();
        }
        RelationConfigWrapper config = commonSession.getConfig();
        return config.getUsableStartRelatePath(tableBO.getTableId());
    }

    @Override
    public Map<PathInfo, List<RelationPath>> getTableAvailablePathForAnalysis(TableBO tableBO) {
        if (tableBO == null) {
            return new HashMap<>();
        }
        RelationConfigWrapper config = analysisSession.getConfig();
        return config.getUsableStartRelatePath(tableBO.getTableId());
    }
}
