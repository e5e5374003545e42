/*
 * Manages dashboard reports as index entries arranged in a folder tree by parent id, together with
 * the report bean files stored at paths derived from those entries. Work goes through cells
 * obtained from DashboardCellCreator for the index store, the file store, the report-to-table
 * mapping and permissions, and through services looked up with getServiceBean for sessions,
 * indexes, sharing and widget execution. Creation, save-as and import write the report file with
 * writeReport before the index entry is added, and name-sensitive creation runs under one named
 * lock. Deletion and handover first check open sessions and hangout state. Handover to another
 * user locks each report, rebuilds the folder chain for the new owner, moves the files and then
 * releases the locks.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.base.utils.KeyWordFindUtils;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.field.label.FieldLabelBean;
import com.solberix.burger.api.bean.configuration.table.field.label.FieldLabelSettingBean;
import com.solberix.burger.api.response.configuration.table.SimpleTableInfoBean;
import com.solberix.burger.api.response.configuration.table.TablePreviewInfoResponseBean;
import com.solberix.common.api.helper.SearchNameSortUtils;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.common.authority.api.FineUserUtils;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.FineTry;
import com.solberix.common.exception.common.FineUndefinedException;
import com.solberix.common.exception.conf.FineNoAuthException;
import com.solberix.common.exception.conf.dashboard.FineDashboardDuplicateNameException;
import com.solberix.common.exception.conf.dashboard.FineReportAbsentException;
import com.solberix.common.exception.conf.dashboard.FineReportDuplicateException;
import com.solberix.common.exception.conf.dashboard.FineReportHangoutException;
import com.solberix.common.exception.conf.dashboard.FineReportLockedException;
import com.solberix.common.exception.conf.dashboard.FineReportNullNameException;
import com.solberix.common.share.ShareContext;
import com.solberix.dashboard.api.annotation.WatermarkLog;
import com.solberix.dashboard.api.bean.plate.PlateStyleBean;
import com.solberix.dashboard.api.bean.report.MoveReportDirBean;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.report.ReportClosedBean;
import com.solberix.dashboard.api.bean.report.ReportDirBean;
import com.solberix.dashboard.api.bean.report.ReportMapBean;
import com.solberix.dashboard.api.bean.report.ReportSearchBean;
import com.solberix.dashboard.api.bean.report.ReportStatusBean;
import com.solberix.dashboard.api.bean.report.WatermarkStatusBean;
import com.solberix.dashboard.api.bean.report.WidgetReportBean;
import com.solberix.dashboard.api.bean.report.consanguinity.ReportConsanguinityBean;
import com.solberix.dashboard.api.bean.report.style.LayoutRatioBean;
import com.solberix.dashboard.api.bean.report.tree.ReportTreeNodeBean;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.WidgetSummaryBean;
import com.solberix.dashboard.api.bean.widget.style.TemplateStyle;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.cell.ReportAuthCell;
import com.solberix.dashboard.api.cell.ReportBeanCell;
import com.solberix.dashboard.api.cell.ReportIndexCell;
import com.solberix.dashboard.api.cell.ReportTableCell;
import com.solberix.dashboard.api.notify.ReportEditNotifier;
import com.solberix.dashboard.api.notify.ReportStatus;
import com.solberix.dashboard.api.request.report.ReportIndexRequestBean;
import com.solberix.dashboard.api.request.report.ReportInfoRequestBean;
import com.solberix.dashboard.api.response.report.dashboard.ReportIndexBean;
import com.solberix.dashboard.api.response.report.dashboard.ReportInfoBean;
import com.solberix.dashboard.api.service.FineChartStatusService;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.solberix.dashboard.api.service.FineReportIndexService;
import com.solberix.dashboard.api.service.FineReportSessionService;
import com.solberix.dashboard.api.service.FineWidgetExecutorService;
import com.solberix.dashboard.api.service.ShareService;
import com.solberix.dashboard.impl.helper.FineDashBoardUtils;
import com.solberix.dashboard.impl.helper.FineReportUtils;
import com.solberix.dashboard.impl.helper.PublicLinkExportProviderHelper;
import com.solberix.dashboard.impl.service.helper.CataLogHelper;
import com.solberix.dashboard.impl.service.helper.FineDashBoardTableHelper;
import com.solberix.dashboard.impl.service.helper.FineReportTreeNodeBuilder;
import com.solberix.dashboard.impl.service.helper.ReportIndexConverter;
import com.solberix.dashboard.impl.service.helper.WatermarkStatusBeanBuilder;
import com.solberix.dashboard.impl.service.helper.WatermarkStatusUpdateHelper;
import com.solberix.dashboard.impl.service.helper.WidgetNameDecodeHelper;
import com.solberix.dashboard.impl.service.helper.consanguinity.ReportConsanguinityHelper;
import com.solberix.dashboard.impl.service.report.update.ReportUpdateHelper;
import com.solberix.foundation.api.bean.handover.EmigrateStatusBean;
import com.solberix.lock.FineLockFactory;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.RandomUtils;
import com.solberix.utils.StringUtils;
import com.solberix.utils.io.FileNameUtils;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.solberix.widget.impl.cell.user.AuthorityUserCreator;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.decision.authority.base.constant.type.authority.AuthorityType;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.bean.BiReportBean;
import com.fr.decision.solberix.data.report.FineHangoutType;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.decision.solberix.data.report.ReportPublicLink;
import com.fr.decision.webservice.bean.entry.EntryBean;
import com.fr.decision.webservice.utils.BiControllerFactory;
import com.fr.decision.webservice.v10.entry.EntryService;
import com.fr.general.GeneralUtils;
import com.fr.io.utils.ResourceIOUtils;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;
import com.fr.third.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.locks.Lock;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

/**
 * Registered as a Spring service; its only instance state is the shared mapper and update helper,
 * so nothing is kept per request.
 */
@Service
public class FineDashBoardServiceImpl implements FineDashBoardService {

    /**
     * Joins segments when building the import directory and file paths.
     */
    private static final String SEPARATOR = "/";
    /**
     * Name of the per-user subfolder whose .fbi files migrateUserReport imports as new reports.
     */
    private static final String MIGERATE_PER_DIR = "migrate-direct";
    /**
     * Key that marks the virtual root of a handover tree; an empty map under it means every entry
     * the old user created is handed over.
     */
    private static final String ROOT = "virtual_root_id";
    /**
     * Shared Jackson mapper that parses imported .fbi files and deep-copies a ReportIndex through
     * a JSON round trip when a folder is cloned for a new owner.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Brings a loaded report bean up to the current format; only getReportById applies it.
     */
    private final ReportUpdateHelper reportUpdateHelper = new ReportUpdateHelper();

    /**
     * The four cell getters ask DashboardCellCreator on every call and keep nothing in fields, so
     * each use goes through whatever cell the creator returns at that moment.
     */
    private ReportBeanCell getReportBeanCell() {
        return DashboardCellCreator.reportBean();
    }

    private ReportIndexCell getReportIndexCell() {
        return DashboardCellCreator.reportIndex();
    }

