/*
 * Declares a service for reading business packages, their groups and the package a table belongs
 * to, on behalf of an authority user, plus three static helpers that implementations share.
 * getDiffConf gathers the tables that getDiffFieldTable returns for a package, drops any the user
 * has no privilege for, and converts the rest to view beans. getPackageShowName and
 * isShareToMePackage work as a pair: the first swaps in a localized label when the second finds
 * that the package is shared to the current user.
 */
package com.solberix.dashboard.api.service;

import com.solberix.burger.api.bean.configuration.group.SimpleGroupBean;
import com.solberix.burger.api.bean.configuration.search.PackageTableSearchResultBean;
import com.solberix.burger.api.bean.configuration.search.SearchEngineGroupBean;
import com.solberix.burger.api.bean.configuration.table.BusinessTableBean;
import com.solberix.burger.api.response.configuration.pack.PackageInfoResponseBean;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.impl.service.helper.BusinessTableToBusinessTablePerViewBeanVisitor;
import com.solberix.foundation.api.service.FineService;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.solberix.widget.api.cell.WidgetCellProvider;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.List;

public interface FineDashboardPackageGroupService extends FineService {

    /**
     * 某用户下的所有分组信息
     */
    List<SimpleGroupBean> getGroupInfoWithCheckTableCountForDesign(FineAuthorityUser authorityUser) throws Exception;

    List<SearchEngineGroupBean<PackageTableSearchResultBean>> getDashboardSearchResult(FineAuthorityUser authorityUser, String keyword, int searchSize);

    FineBusinessPackage getBusinessPackage(String id) throws FineEngineException;

    PackageInfoResponseBean getPackageById(String packId, FineAuthorityUser user) throws FineEngineException;

    FineBusinessPackage getTableNameBelongTo(String tableId, FineAuthorityUser user) throws FineEngineException;

    /**
     * Never throws. Any exception from the provider, the visitor or a privilege check is logged,
     * and the beans gathered so far are returned. A failure midway therefore yields a partial
     * list, and a failure before the loop yields an empty one.
     */
    static List<BusinessTableBean> getDiffConf(WidgetCellProvider widgetCellProvider, String packageId, FineAuthorityUser authorityUser) {
        List<BusinessTableBean> businessTableBeans = new ArrayList<>();
        try {
            // One visitor is built before the loop and reused for every table.
            BusinessTableToBusinessTablePerViewBeanVisitor businessTableToBusinessTablePerViewBeanVisitor = new BusinessTableToBusinessTablePerViewBeanVisitor(widgetCellProvider.packageCell(), authorityUser);
            List<FineBusinessTable> diffBusinessTables = widgetCellProvider.tableWithCommonAnalysisConfWidgetCell().getDiffFieldTable(packageId, authorityUser);
            for (FineBusinessTable fineBusinessTable : diffBusinessTables) {
                // The privilege check is by table name, and a table that fails it is skipped
                // without error.
                if (!widgetCellProvider.getAuthorityWidgetCell().checkTablePrivilege(fineBusinessTable.getName(), authorityUser)) {
                    continue;
                }
                businessTableBeans.add(fineBusinessTable.accept(businessTableToBusinessTablePerViewBeanVisitor));
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(),e);
        }
        return businessTableBeans;
    }

    /**
     * Example: for a package that isShareToMePackage reports as shared, the given name is ignored
     * and the localized text for the BI-Basic_Shared_Analysis key is returned. Otherwise name
     * comes back unchanged, even when it is null.
     */
    static String getPackageShowName(String packageId, String name) {
        if (isShareToMePackage(packageId)) {
            return InterProviderFactory.getProvider().getLocText("BI-Basic_Shared_Analysis");
        }
        return name;
    }

    /**
     * Resolves the cell provider from the package id itself, so callers need no provider of their
     * own.
     */
    static boolean isShareToMePackage(String packageId) {
        try {
            WidgetCellProvider widgetCellProvider = WidgetCellCreator.getCellProviderByPackage(packageId);
            return widgetCellProvider.packageCell().isShareToMePackage(packageId);
        } catch (FineEngineException e) {
            return false;
        }
    }
}
