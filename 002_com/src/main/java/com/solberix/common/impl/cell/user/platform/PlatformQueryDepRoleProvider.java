/*
 * Answers department and role questions for AuthFilterParseHelper by delegating to the adapter's
 * department-role service. The parent-to-child check first applies id-only shortcuts for equal and
 * root ids, and only for two distinct non-root ids calls a predicate, which here loads the child
 * department and tests whether the parent lies in its path.
 */
package com.solberix.common.impl.cell.user.platform;

import com.solberix.common.exception.platform.FineAuthorityExecuteException;
import com.solberix.utils.CompareUtils;
import com.fr.decision.authority.data.Department;
import com.fr.decision.authority.data.personnel.DepRole;

class PlatformQueryDepRoleProvider implements AuthFilterParseHelper.DepRoleProvider {
    private final PlatformUserAuthorityAdapter adapter;

    PlatformQueryDepRoleProvider(PlatformUserAuthorityAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public DepRole getDepRole(String roleId) throws FineAuthorityExecuteException {
        return adapter.depRole().getDepRole(roleId);
    }

    @Override
    public boolean isDepartmentParentToChild(String parentDepartmentId, String sonDepartmentId) throws FineAuthorityExecuteException {
        // The predicate makes the only service call of this check, and runs only after the
        // shortcuts rule out equal and root ids.
        return isDepartmentParentToChild(parentDepartmentId, sonDepartmentId, new BasePredicate() {
            @Override
            boolean isParentToChild(String parentDepartmentId, String sonDepartmentId) throws FineAuthorityExecuteException {
                Department department = adapter.depRole().getDepartment(sonDepartmentId);
                return PlatformDepRoleHelper.isDepartmentInPath(parentDepartmentId, sonDepartmentId, department);
            }
        });
    }

    /**
     * The order matters: equal ids return false first, so a root id against itself is false; a
     * root parent with any non-root child is true without any lookup, e.g. root and "d1" gives
     * true.
     */
    protected boolean isDepartmentParentToChild(String parentDepartmentId, String sonDepartmentId, BasePredicate predicate) throws FineAuthorityExecuteException {
        // 两个id相等，并不是父子关系
        if (CompareUtils.isEqual(parentDepartmentId, sonDepartmentId)) {
            return false;
        }
        // 如果父是根部门
        if (PlatformDepRoleHelper.isDepIdRoot(parentDepartmentId)) {
            //子,只要不是根部门，就算是儿子
            return !PlatformDepRoleHelper.isDepIdRoot(sonDepartmentId);
        }
        // 如果子是根部门,但是父不是根部门，那么一定不是
        if (PlatformDepRoleHelper.isDepIdRoot(sonDepartmentId)) {
            return false;
        }
        return predicate.isParentToChild(parentDepartmentId, sonDepartmentId);
    }

    /**
     * Lets a caller supply the lookup used for distinct non-root ids.
     */
    abstract class BasePredicate {
        abstract boolean isParentToChild(String parentDepartmentId, String sonDepartmentId) throws FineAuthorityExecuteException;
    }
}