    private ReportTableCell getReportTableCell() {
        return DashboardCellCreator.reportTable();
    }

    private ReportAuthCell getReportAuthCell() {
        return DashboardCellCreator.reportAuthCell();
    }


    @Override
    public void saveReport(ReportBean reportBean, User user) throws Exception {
        Optional<ReportIndex> optional = getReportIndexCell().find(reportBean.getReportId());
        if (optional.isPresent()) {
            ReportIndex index = optional.get();
            if (haveEditAuth(index, user)) {
                writeReport(reportBean, getRelativePathByIndex(index));
                //update report last edit time
                index.setLastUpdateTime(System.currentTimeMillis());
                getReportIndexCell().update(index);
            } else {
                throw new FineNoAuthException("user {} cannot edit report {} ", user.getUserName(), index.toString());
            }
        }
    }

    @Override
    public void saveReportDirectly(ReportBean reportBean, ReportIndex reportIndex) throws Exception {
        writeReport(reportBean,  getRelativePathByIndex(reportIndex));
    }


    @Override
    public void closeReport(ReportClosedBean reportClosedBean, User user) throws Exception {
        ReportStatusBean status = getReportStatus(reportClosedBean);
        getServiceBean(FineReportSessionService.class).shutdownReportSession(status);
        getServiceBean(FineChartStatusService.class).clearSessionResources(status.getSessionId());
    }

    @NotNull
    private ReportStatusBean getReportStatus(ReportClosedBean reportClosedBean) {
        return new ReportStatusBean(false, reportClosedBean.getUserName(), reportClosedBean.getSessionId(), reportClosedBean.getReportId());
    }

    @Override
    public ReportBean getReportById(String reportId) throws Exception {
        Optional<ReportBean> optional = getReportBeanCell().getReportBeanByReportId(reportId);
        if (optional.isPresent()) {
            ReportBean reportBean = optional.get();
            //update report version if need
            return updateIfNeed(reportBean);
        } else {
            FineLoggerFactory.getLogger().info("can not find report {}", reportId);
            throw new FineReportAbsentException(InterProviderFactory.getProvider().getLocText("BI-Foundation_Report_Absent_Without_ReportID"));
        }

    }

    @Override
    public ReportBean getReportByIndex(ReportIndex index) throws Exception {
        Optional<ReportBean> optional = getReportBeanCell().getReportByIndex(index);
        if (optional.isPresent()) {
            return optional.get();
        } else {
            throw new FineReportAbsentException(InterProviderFactory.getProvider().getLocText("BI-Foundation_Report_Absent"), index.getName());
        }
    }

    private ReportBean updateIfNeed(ReportBean reportBean) {
        reportUpdateHelper.updateIfNeed(reportBean);
        return reportBean;
    }

    /**
     * Top-level entries have the user's id as their parent id, so a request with no report id that
     * also has an empty catalog and an empty name lists the user's root; any other request lists
     * the children of the given report id.
     */
    List<ReportIndex> getChildReportIndex(ReportDirBean dirBean, String userId) throws Exception {
        if (!isReportIdAvailable(dirBean) && isRootDir(dirBean)) {
            return getReportIndexCell().findReportIndexByPid(userId);
        } else {
            return getReportIndexCell().findReportIndexByPid(dirBean.getReportId());
        }
    }

    @Override
    public ReportIndexBean createNewReport(ReportDirBean dirBean, String userId) throws Exception {
        return ReportIndexConverter.convert(createNewReportSave(dirBean, userId));
    }

    @NotNull
    private ReportIndex createNewReportSave(ReportDirBean dirBean, String userId) throws Exception {
        if (getReportAuthCell().haveCreateReportAuth(userId)) {
            if (StringUtils.isEmpty(dirBean.getName())) {
                throw new FineReportNullNameException("report named null, reportId = {}", dirBean.getReportId());
            } else {
                try {
                    getLock().lock();
                    FineLoggerFactory.getLogger().debug("get lock success in FineDashBoardServiceImpl.createNewReport");
                    CataLogHelper cataLogHelper = new CataLogHelper(userId);
                    String pid = cataLogHelper.getParentIdByReportDirBean(dirBean);
                    ReportBean initBean = createEmptyReportBean();
                    initBean.setReportName(dirBean.getName());
                    // Duplicates are matched by name and folder flag within the resolved parent.
                    if (hasDuplicateName(dirBean.getName(), dirBean.isFolder(), pid)) {
                        throw new FineReportDuplicateException(dirBean.getName());
                    }
                    ReportIndex index = createEmptyReportIndex(userId, dirBean.getName(), initBean.getReportId(), pid);
                    writeReport(initBean, getRelativePathByIndex(index));
                    getReportIndexCell().add(index);
                    return index;
                } finally {
                    getLock().unlock();
                }
            }
        } else {
            throw new FineNoAuthException(InterProviderFactory.getProvider().getLocText("BI-Design_No_Auth_Create_Report"));
        }
    }

    @Override
    public ReportIndexBean createNewReportFolder(ReportDirBean dirBean, String userId) throws Exception {
        try {
            getLock().lock();
            FineLoggerFactory.getLogger().debug("get lock success in FineDashBoardServiceImpl.createNewReportFolder");
            CataLogHelper cataLogHelper = new CataLogHelper(userId);
            ReportIndex index = cataLogHelper.createNewReportFolder(dirBean, userId);
            getReportIndexCell().add(index);
            return ReportIndexConverter.convert(index);
        } finally {
            getLock().unlock();
        }
    }

    @Override
    public boolean removeDirBean(ReportDirBean dirBean, String userId) throws Exception {
        CataLogHelper cataLogHelper = new CataLogHelper(userId);
        String indexId = cataLogHelper.getReportIdByReportDirBean(dirBean);
        List<ReportIndex> reportIndicesRemoved = getServiceBean(FineReportIndexService.class).removeReportIndex(indexId, getRemoveReportIndexCheckFunction());
        removeReport(reportIndicesRemoved);
        PublicLinkExportProviderHelper.remove(indexId);
        return true;
    }


    @Override
    public boolean removeDirBean(List<ReportDirBean> dirBeans, String userId) throws Exception {
        CataLogHelper cataLogHelper = new CataLogHelper(userId);
        if (CollectionUtils.isNotEmpty(dirBeans)) {
            List<String> reportIndexList = new ArrayList<>();
            for (ReportDirBean dirBean : dirBeans) {
                reportIndexList.add(cataLogHelper.getReportIdByReportDirBean(dirBean));
            }
            List<ReportIndex> reportIndicesRemoved = getServiceBean(FineReportIndexService.class).removeReportIndex(reportIndexList, getRemoveReportIndexCheckFunction());
            removeReport(reportIndicesRemoved);
            removeShareIndex(reportIndicesRemoved);
        }
        return true;
    }

