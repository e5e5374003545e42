/*
 * Small predicates and id conversions for authority code. They decide whether a group is the root
 * group and whether a group or package is the given user's own analysis, another user's, or
 * common. Field ids are rebuilt from a field id and a table name, and a table name is read back
 * from a built field id.
 */
package com.solberix.common.impl.cell.user.platform;

import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.utils.FieldIdUtils;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

class AuthorityConfigHelper {

    /**
     * Both the literal root group id and an id that StringUtils reports as empty count as the
     * root.
     */
    static boolean isGroupRoot(String groupId) {
        return CompareUtils.isEqual("__root_group__", groupId) || StringUtils.isEmpty(groupId);
    }

    /**
     * The group overloads also require a non-empty userId, so a missing user id makes both group
     * analysis checks false. The package overloads below skip that check and compare the owner
     * with userId directly.
     */
    static boolean isCurrentUsersAnalysis(PackageGroupInfo groupInfo, String userId) {
        return null != groupInfo && StringUtils.isNotEmpty(userId) && groupInfo.isMyAnalysis()
                && CompareUtils.isEqual(groupInfo.getOwnerId(), userId);
    }

    static boolean isOtherUsersAnalysis(PackageGroupInfo groupInfo, String userId) {
        return null != groupInfo && StringUtils.isNotEmpty(userId) && groupInfo.isMyAnalysis()
                && !CompareUtils.isEqual(groupInfo.getOwnerId(), userId);
    }

    static boolean isCommon(PackageGroupInfo groupInfo) {
        return null != groupInfo && !groupInfo.isMyAnalysis();
    }

    static boolean isCurrentUsersAnalysis(PackageInfo packageInfo, String userId) {
        return null != packageInfo && packageInfo.isMyAnalysis() && CompareUtils.isEqual(packageInfo.getUserId(), userId);
    }

    static boolean isOtherUsersAnalysis(PackageInfo packageInfo, String userId) {
        return null != packageInfo && packageInfo.isMyAnalysis() && !CompareUtils.isEqual(packageInfo.getUserId(), userId);
    }

    static boolean isCommon(PackageInfo packageInfo) {
        return null != packageInfo && !packageInfo.isMyAnalysis();
    }

    /**
     * Null entries are skipped, and an array that CollectionUtils does not report as non-empty
     * gives an immutable empty list. Each entry's id is reduced to its field name and rebuilt
     * against tableName.
     */
    static List<String> getFineFieldIds(Field[] fields, String tableName) {
        if (CollectionUtils.isNotEmptyArray(fields)) {
            return Arrays.stream(fields)
                    .filter(Objects::nonNull)
                    .map(i -> AuthorityConfigHelper.getFineFieldId(i.getID(), tableName))
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    static String getFineFieldId(String fieldId, String tableName) {
        return ServiceFieldIdUtils.createFineFieldId(tableName, FieldIdUtils.getFieldNameFromRealFieldId(fieldId));
    }

    static String getFineTableId(String fineFieldId) {
        return ServiceFieldIdUtils.getFineTableNameFromFineFieldId(fineFieldId);
    }
}
