/*
 * Declares a service for looking up business tables and their fields by table id, field id or
 * keyword, mostly scoped to an authority user. It also covers analysis-side searches and existence
 * checks, option labels for a table's fields, custom number grouping built from a maximum and
 * minimum value, and parsing of quick formulas from a report request.
 */
package com.solberix.dashboard.api.service;

import com.solberix.burger.api.bean.configuration.formula.FormulaFunctionBean;
import com.solberix.burger.api.bean.configuration.search.TableFieldsSearchResultBean;
import com.solberix.burger.api.bean.configuration.table.SimpleTableBean;
import com.solberix.burger.api.bean.configuration.table.SimpleTableNameBean;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.field.label.FieldLabelBean;
import com.solberix.burger.api.response.configuration.data.NumberCustomGroupInfoResponseItemBean;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.request.report.ReportRapidFormulaRequestBean;
import com.solberix.foundation.api.bean.data.NumberMaxAndMinValueBean;
import com.solberix.foundation.api.service.FineService;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;

import java.util.List;
import java.util.Map;

public interface FineDashboardTableService extends FineService {
    List<FineBusinessTable> getBusinessTables(String id, FineAuthorityUser fineAuthorityUser) throws FineEngineException;


    /**
     * Declares no checked exception, unlike the id-based lookups, so callers need no try block
     * here.
     */
    TableFieldsSearchResultBean getTableFieldsSearchResultWithAnalysisConf(FineAuthorityUser authorityUser, List<String> tableIds, String keyword);

    /**
     * 查看table是否存在包
     */
    boolean isTableExistedForAnalysis(String tableName) throws FineEngineException;

    FineBusinessTable getBusinessTableWithUser(String tableId, FineAuthorityUser authorityUser) throws FineEngineException;

    /**
     * Declares a plain Exception rather than FineEngineException, so callers must be ready for any
     * checked exception.
     */
    FineBusinessTable getBusinessTableByFieldId(String fieldId, FineAuthorityUser authorityUser) throws Exception;

    /**
     * The batch form declares no checked exception, so any lookup failure has to be handled inside
     * the implementation.
     */
    List<FineBusinessTable> getBusinessTablesByFieldIds(List<String> fieldIds, FineAuthorityUser authorityUser);

    /**
     * Works only from the value bean's range and takes no user or table context.
     */
    NumberCustomGroupInfoResponseItemBean getNumberCustomGroupInfoByValue(NumberMaxAndMinValueBean valueBean);

    /**
     * 表字段选项列表
     */
    List<FieldLabelBean> getTableFieldLabels(String id) throws FineEngineException;

    /**
     * Neither this lookup nor the keyword search below takes an authority user.
     */
    List<SimpleTableNameBean> getAllTableNamesAndTransferNames() throws FineEngineException;

    List<SimpleTableBean> getTableBeansWithFieldsByKeyword(String keyword, List<String> tableIds) throws FineEngineException;

    Map<String, List<FineBusinessField>> getTableFields(List<String> tableIds, FineAuthorityUser fineAuthorityUser) throws FineEngineException;

    List<FormulaFunctionBean> parseRapidFormula(ReportRapidFormulaRequestBean requestBean);

}