    /**
     * 移除看板文件
     *
     * @param indices 看板索引
     */
    @Override
    public void removeReport(List<ReportIndex> indices) {
        // Folders have no report file, so only non-folder entries are deleted from file storage
        // and from the report-table mapping; a failure on one entry is logged and the loop goes on
        // to the next.
        if (CollectionUtils.isNotEmpty(indices)) {
            for (ReportIndex index : indices) {
                if (!index.isFolder()) {
                    try {
                        String path = getRelativePathByIndex(index);
                        getReportBeanCell().delete(path);
                        getReportTableCell().removeReportBean(index.getId());
                    } catch (Exception e) {
                        FineLoggerFactory.getLogger().error(e.getMessage(), e);
                    }
                }
            }
        }
    }


    @Override
    public boolean moveReports(List<ReportDirBean> from, ReportDirBean to, String userId) throws Exception {
        CataLogHelper cataLogHelper = new CataLogHelper(userId);
        Map<String, Object> duplicateReports = new HashMap<>();
        List<ReportIndex> indicesToUpdate = new ArrayList<>();
        String destReportId = cataLogHelper.getReportIdByReportDirBean(to);
        for (ReportDirBean bean : from) {
            ReportIndex index = cataLogHelper.getReportIndexByReportDirBean(bean);
            if (hasDuplicateName(index.getName(), index.isFolder(), destReportId)) {
                duplicateReports.put(index.getId(), index);
            } else {
                index.setpId(destReportId);
                indicesToUpdate.add(index);
            }
        }
        getReportIndexCell().update(indicesToUpdate);
        updateShareIndex(indicesToUpdate);
        if (CollectionUtils.isNotEmptyMap(duplicateReports)) {
            FineReportDuplicateException exception = new FineReportDuplicateException();
            exception.setDetailErrorMsg(duplicateReports);
            throw exception;
        }
        return true;
    }

    @Override
    public boolean renameReportDirBean(ReportDirBean dirBean, String userId) throws Exception {
        CataLogHelper cataLogHelper = new CataLogHelper(userId);
        FineReportSessionService sessionService = getServiceBean(FineReportSessionService.class);
        // 获取要重命名的ReportIndex
        ReportIndex index = cataLogHelper.getReportIndexByReportDirBean(dirBean);
        String parentId = index.getpId();
        // 获取需要重命名的ReportIndex的 兄弟节点(包括自己)
        List<ReportIndex> childReportIndexList = getReportIndexCell().findReportIndexByPid(parentId);
        // 查询目录是否打开
        ReportStatusBean reportStatus = sessionService.getReportStatus(index.getId());
        if (null != reportStatus) {
            // 如果目录打开 抛出ReportLockedException
            throw new FineReportLockedException(reportStatus.getLockedBy());
        }
        // 修改本目录的名称前
        // 1. 检查是否有同名的文件或者文件夹,如果有同名,抛出相应的异常
        for (ReportIndex reportIndex : childReportIndexList) {
            // Folder flags and names are both compared, so a same-named entry of the other kind
            // does not block the rename.
            if (CompareUtils.isEqual(dirBean.isFolder(), reportIndex.isFolder()) && CompareUtils.isEqual(dirBean.getNewName(), reportIndex.getName())) {
                throw new FineDashboardDuplicateNameException(GeneralUtils.objectToString(reportIndex));
            }
        }

        index.setName(dirBean.getNewName());
        getReportIndexCell().update(Collections.singletonList(index));
        if (!dirBean.isFolder()) {
            // get report
            User user = FineUserUtils.getUserByUserId(userId);
            String path = getRelativePathByIndex(index);
            ReportBean reportBean = readReport(path);
            // edit name
            reportBean.setReportName(index.getName());
            // update local
            saveReport(reportBean, user);
        }
        return true;
    }


    /**
     * 获取Report中的所有WidgetBean
     *
     * @param userId 用户id
     * @return Map
     * @throws Exception Exception
     */
    @Override
    public Map<String, ReportMapBean> searchReportMap(String userId, String key) throws Exception {
        // Scans every report the user can reach and collects widgets whose decoded name matches
        // the key. Map keys join widget id and report id, so the same widget id in two reports
        // gives two entries, while a report reached twice writes the same keys again and is
        // counted once. A report that fails to load is logged and skipped instead of ending the
        // search.
        List<ReportIndex> allIndex = getIndexAvailable(userId);
        Map<String, ReportMapBean> widgetMap = new HashMap<>();
        for (ReportIndex index : allIndex) {
            try {
                if (!(index.isFolder())) {
                    ReportBean bean = getReportByIndex(index);
                    for (String wId : bean.getWidgets().keySet()) {
                        WidgetBean widgetBean = bean.getWidgets().get(wId);
                        if (isMatched(key, widgetBean.getName())) {
                            ReportMapBean reportMapBean = new ReportMapBean(
                                    widgetBean,
                                    index.getId(),
                                    FineReportUtils.isWidgetAuthorized(widgetBean, userId)
                            );
                            widgetMap.put(wId + bean.getReportId(), reportMapBean);
                        }
                    }
                }
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(String.format("the  report is broken %s", index.getId()), e);
            }
        }
        return widgetMap;
    }

    /**
     * Combines the user's own entries, entries for mounted templates from the entry tree of type
     * 201 that are BiReportBean with a non-null template id, and entries shared to the user.
     * Nothing removes repeats, so an entry reached by two routes appears twice in the list.
     */
    private List<ReportIndex> getIndexAvailable(String userId) throws Exception {
        List<ReportIndex> allIndex = getReportIndexCell().findReportIndexByUserId(userId);
        List<EntryBean> mountedList = EntryService.getInstance().getEntryTreeByEntryType(userId, 201);
        if (CollectionUtils.isNotEmpty(mountedList)) {
            List<String> ids = mountedList.stream().filter(entryBean -> entryBean instanceof BiReportBean)
                    .map(entryBean -> (BiReportBean) entryBean)
                    .map(BiReportBean::getTemplateId)
                    .filter(Objects::nonNull).collect(Collectors.toList());
            //数据权限，搜索到的报表也只限于有权限的
            //以及不在报表目录下的即挂载需要的报表
            allIndex.addAll(getReportIndexCell().find(ids));
        }

        List<ReportIndex> shareToMeList = getReportAuthCell().getShareToMeReports(userId);
        if (CollectionUtils.isNotEmpty(shareToMeList)) {
            allIndex.addAll(shareToMeList);
        }
        return allIndex;
    }


    /**
     * The stored widget name is decoded before matching, and an empty key matches every widget.
     */
    private boolean isMatched(String key, String name) {
        name = WidgetNameDecodeHelper.decode(name);
        if (StringUtils.isEmpty(key)) {
            return true;
        } else {
            return SearchNameSortUtils.isMatch(key, name);
        }
    }


