/*
 * Converts each kind of business table into its matching preview bean, with one visit method per
 * table type. Most visits share one property chain: updateBasicTableProperties sets the memorize
 * flag and package id. It then calls updateTableProperties, which resolves the creator's user name
 * and copies the name, operators, engine type and other shared fields. Analysis tables skip the
 * basic step and resolve their package through getPackageIdByAnalysisTableName, which, like their
 * share flags, depends on the optional authority user given at construction. A table whose package
 * can't be found makes the visit throw FinePackageAbsentException.
 */
package com.solberix.dashboard.impl.service.helper;

import com.solberix.burger.api.bean.configuration.table.AbstractBasicBusinessTableBean;
import com.solberix.burger.api.bean.configuration.table.AbstractBusinessTableBean;
import com.solberix.burger.api.bean.configuration.table.BusinessTableBean;
import com.solberix.burger.api.bean.configuration.table.AnalysisPreviewTableBean;
import com.solberix.burger.api.bean.configuration.table.DBPreviewTableBean;
import com.solberix.burger.api.bean.configuration.table.ExcelPreviewBean;
import com.solberix.burger.api.bean.configuration.table.OldETLPreviewTableBean;
import com.solberix.burger.api.bean.configuration.table.ServerPreviewTableBean;
import com.solberix.burger.api.bean.configuration.table.SqlPreViewTableBean;
import com.solberix.common.api.provider.ProviderFactory;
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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Optional;

public class BusinessTableToBusinessTablePerViewBeanVisitor implements FineBusinessTableVisitor<BusinessTableBean> {

    /**
     * Source for package lookups; it finds which package holds a table without checking authority.
     */
    protected PackageWidgetCell packageCell;
    /**
     * Null when built with the one-argument constructor; analysis tables then get no share flags,
     * and their package id is the owning package's own id.
     */
    private FineAuthorityUser authorityUser;

    public BusinessTableToBusinessTablePerViewBeanVisitor(PackageWidgetCell packageCell) {
        this.packageCell = packageCell;
    }

    public BusinessTableToBusinessTablePerViewBeanVisitor(PackageWidgetCell packageCell, FineAuthorityUser authorityUser) {
        this.packageCell = packageCell;
        this.authorityUser = authorityUser;
    }

    @Override
    public AnalysisPreviewTableBean visit(FineAnalysisTable table) throws Exception {
        AnalysisPreviewTableBean tableBean = new AnalysisPreviewTableBean();
        updateTableProperties(table, tableBean);
        if (authorityUser != null) {
            AuthorityWidgetCell authorityWidgetCell = WidgetCellCreator.getCellProviderByTable(table.getName()).getAuthorityWidgetCell();
            tableBean.setShared(authorityWidgetCell.isAnalysisTableShared(table.getName(), authorityUser));
            tableBean.setShareToMe(authorityWidgetCell.isTableShareToUser(authorityUser.getUserId(), table.getName(), authorityUser));
            // Relies on createBy having been set by updateTableProperties at the top of this
            // method; for a table shared to this user, the creator is recorded as the sharer.
            if (tableBean.isShareToMe()) {
                tableBean.setShareBy(tableBean.getCreateBy());
            }
        }
        // Uses the user-aware lookup, so an analysis table in another user's personal package
        // reports this user's share-to-me package id instead.
        tableBean.setPack(getPackageIdByAnalysisTableName(table.getName(), packageCell, authorityUser));
        tableBean.setLimitType(table.getLimitType());
        tableBean.setInheritPermissionAndRelation(table.isInheritPermissionAndRelation());
        tableBean.setDataAnalysis(table.isDataAnalysis());
        tableBean.setResultToIdentifyNameMap(table.getResultToIdentifyNameMap());
        tableBean.setValidStatus(ValidStatusHelper.convert(table.getValidStatus()));
        tableBean.setExtractData(table.isExtractData());
        tableBean.setExtractDataSetting(table.getExtractDataSetting());
        LinkedHashMap<String, String> fieldsMap = table.getFieldsMap();
        tableBean.setFieldsMap(fieldsMap);
        // A null or empty field map leaves allFieldIds unset; otherwise the ids keep the map's
        // insertion order.
        if (!(fieldsMap == null || fieldsMap.isEmpty())) {
            tableBean.setAllFieldIds(new ArrayList<>(fieldsMap.keySet()));
        }
        tableBean.setFields(table.getFields());
        tableBean.setLimitType(table.getLimitType());
        return tableBean;
    }

    @Override
    public ServerPreviewTableBean visit(FineServerBusinessTable table) throws Exception {
        ServerPreviewTableBean bean = new ServerPreviewTableBean();
        updateBasicTableProperties(table, bean);
        bean.setFields(table.getFields());
        bean.setTableName(table.getSourceName());
        bean.setParamSetting(table.getParamSetting());
        return bean;
    }

