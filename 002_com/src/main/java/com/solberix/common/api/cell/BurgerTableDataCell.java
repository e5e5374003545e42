/*
 * Declares table data access for previews, paging and column value lookups. Many operations come
 * in variants with and without a UserAuthority, which carries the permission limit. Every method
 * declares FineEngineException. Most results are wrapped in Optional, while the column data, floor
 * item and Excel preview methods return plain values.
 */
package com.solberix.common.api.cell;

import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.page.ConfLimitInfo;
import com.solberix.burger.api.bean.configuration.table.parameter.ParameterBean;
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

import java.util.List;
import java.util.Optional;

public interface BurgerTableDataCell {
    /*
    数据目录预览，数据源预览
     */
    Optional<BIDetailResult> getPreviewDataFromDataSource(FineBusinessTable table, ConfLimitInfo confLimitInfo) throws FineEngineException;

    /*
    权限配置预览数据
     */
    Optional<BIDetailResult> getConfPreviewDataWithAuth(FineBusinessTable table, ConfLimitInfo confLimitInfo, UserAuthority authority) throws FineEngineException;

    /*
    实时权限数据
     */
    Optional<BIDetailResult> getRealDataWithAuth(FineBusinessTable table, ConfLimitInfo confLimitInfo, UserAuthority authority) throws FineEngineException;

    /*
    配置字段实时数据大小
     */
    int getRealDataTotalRowSizeWithAuth(FineBusinessTable table,UserAuthority authority) throws FineEngineException;

    /*
    字符查询, 权限内配置表的数据
     */
    Optional<StringControlResult> getColumnStringConfValue(FineBusinessTable table, String field, String keyword, int maxCount, UserAuthority authority) throws FineEngineException;

    /**
     * Same arguments as getColumnStringConfValue, including keyword, maximum count and authority,
     * but it belongs to the Real group of methods rather than the Conf group.
     */
    Optional<StringControlResult> getColumnStringRealValue(FineBusinessTable table, String field, String keyword, int maxCount, UserAuthority authority) throws FineEngineException;

    /*
    异步ETL预览数据
     */
    Optional<BasicTableConfDataInfo> getBasicTableConfInfo(String tableId, List<OperatorBean> operators, int pageIndex) throws FineEngineException;

    /*
    分页相关业务, 1.参数限制 2.权限限制
     */
    Optional<BasicTableConfDataInfo> getBasicTableConfDataInfo(String tableId,
                                                               List<OperatorBean> operators,
                                                               int pageIndex,
                                                               ConfLimitInfo confLimitInfo,
                                                               UserAuthority authority)
            throws FineEngineException;

    /*
    分楼, 维度单列获取
     */
    public List<Object> getConfColumnData(FineBusinessTable table, String fieldName) throws FineEngineException;

    /*
    分楼拿全部的字段值
     */
    List<FloorPreviewItemVO> getConfFloorItems(FineBusinessTable table, CirculateOneFieldVO operator) throws FineEngineException;

    /**
     * Looks data up by an id plus a user id and parameter beans.
     */
    Optional<SqlPreviewTableData> getSqlPreviewData(String id, String userId, List<ParameterBean> parameterBeans) throws FineEngineException;

    /**
     * Same shape as getSqlPreviewData, but takes SQL text instead of an id.
     */
    Optional<SqlPreviewTableData> getSqlCheckData(String sql, String userId, List<ParameterBean> parameterBeans) throws FineEngineException;

    /*
   预览excel 起始行，起始列
    */
    ExcelPreviewResultVO previewExcelData(ExcelPreviewQueryVO queryVO) throws FineEngineException;
}
