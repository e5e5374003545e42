/*
 * Resolves business tables by name or field ID through the widget cell provider that
 * WidgetCellCreator returns for each, either with no authority check or for a given user, and
 * turns them into dashboard table beans or paged detail data. Lookups by name first check
 * existence without authority, then fetch the table, and throw FineTableAbsentException when
 * either step finds nothing. getBusinessTableWithUser feeds the response-bean path: a visitor
 * builds the bean, then the editable flag is set from package permissions. SQL parameters are
 * gathered from every provider into sets, converted to widget beans, and stripped of system
 * user-name parameters.
 */
package com.solberix.dashboard.impl.service.helper;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.page.ConfLimitInfo;
import com.solberix.burger.api.bean.configuration.table.parameter.ParameterBean;
import com.solberix.burger.api.response.configuration.table.SimplePageInfoBean;
import com.solberix.burger.api.response.configuration.table.SimpleTableInfoBean;
import com.solberix.burger.api.response.dashboard.DashboardTableInfoResponseBean;
import com.solberix.burger.impl.helper.EngineDataCalculator;
import com.solberix.burger.impl.helper.SimplePageInfoBeanHelper;
import com.solberix.burger.impl.helper.table.FineFieldEmptyFilter;
import com.solberix.burger.impl.service.helper.VOToBeanConverter;
import com.solberix.common.api.transform.CommonDataTransformManager;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.api.vo.table.FineAnalysisTable;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.api.vo.table.parameter.ParameterVO;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.common.FineUndefinedException;
import com.solberix.common.exception.common.FineUnknownEngineException;
import com.solberix.common.exception.conf.table.FineTableAbsentException;
import com.solberix.common.impl.helper.table.ConfPageBuildHelper;
import com.solberix.dashboard.api.bean.widget.parameter.WidgetSQLParameterBean;
import com.solberix.dashboard.impl.helper.FineDashBoardUtils;
import com.solberix.foundation.api.structure.result.BIDetailResult;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.solberix.widget.api.cell.WidgetCellProvider;
import com.solberix.widget.impl.cell.conf.TableWidgetCell;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public class FineDashBoardTableHelper {
    /**
     * Parameter names removed by filterSystemParameter; they are matched against
     * WidgetSQLParameterBean text, which holds the parameter name.
     */
    private static final List<String> SYSTEM_PARAMETER = CollectionUtils.toArrayList("fr_username", "fine_username");

    /**
     * Uses the provider chosen for the table name, so tables from different providers are served
     * by their own cell.
     */
    private static TableWidgetCell getAnalysisTableCellByTable(String tableName) throws FineUnknownEngineException {
        return WidgetCellCreator.getCellProviderByTable(tableName).analysisTableCell();
    }

    private static TableWidgetCell getAnalysisTableCellByField(String fieldId) throws FineUnknownEngineException {
        return WidgetCellCreator.getCellProviderByField(fieldId).analysisTableCell();
    }


    /**
     * Existence is checked without the user's authority, so a true result does not mean the user
     * may read the table.
     */
    public static boolean isTableExistWithoutAuth(String tableName) throws FineEngineException {
        return getAnalysisTableCellByTable(tableName).isTableExistWithoutAuth(tableName);
    }

    /**
     * Unlike getBusinessTable, this goes through the provider's tableCell rather than its
     * analysisTableCell.
     */
    public static FineBusinessTable getCommonBusinessTable(String tableName) throws FineEngineException {
        WidgetCellProvider cellProviderByTable = WidgetCellCreator.getCellProviderByTable(tableName);
        if (cellProviderByTable.tableCell().isTableExistWithoutAuth(tableName)) {
            Optional<FineBusinessTable> table = cellProviderByTable.tableCell().getSingleTableWithoutAuth(tableName);
            if (table.isPresent()) {
                return table.get();
            }
        }
        throw new FineTableAbsentException("tableName : " + tableName + " is absent!");
    }

    /**
     * Parameters from all providers are merged into sets, so entries that are equal after
     * conversion appear once. For example, if two providers each report "region" and one reports
     * "fr_username", the result holds a single "region" bean.
     */
    public static Set<WidgetSQLParameterBean> getAllSQLParameterBeans(FineAuthorityUser authorityUser) throws FineEngineException {
        Set<ParameterVO> allSQLParameter = getGetAllSQLParameterVO(authorityUser);
        Set<ParameterBean> parameters = allSQLParameter.stream().
                map(VOToBeanConverter::convertParameterVO).
                collect(Collectors.toSet());
        Set<WidgetSQLParameterBean> parameterBeans = new HashSet<>();
        for (ParameterBean parameter : parameters) {
            parameterBeans.add(createParameterBean(parameter));
        }
        return filterSystemParameter(parameterBeans);
    }

    @NotNull
    private static Set<ParameterVO> getGetAllSQLParameterVO(FineAuthorityUser authorityUser) {
        return WidgetCellCreator.getCellProviders().stream().flatMap(cellProvider -> {
            try {
                return cellProvider.tableCell().getAllSQLParameter(authorityUser).stream();
            } catch (FineEngineException e) {
                FineLoggerFactory.getLogger().error(e, "{} is error ! ", cellProvider.getClass().getName());
                return Stream.empty();
            }
        }).collect(Collectors.toSet());
    }

    /**
     * Only the name (as text) and the type are copied from the parameter.
     */
    private static WidgetSQLParameterBean createParameterBean(ParameterBean parameter) {
        WidgetSQLParameterBean bean = new WidgetSQLParameterBean();
        bean.setText(parameter.getName());
        bean.setType(parameter.getType());
        return bean;
    }

    /**
     * Keys of the result are the requested names, not the resolved table names. Any table that
     * fails to resolve or convert is logged at info level and left out, so the map can hold fewer
     * entries than the input list and never throws.
     */
    public static Map<String, DashboardTableInfoResponseBean> getTablesBeanWithAuth(List<String> tables, FineAuthorityUser authorityUser) {
        Map<String, DashboardTableInfoResponseBean> ret = new HashMap<>();
        for (String table : tables) {
            try {
                FineBusinessTable businessTable = getBusinessTableWithUser(table, authorityUser);
                WidgetCellProvider widgetCellProvider = WidgetCellCreator.getCellProviderByTable(businessTable.getName());
                DashboardTableInfoResponseBean tableBean = createDashboardTableInfoResponseBean(authorityUser, widgetCellProvider, widgetCellProvider.tableCell(), businessTable);
                ret.put(table, tableBean);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().info("error get table {}", table);
            }

        }
        return ret;
    }

    /**
     * Takes tables already fetched and only converts them. Unlike getTablesBeanWithAuth, the first
     * failure aborts the whole list.
     */
    public static List<DashboardTableInfoResponseBean> getDashboardTableInfoResponseBeanFromFineBusinessTables(
            List<FineBusinessTable> fineBusinessTables,
            FineAuthorityUser authorityUser) throws Exception {
        List<DashboardTableInfoResponseBean> resultBeans = new ArrayList<DashboardTableInfoResponseBean>();
        for (FineBusinessTable fineBusinessTable : fineBusinessTables) {
            WidgetCellProvider cellProviderByTable = WidgetCellCreator.getCellProviderByTable(fineBusinessTable.getName());
            TableWidgetCell tableService = cellProviderByTable.tableCell();
            resultBeans.add(createDashboardTableInfoResponseBean(authorityUser, cellProviderByTable, tableService, fineBusinessTable));

        }
        return resultBeans;
    }

    @NotNull
    private static DashboardTableInfoResponseBean createDashboardTableInfoResponseBean(FineAuthorityUser authorityUser, WidgetCellProvider widgetCellProvider, TableWidgetCell tableService, FineBusinessTable businessTable) throws Exception {
        BusinessTableToDashboardTableInfoBeanVisitor viewBeanVisitor = new BusinessTableToDashboardTableInfoBeanVisitor(widgetCellProvider, tableService, authorityUser);
        FineDashBoardUtils.updateFieldsWithCountAndTargetName(businessTable.getFields());
        DashboardTableInfoResponseBean tableBean = businessTable.accept(viewBeanVisitor);
        boolean packageManageAllowed = widgetCellProvider.getAuthorityWidgetCell().isPackageManageAllowed(tableBean.getPack(), authorityUser);
        tableBean.setEditable(widgetCellProvider.getAuthorityWidgetCell().isEditableTable(businessTable, authorityUser, packageManageAllowed));
        return tableBean;
    }

    /**
     * A null or empty input gives an empty set, and a new set is always returned rather than the
     * input.
     */
    private static Set<WidgetSQLParameterBean> filterSystemParameter(Set<WidgetSQLParameterBean> parameterBeans) {
        Set<WidgetSQLParameterBean> ret = new HashSet<>();
        if (CollectionUtils.isNotEmpty(parameterBeans)) {
            for (WidgetSQLParameterBean item : parameterBeans) {
                if (!CollectionUtils.contains(SYSTEM_PARAMETER, item.getText())) {
                    ret.add(item);
                }
            }
        }
        return ret;
    }

    /**
     * The table is first read with the user's authority. If it sits in the user's own "my
     * analysis" package (see isCommonBusinessTable), the unrestricted copy replaces it when one
     * exists, and otherwise the authorised copy is returned.
     */
    public static FineBusinessTable getBusinessTableWithUser(String tableName, FineAuthorityUser authorityUser) throws FineEngineException {
        if (FineDashBoardTableHelper.isTableExistWithoutAuth(tableName)) {
            Optional<FineBusinessTable> table = getAnalysisTableCellByTable(tableName).getSingleTable(tableName, authorityUser);
            if (table.isPresent()) {

                FineBusinessTable businessTable = table.get();
                if (isCommonBusinessTable(tableName, businessTable)) {
                    Optional<FineBusinessTable> singleTableWithoutAuth = getAnalysisTableCellByTable(tableName).getSingleTableWithoutAuth(tableName);
                    if (singleTableWithoutAuth.isPresent()) {
                        return singleTableWithoutAuth.get();
                    }
                }
                return businessTable;
            }
        }
        throw new FineTableAbsentException("table : " + tableName + " is absent!");
    }

    /**
     * True only when the table's package is a "my analysis" package. Inside such a package, an
     * analysis table counts only when it does not inherit permission and relation, and any other
     * table type always counts.
     */
    private static boolean isCommonBusinessTable(String tableName, FineBusinessTable businessTable) throws FineEngineException {
        Optional<FineBusinessPackage> packageByTableNameWithoutAuth = WidgetCellCreator.getCellProviderByTable(tableName).packageCell().getPackageByTableNameWithoutAuth(tableName);
        if (packageByTableNameWithoutAuth.isPresent()) {
            FineBusinessPackage fineBusinessPackage = packageByTableNameWithoutAuth.get();
            if (fineBusinessPackage.isMyAnalysis()) {
                // type 4 is an analysis table
                if (CompareUtils.isEqual(Integer.valueOf(4), Integer.valueOf(businessTable.getType()))) {
                    // The cast relies on the type check above; a type-4 table that is not a
                    // FineAnalysisTable would fail here.
                    return !(((FineAnalysisTable) businessTable).isInheritPermissionAndRelation());
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves the provider from the field ID and reads the owning table without authority.
     */
    public static FineBusinessTable getBusinessTableByFieldId(String fieldId) throws FineEngineException {
        Optional<FineBusinessTable> table = getAnalysisTableCellByField(fieldId).getSingleTableByFineFieldIdWithoutAuth(fieldId);
        if (table.isPresent()) {
            return table.get();
        }
        throw new FineTableAbsentException("table by fieldid: " + fieldId + " is absent!");
    }

    public static FineBusinessTable getBusinessTable(String tableName) throws FineEngineException {
        TableWidgetCell tableCellByTable = getAnalysisTableCellByTable(tableName);
        if (tableCellByTable.isTableExistWithoutAuth(tableName)) {
            Optional<FineBusinessTable> tableWithoutAuth = tableCellByTable.getSingleTableWithoutAuth(tableName);
            if (tableWithoutAuth.isPresent()) {
                return tableWithoutAuth.get();
            }
        }
        throw new FineTableAbsentException("table : " + tableName + " is absent!");
    }

    /**
     * Overload that turns a plain row count into limit info and then delegates; the comparator is
     * raw here and typed in the delegate.
     */
    public static SimpleTableInfoBean getRealConfDetailDataInfoWithAuth(FineBusinessTable table, int rowCount, Comparator comparator, FineAuthorityUser authorityUser) throws FineEngineException {
        return getRealConfDetailDataInfoWithAuth(table, ConfPageBuildHelper.createSimpleLimitInfo(rowCount), comparator, authorityUser);
    }

    public static SimpleTableInfoBean getRealConfDetailDataInfoWithAuth(FineBusinessTable table, ConfLimitInfo confLimitInfo, Comparator<FineBusinessField> comparator, FineAuthorityUser authorityUser) throws FineEngineException {
        // Reads real rows with the user's authority; an empty result is turned into
        // FineUndefinedException rather than an empty table.
        Optional<BIDetailResult> result = WidgetCellCreator.getCellProviderByTable(table.getName()).getWidgetExecutorCell().getRealDataWithAuth(table, confLimitInfo, authorityUser);
        if (!result.isPresent()) {
            throw new FineUndefinedException("getRealDataWithAuth is empty");
        }
        // Rows are formatted per the table's fields, then sorted and filtered by
        // EngineDataCalculator with FineFieldEmptyFilter. The page info is parsed from the same
        // raw result together with the requested page configuration.
        List<List<Object>> data = CommonDataTransformManager.getDetailTableResultTransformer(table.getFields()).getFormattedData(result.get());
        EngineDataCalculator calculator = new EngineDataCalculator(table.getFields(), data, comparator, new FineFieldEmptyFilter());
        return initSimplePageInfo(calculator.getTableInfo(), SimplePageInfoBeanHelper.parsePageInfo(result.get(), confLimitInfo.getConfPageInfo()));
    }

    /**
     * Passes a null table info through unchanged and otherwise attaches the page info to it.
     */
    private static SimpleTableInfoBean initSimplePageInfo(SimpleTableInfoBean simpleTableInfo, SimplePageInfoBean simplePageInfo) {
        if (simpleTableInfo == null) {
            return null;
        }
        simpleTableInfo.setPageInfo(simplePageInfo);

        return simpleTableInfo;
    }


    /**
     * Authority is applied through getBusinessTableWithUser, so a missing or unreadable table
     * throws FineTableAbsentException before any bean is built.
     */
    public static DashboardTableInfoResponseBean getDashboardTableInfoBeanWithUser(String tableName, FineAuthorityUser authorityUser) throws Exception {
        FineBusinessTable table = FineDashBoardTableHelper.getBusinessTableWithUser(tableName, authorityUser);
        FineDashBoardUtils.updateFieldsWithCountAndTargetName(table.getFields());
        WidgetCellProvider cellProviderByTable = WidgetCellCreator.getCellProviderByTable(table.getName());
        TableWidgetCell tableService = cellProviderByTable.tableCell();
        return createDashboardTableInfoResponseBean(authorityUser, cellProviderByTable, tableService, table);
    }

}
