package com.solberix.dashboard.impl.service.report.lifecircle;

import com.solberix.dashboard.api.bean.report.ReportStatusBean;
import com.solberix.dashboard.api.notify.ReportEditNotifier;

public class FineReportShutdownListener implements FineReportStatusListener {

    public FineReportShutdownListener() {
    }

    @Override
    public void lifecycleEvent(FineLifecycleEvent event) {
        // Acts only on the DESTROY state; the event data must then be a ReportStatusBean, or the
        // cast throws.
        if (FineLifecycleState.DESTROY.equals(event.getLifecycle().getState())) {
            ReportStatusBean status = (ReportStatusBean) event.getData();
            // Turns off the report's socket for the session and user carried in the status bean.
            ReportEditNotifier.INSTANCE.reportSocketOff(status.getSessionId(), status.getLockedBy());
        }
    }
}
