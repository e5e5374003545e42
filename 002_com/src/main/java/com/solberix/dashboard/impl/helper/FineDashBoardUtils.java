/*
 * Static helpers for the dashboard layer that work out who is viewing a report, which related
 * tables and fields that viewer may see, and how widgets are prepared. Request handling goes from
 * getWidgetData or bindUserInfoToWidgetBean through getUserFromReq. That method reads the entry
 * type from request parameters, looks up the report index and then picks the user for that entry
 * type: share link, share-to-me, mount or normal view. The related-table lookup walks relations
 * recursively and passes one shared list of visited table names through every call, so each table
 * is expanded once and cycles stop. Field permission checks compare a table's unrestricted field
 * ids with the ids in the user's restricted copy of that table.
 */
package com.solberix.dashboard.impl.helper;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.api.provider.ProviderFactory;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.api.vo.table.FineAnalysisTable;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.common.authority.api.FineUserUtils;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.conf.FineNoAuthException;
import com.solberix.common.exception.conf.dashboard.FineReportAbsentException;
import com.solberix.common.exception.conf.table.FineTableAbsentException;
import com.solberix.common.share.ShareContext;
import com.solberix.common.share.ShareIndex;
import com.solberix.common.share.ShareType;
import com.solberix.common.share.SharerFactory;
import com.solberix.dashboard.api.FineReportEntryType;
import com.solberix.dashboard.api.UserTypeManager;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.widget.AbstractWidgetBean;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.field.WidgetBeanField;
import com.solberix.dashboard.api.bean.widget.setting.FacetSetting;
import com.solberix.dashboard.api.bean.widget.setting.WidgetView;
import com.solberix.dashboard.api.bean.widget.style.Bounds;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.solberix.dashboard.api.service.FineReportIndexService;
import com.solberix.dashboard.api.service.FineWidgetExecutorService;
import com.solberix.dashboard.api.structure.result.preview.BIPreViewResult;
import com.solberix.dashboard.impl.service.helper.FineDashBoardTableHelper;
import com.solberix.foundation.api.utils.BrowserUtils;
import com.solberix.foundation.api.web.component.AssembleComponentFactory;
import com.solberix.foundation.constant.BIWebKeyConstants;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.RandomUtils;
import com.solberix.utils.StringUtils;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.solberix.widget.api.cell.WidgetCellProvider;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.cache.Attachment;
import com.fr.cache.AttachmentSource;
import com.fr.data.NetworkHelper;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.decision.mobile.terminal.TerminalHandler;
import com.fr.decision.webservice.utils.WebServiceUtils;
import com.fr.decision.webservice.v10.login.LoginService;
import com.fr.decision.webservice.v10.login.TokenResource;
import com.fr.general.IOUtils;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.web.Device;
import com.fr.third.springframework.web.util.HtmlUtils;
import com.fr.web.struct.AssembleComponent;
import com.fr.web.struct.AtomBuilder;
import com.fr.web.struct.PathGroup;
import com.fr.web.utils.WebUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds only static methods and no fields, so calls from different requests share no state through
 * this class.
 */
public class FineDashBoardUtils {

    /**
     * 为字段数组添加append出来的字段（首先是count字段）
     */
    public static List<FineBusinessField> updateFieldsWithCountAndTargetName(List<FineBusinessField> fields) {
        // Builds a synthetic field with type code 64 and a fixed id, so later code can recognise
        // it by id. Its display name comes from a shared constant.
        FineBusinessField count = new FineBusinessField();
        count.setType(64);
        count.setId("__count_field_id__");
        count.setName(BIWebKeyConstants.COUNT_DEFAULT_NAME);
        // The result of safeAddElement is assigned back to fields, and that list is what gets
        // returned, so callers must use the return value.
        fields = CollectionUtils.safeAddElement(fields, count);


        // A second synthetic field with type code 96 is added after the count field, so the count
        // field comes before the target name field.
        FineBusinessField targetName = new FineBusinessField();
        targetName.setType(96);
        targetName.setId("__target_name_field_id__");
        targetName.setName(BIWebKeyConstants.TARGET_NAME_DEFAULT_NAME);
        fields = CollectionUtils.safeAddElement(fields, targetName);
        return fields;
    }


