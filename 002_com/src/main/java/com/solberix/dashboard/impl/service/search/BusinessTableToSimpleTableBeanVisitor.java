/*
 * Converts business table objects into preview beans for search results, with one visit method per
 * table kind, each returning its own bean subtype. Database, SQL, server, Excel and old ETL tables
 * go through updateBasicTableProperties, which fills the memorize flag, then the package id, then
 * the creator and common fields. Analysis tables skip that path: they resolve their package
 * through getPackageIdByAnalysisTableName and, when a user is present, their sharing flags. The
 * only state is the user given at construction, which may be null; a null user turns off the
 * sharing checks and the shared-package substitution. A table with no package is reported as
 * FinePackageAbsentException rather than a null id.
 */
package com.solberix.dashboard.impl.service.search;

import com.solberix.burger.api.bean.configuration.table.AbstractBasicBusinessTableBean;
import com.solberix.burger.api.bean.configuration.table.AbstractBusinessTableBean;
import com.solberix.burger.api.bean.configuration.table.BusinessTableBean;
import com.solberix.burger.api.bean.configuration.table.AnalysisPreviewTableBean;
import com.solberix.burger.api.bean.configuration.table.DBPreviewTableBean;
import com.solberix.burger.api.bean.configuration.table.ExcelPreviewBean;
import com.solberix.burger.api.bean.configuration.table.OldETLPreviewTableBean;
import com.solberix.burger.api.bean.configuration.table.ServerPreviewTableBean;
import com.solberix.burger.api.bean.configuration.table.SqlPreViewTableBean;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.api.vo.table.AbstractFineTable;
import com.solberix.common.api.vo.table.FineAnalysisTable;
import com.solberix.common.api.vo.table.FineBusinessTableVisitor;
import com.solberix.common.api.vo.table.FineDBBusinessTable;
import com.solberix.common.api.vo.table.FineExcelBusinessTable;
import com.solberix.common.api.vo.table.FineOldETLTable;
import com.solberix.common.api.vo.table.FineSQLBusinessTable;
import com.solberix.common.api.vo.table.FineServerBusinessTable;
import com.solberix.common.authority.api.FineUserUtils;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.conf.pack.FinePackageAbsentException;
import com.solberix.common.grammar.api.ValidStatusHelper;
import com.solberix.utils.CompareUtils;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.solberix.widget.impl.cell.authority.AuthorityWidgetCell;
import com.solberix.widget.impl.cell.conf.PackageWidgetCell;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.log.FineLoggerFactory;

import java.util.Optional;

public class BusinessTableToSimpleTableBeanVisitor implements FineBusinessTableVisitor<BusinessTableBean> {

    /**
     * Viewer that decides the sharing flags and the package id of analysis tables; may be null.
     */
    private FineAuthorityUser authorityUser;

    public BusinessTableToSimpleTableBeanVisitor(FineAuthorityUser authorityUser) {
        this.authorityUser = authorityUser;
    }

    /**
     * Creator and common fields are filled first, so createBy is already resolved when it is
     * copied into shareBy. The sharing checks use the authority cell chosen by the table's name
     * and run only with a non-null user. Throws if the table has no package.
     */
    @Override
    public AnalysisPreviewTableBean visit(FineAnalysisTable table) throws Exception {
        AnalysisPreviewTableBean tableBean = new AnalysisPreviewTableBean();
        updateTableProperties(table, tableBean);
        if (null != authorityUser) {
            AuthorityWidgetCell authorityWidgetCell = WidgetCellCreator.getCellProviderByTable(table.getName()).getAuthorityWidgetCell();
            tableBean.setShared(authorityWidgetCell.isAnalysisTableShared(table.getName(), authorityUser));
            tableBean.setShareToMe(authorityWidgetCell.isTableShareToUser(authorityUser.getUserId(), table.getName(), authorityUser));
            // For a table shared to the viewer, shareBy is the creator's name, which is null if
            // the name lookup failed.
            if(tableBean.isShareToMe()){
                tableBean.setShareBy(tableBean.getCreateBy());
            }
        }
        // Also runs with a null user, in which case the package's own id is returned.
        tableBean.setPack(getPackageIdByAnalysisTableName(table.getName(), authorityUser));
        tableBean.setLimitType(table.getLimitType());
        tableBean.setInheritPermissionAndRelation(table.isInheritPermissionAndRelation());
        tableBean.setDataAnalysis(table.isDataAnalysis());
        tableBean.setResultToIdentifyNameMap(table.getResultToIdentifyNameMap());
        // The valid status is converted through ValidStatusHelper, not copied as is.
        tableBean.setValidStatus(ValidStatusHelper.convert(table.getValidStatus()));
        tableBean.setExtractData(table.isExtractData());
        tableBean.setExtractDataSetting(table.getExtractDataSetting());
        return tableBean;
    }