    @Override
    public ReportIndexBean saveAs(MoveReportDirBean bean, String userId) throws Exception {
        String destId = RandomUtils.getUUID();
        CataLogHelper cataLogHelper = new CataLogHelper(userId);
        String pid = cataLogHelper.getParentIdByReportDirBean(bean.getTo());
        ReportIndex destIndex = createEmptyReportIndex(userId, bean.getTo().getName(), destId, pid);
        if (CollectionUtils.isEmpty(bean.getFrom())) {
            throw new Exception("dir empty error" + bean.toString());
        } else {
            // The source is resolved through the catalog helper to its index and then loaded by
            // that index id.
            ReportBean copiedReportBean = getReportById(cataLogHelper.getReportIndexByReportDirBean(bean.getFrom().get(0)).getId());
            // 将destId 设置为 copy过去的report 的id
            copiedReportBean.setReportId(destId);
            // 修改报表名称 为 复制的名字
            copiedReportBean.setReportName(bean.getTo().getName());
            writeReport(copiedReportBean, getRelativePathByIndex(destIndex));
            getServiceBean(FineReportIndexService.class).addReportIndex(destIndex);
            return ReportIndexConverter.convert(destIndex);
        }
    }


    /**
     * 根据ReportIndex获取这张看板的文件相对路径
     *
     * @param index ReportIndex
     * @return 相对路径
     */

    @Override
    public String getRelativePathByIndex(ReportIndex index) {
        // Path layout is decided entirely by the report bean cell.
        return getReportBeanCell().getRelativePathByIndex(index);
    }

    /**
     * <p>
     * 根据表名 获取表的预览
     * </p>
     * <p>
     * 作为该预览使用的接口 需要进行权限的校验
     * 这里先使用资源列权限 做校验
     * </p>
     *
     * @param tableName         表名
     * @param fineAuthorityUser 当前用户
     * @return 表的预览信息
     */


    @Override
    public TablePreviewInfoResponseBean getDashboardTablePreviewInfoByTableName(String tableName, FineAuthorityUser fineAuthorityUser) throws FineEngineException {
        // Permission is checked through the cell provider chosen by table name before any data is
        // read, and a denied table throws FineNoAuthException. The row comparator returns 0 for
        // every pair, so it imposes no order. If reading the rows fails the preview carries an
        // empty row list, but a table with no field label setting throws FineUndefinedException.
        boolean allow = WidgetCellCreator.getCellProviderByTable(tableName).getAuthorityWidgetCell().checkTablePrivilege(tableName, fineAuthorityUser);
        if (allow) {
            FineBusinessTable businessTable = FineDashBoardTableHelper.getBusinessTableWithUser(tableName, fineAuthorityUser);
            SimpleTableInfoBean dataInfo = FineDashBoardTableHelper.getRealConfDetailDataInfoWithAuth(businessTable, 100, (o1, o2) -> 0, fineAuthorityUser);
            List<List<Object>> data;
            try {
                data = dataInfo.getData();
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
                data = new ArrayList<>();
            }
            List<FineBusinessField> fineBusinessFields = FineDashBoardUtils.updateFieldsWithCountAndTargetName(dataInfo.getFields());
            Optional<FieldLabelSettingBean> fieldLabel = WidgetCellCreator.getCellProviderByTable(tableName).tableCell().getFieldLabel(tableName);
            List<FieldLabelBean> tableFieldLabels;
            if (!fieldLabel.isPresent()) {
                throw new FineUndefinedException("fieldLabel is absent ");
            } else {
                tableFieldLabels = fieldLabel.get().getLabels();
            }
            return TablePreviewInfoResponseBean.create(fineBusinessFields, data, tableFieldLabels);
        } else {
            throw new FineNoAuthException("tableName : " + tableName + " no auth ");
        }
    }


    /**
     * 获取组件的汇总结果
     *
     * @param widgets    组件
     * @param parameters 参数
     * @param user 当前用户
     * @return key值为wid, value值为汇总结果
     * @throws Exception
     */
    @Override
    public Map<String, String> getWidgetSummary(Map<String, WidgetSummaryBean> widgets, Parameters parameters, User user) throws Exception {
        // The executor service takes its arguments in the order widgets, user, parameters.
        FineWidgetExecutorService service = getServiceBean(FineWidgetExecutorService.class);
        return service.getWidgetSummary(widgets, user, parameters);
    }

    /**
     * Sets each entry's shared flag from one batch lookup; ids absent from the returned map count
     * as not shared. A failed lookup is logged and no flag is changed, so listing still succeeds.
     */
    private void setReportIndexWithShared(List<ReportIndex> reportIndexList, String userId) {
        try {
            FineReportIndexService indexService = getServiceBean(FineReportIndexService.class);
            List<String> reportIds = reportIndexList.stream().map(ReportIndex::getId).collect(Collectors.toList());
            Map<String, Boolean> reportSharedMap = indexService.checkDashBoardListShared(reportIds, userId);
            reportIndexList.forEach(index -> index.setShared(Optional.ofNullable(reportSharedMap.get(index.getId())).orElse(false)));
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("check shared report error", e);
        }
    }


    /**
     * Reads by relative path and turns an empty result into FineReportAbsentException naming the
     * path.
     */
    private ReportBean readReport(String path) throws Exception {
        Optional<ReportBean> readBean = getReportBeanCell().readReportBean(path);
        if (readBean.isPresent()) {
            return readBean.get();
        } else {
            throw new FineReportAbsentException(InterProviderFactory.getProvider().getLocText("BI-Foundation_Report_Absent"), path);
        }
    }

    /**
     * The bean goes through htmlEscapeName before it is stored. The report-to-table mapping is
     * refreshed only after a successful write; a write that reports failure throws
     * FineReportAbsentException with the report id, which stops callers before they add an index
     * entry.
     */
    private void writeReport(ReportBean reportBean, String path) throws Exception {
        FineDashBoardUtils.htmlEscapeName(reportBean);
        boolean success = getReportBeanCell().writeReportBean(reportBean, path);
        if (success) {
            getReportTableCell().updateReportTables(reportBean);
        } else {
            throw new FineReportAbsentException("write report: {} error ", reportBean.getReportId());
        }
    }


    /**
     * Builds a blank report with a fresh UUID as id, an empty widget map and linkage list, default
     * layout ratios and a template style with an empty prediction style list and default plate
     * style.
     */
    private ReportBean createEmptyReportBean() {
        ReportBean initBean = new ReportBean();
        TemplateStyle style = new TemplateStyle();
        style.setPredictionStyles(new ArrayList<>());
        style.setStyle(new PlateStyleBean());
        initBean.setTemplateStyle(style);
        initBean.setLayoutRatio(new LayoutRatioBean());
        initBean.setFreeLayoutRatio(new LayoutRatioBean());
        String reportId = RandomUtils.getUUID();
        initBean.setReportId(reportId);
        initBean.setWidgets(new HashMap<>());
        initBean.setLinkageGroup(new ArrayList<>());
        initBean.setInitTime(System.currentTimeMillis());
        return initBean;
    }

