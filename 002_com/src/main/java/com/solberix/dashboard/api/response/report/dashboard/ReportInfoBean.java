/*
 * The reply of getReportIndexInfos: its list of entry beans starts empty, so it is non-null until
 * setIndex stores null.
 */
package com.solberix.dashboard.api.response.report.dashboard;

import java.util.ArrayList;
import java.util.List;

public class ReportInfoBean {
    private List<ReportIndexBean> index = new ArrayList<>();

    public List<ReportIndexBean> getIndex() {
        return index;
    }

    public void setIndex(List<ReportIndexBean> index) {
        this.index = index;
    }
}