    @Override
    public DBPreviewTableBean visit(FineDBBusinessTable table) throws Exception {
        DBPreviewTableBean bean = new DBPreviewTableBean();
        updateBasicTableProperties(table, bean);
        bean.setFields(table.getFields());
        bean.setTableName(table.getTableName());
        bean.setConnectionName(table.getConnectionName());
        return bean;
    }

    @Override
    public ExcelPreviewBean visit(FineExcelBusinessTable table) throws Exception {
        ExcelPreviewBean bean = new ExcelPreviewBean();
        updateBasicTableProperties(table, bean);
        bean.setFields(table.getFields());
        bean.setBaseAttach(table.getBaseAttach());
        bean.setAdditionalAttach(table.getAdditionalAttach());
        bean.setExcelFields(table.getExcelFields());
        bean.setDataAnalysis(table.isDataAnalysis());
        return bean;
    }

    @Override
    public OldETLPreviewTableBean visit(FineOldETLTable table) throws Exception {
        OldETLPreviewTableBean bean = new OldETLPreviewTableBean();
        updateBasicTableProperties(table, bean);
        bean.setFields(table.getFields());
        return bean;
    }

    @Override
    public SqlPreViewTableBean visit(FineSQLBusinessTable table) throws Exception {
        SqlPreViewTableBean bean = new SqlPreViewTableBean();
        updateBasicTableProperties(table, bean);
        bean.setFields(table.getFields());
        bean.setConnectionName(table.getConnName());
        // The SQL is stored in the bean in the form the SQL crypt provider's getEncryptSql
        // returns, not as the table holds it.
        bean.setSql(ProviderFactory.INSTANCE.getSqlCryptProvider().getEncryptSql(table.getSql()));
        bean.setParamSetting(table.getParamSetting());
        return bean;
    }

    /**
     * Non-analysis tables take their package id from the table-name lookup alone, with no
     * authority user, before the shared properties are filled.
     */
    private void updateBasicTableProperties(AbstractFineTable table, AbstractBasicBusinessTableBean bean) throws FineEngineException {
        bean.setMemorize(table.isMemorize());
        bean.setPack(getRealPackageIdByTableName(table.getName()));
        updateTableProperties(table, bean);
    }

    private void updateTableProperties(AbstractFineTable table, AbstractBusinessTableBean bean) throws FineEngineException {
        bean.setCreateBy(getUserNameById(table.getCreateByWithId()));
        updateTableCommonProperties(table, bean);
    }

    private void updateTableCommonProperties(AbstractFineTable table, AbstractBusinessTableBean tableBean) {
        tableBean.setName(table.getName());
        tableBean.setOperators(table.getOperatorBeans());
        tableBean.setEngineType(table.getEngineType());
        tableBean.setTransferName(table.getTransferName());
        tableBean.setInitTime(table.getInitTime());
        tableBean.setEditable(table.isEditable());
        tableBean.setComment(table.getComment());
    }


    /**
     * Throws FinePackageAbsentException with the table name when no package holds the table.
     */
    private String getRealPackageIdByTableName(String tableName) throws FineEngineException {
        Optional<FineBusinessPackage> packageOptional = packageCell.getPackageByTableNameWithoutAuth(tableName);
        if (packageOptional.isPresent()) {
            return packageOptional.get().getId();
        }
        throw new FinePackageAbsentException(tableName);
    }

    /**
     * A failed lookup is logged and yields null, so an unknown or broken creator leaves createBy
     * null instead of failing the whole conversion.
     */
    private String getUserNameById(String userId) {
        try {
            return FineUserUtils.getUserNameByUserId(userId);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return null;
        }
    }


    /**
     * Takes the cell and user as parameters rather than reading the fields, so callers can resolve
     * with other values. The share-to-me id replaces the package's own id only when a user is
     * given, the package is a personal analysis package, and its owner isn't that user. For
     * example, user B viewing a table in A's personal package gets B's share-to-me package id.
     */
    public String getPackageIdByAnalysisTableName(String tableName, PackageWidgetCell packageCell, FineAuthorityUser authorityUser) throws FineEngineException {
        Optional<FineBusinessPackage> packageOptional = packageCell.getPackageByTableNameWithoutAuth(tableName);
        if (!packageOptional.isPresent()) {
            throw new FinePackageAbsentException(tableName);
        }
        FineBusinessPackage businessPackage = packageOptional.get();
        if (authorityUser != null && businessPackage.isMyAnalysis() && !CompareUtils.isEqual(businessPackage.getOwner(), authorityUser.getUserId())) {
            Optional<String> packageId = packageCell.getShareToMeAnalysisPackageId(authorityUser);
            if (!packageId.isPresent()) {
                // The message names the user, not the table, since what is missing is that user's
                // share-to-me package.
                throw new FinePackageAbsentException("shareToMe not exist! userName: " + authorityUser.getUserName());
            }
            return packageId.get();
        } else {
            return businessPackage.getId();
        }
    }

}
