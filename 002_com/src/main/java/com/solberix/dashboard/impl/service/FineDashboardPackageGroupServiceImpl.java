/*
 * Builds dashboard views of business packages, groups and tables for every engine that
 * WidgetCellCreator returns. Search and group-tree requests loop over each cell provider and turn
 * its results into beans named after the engine's localized internal name. A provider that throws
 * is logged and skipped, so one failing engine drops only its own entry. Package and table lookups
 * instead resolve a single provider from the package id or table name and let FineEngineException
 * propagate. Package table counts are set to 1 or 0 from whether table analysis is available for
 * the dashboard, so they work as a flag rather than a size.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.burger.api.bean.configuration.group.SimpleGroupBean;
import com.solberix.burger.api.bean.configuration.pack.SimplePackageBean;
import com.solberix.burger.api.bean.configuration.search.PackageTableSearchResultBean;
import com.solberix.burger.api.bean.configuration.search.SearchEngineGroupBean;
import com.solberix.burger.api.bean.configuration.table.AnalysisTableBean;
import com.solberix.burger.api.bean.configuration.table.BusinessTableBean;
import com.solberix.burger.api.response.configuration.pack.PackageInfoResponseBean;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.api.vo.search.PackageTableSearchResultVO;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.api.vo.tree.GroupTreeNodeVO;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.common.FineUnknownEngineException;
import com.solberix.common.exception.conf.pack.FinePackageAbsentException;
import com.solberix.common.grammar.api.ValidStatusHelper;
import com.solberix.dashboard.api.service.FineDashboardPackageGroupService;
import com.solberix.dashboard.api.service.FineDashboardTableService;
import com.solberix.dashboard.impl.helper.FineDashboardGroupHelper;
import com.solberix.dashboard.impl.service.helper.BusinessTableToBusinessTablePerViewBeanVisitor;
import com.solberix.dashboard.impl.service.search.SearchResultHelper;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.solberix.widget.api.cell.WidgetCellProvider;
import com.solberix.widget.api.vo.EngineVO;
import com.solberix.widget.impl.cell.conf.PackageWidgetCell;
import com.solberix.widget.impl.cell.conf.TableWithCommonAnalysisConfWidgetCell;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.third.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Holds no fields, so every method works only from its arguments and the static WidgetCellCreator
 * lookups.
 */
@Service
public class FineDashboardPackageGroupServiceImpl implements FineDashboardPackageGroupService {

    /**
     * For each provider, searches with the keyword and page index, converts the optional result
     * (an absent result gives an empty bean), rewrites the table counts and wraps the result in a
     * group keyed by engine name. The list holds one group per provider that finished without an
     * exception, in provider order; no providers gives an empty list.
     */
    @Override
    public List<SearchEngineGroupBean<PackageTableSearchResultBean>> getDashboardSearchResult(FineAuthorityUser authorityUser, String keyword, int pageIndex) {
        List<WidgetCellProvider> cellProviders = WidgetCellCreator.getCellProviders();
        List<SearchEngineGroupBean<PackageTableSearchResultBean>> results = new ArrayList<>();
        for (WidgetCellProvider provider : cellProviders) {
            try {
                EngineVO engineVO = provider.getEngineVO();
                Optional<PackageTableSearchResultVO> packageTableSearchResultVO = provider.search().searchDashboardSearchResult(authorityUser, keyword, pageIndex);
                PackageTableSearchResultBean packageTableSearchResultBean = getPackageTableSearchResultBean(packageTableSearchResultVO, authorityUser, provider);
                packageTableSearchResultBean = updateDashboardTableCount(packageTableSearchResultBean, authorityUser);
                results.add(createSearchEngineGroup(engineVO, packageTableSearchResultBean, authorityUser));
            } catch (Exception e) {
                // Catches everything for this provider, including a NullPointerException from a
                // null package list in resetDashboardTableCount, so the remaining engines are
                // still searched.
                FineLoggerFactory.getLogger().error(e, "{} is error ! ", provider.getClass().getName());
            }
        }
        return results;
    }