    /**
     * Basic properties plus the physical table name and the connection name.
     */
    @Override
    public DBPreviewTableBean visit(FineDBBusinessTable table) throws Exception {
        DBPreviewTableBean bean = new DBPreviewTableBean();
        updateBasicTableProperties(table, bean);
        bean.setTableName(table.getTableName());
        bean.setConnectionName(table.getConnectionName());
        return bean;
    }

    @Override
    public SqlPreViewTableBean visit(FineSQLBusinessTable table) throws Exception {
        SqlPreViewTableBean bean = new SqlPreViewTableBean();
        updateBasicTableProperties(table, bean);
        bean.setConnectionName(table.getConnName());
        return bean;
    }

    /**
     * The bean's tableName comes from the table's source name, not from its business name.
     */
    @Override
    public ServerPreviewTableBean visit(FineServerBusinessTable table) throws Exception {
        ServerPreviewTableBean bean = new ServerPreviewTableBean();
        updateBasicTableProperties(table, bean);
        bean.setTableName(table.getSourceName());
        return bean;
    }

    @Override
    public ExcelPreviewBean visit(FineExcelBusinessTable table) throws Exception {
        ExcelPreviewBean bean = new ExcelPreviewBean();
        updateBasicTableProperties(table, bean);
        bean.setDataAnalysis(table.isDataAnalysis());
        return bean;
    }

    @Override
    public OldETLPreviewTableBean visit(FineOldETLTable table) throws Exception {
        OldETLPreviewTableBean bean = new OldETLPreviewTableBean();
        updateBasicTableProperties(table, bean);
        return bean;
    }

    /**
     * Order matters: the package lookup can throw FinePackageAbsentException before any naming or
     * creator field is set. The lookup goes through the WithoutAuth variant, keyed only by table
     * name.
     */
    private void updateBasicTableProperties(AbstractFineTable table, AbstractBasicBusinessTableBean bean)
            throws FineEngineException {
        bean.setMemorize(table.isMemorize());
        bean.setPack(getRealPackageIdByTableName(table.getName()));
        updateTableProperties(table, bean);
    }

    /**
     * createBy holds a user name resolved from the stored creator id, or null when that lookup
     * fails.
     */
    private void updateTableProperties(AbstractFineTable table, AbstractBusinessTableBean bean) throws FineEngineException {
        bean.setCreateBy(getUserNameById(table.getCreateByWithId()));
        updateTableCommonProperties(table, bean);
    }

    private void updateTableCommonProperties(AbstractFineTable table, AbstractBusinessTableBean tableBean) {
        tableBean.setName(table.getName());
        tableBean.setEngineType(table.getEngineType());
        tableBean.setTransferName(table.getTransferName());
        tableBean.setInitTime(table.getInitTime());
        tableBean.setEditable(table.isEditable());
        tableBean.setComment(table.getComment());
    }

    /**
     * Uses the cell provider chosen by the table's name; an empty result becomes
     * FinePackageAbsentException carrying the table name.
     */
    private String getRealPackageIdByTableName(String tableName) throws FineEngineException {
        PackageWidgetCell packageCell = WidgetCellCreator.getCellProviderByTable(tableName).packageCell();
        Optional<FineBusinessPackage> packageOptional = packageCell.getPackageByTableNameWithoutAuth(tableName);
        if (packageOptional.isPresent()) {
            return packageOptional.get().getId();
        }
        throw new FinePackageAbsentException(tableName);
    }

    /**
     * Any lookup error is logged and turned into null, so one unresolved creator does not abort
     * the whole conversion.
     */
    private String getUserNameById(String userId) {
        try {
            return FineUserUtils.getUserNameByUserId(userId);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Example: an analysis table sits in a my-analysis package owned by user A and is viewed by
     * user B. B's shared-to-me analysis package id is returned instead of A's package id, and if B
     * has none a FinePackageAbsentException naming B is thrown. For the owner, for a null user or
     * for any other package, the package's own id is returned.
     */
    public String getPackageIdByAnalysisTableName(String tableName, FineAuthorityUser authorityUser) throws FineEngineException {
        PackageWidgetCell packageCell = WidgetCellCreator.getCellProviderByTable(tableName).packageCell();
        Optional<FineBusinessPackage> packageOptional = packageCell.getPackageByTableNameWithoutAuth(tableName);
        if(!packageOptional.isPresent()){
            throw new FinePackageAbsentException(tableName);
        }
        FineBusinessPackage businessPackage = packageOptional.get();
        if(null != authorityUser && businessPackage.isMyAnalysis()
                && !CompareUtils.isEqual(businessPackage.getOwner(), authorityUser.getUserId())){
            Optional<String> packageId = packageCell.getShareToMeAnalysisPackageId(authorityUser);
            if(!packageId.isPresent()){
                throw new FinePackageAbsentException("shareToMe not exist! userName: " + authorityUser.getUserName());
            }
            return packageId.get();
        }
        return businessPackage.getId();
    }
}