    /**
     * Makes a report entry, not a folder, whose id is the given report id, so index and file share
     * one id; the public link is keyed by that id and the hangout state starts as NORMAL. The two
     * timestamps come from separate clock reads and can differ by a millisecond.
     */
    private ReportIndex createEmptyReportIndex(String userId, String reportIndexName, String reportId, String pid) {
        ReportIndex index = new ReportIndex();
        index.setId(reportId);
        index.setName(reportIndexName);
        index.setInitTime(System.currentTimeMillis());
        index.setLastUpdateTime(System.currentTimeMillis());
        index.setFolder(false);
        index.setCreateBy(userId);
        index.setPublicLink(new ReportPublicLink(index.getId()));
        index.setpId(pid);
        index.setHangout(FineHangoutType.NORMAL);
        return index;
    }

    /***
     * 将老接口中的fbi-文件移动到新的位置
     * @param reportBean
     * @param userId
     * @param reportFileName
     * @throws Exception
     */
    ReportIndex migrateReport(ReportBean reportBean, String userId, String reportFileName) throws Exception {
        // The report takes the base name of the file and lands in the user's root, since the
        // parent id is set to the user id. createNewReportSave stores an empty report after its
        // permission, name and duplicate checks; the imported bean is then given that new id and
        // name and written over the empty file. A name already present in the root therefore stops
        // the import with a duplicate exception.
        String reportName = FileNameUtils.getBaseName(reportFileName);
        ReportDirBean reportDirBean = new ReportDirBean();
        reportDirBean.setName(reportName);
        reportDirBean.setParentId(userId);
        ReportIndex index = createNewReportSave(reportDirBean, userId);
        reportBean.setReportId(index.getId());
        reportBean.setReportName(reportName);
        writeReport(reportBean, getRelativePathByIndex(index));
        return index;
    }

    @Override
    public List<String> getReportByTable(String tableName) {
        try {
            List<String> ret = getReportTableCell().getReportByTable(tableName);
            return ret.stream().filter(this::containIndex).collect(Collectors.toList());
        } catch (Exception ignore) {
            return Collections.emptyList();
        }

    }

    /**
     * A failed existence check is logged and counted as absent, which drops that id from
     * getReportByTable.
     */
    private boolean containIndex(String reportId) {
        try {
            return getReportIndexCell().exist(reportId);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("check reportIndex exist error!", e);
            return false;
        }
    }

    /**
     * Imports the .fbi files in dashboards/<userReportDir>/migrate-direct, so for user id u1 the
     * folder is dashboards/u1/migrate-direct. Each file is parsed as UTF-8 JSON into a ReportBean
     * and stored as a new report; other files are not imported. Entries not yet in the store are
     * added in one batch after the loop. The directory is deleted only when no file threw, so a
     * failed file stays for the next listing.
     */
    protected void migrateUserReport(String userReportDir) {
        String dirPath = "dashboards/" + userReportDir + SEPARATOR + MIGERATE_PER_DIR;
        boolean shouldMigrate = ResourceIOUtils.isDirectoryExist(dirPath);
        if (shouldMigrate) {
            String[] reports = ResourceIOUtils.list(dirPath);
            List<ReportIndex> addedIndexList = new ArrayList<>();
            boolean allMigrated = true;
            for (String report : reports) {
                try {
                    if (report.endsWith(".fbi")) {
                        String path = dirPath + SEPARATOR + report;
                        ReportBean reportBean = objectMapper.readValue(
                                new String(ResourceIOUtils.readBytes(path), "UTF-8"), ReportBean.class);
                        ReportIndex index = migrateReport(reportBean, userReportDir, report);
                        // Only entries the store does not already hold are queued for the batch
                        // add.
                        if (!getReportIndexCell().find(index.getId()).isPresent()) {
                            addedIndexList.add(index);
                        }
                        // The source file is deleted only after migrateReport returned; on an
                        // exception it stays and allMigrated becomes false.
                        ResourceIOUtils.delete(path);
                    }
                } catch (Exception ex) {
                    allMigrated = false;
                    FineLoggerFactory.getLogger().error(String.format("can not migrate report %s", report), ex);
                }
            }
            try {
                getServiceBean(FineReportIndexService.class).addReportIndex(addedIndexList);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
            if (allMigrated) {
                ResourceIOUtils.delete(dirPath);
            }
        }
    }

    @Override
    public List<ReportIndexBean> getDashBoardList(ReportDirBean reportDirBean, String userId) throws Exception {
        migrateUserReport(userId);
        List<ReportIndex> list = getChildReportIndex(reportDirBean, userId);
        Collections.sort(list);
        setReportIndexWithShared(list, userId);
        return ReportIndexConverter.convert(list);
    }

    @Override
    public ReportIndexBean createWidgetDashboardByTableName(WidgetReportBean bean, String tableName, User user) throws Exception {
        ReportIndexBean report = createNewReport(bean.getDest(), user.getId());
        ReportBean reportBean = getReportById(report.getId());
        TableWidgetBean widgetBean = FineDashBoardUtils.constructEmptyWidget(tableName, bean.getWidget());
        Map<String, WidgetBean> widgetBeanMap = new HashMap<>();
        widgetBeanMap.put(widgetBean.getWid(), widgetBean);
        reportBean.setWidgets(widgetBeanMap);
        saveReport(reportBean, user);
        return report;
    }

    @Override
    public List<ReportIndex> getFolderIndexsByUserId(String userId) throws Exception {
        // Passing true asks the cell for folder entries only; the result is sorted by natural
        // order.
        List<ReportIndex> folderIndexesByUserId = getReportIndexCell().findReportTypeIndexByUserId(userId, true);
        Collections.sort(folderIndexesByUserId);
        return folderIndexesByUserId;
    }

    @Override
    public List<ReportIndex> getReportIndexsByUserId(String userId) throws Exception {
        return getReportIndexCell().findReportIndexByUserId(userId);
    }

    @Override
    public List<ReportIndex> searchKeyWord(ReportSearchBean keyword, String userId) throws Exception {
        List<ReportIndex> reportIndexsByUserId;
        if (keyword.isSearchFolder()) {
            reportIndexsByUserId = getReportIndexCell().findReportIndexByUserId(userId);
        } else {
            reportIndexsByUserId = getReportIndexCell().findReportTypeIndexByUserId(userId, false);
        }
        return reportIndexsByUserId.stream()
                .filter(index -> KeyWordFindUtils.isExist(index.getName(), keyword.getKeyword()))
                .sorted((o1, o2) -> sameNameFirstComparator(o1, o2, keyword.getKeyword()))
                .collect(Collectors.toList());
    }

    @Override
    public ReportInfoBean getReportIndexInfos(ReportInfoRequestBean reportIndexIds, String userId) throws Exception {
        List<ReportIndexRequestBean> indexBeans = reportIndexIds.getIndex();
        ReportInfoBean result = new ReportInfoBean();
        List<ReportIndexBean> resultList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(indexBeans)) {
            List<String> ids = indexBeans.stream().map(ReportIndexRequestBean::getId).collect(Collectors.toList());
            for (String id : ids) {
                boolean auth = BiControllerFactory.getInstance().getTemplateAuthController(userId).doesUserHaveAuthority(userId, id, AuthorityType.fromInteger(206));
                if (auth) {
                    Optional<ReportIndex> optional = getReportIndexCell().find(id);
                    optional.ifPresent(reportIndex -> resultList.add(createByReportIndex(reportIndex)));
                }
            }
            result.setIndex(resultList);
        }
        return result;
    }

