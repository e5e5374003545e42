// Stand-in for the decision platform's department records: the departments (a tree), the roles of a
// department or of a post in it (DepRole), and which users hold those roles, in memory. A user who
// holds a role in a department also holds the roles of the departments above it.
package com.fr.decision.authority.controller;

import com.fr.decision.authority.data.Department;
import com.fr.decision.authority.data.personnel.DepRole;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DepartmentController {

    private final Map<String, Department> departments = new LinkedHashMap<String, Department>();
    private final Map<String, DepRole> depRoles = new LinkedHashMap<String, DepRole>();
    private final Map<String, Set<String>> depRoleUsers = new LinkedHashMap<String, Set<String>>();

    /**
     * Adds the department under the parent (null or "" for a top department) and gives it its full
     * path: the parent's path, then its own id.
     */
    public synchronized void add(Department department, String parentId) {
        Department parent = parentId == null || parentId.isEmpty() ? null : departments.get(parentId);
        if (parent == null && parentId != null && !parentId.isEmpty()) {
            throw new IllegalArgumentException("no department with id " + parentId);
        }
        department.fullPath(parent == null ? department.getId() : parent.getFullPath() + Department.PATH_SEPARATOR + department.getId());
        departments.put(department.getId(), department);
    }

    public synchronized Department getById(String departmentId) {
        return departments.get(departmentId);
    }

    /**
     * Adds the role of a department (no post id) or of a post in it.
     */
    public synchronized void addDepRole(DepRole role) {
        if (!departments.containsKey(role.getDepartmentId())) {
            throw new IllegalArgumentException("no department with id " + role.getDepartmentId());
        }
        depRoles.put(role.getId(), role);
        if (!depRoleUsers.containsKey(role.getId())) {
            depRoleUsers.put(role.getId(), new LinkedHashSet<String>());
        }
    }

    public synchronized DepRole getDepRole(String depRoleId) {
        return depRoles.get(depRoleId);
    }

    public synchronized void addUser(String depRoleId, String userId) {
        if (!depRoles.containsKey(depRoleId)) {
            throw new IllegalArgumentException("no department role with id " + depRoleId);
        }
        depRoleUsers.get(depRoleId).add(userId);
    }

    /**
     * The departments of the roles the user holds.
     */
    public synchronized List<Department> findDepartmentsByUser(String userId) {
        Set<Department> result = new LinkedHashSet<Department>();
        for (DepRole role : heldRoles(userId)) {
            result.add(departments.get(role.getDepartmentId()));
        }
        return new ArrayList<Department>(result);
    }

    /**
     * The roles the user holds, and the roles (without post) of the departments above and of each
     * role's own department.
     */
    public synchronized List<DepRole> findDepRolesByUser(String userId) {
        Set<String> departmentIds = new LinkedHashSet<String>();
        Set<DepRole> result = new LinkedHashSet<DepRole>();
        for (DepRole role : heldRoles(userId)) {
            result.add(role);
            for (String id : departments.get(role.getDepartmentId()).getFullPath().split(Department.PATH_SEPARATOR)) {
                departmentIds.add(id);
            }
        }
        for (DepRole role : depRoles.values()) {
            if ((role.getPostId() == null || role.getPostId().isEmpty()) && departmentIds.contains(role.getDepartmentId())) {
                result.add(role);
            }
        }
        return new ArrayList<DepRole>(result);
    }

    private List<DepRole> heldRoles(String userId) {
        List<DepRole> result = new ArrayList<DepRole>();
        for (Map.Entry<String, Set<String>> entry : depRoleUsers.entrySet()) {
            if (entry.getValue().contains(userId)) {
                result.add(depRoles.get(entry.getKey()));
            }
        }
        return result;
    }
}
