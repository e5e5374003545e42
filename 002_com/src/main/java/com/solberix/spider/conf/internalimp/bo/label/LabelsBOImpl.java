/*
 * Reads and writes per-table field label information through the common label session taken from
 * the config bundle at construction. Reads go straight to the session. Both writes first take the
 * shared label lock with the default wait, and release it in a finally block only if it was
 * acquired. An update whose label list is empty becomes a delete of that entry's label info, so
 * callers clear labels by sending an empty list.
 */
package com.solberix.spider.conf.internalimp.bo.label;

import com.solberix.spider.common.api.structure.label.FieldLabelInfo;
import com.solberix.spider.conf.constant.DirectLockConstant;
import com.solberix.spider.conf.exception.ConfLockedException;
import com.solberix.spider.conf.exception.ConfigException;
import com.solberix.spider.conf.internalimp.lock.BOLocksHelper;
import com.solberix.spider.conf.structure.bo.SessionConfigBundle;
import com.solberix.spider.conf.structure.bo.label.LabelsBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;
import com.solberix.spider.conf.structure.config.session.LabelSession;
import com.solberix.utils.CollectionUtils;
import com.fr.collections.api.FineLock;
import com.fr.log.FineLoggerFactory;

import java.util.List;

public class LabelsBOImpl implements LabelsBO {
    /**
     * Common label session fixed at construction; every read and write of this object goes through
     * it.
     */
    private LabelSession session;

    public LabelsBOImpl(SessionConfigBundle configBundle) {
        this.session = configBundle.getManagerBundle().getCommon().getLabelSession();
    }

    @Override
    public FieldLabelInfo getLabelInfo(TableBO tableBO) {
        return session.getLabelInfo(tableBO.getTableId());
    }

    @Override
    public List<FieldLabelInfo> getAllTableLabelInfos() {
        return session.getAllLabelInfo();
    }

    @Override
    public boolean updateTableLabel(FieldLabelInfo labelInfo) throws ConfigException {
        FineLock labelLock = BOLocksHelper.getLabelLock();
        boolean isLocked = false;

        try {
            // tryLock waits up to the default time. A timeout throws ConfLockedException here,
            // whereas deleteLabelInfo logs and returns false.
            isLocked = labelLock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME, DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                throw new ConfLockedException("cannot update label conf due to lock");
            }
            // An empty label list removes the stored label info instead of saving an empty one,
            // keyed by the entry id carried in the info.
            if (CollectionUtils.isEmpty(labelInfo.getLabels())) {
                return session.deleteLabelInfo(labelInfo.getEntryInfoId());
            }
            return session.updateLabelInfo(labelInfo);

        } catch (InterruptedException e) {
            // An interrupt during the wait is logged and the method falls through to the final
            // return false.
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
        } finally {
            if (isLocked) {
                labelLock.unlock();
            }
        }
        return false;
    }

    @Override
    public boolean deleteLabelInfo(TableBO tableBO) {
        FineLock labelLock = BOLocksHelper.getLabelLock();
        boolean isLocked = false;
        try {
            isLocked = labelLock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME, DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                FineLoggerFactory.getLogger().error("cannot update label conf due to lock");
                return false;
            }
            // Keyed by the table id, the same key getLabelInfo reads; PackageBOImpl.deleteLabels
            // calls this for each table of a package being deleted.
            return session.deleteLabelInfo(tableBO.getTableId());

        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
        } finally {
            if (isLocked) {
                labelLock.unlock();
            }
        }
        return false;
    }
}