    /**
     * 获取这个表一直到叶子结点所关联到的所有表
     */
    public static List<FineBusinessTable> getExtendRelatedTables(FineBusinessTable businessTable, FineAuthorityUser authorityUser) throws Exception {
        // Relations are fetched together with their fields, and this flag is passed unchanged
        // through the whole recursion.
        boolean withFields = true;
        Set<FineBusinessTable> result = new HashSet<>();
        List<String> findedTables = new ArrayList<>();
        // Marking the start table as visited first keeps it out of its own result, even when a
        // relation chain loops back to it.
        findedTables.add(businessTable.getName());
        // Only the direct relations are listed here. Each one, plus everything reachable from it,
        // is collected by the private recursive overload. The HashSet drops tables reached along
        // several paths, as judged by the table's equals, and the returned list has no defined
        // order.
        for (FineBusinessTable table : getAnalysisRelatedTables(authorityUser, withFields, businessTable)) {
            result.addAll(getExtendRelatedTables(table, findedTables, authorityUser, withFields));
        }
        return new ArrayList<>(result);
    }


    /**
     * All start tables are marked visited before any of them is expanded, so none of them appears
     * in the result even when another start table relates to it. Example: with start tables A and
     * B, where A relates to B and C, the call for B returns nothing and only C and what lies
     * beyond C are returned.
     */
    public static List<FineBusinessTable> getExtendRelatedTables(List<FineBusinessTable> businessTableList, FineAuthorityUser authorityUser) throws Exception {
        boolean withFields = true;
        Set<FineBusinessTable> result = new HashSet<>();
        List<String> findedTables = new ArrayList<>();
        findedTables.addAll(businessTableList.stream().map(FineBusinessTable::getName).collect(Collectors.toList()));

        for (FineBusinessTable businessTable : businessTableList) {
            List<FineBusinessTable> relatedTables = getAnalysisRelatedTables(authorityUser, withFields, businessTable);
            // Relation lists that the collection check reports as empty are skipped before
            // iterating.
            if (CollectionUtils.isNotEmpty(relatedTables)) {
                for (FineBusinessTable table : relatedTables) {
                    result.addAll(getExtendRelatedTables(table, findedTables, authorityUser, withFields));
                }
            }
        }
        return new ArrayList<>(result);
    }


    /**
     * Resolves the provider responsible for the table by the table's name, then asks that
     * provider's configuration cell for the tables related to that name for the given user. Any
     * lookup failure propagates as FineEngineException.
     */
    private static List<FineBusinessTable> getAnalysisRelatedTables(FineAuthorityUser authorityUser, boolean withFields, FineBusinessTable businessTable) throws com.solberix.common.exception.FineEngineException {
        return WidgetCellCreator
                .getCellProviderByTable(businessTable.getName())
                .getConfigWidgetCell().getRelatedTablesByTableName(businessTable.getName(), withFields, authorityUser);
    }

    /**
     * Depth-first step. A table not yet visited is recorded as visited before its relations are
     * expanded, and this is what ends cycles such as A to B to A. A table already visited yields
     * an empty list. Because findedTables is shared and changed in place, a table first reached
     * through one branch is not expanded again from another branch.
     */
    private static List<FineBusinessTable> getExtendRelatedTables(FineBusinessTable businessTable, List<String> findedTables, FineAuthorityUser authorityUser, boolean withFields) throws Exception {
        Set<FineBusinessTable> result = new HashSet<>();
        if (!findedTables.contains(businessTable.getName())) {
            findedTables.add(businessTable.getName());
            result.add(businessTable);
            // Relations already visited are filtered out before recursing. The contains check at
            // the top of the method still catches tables that deeper calls marked visited in the
            // meantime.
            for (FineBusinessTable table : findedTableFilter(findedTables, getAnalysisRelatedTables(authorityUser, withFields, businessTable))) {
                result.addAll(getExtendRelatedTables(table, findedTables, authorityUser, withFields));
            }
        }
        return new ArrayList<>(result);
    }

