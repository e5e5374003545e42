package com.solberix.common.impl.helper.pack;

/**
 * The ids of the packages and groups the engine keeps itself: each user's "my analysis" and
 * "shared to me" packages, the one "my analysis" group and the group of packages without a group.
 */
public class SpiderPackageGroupHelper {
    public static final String MY_ANALYSIS_GROUP_ID = "__my_analysis_group__";
    public static final String NO_GROUP_ID = "__no_group__";
    private static final String MY_ANALYSIS_PACKAGE_PREFIX = "__my_analysis_package__";
    private static final String SHARE_TO_ME_PACKAGE_PREFIX = "__share_to_me_package__";

    /**
     * The user id is appended as it is; a null user id gives the prefix followed by "null".
     */
    public static String createMyAnalysisPackageId(String userId) {
        return MY_ANALYSIS_PACKAGE_PREFIX + userId;
    }

    public static String createShareToMePackageId(String userId) {
        return SHARE_TO_ME_PACKAGE_PREFIX + userId;
    }

    public static String createMyAnalysisGroupId() {
        return MY_ANALYSIS_GROUP_ID;
    }

    public static String createNoGroupId() {
        return NO_GROUP_ID;
    }

    /**
     * Matched by prefix, so a package of any user counts; null never does.
     */
    public static boolean isMyAnalysisPackage(String packageId) {
        return packageId != null && packageId.startsWith(MY_ANALYSIS_PACKAGE_PREFIX);
    }

    public static boolean isShareToMePackage(String packageId) {
        return packageId != null && packageId.startsWith(SHARE_TO_ME_PACKAGE_PREFIX);
    }

    /**
     * Group ids are matched exactly, not by prefix.
     */
    public static boolean isMyAnalysisGroup(String groupId) {
        return MY_ANALYSIS_GROUP_ID.equals(groupId);
    }

    public static boolean isNoGroupId(String groupId) {
        return NO_GROUP_ID.equals(groupId);
    }
}
