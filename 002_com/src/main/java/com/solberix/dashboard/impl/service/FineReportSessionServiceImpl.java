/*
 * Tracks which user holds the edit lock on a report, using the shared ReportEditNotifier singleton
 * as the store of ReportStatus records. openReport grants or refuses the lock, and the
 * getReportStatus variants report lock state. shutdownReportSession releases the lock, sends a
 * DESTROY lifecycle event to each listener and closes the platform session. Listeners default on
 * first use to a single FineReportShutdownListener unless a non-empty list has been set.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.dashboard.api.bean.report.ReportStatusBean;
import com.solberix.dashboard.api.notify.ReportEditNotifier;
import com.solberix.dashboard.api.notify.ReportStatus;
import com.solberix.dashboard.api.service.FineReportSessionService;
import com.solberix.dashboard.impl.service.report.lifecircle.FineLifecycleEvent;
import com.solberix.dashboard.impl.service.report.lifecircle.FineLifecycleState;
import com.solberix.dashboard.impl.service.report.lifecircle.FineReportLifecycle;
import com.solberix.dashboard.impl.service.report.lifecircle.FineReportShutdownListener;
import com.solberix.dashboard.impl.service.report.lifecircle.FineReportStatusListener;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.third.springframework.stereotype.Service;
import com.fr.web.core.SessionPoolManager;

import java.util.Arrays;
import java.util.List;

@Service
public class FineReportSessionServiceImpl implements FineReportSessionService {
    /**
     * A null or empty list means the default list is built on next access; the default from
     * Arrays.asList has a fixed size.
     */
    private List<FineReportStatusListener> reportStatusListeners;

    private List<FineReportStatusListener> getReportStatusListeners() {
        if (CollectionUtils.isEmpty(reportStatusListeners)) {
            reportStatusListeners = Arrays.asList(new FineReportShutdownListener());
        }
        return reportStatusListeners;
    }

    public void setReportStatusListeners(List<FineReportStatusListener> reportStatusListeners) {
        this.reportStatusListeners = reportStatusListeners;
    }

    @Override
    public ReportStatusBean openReport(ReportStatusBean openStatus) {
        ReportStatus old = ReportEditNotifier.INSTANCE.getReportStatus(openStatus.getReportId());
        if (old != null) {
            //1如果都是编辑 并且是同一个用户
            if (old.isEdit() && openStatus.isEdit() && CompareUtils.isEqual(old.getLockedBy(), openStatus.getLockedBy())) {
                ReportEditNotifier.INSTANCE.putReportStatus(new ReportStatus(old.isEdit(), old.getLockedBy(), openStatus.getSessionId(), old.getReportId()));
            }
            //2如果有编辑态  并且不是同一个用户
            if (openStatus.isEdit() && !CompareUtils.isEqual(old.getLockedBy(), openStatus.getLockedBy())) {
                return ReportStatusBean.createLocked(old.getLockedBy(), old.getSessionId());
            }

        } else {
            //1如果没有记录 次数是第一次编辑
            if (openStatus.isEdit()) {
                ReportEditNotifier.INSTANCE.putReportStatus(new ReportStatus(openStatus.isEdit(), openStatus.getLockedBy(), openStatus.getSessionId(), openStatus.getReportId()));
                ReportEditNotifier.INSTANCE.addEditingReport(openStatus.getReportId());
                FineLoggerFactory.getLogger().info("edit report[{}] session id[{}]", openStatus.getReportId(), openStatus.getSessionId());
            }
        }
        return ReportStatusBean.createUnlocked();
    }

    @Override
    public void shutdownReportSession(ReportStatusBean status) {
        FineLoggerFactory.getLogger().info("shutdown report session=[{}],report id = {}", status.getSessionId(), status.getReportId());
        String sessionId = status.getSessionId();
        // The record is looked up with the session id here, while openReport looks it up by report
        // id.
        ReportStatus ret = ReportEditNotifier.INSTANCE.getReportStatus(sessionId);
        if (ret != null) {
            //同一个用户进入编辑状态才会关闭
            if (CompareUtils.isEqual(status.getLockedBy(), ret.getLockedBy())) {
                ReportEditNotifier.INSTANCE.removeReportStatus(ret);
                ReportEditNotifier.INSTANCE.clearEditingReport();
            }
            for (FineReportStatusListener listener : getReportStatusListeners()) {
                // A new DESTROY lifecycle and event are built per listener with the status as
                // payload. Throwable is caught so one failing listener stops neither the others
                // nor the session close.
                FineReportLifecycle lifecycle = new FineReportLifecycle(FineLifecycleState.DESTROY);
                FineLifecycleEvent lifecycleEvent = new FineLifecycleEvent(lifecycle, null, status);
                try {
                    listener.lifecycleEvent(lifecycleEvent);
                } catch (Throwable e) {
                    FineLoggerFactory.getLogger().error(String.format("[%s]listener error list ", lifecycle.toString()), e);
                }
            }
        }
        // The session is closed even when no status record was found.
        closeSession(sessionId);
    }

    public ReportStatusBean getReportStatus(ReportStatusBean status) {
        ReportStatus lock = ReportEditNotifier.INSTANCE.getReportStatus(status.getReportId());
        // Locked only when an editing record belongs to another session; the holder's session id
        // is withheld as null.
        if (lock != null && lock.isEdit() && !CompareUtils.isEqual(status.getSessionId(), lock.getSessionId())) {
            return ReportStatusBean.createLocked(lock.getLockedBy(), null);
        }
        return ReportStatusBean.createUnlocked();
    }

    @Override
    public ReportStatusBean getReportStatus(String reportId) {
        ReportStatus reportStatus = ReportEditNotifier.INSTANCE.getReportStatus(reportId);
        if (reportStatus == null) {
            // With no record, null is returned rather than an unlocked bean.
            return null;
        }
        return new ReportStatusBean(reportStatus.isEdit(), reportStatus.getLockedBy(), reportStatus.getSessionId(), reportStatus.getReportId());
    }

    public boolean isReportLock(String reportId) {
        return ReportEditNotifier.INSTANCE.isReportLock(reportId);
    }


    public void updateReportStatus(ReportStatusBean status) {
        ReportEditNotifier.INSTANCE.updateReportStatus(new ReportStatus(status.isEdit(), status.getLockedBy(), status.getSessionId(), status.getReportId()));
    }

    /**
     * Close failures are logged and swallowed, so shutdownReportSession never throws from here.
     */
    private void closeSession(String sessionId) {
        try {
            SessionPoolManager.closeSession(sessionId);
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }
}