    /**
     * The id is the engine's plain name, while the display name is the engine's internal name
     * localized for the user's locale.
     */
    private SearchEngineGroupBean<PackageTableSearchResultBean> createSearchEngineGroup(EngineVO engineVO, PackageTableSearchResultBean resultBean, FineAuthorityUser authorityUser) {
        SearchEngineGroupBean<PackageTableSearchResultBean> searchEngineGroupBean = new SearchEngineGroupBean<>();
        searchEngineGroupBean.setSearchResult(resultBean);
        searchEngineGroupBean.setId(engineVO.getName());
        searchEngineGroupBean.setName(InterProviderFactory.getProvider().getLocText(authorityUser.getLocale(), engineVO.getInternalName()));
        return searchEngineGroupBean;
    }

    /**
     * Returns a clone with both package lists replaced, but the SimplePackageBean objects are
     * taken from searchResult's lists and changed in place, so the input bean's packages carry the
     * new counts too.
     */
    private PackageTableSearchResultBean updateDashboardTableCount(PackageTableSearchResultBean searchResult, FineAuthorityUser authorityUser) {
        PackageTableSearchResultBean newResult = searchResult.clone();
        newResult.setMatchPackages(resetDashboardTableCount(searchResult.getMatchPackages(), authorityUser));
        newResult.setFindPackages(resetDashboardTableCount(searchResult.getFindPackages(), authorityUser));
        return newResult;
    }

    private List<SimplePackageBean> resetDashboardTableCount(List<SimplePackageBean> simplePackages, FineAuthorityUser authorityUser) {
        // collect is the terminal step, so peek runs once per package; for example, a package
        // whose dashboard analysis check returns true gets 1, and one that returns false or whose
        // engine lookup fails gets 0.
        return simplePackages.stream().peek(p -> p.setTableCount(isPackageTableAnalysisAvailable(p.getId(), authorityUser) ? 1 : 0)).collect(Collectors.toList());
    }

    /**
     * An empty Optional yields a freshly constructed bean with no conversion; a present one is
     * converted with a new SearchResultHelper bound to this user and provider.
     */
    private PackageTableSearchResultBean getPackageTableSearchResultBean(Optional<PackageTableSearchResultVO> packageTableSearchResultVO, FineAuthorityUser authorityUser, WidgetCellProvider cellProvider) {
        PackageTableSearchResultBean result = new PackageTableSearchResultBean();
        if (packageTableSearchResultVO.isPresent()) {
            result = getSearchResult(packageTableSearchResultVO.get(), new SearchResultHelper(authorityUser, cellProvider));
        }
        return result;
    }

    private PackageTableSearchResultBean getSearchResult(PackageTableSearchResultVO packageTableSearchResultVO, SearchResultHelper searchResultHelper) {
        PackageTableSearchResultBean packageTableSearchResultBean = new PackageTableSearchResultBean();
        packageTableSearchResultBean.setFindPackages(searchResultHelper.convert2SimplePackage(packageTableSearchResultVO.getFindPackages()));
        packageTableSearchResultBean.setMatchPackages(searchResultHelper.convert2SimplePackage(packageTableSearchResultVO.getMatchPackages()));
        packageTableSearchResultBean.setMatchTableResult(searchResultHelper.getTableResultBean(packageTableSearchResultVO.getMatchTableResult()));
        packageTableSearchResultBean.setFindTableResult(searchResultHelper.getTableResultBean(packageTableSearchResultVO.getFindTableResult()));
        packageTableSearchResultBean.setTableResultSize(packageTableSearchResultVO.getTableResultSize());
        // The two group-path maps are read from the helper only after all four conversions above
        // have run on the same helper instance.
        packageTableSearchResultBean.setTableNameGroupPathMap(searchResultHelper.getTableNameGroupPathMap());
        packageTableSearchResultBean.setPackIdGroupPathMap(searchResultHelper.getPackIdGroupPathMap());
        return packageTableSearchResultBean;
    }

