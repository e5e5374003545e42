/*
 * Builds a slash-joined location string for a business package. The string starts with the
 * localized data-config menu label, then gives the show names of the package's groups from top to
 * bottom, and can end with the package name. Table names are first resolved to their package
 * through the PackageWidgetCell taken from the cell provider at construction. Package and group
 * lookups use the WithoutAuth variants, while group show names are resolved for the stored userId.
 */
package com.solberix.dashboard.impl.helper.group;

import com.solberix.common.api.vo.group.FinePackageGroup;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.conf.pack.FinePackageAbsentException;
import com.solberix.dashboard.impl.helper.FineGroupShowNameHelper;
import com.solberix.utils.CollectionUtils;
import com.solberix.widget.api.cell.WidgetCellProvider;
import com.solberix.widget.impl.cell.conf.PackageWidgetCell;
import com.fr.locale.InterProviderFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class DefaultGroupPathNamesProvider implements GroupPathNamesProvider {

    private static final String FORWARD_SLASH = "/";
    private String userId;
    private WidgetCellProvider cellProvider;
    private PackageWidgetCell packageWidgetCell;

    public DefaultGroupPathNamesProvider(String userId, WidgetCellProvider cellProvider) {
        this.userId = userId;
        this.cellProvider = cellProvider;
        this.packageWidgetCell = cellProvider.packageCell();
    }

    @Override
    public String getPathNamesByTableName(String tableName) throws FineEngineException {
        Optional<FineBusinessPackage> businessPackageOptional = packageWidgetCell.getPackageByTableNameWithoutAuth(tableName);
        if (!businessPackageOptional.isPresent()) {
            throw new FinePackageAbsentException("package absent for table: " + tableName);
        }
        FineBusinessPackage businessPackage = businessPackageOptional.get();
        return getPathNamesByPackage(businessPackage);
    }

    @Override
    public String getPathNamesByPackageWithoutPackName(FineBusinessPackage businessPackage) throws FineEngineException {
        List<String> pathNames = getGroupPathNamesByPackage(businessPackage);
        return appendGroupNames(pathNames);
    }

    @Override
    public String getPathNamesByPackage(FineBusinessPackage businessPackage) throws FineEngineException {
        List<String> pathNames = getGroupPathNamesByPackage(businessPackage);
        // The package name goes last, so groups A then B and package P give the label followed by
        // "/A/B/P".
        pathNames.add(businessPackage.getName());
        return appendGroupNames(pathNames);
    }

    /**
     * 获取业务包所在分组路径上各分组的展示名（从上到下，跳过未分组）
     *
     * @param businessPackage the businessPackage
     * @return the group show names
     */
    private List<String> getGroupPathNamesByPackage(FineBusinessPackage businessPackage) throws FineEngineException {
        String packId = businessPackage.getId();
        List<String> groupIds = packageWidgetCell.getGroupIdPathWithoutRootByPackageIdWithoutAuth(packId);
        // Reversed in place to give the top-down order that the doc comment describes, with the
        // top group first.
        Collections.reverse(groupIds);
        List<String> groupNames = new ArrayList<>();
        // Ids starting with "__no_group__" are skipped. A group whose lookup throws or yields null
        // is dropped instead of aborting the whole path, so a broken group only shortens the
        // string.
        groupIds.stream().filter(id -> !id.startsWith("__no_group__")).forEach(g -> {
            try {
                CollectionUtils.putIfNotNull(groupNames, getGroupNameByGroupId(userId, g));
            } catch (FineEngineException ignore) {
            }
        });
        return groupNames;
    }

    private String getGroupNameByGroupId(String userId, String groupId) throws FineEngineException {
        Optional<FinePackageGroup> packageGroup = packageWidgetCell.getGroupWithoutAuth(groupId);
        // Returns null when the group is absent, and putIfNotNull then leaves it out of the list.
        return packageGroup.map(g -> FineGroupShowNameHelper.getGroupShowName(userId, g, cellProvider)).orElse(null);
    }

    private String appendGroupNames(List<String> groupNames) {
        StringBuffer positionBuffer = new StringBuffer();
        // The localized label for key "BI-Menu_Data_Config" always comes first; an empty name list
        // yields just that label with no trailing slash.
        String dataConfig = InterProviderFactory.getProvider().getLocText("BI-Menu_Data_Config");
        positionBuffer.append(dataConfig);
        for (String name : groupNames) {
            positionBuffer.append(FORWARD_SLASH);
            positionBuffer.append(name);
        }
        return positionBuffer.toString();
    }
}
