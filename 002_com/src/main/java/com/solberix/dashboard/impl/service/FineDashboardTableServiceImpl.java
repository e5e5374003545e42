/*
 * Answers dashboard questions about business tables, fields, keyword searches, rapid formulas and
 * numeric grouping. For each request it resolves a WidgetCellProvider from WidgetCellCreator by
 * table, package or field id and delegates to that provider's analysis table cell, plain table
 * cell, search or formula component. Their VOs and Optionals are turned into API beans here.
 * Single-item lookups turn an absent Optional into an exception, while list and search lookups
 * skip misses or return empty results. The class holds no fields, so nothing is shared between
 * calls.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.burger.api.bean.configuration.formula.FormulaFunctionBean;
import com.solberix.burger.api.bean.configuration.search.TableFieldsSearchResultBean;
import com.solberix.burger.api.bean.configuration.table.SimpleTableBean;
import com.solberix.burger.api.bean.configuration.table.SimpleTableNameBean;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.field.label.FieldLabelBean;
import com.solberix.burger.api.bean.configuration.table.field.label.FieldLabelSettingBean;
import com.solberix.burger.api.response.configuration.data.NumberCustomGroupInfoResponseItemBean;
import com.solberix.burger.impl.service.helper.VOToBeanConverter;
import com.solberix.common.api.helper.AutoGroupHelper;
import com.solberix.common.api.vo.formula.FormulaFunctionVO;
import com.solberix.common.api.vo.search.SimpleTableVO;
import com.solberix.common.api.vo.search.TableFieldsSearchResultVO;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.common.FineUndefinedException;
import com.solberix.common.exception.common.FineUnknownEngineException;
import com.solberix.common.exception.conf.table.FineTableAbsentException;
import com.solberix.dashboard.api.request.report.ReportRapidFormulaRequestBean;
import com.solberix.dashboard.api.service.FineDashboardTableService;
import com.solberix.dashboard.impl.service.search.SearchResultHelper;
import com.solberix.expression.impl.jep.function.custom.BIFunctionUtils;
import com.solberix.foundation.api.bean.data.NumberMaxAndMinValueBean;
import com.solberix.utils.CollectionUtils;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.solberix.widget.api.cell.WidgetCellProvider;
import com.solberix.widget.impl.cell.conf.TableWidgetCell;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.log.FineLoggerFactory;
import com.fr.third.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

@Service
public class FineDashboardTableServiceImpl implements FineDashboardTableService {
    @Override
    public Map<String, List<FineBusinessField>> getTableFields(List<String> tables, FineAuthorityUser user) throws FineEngineException {
        // With no table ids there is nothing to resolve, so an empty map is returned before any
        // provider is looked up.
        if (CollectionUtils.isEmpty(tables)) {
            return new HashMap<>();
        }
        Map<String, List<FineBusinessField>> fieldMap = new HashMap<>();
        for (String table : tables) {
            TableWidgetCell tableWidgetCell = getAnalysisTableCellByTable(table);
            // Each table's cell receives the whole tables list, not just the current id, and
            // putAll lets a later cell's entry replace an earlier one under the same key.
            Map<String, List<FineBusinessField>> currentMap = tableWidgetCell.getTableFields(tables, user);
            // Cells that return an empty map add nothing and are skipped.
            if (CollectionUtils.isNotEmptyMap(currentMap)) {
                fieldMap.putAll(currentMap);
            }
        }
        return fieldMap;
    }

    @Override
    public List<SimpleTableBean> getTableBeansWithFieldsByKeyword(String keyword, List<String> relativeTableIds) throws FineEngineException {
        List<SimpleTableBean> resultBeans = new ArrayList<>();
        // The list created above is not reused here; with no ids a fresh empty list is returned
        // and no provider is consulted.
        if (CollectionUtils.isEmpty(relativeTableIds)) {
            return new ArrayList<>();
        }
        for (String relativeTableId : relativeTableIds) {
            WidgetCellProvider cellProvider = WidgetCellCreator.getCellProviderByTable(relativeTableId);
            // Each id is searched through its own provider, and ids whose table does not match the
            // keyword add nothing, so the result keeps the input order with the misses removed.
            Optional<SimpleTableVO> containsTable = cellProvider.search().getContainsTable(keyword, relativeTableId);
            containsTable.ifPresent(simpleTableVO -> resultBeans.add(convert(simpleTableVO)));
        }
        return resultBeans;
    }

    @Override
    public List<SimpleTableNameBean> getAllTableNamesAndTransferNames() {
        List<SimpleTableNameBean> tablesName = new ArrayList<>();
        List<WidgetCellProvider> cellProviders = WidgetCellCreator.getCellProviders();

        // All providers' maps are merged into one map, so a table id reported by two providers
        // keeps the name from the provider iterated last. Output order follows HashMap iteration,
        // not provider order.
        Map<String, String> tableTransferNameMap = new HashMap<>();
        for (WidgetCellProvider cellProvider : cellProviders) {
            try {
                tableTransferNameMap.putAll(cellProvider.tableCell().getTableTransferNameMapWithoutAuth());
            } catch (Exception e) {
                // A provider that throws is logged and skipped, so the remaining providers still
                // contribute their names.
                FineLoggerFactory.getLogger().error(e, "{} is error ! ", cellProvider.getClass().getName());
            }
        }

        for (Map.Entry<String, String> entry : tableTransferNameMap.entrySet()) {
            tablesName.add(SimpleTableNameBean.create(entry.getKey(), entry.getValue()));
        }
        return tablesName;
    }

    /**
     * Maps a search VO onto the response bean by copying fields, name, transfer name and the
     * editable flag.
     */
    private SimpleTableBean convert(SimpleTableVO simpleTableVO) {
        SimpleTableBean bean = new SimpleTableBean();
        bean.setFields(simpleTableVO.getFields());
        bean.setName(simpleTableVO.getName());
        bean.setTransferName(simpleTableVO.getTransferName());
        bean.setEditable(simpleTableVO.isEditable());
        return bean;
    }

    @Override
    public List<FieldLabelBean> getTableFieldLabels(String tableId) throws FineEngineException {
        // Unlike most lookups in this class, this one goes through the provider's plain table cell
        // rather than its analysis table cell.
        Optional<FieldLabelSettingBean> fieldLabel = getTableCell(tableId).getFieldLabel(tableId);
        if (fieldLabel.isPresent()) {
            return fieldLabel.get().getLabels();
        }
        // A table with no label setting is reported as an error instead of returning an empty
        // list.
        throw new FineUndefinedException("fieldLabel is absent");
    }

    /**
     * Resolves the provider by table id and returns its plain table cell, the counterpart of
     * getAnalysisTableCellByTable.
     */
    private TableWidgetCell getTableCell(String tableId) throws FineUnknownEngineException {
        return WidgetCellCreator.getCellProviderByTable(tableId).tableCell();
    }

    @Override
    public NumberCustomGroupInfoResponseItemBean getNumberCustomGroupInfoByValue(NumberMaxAndMinValueBean maxAndMinValue) {

        // The helper derives the group step and the tick values from the min and max of the range.
        AutoGroupHelper autoGroupHelper = new AutoGroupHelper(maxAndMinValue.getMin(), maxAndMinValue.getMax());

        NumberCustomGroupInfoResponseItemBean numberCustomGroupInfoResponseItemBean = new NumberCustomGroupInfoResponseItemBean();

        // Min, max, step and every tick are all formatted to strings with the same BIFunctionUtils
        // routine, so the response contains no raw numbers.
        numberCustomGroupInfoResponseItemBean.setMin(BIFunctionUtils.allNumberToStringWithOutDotZero(maxAndMinValue.getMin()));
        numberCustomGroupInfoResponseItemBean.setMax(BIFunctionUtils.allNumberToStringWithOutDotZero(maxAndMinValue.getMax()));
        numberCustomGroupInfoResponseItemBean.setStep(BIFunctionUtils.allNumberToStringWithOutDotZero(autoGroupHelper.getStep()));
        List<String> strings = Arrays.stream(autoGroupHelper.getTricks()).map(BIFunctionUtils::allNumberToStringWithOutDotZero).collect(Collectors.toList());
        // Interval holds the helper's ticks in the order it returned them.
        numberCustomGroupInfoResponseItemBean.setInterval(strings.toArray(new String[strings.size()]));
        return numberCustomGroupInfoResponseItemBean;
    }

    @Override
    public boolean isTableExistedForAnalysis(String tableId) throws FineEngineException {
        // Existence is checked without the user's authority, so a table can count as existing even
        // if a given user cannot see it.
        return getAnalysisTableCellByTable(tableId).isTableExistWithoutAuth(tableId);
    }

    @Override
    public FineBusinessTable getBusinessTableWithUser(String tableId, FineAuthorityUser authorityUser) throws FineEngineException {
        TableWidgetCell analysisTableCellByTable = getAnalysisTableCellByTable(tableId);
        // The table must first exist regardless of authority and then be returned for this user.
        // Failing either step raises the same FineTableAbsentException, so callers cannot tell a
        // missing table from one the user cannot see.
        if (analysisTableCellByTable.isTableExistWithoutAuth(tableId)) {
            Optional<FineBusinessTable> singleTable = analysisTableCellByTable.getSingleTable(tableId, authorityUser);
            if (singleTable.isPresent()) {
                return singleTable.get();
            }
        }
        throw new FineTableAbsentException("table : " + tableId + " is absent!");
    }


    @Override
    public TableFieldsSearchResultBean getTableFieldsSearchResultWithAnalysisConf(FineAuthorityUser user, List<String> packIds, String keyword) {
        if (CollectionUtils.isEmpty(packIds)) {
            return new TableFieldsSearchResultBean();
        }
        // The provider is chosen from the first pack id only, and the search for the whole packIds
        // list runs on that provider.
        WidgetCellProvider cellProvider = WidgetCellCreator.getCellProviderByPackage(CollectionUtils.getFirstElement(packIds));
        Optional<TableFieldsSearchResultVO> tableFieldsSearchResultVO = WidgetCellCreator.getCellProviderByPackage(CollectionUtils.getFirstElement(packIds)).search().searchTableFieldSearch(user, true, packIds, keyword);
        // When the search yields nothing, an empty result bean is returned instead of null.
        return tableFieldsSearchResultVO.map(fieldsSearchResultVO -> getTableFieldSearchResult(fieldsSearchResultVO, new SearchResultHelper(user, cellProvider))).orElseGet(TableFieldsSearchResultBean::new);

    }

    /**
     * Field results are copied as they are. Table results go through SearchResultHelper, which was
     * built with the user and the provider from the search.
     */
    private TableFieldsSearchResultBean getTableFieldSearchResult(TableFieldsSearchResultVO tableFieldsSearchResultVO,
                                                                  SearchResultHelper searchResultHelper) {
        TableFieldsSearchResultBean bean = new TableFieldsSearchResultBean();
        bean.setFieldTableMapper(tableFieldsSearchResultVO.getFieldTableMapper());
        bean.setFindFieldsResult(tableFieldsSearchResultVO.getFindFieldsResult());
        bean.setMatchFieldsResult(tableFieldsSearchResultVO.getMatchFieldsResult());
        bean.setFindTablesResult(searchResultHelper.getTableResultBean((tableFieldsSearchResultVO.getFindTablesResult())));
        bean.setMatchTablesResult(searchResultHelper.getTableResultBean(tableFieldsSearchResultVO.getMatchTablesResult()));
        return bean;
    }


    /**
     * Resolves the provider by package id and returns its analysis table cell, used for
     * package-wide table listings.
     */
    private TableWidgetCell getAnalysisTableCellByPackage(String packageId) {
        return WidgetCellCreator.getCellProviderByPackage(packageId).analysisTableCell();
    }

    private TableWidgetCell getAnalysisTableCellByTable(String tableId) {
        return WidgetCellCreator.getCellProviderByTable(tableId).analysisTableCell();
    }

    @Override
    public List<FineBusinessTable> getBusinessTables(String packId, FineAuthorityUser authorityUser) throws FineEngineException {
        // Lists every table of the package that the analysis cell returns for this user.
        return getAnalysisTableCellByPackage(packId).getAllTablesByPackId(packId, authorityUser);
    }

    @Override
    public List<FormulaFunctionBean> parseRapidFormula(ReportRapidFormulaRequestBean formula) {
        // The table name in the request only selects the provider. That provider's formula
        // component parses the formula text, and each parsed VO is converted into a bean.
        WidgetCellProvider cellProviderByTable = WidgetCellCreator.getCellProviderByTable(formula.getTableName());
        List<FormulaFunctionVO> formulaFunctionVOS = cellProviderByTable.formula().parseRapidFormula(formula.getFormula());
        return formulaFunctionVOS.stream().map(VOToBeanConverter::convertFormulaFunctionVO).collect(Collectors.toList());
    }

    @Override
    public List<FineBusinessTable> getBusinessTablesByFieldIds(List<String> fieldIds, FineAuthorityUser authorityUser) {
        List<FineBusinessTable> result = new ArrayList<>();
        // Each field id is looked up on its own. A lookup that throws, including a missing table,
        // is logged and skipped, so one bad id does not fail the batch. Field ids from the same
        // table are not deduplicated here.
        for (String fieldId : fieldIds) {
            try {
                FineBusinessTable businessTableByFieldId = getBusinessTableByFieldId(fieldId, authorityUser);
                // Tables that come back with an empty field list are left out of the result.
                if (com.fr.third.org.apache.commons.collections4.CollectionUtils.isNotEmpty(businessTableByFieldId.getFields())) {
                    result.add(businessTableByFieldId);
                }
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
        return result;
    }

    @Override
    public FineBusinessTable getBusinessTableByFieldId(String columnId, FineAuthorityUser authorityUser) throws Exception {
        TableWidgetCell tableWidgetCell = getAnalysisTableCellByFieldId(columnId);
        // The analysis cell is resolved from the field id itself, so the caller needs no table id.
        Optional<FineBusinessTable> table = tableWidgetCell.getSingleTableByFineFieldId(columnId, authorityUser);
        if (table.isPresent()) {
            return table.get();
        }
        // Raised when the field's provider finds no table visible to this user that holds the
        // field.
        throw new FineTableAbsentException("table by fieldId: " + columnId + " is absent!");
    }
    /**
     * Resolves the provider by field id and returns its analysis table cell.
     */
    private TableWidgetCell getAnalysisTableCellByFieldId(String columnId) {
        return WidgetCellCreator.getCellProviderByField(columnId).analysisTableCell();
    }
}
