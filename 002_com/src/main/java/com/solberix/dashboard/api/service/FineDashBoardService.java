/*
 * Declares the dashboard store: saving and closing reports, reading them by id or index, creating,
 * moving, renaming and removing reports and folders, search, widget summaries, watermarks,
 * hand-over between users, and report tree and lineage views. Most methods take a userId string or
 * a platform User for the acting user; getReportById, getReportByIndex, saveReportDirectly,
 * removeReport, getRelativePathByIndex, getReportByTable and checkReportIndex take neither.
 */
package com.solberix.dashboard.api.service;

import com.solberix.burger.api.response.configuration.table.TablePreviewInfoResponseBean;
import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.report.MoveReportDirBean;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.report.ReportClosedBean;
import com.solberix.dashboard.api.bean.report.ReportDirBean;
import com.solberix.dashboard.api.bean.report.ReportMapBean;
import com.solberix.dashboard.api.bean.report.ReportSearchBean;
import com.solberix.dashboard.api.bean.report.WatermarkStatusBean;
import com.solberix.dashboard.api.bean.report.WidgetReportBean;
import com.solberix.dashboard.api.bean.report.consanguinity.ReportConsanguinityBean;
import com.solberix.dashboard.api.bean.report.tree.ReportTreeNodeBean;
import com.solberix.dashboard.api.bean.widget.WidgetSummaryBean;
import com.solberix.dashboard.api.request.report.ReportInfoRequestBean;
import com.solberix.dashboard.api.response.report.dashboard.ReportIndexBean;
import com.solberix.dashboard.api.response.report.dashboard.ReportInfoBean;
import com.solberix.foundation.api.bean.handover.EmigrateStatusBean;
import com.solberix.foundation.api.service.FineService;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;

import java.util.List;
import java.util.Map;

/**
 * Dashboard report store: saving, reading, folders, moves, search, watermarks and hand-over.
 */
public interface FineDashBoardService extends FineService {

    /**
     * saveReport takes the acting User, while saveReportDirectly takes a ReportIndex instead and
     * no user.
     */
    void saveReport(ReportBean reportBean, User user) throws Exception;

    void saveReportDirectly(ReportBean reportBean, ReportIndex reportIndex) throws Exception;

    void closeReport(ReportClosedBean reportClosedBean, User user) throws Exception;

    ReportBean getReportById(String reportId) throws Exception;

    ReportBean getReportByIndex(ReportIndex index) throws Exception;

    ReportIndexBean createNewReport(ReportDirBean dirBean, String userId) throws Exception;

    ReportIndexBean createNewReportFolder(ReportDirBean dirBean, String userId) throws Exception;

    /**
     * Both removal forms for dir beans return a boolean; removeReport below returns nothing,
     * declares no checked exception and takes index records rather than dir beans.
     */
    boolean removeDirBean(ReportDirBean dirBean, String userId) throws Exception;

    boolean removeDirBean(List<ReportDirBean> dirBeans, String userId) throws Exception;

    void removeReport(List<ReportIndex> indices);

    /**
     * Takes several source dir beans and one target dir bean, and reports the outcome as a
     * boolean.
     */
    boolean moveReports(List<ReportDirBean> from, ReportDirBean to, String userId) throws Exception;

    boolean renameReportDirBean(ReportDirBean dirBean, String userId) throws Exception;

    Map<String, ReportMapBean> searchReportMap(String userId, String key) throws Exception;

    /**
     * Returns a ReportIndexBean, as createNewReport, createNewReportFolder and
     * createWidgetDashboardByTableName do.
     */
    ReportIndexBean saveAs(MoveReportDirBean bean, String userId) throws Exception;

    String getRelativePathByIndex(ReportIndex index);

    /**
     * Declares FineEngineException rather than Exception, like
     * DashboardTableCell.getBusinessTableWithUser, which takes the same pair of table name and
     * FineAuthorityUser.
     */
    TablePreviewInfoResponseBean getDashboardTablePreviewInfoByTableName(String tableName, FineAuthorityUser fineAuthorityUser) throws FineEngineException;

    Map<String, String> getWidgetSummary(Map<String, WidgetSummaryBean> widgets, Parameters parameters, User user) throws Exception;

    List<String> getReportByTable(String tableName);

    List<ReportIndexBean> getDashBoardList(ReportDirBean reportDirBean, String userId) throws Exception;

    ReportIndexBean createWidgetDashboardByTableName(WidgetReportBean bean, String tableName, User user) throws Exception;

    /**
     * Folders and reports for a user come back as ReportIndex records, not in the ReportIndexBean
     * form that getDashBoardList returns.
     */
    List<ReportIndex> getFolderIndexsByUserId(String userId) throws Exception;

    List<ReportIndex> getReportIndexsByUserId(String userId) throws Exception;

    List<ReportIndex> searchKeyWord(ReportSearchBean keyword, String userId) throws Exception;

    /**
     * Takes the request bean listing entry ids and answers with a ReportInfoBean of
     * ReportIndexBean entries for the given user.
     */
    ReportInfoBean getReportIndexInfos(ReportInfoRequestBean reportIndexIds, String userId) throws Exception;

    boolean checkReportIndex(ReportDirBean reportDirBean) throws Exception;

    /**
     * Both overloads take the old and the new User and answer with an EmigrateStatusBean; the
     * second adds a raw Map of maps named tree.
     */
    EmigrateStatusBean emigrateReport(User oldUser, User newUser) throws Exception;

    EmigrateStatusBean emigrateReport(User oldUser, User newUser, Map<String, Map> tree) throws Exception;

    /**
     * The watermark methods and the tree and lineage methods below declare no checked exception,
     * unlike most methods here.
     */
    boolean updateWatermarks(List<WatermarkStatusBean> watermarkStatusBeans, User user);

    List<WatermarkStatusBean> getWatermarks(List<String> reportIds, User user);

    ReportTreeNodeBean getReportsTree(User user);

    ReportConsanguinityBean getReportConsanguinity(String reportId, User user);
}

