package com.solberix.dashboard.api.cell;

import com.solberix.dashboard.api.bean.report.ReportBean;
import com.fr.decision.solberix.data.report.ReportIndex;

import java.util.Optional;

/**
 * Reads and writes the dashboard files (report beans), addressed by a path relative to the
 * dashboard store.
 */
public interface ReportBeanCell {

    /**
     * Empty covers an unknown id and a missing file alike.
     */
    Optional<ReportBean> getReportBeanByReportId(String reportId) throws Exception;

    Optional<ReportBean> getReportByIndex(ReportIndex index) throws Exception;

    /**
     * The path is derived from the index record, not stored with it. A record whose fields change
     * may point somewhere else.
     */
    String getRelativePathByIndex(ReportIndex index);

    Optional<ReportBean> readReportBean(String path) throws Exception;

    /**
     * False means nothing was written.
     */
    boolean writeReportBean(ReportBean reportBean, String path) throws Exception;

    void delete(String path) throws Exception;

    /**
     * True when a dashboard file or a folder of dashboards lies at the path.
     */
    boolean exist(String path);

    /**
     * The folder holding the dashboards of the user.
     */
    String getReportUserPath(String userId);

    void createReportBeanDir(String userId);

    /**
     * Moves the dashboard file from one path to the other, replacing what lies there.
     */
    void move(String oldPath, String newPath);
}
