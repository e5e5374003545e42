/*
 * Answers every table-data query with an empty result and never touches a data source, SQL
 * connection or Excel file. Optional-returning previews give Optional.empty(), list lookups give
 * the shared immutable empty list, the row count is zero, and the Excel preview comes from the
 * result type's createEmpty() factory. No state is kept and no argument is read, so null inputs
 * pass through. Each method declares FineEngineException, but none is thrown here.
 */
package com.solberix.common.impl.cell.empty;

import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.page.ConfLimitInfo;
import com.solberix.burger.api.bean.configuration.table.parameter.ParameterBean;
import com.solberix.common.api.cell.BurgerTableDataCell;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.datasource.sql.SqlPreviewTableData;
import com.solberix.common.api.vo.etl.FloorPreviewItemVO;
import com.solberix.common.api.vo.etl.operator.basic.CirculateOneFieldVO;
import com.solberix.common.api.vo.table.BasicTableConfDataInfo;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.api.vo.table.excel.ExcelPreviewQueryVO;
import com.solberix.common.api.vo.table.excel.ExcelPreviewResultVO;
import com.solberix.common.exception.FineEngineException;
import com.solberix.foundation.api.structure.result.BIDetailResult;
import com.solberix.foundation.api.structure.result.StringControlResult;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class EmptyBurgerTableDataCell implements BurgerTableDataCell {
    /**
     * Callers must handle Optional.empty(), since calling get() on it throws
     * NoSuchElementException.
     */
    @Override
    public Optional<BIDetailResult> getPreviewDataFromDataSource(FineBusinessTable fineBusinessTable, ConfLimitInfo limitInfo) throws FineEngineException {
        return Optional.empty();
    }

    @Override
    public Optional<BIDetailResult> getConfPreviewDataWithAuth(FineBusinessTable fineBusinessTable, ConfLimitInfo confLimitInfo, UserAuthority authorityUser) throws FineEngineException {
        return Optional.empty();
    }

    @Override
    public Optional<BIDetailResult> getRealDataWithAuth(FineBusinessTable fineBusinessTable, ConfLimitInfo confLimitInfo, UserAuthority authorityUser) throws FineEngineException {
        return Optional.empty();
    }

    /**
     * Zero rows whatever the user authority, in line with getRealDataWithAuth giving no data, so
     * any page count derived from it is also zero.
     */
    @Override
    public int getRealDataTotalRowSizeWithAuth(FineBusinessTable fineBusinessTable, UserAuthority authUser) throws FineEngineException {
        return 0;
    }

    /**
     * The session id and page number are ignored, so every page of string values is empty.
     */
    @Override
    public Optional<StringControlResult> getColumnStringConfValue(FineBusinessTable fineBusinessTable, String fieldId, String sessionId, int pageNum, UserAuthority authorityUser) throws FineEngineException {
        return Optional.empty();
    }

    @Override
    public Optional<StringControlResult> getColumnStringRealValue(FineBusinessTable fineBusinessTable, String fieldId, String sessionId, int pageNum, UserAuthority authorityUser) throws FineEngineException {
        return Optional.empty();
    }

    /**
     * Neither the operator list nor the update index is applied, so no configuration info is
     * produced for any basic table id.
     */
    @Override
    public Optional<BasicTableConfDataInfo> getBasicTableConfInfo(String basicTableId, List<OperatorBean> operatorBeans, int updateIndex) throws FineEngineException {
        return Optional.empty();
    }

    @Override
    public Optional<BasicTableConfDataInfo> getBasicTableConfDataInfo(String basicTableId, List<OperatorBean> operatorBeans, int updateIndex, ConfLimitInfo confLimitInfo, UserAuthority authorityUser) throws FineEngineException {
        return Optional.empty();
    }

    /**
     * The returned list is immutable, and adding to it throws UnsupportedOperationException.
     */
    @Override
    public List<Object> getConfColumnData(FineBusinessTable fineBusinessTable, String fieldId) throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<FloorPreviewItemVO> getConfFloorItems(FineBusinessTable fineBusinessTable, CirculateOneFieldVO circleConfBean) throws FineEngineException {
        return Collections.emptyList();
    }

    /**
     * Neither preview nor check opens the connection or runs the statement, so no parameter is
     * ever bound.
     */
    @Override
    public Optional<SqlPreviewTableData> getSqlPreviewData(String connectionId, String sqlStatement, List<ParameterBean> paras) throws FineEngineException {
        return Optional.empty();
    }

    @Override
    public Optional<SqlPreviewTableData> getSqlCheckData(String connectionId, String sqlStatement, List<ParameterBean> paras) throws FineEngineException {
        return Optional.empty();
    }

    /**
     * Returns the createEmpty() value directly instead of wrapping it in an Optional as the other
     * previews do.
     */
    @Override
    public ExcelPreviewResultVO previewExcelData(ExcelPreviewQueryVO queryVO) throws FineEngineException {
        return ExcelPreviewResultVO.createEmpty();
    }
}
