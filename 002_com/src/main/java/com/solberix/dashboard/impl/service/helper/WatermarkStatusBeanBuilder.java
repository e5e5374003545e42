/*
 * Sorts a list of report ids by whether their stored report index has the watermark flag set.
 * build looks up each id through the dashboard report index cell and adds found ids to the
 * watermarked or the plain list. It then wraps the two lists in a true-status bean followed by a
 * false-status bean. The lists are instance state and are never cleared, so a second build on the
 * same builder appends every id again.
 */
package com.solberix.dashboard.impl.service.helper;

import com.solberix.dashboard.api.bean.report.WatermarkStatusBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.cell.ReportIndexCell;
import com.fr.decision.solberix.data.report.ReportIndex;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public class WatermarkStatusBeanBuilder {

    /**
     * Ids to look up, as given to the constructor; their order sets the order within each output
     * list.
     */
    private List<String> reportIds;

    private List<String> watermarkReports = new ArrayList<>();

    private List<String> unWaterMarkReports = new ArrayList<>();

    public WatermarkStatusBeanBuilder(List<String> reportIds) {
        this.reportIds = reportIds;
    }

    /**
     * Routes one id to the watermarked list when status is true and to the plain list otherwise.
     */
    private void addReportMarkStatus(String reportId, boolean status) {
        if (status) {
            addWaterMarkReport(reportId);
        } else {
            addUnWaterMarkReport(reportId);
        }
    }

    private void addWaterMarkReport(String reportId) {
        watermarkReports.add(reportId);
    }

    private void addUnWaterMarkReport(String reportId) {
        unWaterMarkReports.add(reportId);
    }

    /**
     * Ids with no stored report, or whose lookup throws, go into neither list. The id recorded is
     * the stored record's own getId value, not the requested string. An empty input still yields
     * both beans, each with an empty list.
     */
    public List<WatermarkStatusBean> build() {
        reportIds.forEach(reportId -> {
            try {
                Optional<ReportIndex> optional = getReportIndexCell().find(reportId);
                if (optional.isPresent()) {
                    ReportIndex reportIndex = optional.get();
                    addReportMarkStatus(reportIndex.getId(), reportIndex.isWatermark());
                }
            } catch (Exception ignore) {
                // reports that cannot be read are skipped
            }
        });
        return createWatermarkStatusBeans();
    }

    /**
     * The result always has exactly two entries: position 0 has status true and position 1 has
     * status false.
     */
    @NotNull
    private List<WatermarkStatusBean> createWatermarkStatusBeans() {
        ArrayList<WatermarkStatusBean> watermarkStatusBeans = new ArrayList<>();

        WatermarkStatusBean waterMarkBean = new WatermarkStatusBean();
        waterMarkBean.setStatus(true);
        waterMarkBean.setReportIds(watermarkReports);
        watermarkStatusBeans.add(waterMarkBean);

        WatermarkStatusBean unWaterMarkBean = new WatermarkStatusBean();
        unWaterMarkBean.setStatus(false);
        unWaterMarkBean.setReportIds(unWaterMarkReports);
        watermarkStatusBeans.add(unWaterMarkBean);

        return watermarkStatusBeans;
    }

    /**
     * A new cell is requested from DashboardCellCreator on each lookup rather than kept in a
     * field.
     */
    private ReportIndexCell getReportIndexCell() {
        return DashboardCellCreator.reportIndex();
    }
}
