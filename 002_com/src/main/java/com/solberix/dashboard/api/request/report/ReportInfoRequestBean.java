/*
 * The argument of getReportIndexInfos; index starts empty, so an unset bean returns an empty list,
 * while setIndex stores whatever it gets, null included.
 */
package com.solberix.dashboard.api.request.report;

import java.util.ArrayList;
import java.util.List;

public class ReportInfoRequestBean {
    private List<ReportIndexRequestBean> index = new ArrayList<>();

    public List<ReportIndexRequestBean> getIndex() {
        return index;
    }

    public void setIndex(List<ReportIndexRequestBean> index) {
        this.index = index;
    }
}
