/*
 * Classifies department roles and checks department ancestry. A DepRole with an empty post id
 * counts as a department and any other DepRole as a position. isDepartmentInPath decides ancestry
 * from a department's full path, whose ids are joined by DEPART_SEPERATOR.
 */
package com.solberix.common.impl.cell.user.platform;

import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.fr.decision.authority.base.constant.RoleType;
import com.fr.decision.authority.data.Department;
import com.fr.decision.authority.data.personnel.DepRole;
import com.fr.stable.AssistUtils;

class PlatformDepRoleHelper {

    final static String DEPART_SEPERATOR = "-_-";

    static boolean isRoleDepartment(RoleType roleType) {
        return roleType == RoleType.DEP;
    }

    /**
     * True only for a department role and a position role in the same department.
     */
    static boolean isDepartmentToPosition(DepRole departmentRole, DepRole posistionRole) {
        return isDepRoleDepartment(departmentRole) && isDepRolePosition(posistionRole) &&
                AssistUtils.equals(departmentRole.getDepartmentId(), posistionRole.getDepartmentId());
    }

    static boolean isDepRolePosition(DepRole depRole) {
        return !isDepRoleDepartment(depRole);
    }

    static boolean isDepRoleDepartment(DepRole depRole) {
        return StringUtils.isEmpty(depRole.getPostId());
    }

    static boolean isDepIdRoot(String depId) {
        return AssistUtils.equals(depId, "");
    }

    /**
     * True when the parent id appears in the path and the child is either the department itself or
     * appears later in the path. Example: with full path a-_-b-_-c for department c, parent a and
     * child c give true, while parent b and child a compare index 1 with 0 and give false. A
     * parent id absent from the path also gives false.
     */
    static boolean isDepartmentInPath(String expectParentDepartmentId, String expectChildDepartmentId, Department department) {
        if (null != department) {
            String fullPath = department.getFullPath();
            if (StringUtils.isNotEmpty(fullPath)) {
                String[] split = fullPath.split(DEPART_SEPERATOR);
                int pidIndex = getIdIndex(expectParentDepartmentId, split);
                if (pidIndex > -1) {
                    if (CompareUtils.isEqual(expectChildDepartmentId, department.getId())) {
                        return true;
                    }
                    return pidIndex < getIdIndex(expectChildDepartmentId, split);
                }
            }
        }
        return false;
    }

    /**
     * Returns the first matching index, or -1 when the id is absent or the array is empty.
     */
    private static int getIdIndex(String id, String[] split) {
        if (CollectionUtils.isNotEmptyArray(split)) {
            for (int i = 0; i < split.length; i++) {
                if (CompareUtils.isEqual(split[i], id)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