    /**
     * Copies the index fields into a response bean, and a null index gives null. The creator is
     * shown by user name; any Throwable while resolving it is logged and leaves createBy unset
     * instead of failing the call.
     */
    ReportIndexBean createByReportIndex(ReportIndex index) {
        if (index != null) {
            ReportIndexBean ret = new ReportIndexBean();
            ret.setId(index.getId());
            ret.setPid(index.getpId());
            ret.setName(index.getName());
            ret.setLastUpdateTime(index.getLastUpdateTime());
            ret.setInitTime(index.getInitTime());
            ret.setFolder(index.isFolder());
            try {
                ret.setCreateBy(FineUserUtils.getUserByUserId(index.getCreateBy()).getUserName());
            } catch (Throwable e) {
                FineLoggerFactory.getLogger().error(e, "ReportIndexResponseBean creating occurs exception: {}", e.getMessage());

            }
            return ret;
        } else {
            return null;
        }

    }

    @Override
    public boolean checkReportIndex(ReportDirBean reportDirBean) throws Exception {
        if (null != reportDirBean) {
            Optional<ReportIndex> optional = getServiceBean(FineReportIndexService.class)
                    .getReportIndexById(reportDirBean.getReportId());
            if (optional.isPresent()) {
                ReportIndex reportIndexById = optional.get();
                return reportIndexById.isFolder() == reportDirBean.isFolder();
            }
        }
        return false;
    }

    /**
     * Puts entries whose name equals the keyword ahead of the rest, and within each group
     * ReportIndex's compareTo decides. Example: with keyword Q1, comparing Q1 with Q1 plan returns
     * -1, so Q1 sorts first.
     */
    private int sameNameFirstComparator(@NotNull ReportIndex o1, @NotNull ReportIndex o2, String keyword) {
        boolean isO1SameName = CompareUtils.isEqual(o1.getName(), keyword);
        boolean isO2SameName = CompareUtils.isEqual(o2.getName(), keyword);
        if (isO1SameName && !isO2SameName) {
            return -1;
        } else if (isO2SameName && !isO1SameName) {
            return 1;
        } else {
            return o1.compareTo(o2);
        }
    }

    /**
     * A request with no catalog path and no name stands for the user's root.
     */
    private boolean isRootDir(ReportDirBean dirBean) {
        return CollectionUtils.isEmpty(dirBean.getCatalog()) && StringUtils.isEmpty(dirBean.getName());
    }

    private boolean isReportIdAvailable(ReportDirBean dirBean) {
        return StringUtils.isNotEmpty(dirBean.getReportId());
    }

    /**
     * Any entry returned by the similarity query under the parent counts as a duplicate.
     */
    private boolean hasDuplicateName(String indexName, boolean isFolder, String parentId) throws Exception {
        List<ReportIndex> reportIndexList = getReportIndexCell().findSimilarReportIndex(parentId, indexName, isFolder);
        return CollectionUtils.isNotEmpty(reportIndexList);
    }


    /**
     * Edit rights belong to the creator alone: the user id must equal the index's createBy.
     */
    private boolean haveEditAuth(ReportIndex index, User user) {
        return CompareUtils.isEqual(user.getId(), index.getCreateBy());
    }

    /**
     * 获取移除看板的校验方法
     *
     * @return 包含校验的方法
     */
    private Function<Collection<ReportIndex>, FineTry<Boolean>> getRemoveReportIndexCheckFunction() {
        // Wraps reportCheck so that a lock or hangout exception comes back as a failed FineTry
        // instead of being thrown, and a pass with no exception comes back as success(true).
        return reportIndexs -> {
            try {
                reportCheck(reportIndexs);
            } catch (Exception e) {
                return FineTry.fail(e);
            }
            return FineTry.success(true);
        };
    }


    /**
     * 要删除看板的检测：
     * 检测打开状态（如果打开 抛出ReportLockedException）
     * 检测Hangout状态
     *
     * @param indexs 待检测的看板
     * @throws Exception 看板检测异常
     */

    private void reportCheck(Collection<ReportIndex> indexs) throws Exception {
        // Folders are skipped. For each report, an open session throws FineReportLockedException
        // naming the holder, and hangout state HANGOUT throws FineReportHangoutException; the
        // first offending report ends the check. If the session service is null, no check runs.
        FineReportSessionService sessionService = getServiceBean(FineReportSessionService.class);
        // 首先检测 打开状态 (如果打开 抛出异常)
        if (CollectionUtils.isNotEmpty(indexs) && null != sessionService) {
            for (ReportIndex index : indexs) {
                if (!index.isFolder()) {
                    // 查询目录是否打开
                    ReportStatusBean reportStatus = sessionService.getReportStatus(index.getId());
                    if (null != reportStatus) {
                        throw new FineReportLockedException(reportStatus.getLockedBy());
                    }
                    if (index.getHangout() != null && CompareUtils.isEqual(index.getHangout(), FineHangoutType.HANGOUT)) {
                        throw new FineReportHangoutException(index.getId());
                    }
                }
            }
        }
    }


    /**
     * Each call asks the factory for the lock under one fixed name, which both createNewReportSave
     * and createNewReportFolder use around their name-sensitive work.
     */
    private Lock getLock() {
        return FineLockFactory.INSTANCE.getLock("reportIndexNameLock");
    }

    /**
     * Builds one ShareContext per removed entry, carrying its folder flag, and deletes the share
     * entries in one call.
     */
    private void removeShareIndex(List<ReportIndex> reportIndicesToRemove) {
        Set<ShareContext> shareContexts = reportIndicesToRemove.stream().map(index -> {
            ShareContext shareContext = new ShareContext(index.getId());
            shareContext.setReportFolder(index.isFolder());
            return shareContext;
        }).collect(Collectors.toSet());
        ShareService shareService = getServiceBean(ShareService.class);
        shareService.deleteShareIndex(shareContexts);
    }

    /**
     * Lets the share service refresh stored paths for entries that have just changed parent.
     */
    private void updateShareIndex(List<ReportIndex> reportIndices) {
        ShareService shareService = getServiceBean(ShareService.class);
        shareService.updatePath(reportIndices);
    }

    @Override
    public EmigrateStatusBean emigrateReport(User oldUser, User newUser) throws Exception {
        String oldUserId = oldUser.getId();
        EmigrateStatusBean statusBean = new EmigrateStatusBean();
        List<ReportIndex> reportIndexList = DashboardCellCreator.reportIndex().findReportIndexByUserId(oldUserId);
        return emigrate(oldUser, newUser, reportIndexList, statusBean);
    }

