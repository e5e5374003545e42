/*
 * Classifies packages and package groups as shared-to-me, personal my-analysis or common, and
 * derives their display names. Shared-to-me packages and first-level my-analysis groups show
 * localized text from the international provider instead of their stored names. The methods taking
 * a package or group answer false or an empty string when it is null.
 */
package com.solberix.common.impl.helper.pack;

import com.solberix.common.api.provider.ProviderFactory;
import com.solberix.common.api.vo.group.FinePackageGroup;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackType;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.utils.CompareUtils;

public class PackageGroupHelper {
    public static boolean isShareToMePackage(PackageInfo packageInfo) {
        // Both conditions are needed: a my-analysis package of another pack type is not
        // shared-to-me.
        return null != packageInfo && packageInfo.isMyAnalysis() && PackType.SHARE == packageInfo.getPackType();
    }

    public static boolean isShareToMePackage(FineBusinessPackage packageInfo) {
        return null != packageInfo && packageInfo.isMyAnalysis() && PackType.SHARE == packageInfo.getPackType();
    }

    public static boolean isMyOwnAnalysisPackage(PackageInfo packageInfo, String userId) {
        // Owned means the package is flagged my-analysis and its user id equals the given one
        // according to CompareUtils.isEqual.
        return null != packageInfo && packageInfo.isMyAnalysis() && CompareUtils.isEqual(userId, packageInfo.getUserId());
    }

    public static String getPackageShowName(PackageInfo packageInfo) {
        if (null != packageInfo) {
            // Every shared-to-me package gets the same localized label under key
            // "BI-Basic_Shared_Analysis", so such packages cannot be told apart by this name.
            return isShareToMePackage(packageInfo) ? ProviderFactory.INSTANCE.getInternationalProvider().getLocalText("BI-Basic_Shared_Analysis") : packageInfo.getName();
        } else {
            return "";
        }
    }

    public static String getPackageShowName(FineBusinessPackage packageInfo) {
        if (null != packageInfo) {
            return isShareToMePackage(packageInfo) ? ProviderFactory.INSTANCE.getInternationalProvider().getLocalText("BI-Basic_Shared_Analysis") : packageInfo.getName();
        } else {
            return "";
        }
    }

    public static String getGroupShowName(PackageGroupInfo groupInfo) {
        if (null != groupInfo) {
            // Only a first-level my-analysis group is relabeled with "BI-My_Analysis"; deeper
            // my-analysis groups keep their own names.
            return groupInfo.isMyAnalysis() && isFirstLevelGroup(groupInfo) ? ProviderFactory.INSTANCE.getInternationalProvider().getLocalText("BI-My_Analysis") : groupInfo.getName();
        } else {
            return "";
        }
    }

    public static String getGroupShowName(FinePackageGroup groupInfo) {
        if (null != groupInfo) {
            // FinePackageGroup is tested on its parent id directly, which mirrors
            // isFirstLevelGroup for PackageGroupInfo.
            return groupInfo.isMyAnalysis() && isRootGroup(groupInfo.getPid()) ? ProviderFactory.INSTANCE.getInternationalProvider().getLocalText("BI-My_Analysis") : groupInfo.getName();
        } else {
            return "";
        }
    }

    public static boolean isMyOwnAnalysisGroup(PackageGroupInfo groupInfo, String userId) {
        return null != groupInfo && groupInfo.isMyAnalysis() && CompareUtils.isEqual(userId, groupInfo.getOwnerId());
    }

    public static boolean isCommonGroup(PackageGroupInfo groupInfo) {
        // Any non-null group without the my-analysis flag counts as common, whoever owns it.
        return null != groupInfo && !groupInfo.isMyAnalysis();
    }

    public static boolean isMyOwnAnalysisOrCommonGroup(PackageGroupInfo groupInfo, String userId) {
        return isMyOwnAnalysisGroup(groupInfo, userId) || isCommonGroup(groupInfo);
    }

    public static boolean isFirstLevelGroup(PackageGroupInfo groupInfo) {
        // First-level means the parent id is the root id, so a group placed directly under the
        // root qualifies.
        return null != groupInfo && isRootGroup(groupInfo.getPid());
    }

    public static boolean isRootGroup(String groupId) {
        // The root is recognized only by the fixed id "__root_group__".
        return CompareUtils.isEqual(groupId, "__root_group__");
    }
}
