// Stand-in for the decision platform's com.fr.decision.authority.controller.CustomRoleController: keeps
// the role records and which users hold them, in memory. The role SUPER_ROLE_ID (present from the
// start) makes its users administrators.
package com.fr.decision.authority.controller;

import com.fr.decision.authority.data.CustomRole;
import com.fr.stable.query.condition.QueryCondition;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomRoleController {

    public static final String SUPER_ROLE_ID = "super-user";

    private final Map<String, CustomRole> roles = new LinkedHashMap<String, CustomRole>();
    private final Map<String, Set<String>> roleUsers = new LinkedHashMap<String, Set<String>>();

    public CustomRoleController() {
        add(new CustomRole().id(SUPER_ROLE_ID).name("superusers").description("platform administrators"));
    }

    /**
     * Adds the role, or replaces the role with the same id.
     */
    public synchronized void add(CustomRole role) {
        roles.put(role.getId(), role);
        if (!roleUsers.containsKey(role.getId())) {
            roleUsers.put(role.getId(), new LinkedHashSet<String>());
        }
    }

    public synchronized CustomRole getById(String roleId) {
        return roles.get(roleId);
    }

    public synchronized void addUser(String roleId, String userId) {
        if (!roles.containsKey(roleId)) {
            throw new IllegalArgumentException("no role with id " + roleId);
        }
        roleUsers.get(roleId).add(userId);
    }

    public synchronized List<String> findUserIds(String roleId) {
        Set<String> users = roleUsers.get(roleId);
        return users == null ? new ArrayList<String>() : new ArrayList<String>(users);
    }

    /**
     * The roles the user holds that the condition accepts, in the order they were added.
     */
    public synchronized List<CustomRole> findByUser(String userId, QueryCondition condition) {
        List<CustomRole> result = new ArrayList<CustomRole>();
        for (Map.Entry<String, Set<String>> entry : roleUsers.entrySet()) {
            CustomRole role = roles.get(entry.getKey());
            if (entry.getValue().contains(userId) && (condition == null || condition.accept(role))) {
                result.add(role);
            }
        }
        return result;
    }

    public boolean isAdmin(String userId) {
        return findUserIds(SUPER_ROLE_ID).contains(userId);
    }
}