    @Override
    public EmigrateStatusBean emigrateReport(User oldUser, User newUser, Map<String, Map> tree) throws Exception {
        EmigrateStatusBean statusBean = new EmigrateStatusBean();
        if (CollectionUtils.isNotEmptyMap(tree)) {
            Set<String> keys = tree.keySet();
            if (keys.contains(ROOT)) {
                Map map = tree.get(ROOT);
                if (CollectionUtils.isEmptyMap(map)) {
                    return emigrateReport(oldUser, newUser);
                }
            }
            List<ReportIndex> reportIndexList = parseReportIndexTree(tree, statusBean);
            return emigrate(oldUser, newUser, reportIndexList, statusBean);
        }
        statusBean.setSuccess(true);
        statusBean.setFailReportName(new ArrayList<>());
        return statusBean;
    }

    @WatermarkLog
    @Override
    public boolean updateWatermarks(List<WatermarkStatusBean> watermarkStatusBeans, User user) {
        WatermarkStatusUpdateHelper watermarkStatusUpdateHelper = new WatermarkStatusUpdateHelper(user);
        if (CollectionUtils.isNotEmpty(watermarkStatusBeans)) {
            Set<Boolean> collect = watermarkStatusBeans.stream().map(watermarkStatusUpdateHelper::updateWatermark).collect(Collectors.toSet());
            return !collect.contains(false);
        } else {
            return true;
        }
    }

