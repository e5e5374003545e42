/*
 * Turns a user's stored row filter records into a RowFilterResult keyed by role. Records without a
 * role id or with an empty filter string are dropped, and the rest are split into DEP-typed
 * records and all others. Each of the most specific DEP roles gets an entry whose per-table
 * filters merge its own records with those of every ancestor department, using ancestry from the
 * DepRoleProvider. Each other role collects its records under its own entry. Filter strings are
 * read by constructFilter, which returns null rather than throwing on bad input.
 */
package com.solberix.common.impl.cell.user.platform;

import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBean;
import com.solberix.common.api.cell.user.authority.structure.Node;
import com.solberix.common.api.cell.user.authority.structure.Role;
import com.solberix.common.api.cell.user.authority.structure.RoleRowFilterResult;
import com.solberix.common.api.cell.user.authority.structure.RowFilter;
import com.solberix.common.api.cell.user.authority.structure.RowFilterResult;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.exception.platform.FineAuthorityExecuteException;
import com.solberix.foundation.api.bean.BeanHelper;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.fr.decision.authority.data.personnel.DepRole;
import com.fr.decision.solberix.data.PackageRowFilter;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

class AuthFilterParseHelper {
    /**
     * Returns an empty result when ownFilters is null or empty. Provider failures propagate as
     * FineAuthorityExecuteException, while a filter string that fails to parse only leaves its
     * RowFilter empty.
     */
    static RowFilterResult getTableFilterMapWithRoleKey(List<PackageRowFilter> ownFilters, DepRoleProvider provider) throws FineAuthorityExecuteException {
        RowFilterResult result = RowFilterResult.empty();
        if (CollectionUtils.isNotEmpty(ownFilters)) {
            // 保留激活的行数据权限
            List<PackageRowFilter> activeFilters = ownFilters.stream()
                    .filter(Objects::nonNull)
                    .filter(i -> null != i.getRoleId() && StringUtils.isNotEmpty(i.getFilter()))
                    .collect(Collectors.toList());
            // 部门的激活行数据权限列表
            List<PackageRowFilter> departmentActiveFilters = new ArrayList<>();
            // 其他的激活的行数据权限列表
            List<PackageRowFilter> otherActiveFilters = new ArrayList<>();
            // DEP-typed records include both plain departments and positions; depRoleMap later
            // tells them apart by whether the post id is empty.
            activeFilters.forEach(i -> {
                if (PlatformDepRoleHelper.isRoleDepartment(i.getRoleType())) {
                    departmentActiveFilters.add(i);
                } else {
                    otherActiveFilters.add(i);
                }
            });
            // 把所有的部门Id缓存起来，方便后面做查询
            Map<String, DepRole> depRoleMap = getAllDepRolesInFilters(departmentActiveFilters, provider);

            // 取其中最小的部门id
            for (PackageRowFilter currentFilter : departmentActiveFilters) {
                // 是子部门
                if (isRoleSmallest(currentFilter.getRoleId(), depRoleMap, provider)) {
                    // Example: records for department A and its child department B, both on table
                    // T. isRoleSmallest rejects A because B lies under it, and accepts B if
                    // nothing in the map lies under B. B's merge then holds B's and A's filters
                    // under T, stored only for department role B, so A gets no entry of its own.
                    Map<Node, RowFilter> mergedFilter = getMergedFilter(currentFilter, depRoleMap, departmentActiveFilters, provider);
                    Role role = PlatformRole.department(currentFilter.getRoleId());
                    addToRowFilterResult(result, new RoleRowFilterResult(role, mergedFilter));
                }
            }

            // 对角色的行数据权限进行处理
            for (PackageRowFilter filter : otherActiveFilters) {
                // A filter string that cannot be parsed still produces an entry: its table node is
                // added with an empty RowFilter.
                AuthFilterBean authFilterBean = constructFilter(filter.getFilter());
                Role role = PlatformRole.character(filter.getRoleId());
                RowFilter value = new RowFilter();
                if (null != authFilterBean) {
                    value.add(authFilterBean);
                }
                Set<RoleRowFilterResult> roles = result.getRoles();
                // Records for the same role share one RoleRowFilterResult: the first record
                // creates it and later records are added to it.
                Optional<RoleRowFilterResult> savedRole = roles.stream()
                        .filter(i -> CompareUtils.isEqual(role, i.getRole()))
                        .findAny();
                RoleRowFilterResult roleRowFilterResult;
                if (savedRole.isPresent()) {
                    roleRowFilterResult = savedRole.get();
                } else {
                    roleRowFilterResult = new RoleRowFilterResult(role, Collections.emptyMap());
                    addToRowFilterResult(result, roleRowFilterResult);
                }
                roleRowFilterResult.add(createNode(filter), value);
            }
        }
        return result;
    }

    private static Node createNode(PackageRowFilter filter) {
        // 目前只有精确到表的行数据权限
        return TableNode.table(filter.getTableId());
    }

    /**
     * Calls the provider once per record, so a repeated role id is fetched again and the later
     * lookup replaces the earlier one in the map.
     */
    private static Map<String, DepRole> getAllDepRolesInFilters(List<PackageRowFilter> ownFilters,
                                                                DepRoleProvider provider) throws FineAuthorityExecuteException {
        Map<String, DepRole> depRoleMap = new HashMap<>();
        // 把所有的部门Id缓存起来，方便后面做查询
        for (PackageRowFilter filter : ownFilters) {
            String roleId = filter.getRoleId();
            DepRole ownRole = provider.getDepRole(roleId);
            depRoleMap.put(roleId, ownRole);
        }
        return depRoleMap;
    }

