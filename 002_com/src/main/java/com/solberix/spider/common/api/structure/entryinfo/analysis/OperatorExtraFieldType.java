/*
 * Names the two kinds of operator extra field; getType maps a name to its constant and returns
 * null when the name matches neither AUTH nor RELATION.
 */
package com.solberix.spider.common.api.structure.entryinfo.analysis;

import com.solberix.utils.CompareUtils;

public enum OperatorExtraFieldType {
    // 权限
    AUTH,
    // 关联
    RELATION;

    public static OperatorExtraFieldType getType(String name) {
        if (CompareUtils.isEqual(AUTH.name(), name)) {
            return AUTH;
        } else if (CompareUtils.isEqual(RELATION.name(), name)) {
            return RELATION;
        }
        return null;
    }
}