    @Override
    public List<WatermarkStatusBean> getWatermarks(List<String> reportIds, User user) {
        if (CollectionUtils.isNotEmpty(reportIds)) {
            WatermarkStatusBeanBuilder watermarkStatusBeanBuilder = new WatermarkStatusBeanBuilder(reportIds);
            return watermarkStatusBeanBuilder.build();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Steps run in this order: store the transition folder for the new user under a free name,
     * lock and reassign the reports, then for each report update its parent chain and move its
     * file, and finally release the locks. The transition folder is stored before locking, so it
     * stays even when prepare throws because a report is open. Processing stops at the first
     * failing report; earlier reports stay moved.
     */
    private EmigrateStatusBean emigrate(User oldUser, User newUser, List<ReportIndex> reportIndexList, EmigrateStatusBean statusBean) throws Exception {
        String oldUserId = oldUser.getId();
        String newUserId = newUser.getId();
        // 人员变动文件夹
        ReportIndex changeDir = mkPersonnelChangesDir(oldUser, newUserId);
        int times = 0;
        loopModifyIndexName(changeDir, times);
        // 锁住需要转移的看板
        List<ReportIndex> modify = new ArrayList<>();
        // modify receives only reports that were locked here, so only those are unlocked later.
        prepare(newUserId, reportIndexList, modify);
        // 更新和转移
        ReportIndex currentReportIndex = null;
        List<String> exceptionReportName = new ArrayList<>();
        Map<String, String> dirMap = new HashMap<>();
        try {
            for (ReportIndex reportIndex : modify) {
                currentReportIndex = reportIndex;
                // 更新数据库的索引表
                updateReportIndex(reportIndex, changeDir, dirMap);
                // 根据路径移动文件
                movePath(oldUserId, newUserId, reportIndex);
            }
        } catch (Exception e) {
            statusBean.setSuccess(false);
            exceptionReportName.add(currentReportIndex.getName());
            FineLoggerFactory.getLogger().error(e, e.getMessage());
            return statusBean;
        } finally {
            // 移除看板打开状态 即解锁
            unLockReport(modify);
            // Runs on both paths, including after the return in catch, so a failed report's name
            // always reaches the status and marks it unsuccessful.
            statusBean.getFailReportName().addAll(exceptionReportName);
            if (statusBean.getFailReportName().size() > 0) {
                statusBean.setSuccess(false);
            }
        }
        return statusBean;
    }

    /**
     * Rebuilds each lock status from the entry's createBy and id; prepare already set createBy to
     * the new user, the same user it locked under.
     */
    private void unLockReport(List<ReportIndex> modify) {
        for (ReportIndex reportIndex : modify) {
            ReportStatus lockStatus = ReportStatus.createLocked(reportIndex.getCreateBy(), reportIndex.getId());
            ReportEditNotifier.INSTANCE.removeReportStatus(lockStatus);
        }
    }

    /**
     * Builds the transition folder in the new user's root, with the new user id as parent, named
     * from the old user's name plus a localized suffix. It is not stored here; loopModifyIndexName
     * stores it.
     */
    private ReportIndex mkPersonnelChangesDir(User oldUser, String newUserId) {
        ReportIndex changeDir = new ReportIndex();
        changeDir.setCreateBy(newUserId);
        changeDir.setpId(newUserId);
        String locText = InterProviderFactory.getProvider().getLocText("BI-Design_Transition_File");
        changeDir.setName(oldUser.getUserName() + locText);
        changeDir.setFolder(true);
        changeDir.setId(RandomUtils.getUUID());
        changeDir.setPublicLink(new ReportPublicLink());
        changeDir.setInitTime(System.currentTimeMillis());
        changeDir.setLastUpdateTime(System.currentTimeMillis());
        changeDir.setHangout(FineHangoutType.NORMAL);
        return changeDir;
    }

    /**
     * Re-parents an entry that now belongs to the new user. If its parent belongs to someone else,
     * the parent is cloned once per handover, with dirMap mapping old folder id to clone id; the
     * clone gets the new owner and a fresh id, and the method recurses on the clone to update the
     * chain upward. An entry whose parent has no index entry and whose parent id is not its
     * owner's id goes into the transition folder. Example: report R in folder F in the old user's
     * root moves into clone F', and F', whose parent id is the old user id, moves into the
     * transition folder.
     */
    private void updateReportIndex(ReportIndex reportIndex, ReportIndex changeDir, Map<String, String> dirMap) throws Exception {
        Optional<ReportIndex> optional = getReportIndexCell().find(reportIndex.getpId());
        if (optional.isPresent()) {
            ReportIndex father = optional.get();
            if (!CompareUtils.isEqual(father.getCreateBy(), reportIndex.getCreateBy())) {
                if (dirMap.containsKey(father.getId())) {
                    // 文件夹已经克隆完毕了 直接修改父节点
                    reportIndex.setpId(dirMap.get(father.getId()));
                    getReportIndexCell().update(reportIndex);
                } else {
                    // 文件夹未克隆 克隆文件夹
                    String s = objectMapper.writeValueAsString(father);
                    ReportIndex clonedFather = objectMapper.readValue(s, ReportIndex.class);
                    clonedFather.setCreateBy(reportIndex.getCreateBy());
                    clonedFather.setId(RandomUtils.getUUID());

                    reportIndex.setpId(clonedFather.getId());
                    getReportIndexCell().update(reportIndex);

                    // 新文件夹入库
                    getReportIndexCell().add(clonedFather);
                    // 递归： 递归向上更新文件夹
                    updateReportIndex(clonedFather, changeDir, dirMap);
                    // 缓存克隆关系
                    dirMap.put(father.getId(), clonedFather.getId());
                }
            } else {
                // When the parent already has the same owner, a report is stored with its new
                // owner, while a folder is not updated here.
                if (!reportIndex.isFolder()) {
                    getReportIndexCell().update(reportIndex);
                }
            }
        } else {
            if (!CompareUtils.isEqual(reportIndex.getpId(), reportIndex.getCreateBy())) {
                reportIndex.setpId(changeDir.getId());
                getReportIndexCell().update(reportIndex);
            }
        }
    }

    /**
     * 给需要转移的进行加锁，如果有已被锁住的，全部解锁并抛出异常
     *
     * @param newUserId 新用户
     * @param modify    需要转移报表
     */
    private void prepare(String newUserId, List<ReportIndex> reportIndexList, List<ReportIndex> modify) throws Exception {
        // 记录已经锁过的
        List<ReportStatus> reportStatuses = new ArrayList<>();
        // Folders are skipped and never added to modify. Each free report is locked in the new
        // user's name and its createBy is switched to the new user in memory; the store is written
        // later by updateReportIndex. Example: with report A free and report B open, A is locked,
        // B is found locked, A's lock is removed and FineReportLockedException names B.
        for (ReportIndex reportIndex : reportIndexList) {
            String reportId = reportIndex.getId();
            if (!reportIndex.isFolder()) {
                boolean lock = ReportEditNotifier.INSTANCE.isReportLock(reportId);
                if (!lock) {
                    ReportStatus lockStatus = ReportStatus.createLocked(newUserId, reportId);
                    ReportEditNotifier.INSTANCE.putReportStatus(lockStatus);
                    reportStatuses.add(lockStatus);
                    if (!reportIndex.isFolder()) {
                        reportIndex.setCreateBy(newUserId);
                        modify.add(reportIndex);
                    }
                } else {
                    for (ReportStatus reportStatus : reportStatuses) {
                        ReportEditNotifier.INSTANCE.removeReportStatus(reportStatus);
                    }
                    throw new FineReportLockedException(reportIndex.getName());
                }
            }
        }
    }

    /**
     * 解析交接选择的树
     *
     * @param tree         树
     * @param statusBean   状态包括一些信息
     * @return 需要转移的索引
     * @throws Exception Exception
     */
    private List<ReportIndex> parseReportIndexTree(Map<String, Map> tree, EmigrateStatusBean statusBean) throws Exception {
        // Walks the nested selection map depth first with an explicit stack. A key with a
        // non-empty map is an inner node: its children are visited, but the key's own entry is not
        // collected. A key with an empty map is a selected leaf: a folder leaf expands to every
        // report beneath it and a report leaf is taken as is. A leaf id with no entry is recorded
        // as failed, as the id followed by a localized marker in brackets, and marks the status
        // unsuccessful.
        Stack<Map<String, Map>> stack = new Stack<>();
        stack.push(tree);
        List<ReportIndex> reportIndexList = new ArrayList<>();
        while (!stack.empty()) {
            Map<String, Map> reportTree = stack.pop();
            Set<String> keySet = reportTree.keySet();
            for (String reportId : keySet) {
                Map<String, Map> map = reportTree.get(reportId);
                if (!CollectionUtils.isEmptyMap(map)) {
                    stack.add(map);
                } else {
                    Optional<ReportIndex> optional = getReportIndexCell().find(reportId);
                    if (optional.isPresent()) {
                        ReportIndex reportIndex = optional.get();
                        Map<String, Map> childTree = reportTree.get(reportId);
                        if (CollectionUtils.isEmptyMap(childTree)) {
                            if (reportIndex.isFolder()) {
                                loop(reportIndex, reportIndexList);
                            } else {
                                reportIndexList.add(reportIndex);
                            }
                        }
                    } else {
                        String name = reportId + "[" + InterProviderFactory.getProvider().getLocText("BI-Design_Report_Lost") + "]";
                        statusBean.getFailReportName().add(name);
                        statusBean.setSuccess(false);
                    }
                }
            }
        }
        return reportIndexList;
    }

    /**
     * Recursively collects only the reports under a folder; folders themselves are never added,
     * and a non-folder argument is added directly.
     */
    private void loop(ReportIndex reportIndex, List<ReportIndex> indexList) throws Exception {
        if (reportIndex.isFolder()) {
            List<ReportIndex> reportIndexByPid = getReportIndexCell().findReportIndexByPid(reportIndex.getId());
            for (ReportIndex child : reportIndexByPid) {
                if (child.isFolder()) {
                    loop(child, indexList);
                } else {
                    indexList.add(child);
                }
            }
        } else {
            indexList.add(reportIndex);
        }
    }

    /**
     * Finds a free name for the transition folder and stores the folder. The counter is appended
     * to the base name, not to the previous attempt: N, then N1, N2 and so on, so if N and N1
     * exist the folder is stored as N2.
     */
    private void loopModifyIndexName(ReportIndex changeDirIndex, int times) throws Exception {
        String name = (times == 0) ? changeDirIndex.getName() : (changeDirIndex.getName() + times);
        List<ReportIndex> similarReportIndex = DashboardCellCreator.reportIndex().findSimilarReportIndex(changeDirIndex.getpId(), name, true);
        if (similarReportIndex.size() == 0) {
            changeDirIndex.setName(name);
            DashboardCellCreator.reportIndex().add(changeDirIndex);
        } else {
            times++;
            loopModifyIndexName(changeDirIndex, times);
        }
    }

    /**
     * The target path comes from the entry, whose owner is already the new user; the source path
     * is that string with every occurrence of the new user id replaced by the old one. Only
     * reports whose old file exists are moved, with the new user's report directory created first
     * if it does not exist; an absent old file is skipped without error.
     */
    private void movePath(String oldUserId, String newUserId, ReportIndex reportIndex) {
        // 重命名文件路径
        ReportBeanCell reportBeanCell = DashboardCellCreator.reportBean();
        String relativePathByIndex = reportBeanCell.getRelativePathByIndex(reportIndex);
        // 获取旧路径
        String oldPath = relativePathByIndex.replace(newUserId, oldUserId);
        boolean exist = reportBeanCell.exist(oldPath);
        // 移动
        if (!reportIndex.isFolder() && exist) {
            String reportUserPath = reportBeanCell.getReportUserPath(newUserId);
            if (!reportBeanCell.exist(reportUserPath)) {
                reportBeanCell.createReportBeanDir(newUserId);
            }
            reportBeanCell.move(oldPath, relativePathByIndex);

        }
    }

    @Override
    public ReportTreeNodeBean getReportsTree(User user) {
        // Tree building is left entirely to FineReportTreeNodeBuilder for the given user.
        return new FineReportTreeNodeBuilder(user).build();
    }

    @Override
    public ReportConsanguinityBean getReportConsanguinity(String reportId, User user) {
       // The user is wrapped as a FineAuthorityUser so ReportConsanguinityHelper resolves the
       // report with that user's authority.
       FineAuthorityUser fineAuthorityUser =  AuthorityUserCreator.create(user);
       return new ReportConsanguinityHelper(fineAuthorityUser).getReportConsanguinityByReportId(reportId);
    }

}
