/*
 * Builds, for one user, a tree of SimpleGroupBean objects from a GroupTreeNodeVO tree, keeping
 * only the groups and packages that user may see. convertToSimpleGroupBean walks the tree depth
 * first. For each non-root node it builds the package beans with
 * getSimplePackageBeansWithTableCount, then wraps them with getSimpleGroupBean, whose null result
 * drops the whole subtree. The root node adds no group of its own, and its visible children hang
 * under an empty bean. Package visibility uses the cell provider passed in, while package edit
 * rights and every group check look up a provider by the package or group id.
 */
package com.solberix.dashboard.impl.helper;

import com.solberix.burger.api.bean.configuration.group.SimpleGroupBean;
import com.solberix.burger.api.bean.configuration.pack.SimplePackageBean;
import com.solberix.common.api.vo.group.FinePackageGroup;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.api.vo.tree.GroupTreeNodeVO;
import com.solberix.common.api.vo.tree.PackageTreeNodeVO;
import com.solberix.common.exception.common.FineUnknownEngineException;
import com.solberix.common.exception.platform.FineUnknownUserException;
import com.solberix.common.exception.platform.FineUserExecuteException;
import com.solberix.dashboard.impl.service.helper.FineDashboardPackageUtils;
import com.solberix.spider.common.api.structure.pack.PackType;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.solberix.widget.api.cell.WidgetCellProvider;
import com.solberix.widget.impl.cell.authority.AuthorityWidgetCell;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.locale.InterProviderFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The type Fine dashboard group helper. dashboard 的组相关方法的工具类，对于组的一些常用方法的归纳和改良
 */
public class FineDashboardGroupHelper {

    /**
     * The provider is found by package id, so each package's manage right is checked against its
     * own provider, not the one passed to convertToSimpleGroupBean.
     */
    private static AuthorityWidgetCell getAuthorityProvider(String packageId) throws FineUnknownEngineException {
        return WidgetCellCreator.getCellProviderByPackage(packageId).getAuthorityWidgetCell();
    }

    /**
     * 将树转换为SimpleGroupBean对象
     *
     * @param cellProvider           cellProvider
     * @param groupTreeNodeVO        树
     * @param user                   用户
     * @param packageTableCountFunction an object to calculate table count in packages
     * @return SimpleGroupBeans simple group beans
     */
    public static SimpleGroupBean convertToSimpleGroupBean(WidgetCellProvider cellProvider, GroupTreeNodeVO groupTreeNodeVO,
                                                           FineAuthorityUser user, Function<PackageTreeNodeVO, Integer> packageTableCountFunction) throws
            FineUnknownUserException, FineUserExecuteException {
        // The root keeps this empty bean, so the root result carries only its sub-groups and no
        // id, name or packages.
        SimpleGroupBean simpleGroupBean = new SimpleGroupBean();
        List<SimpleGroupBean> subSimpleGroupBeans = new ArrayList<>();
        if (!groupTreeNodeVO.isRootGroup()) {
            List<SimplePackageBean> packageList = getSimplePackageBeansWithTableCount(cellProvider, groupTreeNodeVO, user, packageTableCountFunction);
            simpleGroupBean = getSimpleGroupBean(user, groupTreeNodeVO.getFinePackageGroup(), packageList);
            // A hidden group returns before its children are visited, so a visible sub-group under
            // a hidden parent is never shown.
            if (null == simpleGroupBean) {
                return null;
            }
        }
        // Children that come back null are skipped by putIfNotNull, so the list holds only visible
        // groups, in the order getSubGroups gives.
        for (GroupTreeNodeVO subGroupTreeNodeVO : groupTreeNodeVO.getSubGroups()) {
            CollectionUtils.putIfNotNull(subSimpleGroupBeans,
                    convertToSimpleGroupBean(cellProvider, subGroupTreeNodeVO, user, packageTableCountFunction));
        }
        // This runs for root and non-root nodes alike and replaces any groups the bean held.
        simpleGroupBean.setGroups(subSimpleGroupBeans);
        return simpleGroupBean;
    }

    /**
     * Keeps the node's packages in list order, skipping those the user may not see, and fills each
     * kept bean's edit flag and table count.
     */
    private static List<SimplePackageBean> getSimplePackageBeansWithTableCount(WidgetCellProvider cellProvider, GroupTreeNodeVO groupTreeNodeVO, FineAuthorityUser user,
                                                                               Function<PackageTreeNodeVO, Integer> packageTableCountFunction) {
        List<SimplePackageBean> packageList = new ArrayList<>();
        for (PackageTreeNodeVO packageTreeNodeVO : groupTreeNodeVO.getPackageTreeNodeList()) {
            // SHARE packages are listed only to their owner; for example a SHARE package owned by
            // "u1" is skipped for user "u2" before any privilege check.
            if (packageTreeNodeVO.getBusinessPackage().getPackType() == PackType.SHARE && !CompareUtils.isEqual(packageTreeNodeVO.getBusinessPackage().getOwner(), user.getUserId())) {
                continue;
            }
            if (!cellProvider.getAuthorityWidgetCell().checkPackagePrivilege(packageTreeNodeVO.getBusinessPackage().getId(), user)) {
                continue;
            }
            SimplePackageBean simplePackage = getSimplePackage(packageTreeNodeVO.getBusinessPackage());
            // If the edit lookup throws, the table count is not set either; any exception is
            // dropped and the bean is still added with its default values.
            try {
                simplePackage.setEditable(getAuthorityProvider(simplePackage.getId()).isPackageManageAllowed(simplePackage.getId(), user));
                simplePackage.setTableCount(packageTableCountFunction.apply(packageTreeNodeVO));
            } catch (Exception e) {
            }
            CollectionUtils.putIfNotNull(packageList, simplePackage);
        }
        return packageList;
    }

    /**
     * An empty creator is replaced by the localized "BI-Unknown_User" text, so the bean always
     * shows some creator name.
     */
    private static SimplePackageBean getSimplePackage(FineBusinessPackage pack) {
        SimplePackageBean simplePackage = FineDashboardPackageUtils.createSimplePackageBean(pack);
        if (StringUtils.isEmpty(simplePackage.getCreateBy())) {
            simplePackage.setCreateBy(InterProviderFactory.getProvider().getLocText(
                    "BI-Unknown_User"));
        }
        return simplePackage;
    }

    // -- Util --- //
    private static SimpleGroupBean getSimpleGroupBean(FineAuthorityUser user, FinePackageGroup group, List<SimplePackageBean> packageList)
            throws FineUnknownUserException, FineUserExecuteException {
        // The provider is looked up by group id, and its authority cell serves the visibility
        // check, the edit flag and the show-name lookup.
        WidgetCellProvider cellProvider = WidgetCellCreator.getCellProviderByGroup(group.getId());
        AuthorityWidgetCell authorityWidgetCell = cellProvider.getAuthorityWidgetCell();
        if (!authorityWidgetCell.isGroupVisible(user, group.getId())) {
            return null;
        }
        // 不显示顶层分组名，而是显示”未分组“
        String groupName = FineGroupShowNameHelper.getGroupShowName(user.getUserId(), group, cellProvider);
        // The display name can differ from the stored name for the no-group and my-analysis
        // groups; see FineGroupShowNameHelper.
        SimpleGroupBean simpleGroup = new SimpleGroupBean(group.getId(), groupName, group.getInitTime(), packageList);
        simpleGroup.setEditable(authorityWidgetCell.isGroupManageAllowed(user, group.getId()));
        simpleGroup.setMyAnalysis(group.isMyAnalysis());
        return simpleGroup;
    }

}