    // 通过遍历的方式检查是不是最小的id
    private static boolean isRoleSmallest(String currentDepRoleId,
                                          Map<String, DepRole> depRoleMap,
                                          DepRoleProvider provider) throws FineAuthorityExecuteException {
        // A position is always treated as most specific. A department is most specific only if no
        // role in the map lies beneath it, so the answer depends on which roles the user has
        // filters for.
        DepRole currentDepRole = depRoleMap.get(currentDepRoleId);
        if (PlatformDepRoleHelper.isDepRolePosition(currentDepRole)) {
            return true;
        }
        // 当前部门是其他部门的父部门时，就不是最小的id
        for (DepRole depRole : depRoleMap.values()) {
            if (isDepRolesParentToSon(provider, currentDepRole, depRole)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds one RowFilter per table node from the role's own records and those of its ancestor
     * departments, in departmentFilters order. A node whose filter strings all fail to parse still
     * appears, with an empty RowFilter.
     */
    private static Map<Node, RowFilter> getMergedFilter(PackageRowFilter currentFilter,
                                                       Map<String, DepRole> depRoleMap,
                                                       List<PackageRowFilter> departmentFilters,
                                                       DepRoleProvider provider) throws FineAuthorityExecuteException {
        Map<Node, RowFilter> map = new HashMap<>();
        // 找出所有的父节点
        List<PackageRowFilter> parentsRowFilters = getParentRowFilters(currentFilter.getRoleId(), depRoleMap, departmentFilters, provider);
        List<PackageRowFilter> rowFilters = new ArrayList<>(parentsRowFilters);
        // 把所有的父节点的行数据过滤条件merge起来
        for (PackageRowFilter rowFilter : rowFilters) {
            Node packageNode = createNode(rowFilter);
            // Records on the same table share one RowFilter, so filters from several levels of the
            // department tree accumulate in it.
            if (!map.containsKey(packageNode)) {
                map.put(packageNode, new RowFilter());
            }
            AuthFilterBean fineAuthFilterBean = constructFilter(rowFilter.getFilter());
            if (null != fineAuthFilterBean) {
                map.get(packageNode).add(fineAuthFilterBean);
            }
        }
        return map;
    }

    /**
     * Collects the records whose role id equals the current one, plus records of department roles
     * placed above the current role. A position record is added only when it is the current role,
     * because ancestors must pass the department check below. A null list gives an empty result.
     */
    private static List<PackageRowFilter> getParentRowFilters(String currentDepRoleId,
                                                              Map<String, DepRole> depRoleMap,
                                                              List<PackageRowFilter> departmentFilters,
                                                              DepRoleProvider provider) throws FineAuthorityExecuteException {
        DepRole currentDepRole = depRoleMap.get(currentDepRoleId);
        List<PackageRowFilter> result = new ArrayList<>();
        if (departmentFilters != null) {
            for (PackageRowFilter filter : departmentFilters) {
                String filterRoleId = filter.getRoleId();
                if (isDepRoleSame(currentDepRoleId, filterRoleId)) {
                    result.add(filter);
                }
                DepRole depRole = depRoleMap.get(filterRoleId);
                if (PlatformDepRoleHelper.isDepRoleDepartment(depRole)) {
                    if (isDepRolesParentToSon(provider, depRole, currentDepRole)) {
                        result.add(filter);
                    }
                }
            }
        }
        return result;
    }

    private static boolean isDepRoleSame(String currentDepRoleId, String filterRoleId) {
        return CompareUtils.isEqual(currentDepRoleId, filterRoleId);
    }

    /**
     * True when the first role is a department and the second is a position in that same
     * department. Otherwise the provider is asked whether the first department is an ancestor of
     * the second; because of the short-circuit, it is asked only when the first test fails.
     */
    private static boolean isDepRolesParentToSon(DepRoleProvider provider, DepRole expectParentDepRole, DepRole expectChilddepRole)
            throws FineAuthorityExecuteException {
        return PlatformDepRoleHelper.isDepartmentToPosition(expectParentDepRole, expectChilddepRole) ||
                provider.isDepartmentParentToChild(expectParentDepRole.getDepartmentId(), expectChilddepRole.getDepartmentId());
    }

    private static void addToRowFilterResult(RowFilterResult result, RoleRowFilterResult roleRowFilterResult) {
        // 开始设置行数据权限
        result.add(roleRowFilterResult);
    }

    /**
     * Drops records whose filter string is empty or fails to parse, so the returned list can be
     * shorter than the input.
     */
    static List<AuthFilterBean> parseAuthFilterBean(List<PackageRowFilter> packageRowFilter) {
        return packageRowFilter.stream()
                .map(i -> constructFilter(i.getFilter()))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Returns null for an empty string or on any exception while reading, logging only the
     * exception message, so callers must check for null.
     */
    static AuthFilterBean constructFilter(String filter) {
        AuthFilterBean authFilter = null;
        try {
            if (StringUtils.isNotEmpty(filter)) {
                authFilter = BeanHelper.normalMapper().readValue(filter, AuthFilterBean.class);
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().warn("construct AuthFilterBean fail! cause: {}", e.getMessage());
        }
        return authFilter;
    }


    /**
     * Supplies department role lookups and ancestry checks; both can throw
     * FineAuthorityExecuteException, and the parser lets those exceptions propagate.
     */
    interface DepRoleProvider {
        DepRole getDepRole(String roleId) throws FineAuthorityExecuteException;

        boolean isDepartmentParentToChild(String parentId, String childId) throws FineAuthorityExecuteException;
    }
}