    /**
     * Resolves the provider from the package id rather than reusing the searching provider; a
     * lookup or check failure is logged and treated as unavailable, giving a count of 0.
     */
    private boolean isPackageTableAnalysisAvailable(String packageId, FineAuthorityUser authorityUser) {
        try {
            return analysisTableCell(packageId).isTableAnalysisAvailableForDashboard(packageId, authorityUser);
        } catch (FineUnknownEngineException | FineEngineException e) {
            FineLoggerFactory.getLogger().error("engine not found", e);
            return false;
        }
    }

    /**
     * The package-to-provider lookup may throw FineUnknownEngineException, which the caller
     * catches.
     */
    private TableWithCommonAnalysisConfWidgetCell analysisTableCell(String packageId) throws FineUnknownEngineException {
        return WidgetCellCreator.getCellProviderByPackage(packageId).tableWithCommonAnalysisConfWidgetCell();
    }

    /**
     * Returns one editable top-level group per engine, whose children are that engine's group tree
     * with per-package table counts; a provider that throws is logged and left out, so the
     * declared Exception comes only from the provider list lookup.
     */
    @Override
    public List<SimpleGroupBean> getGroupInfoWithCheckTableCountForDesign(FineAuthorityUser authorityUser) throws Exception {
        List<WidgetCellProvider> cellProviders = WidgetCellCreator.getCellProviders();
        List<SimpleGroupBean> simplePackageBeans = new ArrayList<>();
        for (WidgetCellProvider cellProvider : cellProviders) {
            try {
                SimpleGroupBean engineGroup = createEngineGroup(cellProvider, authorityUser);
                List<SimpleGroupBean> simpleGroupBeans = getSimpleGroupBeans(authorityUser, cellProvider);
                engineGroup.setGroups(simpleGroupBeans);
                simplePackageBeans.add(engineGroup);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e, "{} is error ! ", cellProvider.getClass().getName());
            }
        }
        return simplePackageBeans;
    }

    private SimpleGroupBean createEngineGroup(WidgetCellProvider cellProvider, FineAuthorityUser authorityUser) {
        SimpleGroupBean groupBean = new SimpleGroupBean();
        EngineVO engineVO = cellProvider.getEngineVO();
        groupBean.setId(engineVO.getName());
        groupBean.setEditable(true);
        groupBean.setName(InterProviderFactory.getProvider().getLocText(authorityUser.getLocale(), engineVO.getInternalName()));
        return groupBean;
    }

    private List<SimpleGroupBean> getSimpleGroupBeans(FineAuthorityUser authorityUser, WidgetCellProvider cellProvider) throws FineEngineException {
        // Reads the subtree rooted at the group id "__root_group__"; an empty Optional falls
        // through to the error log and an empty list.
        Optional<GroupTreeNodeVO> groupTreeNodeVO = cellProvider.packageCell().getSubTreeByGroupIdWithPacksWithoutOthersAnalysisGroup("__root_group__", authorityUser);
        if (groupTreeNodeVO.isPresent()) {
            // Only the converted root's children are returned, so the engine group made by
            // createEngineGroup takes the place of the root node. If the converter returns null,
            // requireNonNull throws, and the caller's loop drops this engine.
            return Objects.requireNonNull(FineDashboardGroupHelper.convertToSimpleGroupBean(cellProvider, groupTreeNodeVO.get(), authorityUser, p -> {
                try {
                    return cellProvider.tableWithCommonAnalysisConfWidgetCell().isTableAnalysisAvailableForDashboard(p.getBusinessPackage().getId(), authorityUser) ? 1 : 0;
                } catch (FineEngineException e1) {
                    FineLoggerFactory.getLogger().warn("get table count failed, pack id {}", p.getBusinessPackage().getId());
                    return 0;
                }
            })).getGroups();
        } else {
            FineLoggerFactory.getLogger().error("get group info failed! ");
        }
        return new ArrayList<>();
    }

    /**
     * Steps run in order: pick the provider by package id, possibly swap the id for the user's
     * share-to-me package, load the package, fetch the user's tables, convert them without
     * details, fetch the unavailable tables, then drop those from the current list by name.
     */
    @Override
    public PackageInfoResponseBean getPackageById(String packId, FineAuthorityUser authorityUser) throws FineEngineException {
        WidgetCellProvider cellProviderByPackage = WidgetCellCreator.getCellProviderByPackage(packId);
        PackageWidgetCell packageCell = cellProviderByPackage.packageCell();
        // Every step below uses the checked id, but cellProviderByPackage and packageCell still
        // come from the id as passed in.
        packId = getCheckedPackageId(packId, authorityUser, packageCell);
        FineBusinessPackage pack = getBusinessPackage(packId);
        List<FineBusinessTable> businessTables = getServiceBean(FineDashboardTableService.class).getBusinessTables(packId, authorityUser);
        List<BusinessTableBean> currentTables = getGrammarAndAbsentCheckTable(businessTables, false, packageCell, authorityUser);
        List<BusinessTableBean> unavailableTables = FineDashboardPackageGroupService.getDiffConf(cellProviderByPackage, packId, authorityUser);
        currentTables = updateCurrentTable(currentTables, unavailableTables);
        return PackageInfoResponseBean.create(FineDashboardPackageGroupService.getPackageShowName(pack.getId(), pack.getName()), currentTables, unavailableTables);
    }

    /**
     * Matches by table name only; for example, current [A, B, C] with unavailable [B] gives [A,
     * C]. The result is a new mutable ArrayList.
     */
    private List<BusinessTableBean> updateCurrentTable(List<BusinessTableBean> currentTables, List<BusinessTableBean> unavailableTables) {
        Set<String> unavailable = unavailableTables.stream().map(BusinessTableBean::getName).collect(Collectors.toSet());
        return currentTables.stream().filter(tableBean -> !unavailable.contains(tableBean.getName())).collect(Collectors.toCollection(ArrayList::new));
    }


    /**
     * Uses analysisPackageCell, whereas getPackageById and getCheckedPackageId use packageCell
     * from the same provider.
     */
    private static PackageWidgetCell getPackageManager(String packageId) throws FineUnknownEngineException {
        return WidgetCellCreator.getCellProviderByPackage(packageId).analysisPackageCell();
    }

    /**
     * Neither the existence check nor the fetch applies user authority. A package that is missing
     * at either step raises FinePackageAbsentException naming the id.
     */
    @Override
    public FineBusinessPackage getBusinessPackage(String packageId) throws FineEngineException {
        PackageWidgetCell packageManager = getPackageManager(packageId);
        if (packageManager.isPackageExistWithoutAuth(packageId)) {
            Optional<FineBusinessPackage> packageIdWithoutAuth = packageManager.getPackageByPackageIdWithoutAuth(packageId);
            if (packageIdWithoutAuth.isPresent()) {
                return packageIdWithoutAuth.get();
            }
        }
        throw new FinePackageAbsentException("engine : package : " + packageId + " is absent!");
    }

    /**
     * Ids that are not analysis packages, or that are the user's own analysis package, come back
     * unchanged. Another user's analysis package is replaced by the caller's share-to-me analysis
     * package id only when it is a share-to-me package and that id exists; every other case throws
     * FinePackageAbsentException.
     */
    private String getCheckedPackageId(String packId, FineAuthorityUser authorityUser, PackageWidgetCell packageCell) throws FineEngineException {
        PackageWidgetCell packageWidgetCell = WidgetCellCreator.getCellProviderByPackage(packId).packageCell();
        if (packageWidgetCell.isAnalysisPackage(packId) && !packageWidgetCell.isUserAnalysisPackage(packId, authorityUser.getUser().getId())) {
            if (packageWidgetCell.isShareToMePackage(packId)) {
                Optional<String> shareToMeAnalysisPackageId = packageCell.getShareToMeAnalysisPackageId(authorityUser);
                if (shareToMeAnalysisPackageId.isPresent()) {
                    return shareToMeAnalysisPackageId.get();
                } else {
                    throw new FinePackageAbsentException("user {} must not see package {}", authorityUser.getUserName(), packId);
                }
            } else {
                throw new FinePackageAbsentException("user {} must not see package {}", authorityUser.getUserName(), packId);
            }
        }
        return packId;
    }

    /**
     * A null or empty collection gives an empty list. Non-analysis beans are always kept, while
     * AnalysisTableBean results are kept only when their valid status passes ValidStatusHelper. A
     * table whose conversion throws is logged and left out.
     */
    private static List<BusinessTableBean> getGrammarAndAbsentCheckTable(Collection<FineBusinessTable> businessTables, boolean needDetails, PackageWidgetCell packageService, FineAuthorityUser authorityUser) {
        BusinessTableToBusinessTablePerViewBeanVisitor visitor = new BusinessTableToBusinessTablePerViewBeanVisitor(packageService, authorityUser);
        List<BusinessTableBean> beans = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(businessTables)) {
            for (FineBusinessTable table : businessTables) {
                try {
                    if (!needDetails) {
                        // Clears fields and operators on the caller's FineBusinessTable objects
                        // themselves before visiting, so those objects stay stripped after this
                        // call.
                        table.setFields(null);
                        table.setOperatorBeans(null);
                    }
                    BusinessTableBean bean = table.accept(visitor);
                    if (bean instanceof AnalysisTableBean) {
                        if (ValidStatusHelper.isValid(((AnalysisTableBean) bean).getValidStatus())) {
                            beans.add(bean);
                        }
                    } else {
                        beans.add(bean);
                    }
                } catch (Exception e) {
                    FineLoggerFactory.getLogger().error(e.getMessage(), e);
                }
            }
        }
        return beans;
    }

    /**
     * Finds the package holding the table without authority checks. If it is a my-analysis package
     * owned by someone other than the caller, the caller's own share-to-me package is fetched with
     * authority and returned instead. Any missing step raises FinePackageAbsentException.
     */
    @Override
    public FineBusinessPackage getTableNameBelongTo(String tableName, FineAuthorityUser authorityUser) throws FineEngineException {
        PackageWidgetCell packageCell = WidgetCellCreator.getCellProviderByTable(tableName).analysisPackageCell();
        Optional<FineBusinessPackage> packageIdWithoutAuth = packageCell.getPackageByTableNameWithoutAuth(tableName);
        if (!packageIdWithoutAuth.isPresent()) {
            throw new FinePackageAbsentException("engine : table : " + tableName + " has no package");
        }
        FineBusinessPackage businessPackage = packageIdWithoutAuth.get();
        // CompareUtils.isEqual compares the owner with the user id, so a package with no owner set
        // falls into the share-to-me branch unless the user id matches it.
        if (businessPackage.isMyAnalysis() && !CompareUtils.isEqual(businessPackage.getOwner(), authorityUser.getUserId())) {
            Optional<String> packageId = packageCell.getShareToMeAnalysisPackageId(authorityUser);
            if (!packageId.isPresent()) {
                throw new FinePackageAbsentException("shareToMe not exist! userName: " + authorityUser.getUserName());
            }
            Optional<FineBusinessPackage> packageByPackageId = packageCell.getPackageByPackageId(packageId.get(), authorityUser);
            if (!packageByPackageId.isPresent()) {
                throw new FinePackageAbsentException("shareToMe not exist! userName: " + authorityUser.getUserName());
            }
            return packageByPackageId.get();
        } else {
            return businessPackage;
        }
    }
}
