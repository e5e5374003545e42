/*
 * Builds search results for one user: packages become simple package beans with an editable flag,
 * and tables become preview beans through the visitor, split into normal and grammar-error lists.
 * While converting, it records group path names per package id and per table name in two
 * insertion-ordered maps. Callers read these maps afterwards through the getters, so they are
 * filled only after convert2SimplePackage or getTableResultBean has run. The user's connection
 * names, used for SQL editability, are loaded once per instance and then reused. A table whose
 * conversion fails is logged and dropped, and a failed path lookup only leaves that entry out of
 * its map.
 */
package com.solberix.dashboard.impl.service.search;

import com.solberix.burger.api.bean.configuration.pack.SimplePackageBean;
import com.solberix.burger.api.bean.configuration.search.TableSearchResultBean;
import com.solberix.burger.api.bean.configuration.table.BusinessTableBean;
import com.solberix.burger.api.bean.configuration.table.SqlPreViewTableBean;
import com.solberix.burger.api.bean.configuration.table.connection.DataBaseConnectionPreviewBean;
import com.solberix.common.api.provider.ProviderFactory;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.impl.helper.group.DefaultGroupPathNamesProvider;
import com.solberix.dashboard.impl.helper.group.GroupPathNamesCacheProvider;
import com.solberix.dashboard.impl.helper.group.GroupPathNamesProvider;
import com.solberix.dashboard.impl.service.helper.FineDashboardPackageUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.solberix.widget.api.cell.WidgetCellProvider;
import com.solberix.widget.impl.cell.user.AuthorityUserCreator;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class SearchResultHelper {

    /**
     * Shares this helper's user, so both build their beans from the same viewer.
     */
    private BusinessTableToSimpleTableBeanVisitor beanVisitor;
    private FineAuthorityUser authorityUser;
    /**
     * Lazily filled cache of connection names; null means not loaded yet.
     */
    private List<String> sqlConnections;
    private WidgetCellProvider cellProvider;
    /**
     * Package id to group path name, kept in conversion order; a failed lookup leaves no entry.
     */
    private LinkedHashMap<String, String> packIdGroupPathMap;
    private LinkedHashMap<String, String> tableNameGroupPathMap;
    private GroupPathNamesProvider groupPathNamesProvider;

    /**
     * authorityUser must be non-null because its id is read here. The default path provider is
     * wrapped in a caching provider built on the same cell provider.
     */
    public SearchResultHelper(FineAuthorityUser authorityUser, WidgetCellProvider cellProvider) {
        this.authorityUser = authorityUser;
        this.beanVisitor = new BusinessTableToSimpleTableBeanVisitor(authorityUser);
        this.cellProvider = cellProvider;
        this.packIdGroupPathMap = new LinkedHashMap<>();
        this.tableNameGroupPathMap = new LinkedHashMap<>();
        String userId = authorityUser.getUserId();
        this.groupPathNamesProvider = new GroupPathNamesCacheProvider(
                new DefaultGroupPathNamesProvider(userId, cellProvider), cellProvider);
    }


    /**
     * Keeps the input order and drops null results.
     */
    public List<SimplePackageBean> convert2SimplePackage(List<FineBusinessPackage> packs) {
        return packs.stream()
                .map(p -> getSimplePackage(authorityUser, p))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * An empty creator is replaced with the localized unknown-user text in the viewer's locale.
     * The manage permission comes from the authority cell of the package's own provider, and the
     * flag is then forced to true when the package is a my-analysis package owned by the viewer.
     */
    private SimplePackageBean getSimplePackage(FineAuthorityUser authorityUser, FineBusinessPackage businessPackage) {
        SimplePackageBean simplePackage = FineDashboardPackageUtils.createSimplePackageBean(businessPackage);
        if (StringUtils.isEmpty(simplePackage.getCreateBy())) {
            simplePackage.setCreateBy(InterProviderFactory.getProvider().getLocText("BI-Unknown_User", authorityUser.getLocale()));
        }
        try {
            // The path is built without the package name itself; on failure only a warning is
            // logged and the bean is still returned.
            String pathName = groupPathNamesProvider.getPathNamesByPackageWithoutPackName(businessPackage);
            packIdGroupPathMap.put(businessPackage.getId(), pathName);
        } catch (FineEngineException e) {
            FineLoggerFactory.getLogger().warn("get path name failed, pack id : {}", businessPackage.getId());
        }
        boolean packageManageAllowed = WidgetCellCreator.getCellProviderByPackage(businessPackage.getId())
                .getAuthorityWidgetCell().isPackageManageAllowed(simplePackage.getId(), authorityUser);
        // 魔方表要自己看自己的 就直接可以编辑 跟权限中心判断的那个有区别。
        simplePackage.setEditable(packageManageAllowed);

        if (businessPackage.isMyAnalysis() && CompareUtils.isEqual(businessPackage.getOwner(), authorityUser.getUserId())) {
            simplePackage.setEditable(true);
        }
        return simplePackage;
    }

    /**
     * Example: T1 passes the grammar check and T2 fails. T2 is converted inside the filter and
     * added to errorTable, and T1 is converted in the map step, giving tables [T1] and errorTables
     * [T2]. A table whose conversion fails lands in neither list. errorTable is filled as a side
     * effect of the filter, which relies on the stream being sequential.
     */
    public TableSearchResultBean getTableResultBean(List<FineBusinessTable> businessTables) {
        List<BusinessTableBean> errorTable = new ArrayList<>();
        List<BusinessTableBean> tableBeans = businessTables.stream().filter(table -> {
            if (WidgetCellCreator.getCellProviderByTable(table.getName())
                    .getAuthorityWidgetCell().getTableGrammarCheck(table)) {
                return true;
            }
            Optional<BusinessTableBean> businessTableBean = getBusinessTableBean(table);
            businessTableBean.ifPresent(businessTableBean1 -> {
                errorTable.add(businessTableBean1);
            });
            return false;
        })
                .map(this::getBusinessTableBean)
                .filter(Optional::isPresent).map(Optional::get).collect(Collectors.toList());
        return getTableFormatResult(tableBeans, errorTable);
    }

    private TableSearchResultBean getTableFormatResult(List<BusinessTableBean> tableBeans, List<BusinessTableBean> errorTable) {
        TableSearchResultBean tableFormatResult = new TableSearchResultBean();
        tableFormatResult.setTables(tableBeans);
        tableFormatResult.setErrorTables(errorTable);
        return tableFormatResult;
    }

    /**
     * True only when the package found for the table with the user's authority exists and the user
     * may manage it; a lookup exception counts as not editable.
     */
    private boolean isPackageEditable(FineBusinessTable table) {
        WidgetCellProvider cellProviderByTable = WidgetCellCreator.getCellProviderByTable(table.getName());
        Optional<FineBusinessPackage> packageByTableName;
        try {
            packageByTableName = cellProviderByTable.packageCell()
                    .getPackageByTableName(table.getName(),
                            authorityUser);
        } catch (FineEngineException e) {
            return false;
        }
        return packageByTableName.filter(fineBusinessPackage -> cellProviderByTable
                .getAuthorityWidgetCell()
                .isPackageManageAllowed(fineBusinessPackage.getId(), authorityUser)).isPresent();
    }

    /**
     * The package's editability is passed into the authority cell's isEditableTable, and SQL beans
     * also get sqlEditable. Any exception from conversion or those checks is logged and yields
     * empty. A path lookup failure is logged on its own and does not stop the bean from being
     * returned.
     */
    @NotNull
    private Optional<BusinessTableBean> getBusinessTableBean(FineBusinessTable table){
        try {
            BusinessTableBean tableBean = table.accept(beanVisitor);
            tableBean.setEditable(WidgetCellCreator.getCellProviderByTable(table.getName())
                    .getAuthorityWidgetCell().isEditableTable(table, authorityUser, isPackageEditable(table)));
            setSqlEditable(tableBean);
            // guard 如果逻辑有问题，就直接把table扔进去
            try{
                String pathName = groupPathNamesProvider.getPathNamesByTableName(table.getName());
                tableNameGroupPathMap.put(table.getName(), pathName);
            }catch (FineEngineException e){
                FineLoggerFactory.getLogger().warn("get path name failed, table name : {}", table.getName());
            }
            return Optional.of(tableBean);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return Optional.empty();
    }

    /**
     * Beans of other types are left unchanged.
     */
    public void setSqlEditable(BusinessTableBean tableBean) {
        if(tableBean instanceof SqlPreViewTableBean){
            SqlPreViewTableBean sqlTableBean = (SqlPreViewTableBean) tableBean;
            String connectionName = sqlTableBean.getConnectionName();
            // isAdmin is checked first, so the connection list is loaded only for non-admin users.
            sqlTableBean.setSqlEditable(isAdmin() || getSqlConnections().contains(connectionName));
        }
    }

    /**
     * Errors in the admin check are logged and treated as non-admin.
     */
    private boolean isAdmin() {
        try {
            return AuthorityUserCreator.isAdmin(authorityUser.getUserId());
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return false;
    }

    /**
     * Loaded on the first call and kept for the helper's lifetime, so later changes to the user's
     * connections are not seen.
     */
    private List<String> getSqlConnections() {
        if (null == sqlConnections) {
            sqlConnections = ProviderFactory.INSTANCE
                    .getDatabaseConnectionProvider()
                    .getAllConnections(authorityUser.getUserId())
                    .stream()
                    .map(DataBaseConnectionPreviewBean::getConnectionName)
                    .collect(Collectors.toList());
        }
        return sqlConnections;
    }

    /**
     * Returns the live field, so callers also see entries added by later conversions.
     */
    public LinkedHashMap<String, String> getPackIdGroupPathMap() {
        return packIdGroupPathMap;
    }

    public LinkedHashMap<String, String> getTableNameGroupPathMap() {
        return tableNameGroupPathMap;
    }
}