    /**
     * Returns the related tables whose names are not in the visited list, in their original order.
     * An input the collection check reports as empty gives an empty list. The contains check scans
     * the whole list, so its cost grows with the number of visited tables.
     */
    private static List<FineBusinessTable> findedTableFilter(List<String> findedTables, List<FineBusinessTable> relatedTables) {
        List<FineBusinessTable> result = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(relatedTables)) {
            for (FineBusinessTable currentFindTable : relatedTables) {
                if (!findedTables.contains(currentFindTable.getName())) {
                    result.add(currentFindTable);
                }
            }
        }
        return result;
    }


    /**
     * 判断附件是否存在
     */
    public static boolean isAttachmentExist(String attachId) {
        // Existence depends only on whether the attachment source returns a non-null record for
        // the id.
        Attachment attachment = AttachmentSource.getAttachment(attachId);
        return attachment != null;
    }

    /**
     * Fills the given bean in place as a fresh table widget and returns the same instance. The
     * bean gets a new random id, the current time stamp and 500 by 500 bounds. It also gets one
     * widget field per field of the named table, copying id, name and type, plus empty view,
     * dimension, linkage, jump, drill and filter settings.
     */
    public static TableWidgetBean constructEmptyWidget(String tableName, TableWidgetBean widgetBean) throws com.solberix.common.exception.FineEngineException {
        String wId = RandomUtils.getUUID();
        widgetBean.setTimeStamp(System.currentTimeMillis());
        widgetBean.setWid(wId);
        Bounds bounds = new Bounds();
        bounds.setWidth(500d);
        bounds.setHeight(500d);
        widgetBean.setBounds(bounds);
        List<WidgetBeanField> beanFields = new ArrayList<>();
        // Fields are taken from the common business table with this name, and failure to resolve
        // it propagates as FineEngineException. A table with no fields produces a widget with an
        // empty field list.
        List<FineBusinessField> fields = FineDashBoardTableHelper.getCommonBusinessTable(tableName).getFields();
        for (FineBusinessField field : fields) {
            WidgetBeanField beanField = new WidgetBeanField();
            beanField.setId(field.getId());
            beanField.setName(field.getName());
            beanField.setType(field.getType());
            beanFields.add(beanField);
        }
        widgetBean.setFields(beanFields);
        widgetBean.setTableName(tableName);

        WidgetView view = new WidgetView();
        view.setViews(new ArrayList<>());
        view.setCols(new ArrayList<>());
        view.setDimension(new ArrayList<>());
        widgetBean.setView(view);

        widgetBean.setShowTitle(true);
        widgetBean.setOpenJump(true);
        widgetBean.setAllowOverlap(false);
        widgetBean.setDimensions(new HashMap<>());
        widgetBean.setLinkage(new HashMap<>());
        widgetBean.setJump(new ArrayList<>());
        widgetBean.setFacet(new FacetSetting());
        widgetBean.setAllData(false);
        widgetBean.setDrillOrder(new ArrayList<>());
        widgetBean.setResultFilter(new ArrayList<>());
        widgetBean.setDimensions(new HashMap<>());

        return widgetBean;
    }


    /**
     * 判断当前部件引用的表 该用户是否有权限
     */
    public static List<String> getDashBoardNoAuthTablesByUser(FineAuthorityUser authorityUser, Set<String> tables) {
        // Keeps every table name for which the owning provider's authority cell reports no
        // privilege. Any exception while resolving the provider or running the check is logged and
        // the table is kept, so a failure counts as no access rather than access.
        return tables.stream().filter(table -> {
            try {
                return !WidgetCellCreator.getCellProviderByTable(table).getAuthorityWidgetCell().checkTablePrivilege(table, authorityUser);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e, e.getMessage());
                return true;
            }
        }).collect(Collectors.toList());
    }

    /**
     * 判断当前部件使用的字段 该用户是否有权限
     */
    public static List<String> getDashBoardNoAuthFieldsByUser(FineAuthorityUser authorityUser, Set<String> tables) {
        // Merges the denied field ids of each table into one list. Ids are unique within one
        // table's set but can repeat across tables.
        List<String> noAuthFields = new ArrayList<>();
        tables.forEach(table -> {
            noAuthFields.addAll(getDashBoardNoAuthFieldsByTable(authorityUser, table));
        });
        return noAuthFields;
    }

    /**
     * Returns the ids of fields that exist in the table's unrestricted definition but are missing
     * from the user's copy. Example: original fields f1, f2, f3 and user-visible fields f1, f3
     * give {f2}. An empty set is returned when the unrestricted table or its package is not found,
     * and when the table counts as exempt under isCommonTableInMyAnalysisPack.
     */
    public static Set<String> getDashBoardNoAuthFieldsByTable(FineAuthorityUser authorityUser, String tableName) {
        Set<String> list = new HashSet<>();
        // Declared outside the try block so the catch block can see whatever ids were loaded
        // before a failure.
        List<String> originFieldIds = new ArrayList<>();
        try {
            WidgetCellProvider cellProviderByTable = WidgetCellCreator.getCellProviderByTable(tableName);
            Optional<FineBusinessTable> originTable = cellProviderByTable.getConfigWidgetCell().getSingleTableWithoutAuth(tableName);
            if (!originTable.isPresent()) {
                return list;
            }
            //原始表的字段ID
            originFieldIds = getFieldIdsFromBusinessFields(originTable.get().getFields());
            // The package is looked up by the name of the user's table, not by the name passed in.
            FineBusinessTable authTable = FineDashBoardTableHelper.getBusinessTableWithUser(tableName, authorityUser);
            Optional<FineBusinessPackage> packageByTableNameWithoutAuth = cellProviderByTable.packageCell().getPackageByTableNameWithoutAuth(authTable.getName());
            if (!packageByTableNameWithoutAuth.isPresent()) {
                return list;
            }
            // When the helper returns true, the comparison is skipped and no field is reported as
            // denied.
            if (!isCommonTableInMyAnalysisPack(originTable, cellProviderByTable, packageByTableNameWithoutAuth)) {
                List<String> authFieldIds = getFieldIdsFromBusinessFields(authTable.getFields());
                //字段都取得后做差集得出没有权限的字段ID
                addExcept(list, originFieldIds, authFieldIds);
            }
            return list;
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, e.getMessage());
            // If the failure comes after the original ids were read, every original field id is
            // reported as denied. If it comes earlier, the list is still empty and an empty set is
            // returned.
            list.addAll(originFieldIds);
            return list;
        }
    }


    /**
     * Returns true only when the package is an analysis package and the table is not a type 4
     * table with inherit permission and relation switched on. So a type 4 table that inherits
     * permissions still goes through the field comparison, while other tables in analysis packages
     * are exempt. Both Optionals must be present, which the caller checks first. The cast relies
     * on type 4 tables being FineAnalysisTable instances.
     */
    private static boolean isCommonTableInMyAnalysisPack(Optional<FineBusinessTable> originTable,
                                                         WidgetCellProvider cellProviderByTable,
                                                         Optional<FineBusinessPackage> packageByTableNameWithoutAuth) throws com.solberix.common.exception.FineEngineException {
        FineBusinessPackage fineBusinessPackage = packageByTableNameWithoutAuth.get();
        if (cellProviderByTable.packageCell().isAnalysisPackage(fineBusinessPackage.getId())) {
            FineBusinessTable table = originTable.get();
            //需要检查InheritPermissionAndRelation属性
            if (CompareUtils.isEqual(table.getType(), 4)) {
                boolean inheritPermissionAndRelation = ((FineAnalysisTable) table).isInheritPermissionAndRelation();
                if (inheritPermissionAndRelation) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds each original id that is missing from the allowed list, and the set removes repeated
     * ids. Each lookup scans the allowed list, so the work is the product of the two list sizes.
     */
    private static void addExcept(Set<String> list, List<String> originFieldIds, List<String> authFieldIds) {
        for (String fieldId : originFieldIds) {
            if (!authFieldIds.contains(fieldId)) {
                list.add(fieldId);
            }
        }
    }

    /**
     * 从配置的表中取出字段ID
     */
    public static List<String> getFieldIdsFromBusinessFields(List<FineBusinessField> fields) {
        // Null entries are skipped. Ids are added in field order exactly as returned, so
        // duplicates or null ids are kept.
        List<String> fieldIds = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(fields)) {
            for (FineBusinessField field : fields) {
                if (field != null) {
                    String fineBusinessFieldId = field.getId();
                    fieldIds.add(fineBusinessFieldId);
                }
            }
        }
        return fieldIds;
    }

    /**
     * Renders the share error page template, filling the styleTag and scriptTag keys with HTML
     * tags built from the report component's asset paths.
     */
    public static String getErrorShareReport() throws Exception {
        Map<String, Object> param = new HashMap<>();
        AssembleComponent component = AssembleComponentFactory.getReportComponent();
        String targetPath = "/com/solberix/web/html/share_error.html";
        // One path group produces both tags, so the styles and scripts loaded all belong to the
        // same component.
        PathGroup group = AtomBuilder.create().buildAssembleFilePath(component);
        param.put("styleTag", AtomBuilder.create().toHtmlTag(group.toStylePathGroup()));
        param.put("scriptTag", AtomBuilder.create().toHtmlTag(group.toScriptPathGroup()));
        return WebServiceUtils.parseWebPageResourceSafe(targetPath, param);
    }

    /**
     * The entry type is read from the request before the report index is looked up by id. A
     * missing index raises a localized report-absent exception that carries the id. Otherwise the
     * choice of user is handed to getUser.
     */
    public static User getUserFromReq(HttpServletRequest req, String reportId) throws Exception {
        FineReportEntryType entryType = getBIEntryType(req);
        Optional<ReportIndex> optional = DashboardCellCreator.reportIndex().find(reportId);
        if (optional.isPresent()) {
            ReportIndex index = optional.get();
            return getUser(req, entryType, index);
        }
        throw new FineReportAbsentException(InterProviderFactory.getProvider().getLocText("BI-Foundation_Report_Absent"), reportId);
    }

    /**
     * Picks the user by entry type. SHARE needs an index whose public link is shared and then acts
     * as the user stored on that link. SHARE_TO_ME follows the share settings, MOUNT reads the
     * user from the request cookie, and any other type uses the request user. A null result from
     * any branch ends in a no-auth exception, so this method never returns null.
     */
    public static User getUser(HttpServletRequest req, FineReportEntryType entryType, ReportIndex index) throws Exception {
        User user;
        switch (entryType) {
            case SHARE:
                // The null check on the index runs first, so the public link is only read from an
                // index that exists.
                checkReportIndex(index);
                if (!index.getPublicLink().isShared()) {
                    throw new FineNoAuthException("the current report [%s] has no auth", index.getId());
                }
                user = FineUserUtils.getUserByUserId(index.getPublicLink().getUserId());
                break;
            case SHARE_TO_ME:
                checkReportIndex(index);
                user = getShareUser(req, index);
                break;
            case MOUNT:
                user = FineUserUtils.getUserByRequestCookie(req);
                break;
            default:
                user = FineUserUtils.getUserByRequestSafe(req);
                break;
        }
        if (user == null) {
            throw new FineNoAuthException("user not found");
        }
        return user;
    }


    /**
     * When the share is set to use the creator's authority, the report creator is returned, so
     * data is limited by the creator's rights. Any other share type falls back to the requesting
     * user, and a null result there is rejected by getUser.
     */
    private static User getShareUser(HttpServletRequest req, ReportIndex index) throws Exception {
        ShareIndex shareInfo = SharerFactory.getSharer().getShareInfo(new ShareContext(index.getId()));
        User user;
        if (shareInfo.getShareType() == ShareType.USE_CREATOR_AUTH) {
            user = FineUserUtils.getUserByUserId(index.getCreateBy());
        } else {
            user = FineUserUtils.getUserByRequestSafe(req);
        }
        return user;
    }

    /**
     * Resolves the user, the mobile flag and the referer and locale parameters from the request,
     * then runs the widget with them.
     */
    public static BIPreViewResult getWidgetData(WidgetBean bean, HttpServletRequest request, FineReportIndexService reportIndexService, FineDashBoardService dashBoardService, FineWidgetExecutorService widgetExecutorService) throws Exception {
        // Throws when the report or user cannot be found, so nothing is computed for an unresolved
        // viewer.
        User user = getUserFromReq(request, bean.getReportId());
        boolean isMobile = isMobile(request);
        Parameters parameters = getParameterFromRequest(request);
        return getWidgetData(bean, user, isMobile, parameters, dashBoardService, widgetExecutorService);
    }

    public static boolean isMobile(HttpServletRequest request) {
        return WebUtils.getDevice(request).isMobile();
    }

    /**
     * Combines the request's referer parameter and the client locale into the Parameters passed to
     * the widget executor.
     */
    public static Parameters getParameterFromRequest(HttpServletRequest request) {
        return new Parameters.Builder().setRefer(BrowserUtils.getHttpRequestRefererParameter(request))
                .setLocale(ProviderFactory.INSTANCE.getInternationalProvider().getClientLocale(request))
                .build();
    }

    /**
     * Before execution, writes user name, user id, mobile flag and report name onto widgets that
     * extend AbstractWidgetBean. A failure while loading the report name is only logged, so the
     * widget still runs, and any values set before the failure stay set.
     */
    private static BIPreViewResult getWidgetData(WidgetBean widgetBean, User user, boolean isMobile, Parameters para, FineDashBoardService dashBoardService, FineWidgetExecutorService widgetExecutorService) throws Exception {
        if (widgetBean instanceof AbstractWidgetBean) {
            try {
                AbstractWidgetBean abstractWidgetBean = ((AbstractWidgetBean) widgetBean);
                abstractWidgetBean.setUserName(user.getUserName());
                abstractWidgetBean.setMobile(isMobile);
                abstractWidgetBean.setUserId(user.getId());
                String reportId = abstractWidgetBean.getReportId();
                ReportBean reportBean = dashBoardService.getReportById(reportId);
                String reportName = reportBean.getReportName();
                abstractWidgetBean.setReportName(reportName);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(String.format("error in get report info [%s] ", user.getUserName()), e);
            }
        }
        // Widgets that are not AbstractWidgetBean instances are executed without these values.
        return widgetExecutorService.getPreViewResult(widgetBean, user, para);
    }


    /**
     * The bi_entry_type parameter wins. Only when it equals CLOSE's type value does the choice
     * fall back to the link and entryType parameters, with VIEW as the default. Example:
     * bi_entry_type equal to CLOSE's value plus a non-empty link parameter yields SHARE.
     */
    private static FineReportEntryType getBIEntryType(HttpServletRequest req) {
        int biEntryTypeValue = getHttpRequestIntParameterByKey(req, "bi_entry_type");
        FineReportEntryType type = getDashboardRequestEntryType(req, FineReportEntryType.VIEW);
        return CompareUtils.isEqual(biEntryTypeValue, FineReportEntryType.CLOSE.getType()) ? type : FineReportEntryType.getEntryType(biEntryTypeValue);
    }

    public static void checkReportIndex(ReportIndex index) throws FineReportAbsentException {
        if (index == null) {
            throw new FineReportAbsentException(
                    InterProviderFactory.getProvider().getLocText("BI-Foundation_Report_Absent_Without_ReportID"));
        }
    }

    /**
     * Resolves the user from the request's reportId parameter and writes that user's id and name
     * into the bean. Exceptions from getUserFromReq propagate unchanged.
     */
    public static void bindUserInfoToWidgetBean(TableWidgetBean bean, HttpServletRequest request) throws Exception {
        String reportID = getDashboardRequestReportId(request);
        User user = getUserFromReq(request, reportID);
        bean.setUserId(user.getId());
        bean.setUserName(user.getUserName());
    }

    /**
     * Allowed when the user type proxy classes the user as either a data analysis user or a data
     * process user.
     */
    public static boolean isDashBoardAllowed(User user) {
        return UserTypeManager.INSTANCE.getProxy().isBIDataAnalysisUser(user) || UserTypeManager.INSTANCE.getProxy().isBIDataProcessUser(user);
    }

    /**
     * The token comes from the request cookie, and the terminal is derived from the request's
     * device. How an invalid status is reported is left entirely to loginStatusValid.
     */
    public static void checkLoginStatusValid(HttpServletRequest req) throws Exception {
        Device device = NetworkHelper.getDevice(req);
        String token = TokenResource.COOKIE.getToken(req);
        LoginService.getInstance().loginStatusValid(token, TerminalHandler.getTerminal(req, device));
    }

    /**
     * Escapes widget names in place across the report. Widget maps the check reports as empty are
     * left alone, and only AbstractWidgetBean widgets are changed.
     */
    public static void htmlEscapeName(ReportBean reportBean) {
        Map<String, WidgetBean> widgets = reportBean.getWidgets();
        if (CollectionUtils.isNotEmptyMap(widgets)) {
            widgets.values()
                    .stream()
                    .filter(widgetBean -> widgetBean instanceof AbstractWidgetBean)
                    .forEach(widgetbean -> setHtmlEscapeName(widgetbean));
        }
    }

    /**
     * Escaping runs only when the name contains '<', so a name like a & b is kept as is, while
     * <b>x</b> is escaped. Running this again does nothing, because the escaped name no longer
     * contains '<'.
     */
    private static void setHtmlEscapeName(WidgetBean widgetbean) {
        if (StringUtils.contains(widgetbean.getName(), "<")) {
            widgetbean.setName(HtmlUtils.htmlEscape(widgetbean.getName()));
        }
    }

    public static String getDashboardRequestShareLinkId(HttpServletRequest req) {
        return getHttpRequestParameterByKey(req, "link");
    }

    /**
     * A non-empty link parameter always means SHARE, whatever entryType says. Otherwise, an
     * entryType equal to CLOSE's value returns the caller's default, and any other value is mapped
     * through getEntryType.
     */
    public static FineReportEntryType getDashboardRequestEntryType(HttpServletRequest req, FineReportEntryType defaultType) {
        if (StringUtils.isNotEmpty(getDashboardRequestShareLinkId(req))) {
            return FineReportEntryType.SHARE;
        }
        int entryTypeValue = getHttpRequestIntParameterByKey(req, "entryType");
        return FineReportEntryType.CLOSE.getType() == entryTypeValue ? defaultType : FineReportEntryType.getEntryType(entryTypeValue);
    }

    public static String getDashboardRequestReportId(HttpServletRequest httpServletRequest) {
        return FineDashBoardUtils.getHttpRequestParameterByKey(httpServletRequest, "reportId");
    }

    public static String getDashboardRequestEntryId(HttpServletRequest httpServletRequest) {
        return FineDashBoardUtils.getHttpRequestParameterByKey(httpServletRequest, "reportEntryId");
    }

    public static String getHttpRequestParameterByKey(HttpServletRequest request, String key) {
        return NetworkHelper.getHTTPRequestParameter(request, key);
    }

    public static String getRequestBodyString(HttpServletRequest request) throws UnsupportedEncodingException {
        InputStream inputStream = NetworkHelper.getRequestInputStream(request);
        return IOUtils.inputStream2String(inputStream);
    }

    public static int getHttpRequestIntParameterByKey(HttpServletRequest request, String key) {
        return NetworkHelper.getHTTPRequestIntParameter(request, key);
    }

    public static boolean getHttpRequestBoolParameterByKey(HttpServletRequest request, String key) {
        return NetworkHelper.getHTTPRequestBoolParameter(request, key);
    }

    /**
     * True for the five widget type codes 1, 2, 4, 5 and 6.
     */
    public static boolean isTableChartWidget(WidgetBean widgetBean) {
        return widgetBean.getType() == 1
                || widgetBean.getType() == 2
                || widgetBean.getType() == 6
                || widgetBean.getType() == 5
                || widgetBean.getType() == 4;
    }

    /**
     * True for every type code except 1, 2 and 4. So types 5 and 6 count both as table or chart
     * widgets and as picture exports.
     */
    public static boolean isExportDashboardPicture(WidgetBean widgetBean) {
        return widgetBean.getType() != 1
                && widgetBean.getType() != 2
                && widgetBean.getType() != 4;
    }

    /**
     * Returns the table as seen by the user, or throws a table-absent exception naming it, so
     * callers get either a non-null table or an exception.
     */
    public static FineBusinessTable getBusinessTableWithUser(String tableName, FineAuthorityUser authorityUser) throws FineEngineException {
        Optional<FineBusinessTable> businessTableWithUser = DashboardCellCreator.table().getBusinessTableWithUser(tableName, authorityUser);
        if (businessTableWithUser.isPresent()) {
            return businessTableWithUser.get();
        }
        throw new FineTableAbsentException("table : " + tableName + " is absent!");
    }

}
