// Stand-in for the decision platform's com.fr.decision.webservice.v10.user.UserService: keeps the
// platform's user records in memory. The host's launcher registers the users a run needs with
// addUser; administrators are the users holding the super role (CustomRoleController.SUPER_ROLE_ID).
package com.fr.decision.webservice.v10.user;

import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.controller.CustomRoleController;
import com.fr.decision.authority.data.CustomRole;
import com.fr.decision.authority.data.User;
import com.fr.decision.webservice.bean.user.UserBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserService {

    private static final UserService INSTANCE = new UserService();

    private final Map<String, User> users = new LinkedHashMap<String, User>();

    private UserService() {
    }

    public static UserService getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the user; the id and the user name must both be new.
     */
    public synchronized void addUser(User user) {
        if (user.getId() == null || user.getUserName() == null) {
            throw new IllegalArgumentException("a user needs an id and a user name");
        }
        if (users.containsKey(user.getId()) || findByName(user.getUserName()) != null) {
            throw new IllegalArgumentException("user already exists: " + user.getUserName());
        }
        users.put(user.getId(), user.copy());
    }

    /**
     * Adds the user and makes him an administrator.
     */
    public void addAdminUser(User user) {
        addUser(user);
        AuthorityContext.getInstance().getCustomRoleController().addUser(CustomRoleController.SUPER_ROLE_ID, user.getId());
    }

    private User findByName(String userName) {
        for (User user : users.values()) {
            if (user.getUserName().equals(userName)) {
                return user;
            }
        }
        return null;
    }

    /**
     * A copy of the record, or null when there is none.
     */
    public synchronized User getUserByUserId(String userId) throws Exception {
        User user = users.get(userId);
        return user == null ? null : user.copy();
    }

    public synchronized User getUserByUserName(String userName) throws Exception {
        User user = findByName(userName);
        return user == null ? null : user.copy();
    }

    /**
     * The id of the user with that name, or null when there is none.
     */
    public synchronized String getCurrentUserId(String userName) throws Exception {
        User user = findByName(userName);
        return user == null ? null : user.getId();
    }

    /**
     * The users the named user may see: every user for an administrator, else himself and the
     * users who share one of his roles. Empty for an unknown name.
     */
    public synchronized List<UserBean> getAllUsers(String userName) throws Exception {
        List<UserBean> result = new ArrayList<UserBean>();
        User self = findByName(userName);
        if (self == null) {
            return result;
        }
        CustomRoleController roles = AuthorityContext.getInstance().getCustomRoleController();
        Set<String> visible = new HashSet<String>();
        visible.add(self.getId());
        for (CustomRole role : roles.findByUser(self.getId(), null)) {
            if (!CustomRoleController.SUPER_ROLE_ID.equals(role.getId())) {
                visible.addAll(roles.findUserIds(role.getId()));
            }
        }
        boolean admin = roles.isAdmin(self.getId());
        for (User user : users.values()) {
            if (admin || visible.contains(user.getId())) {
                result.add(new UserBean(user.getId(), user.getUserName(), user.getRealName()));
            }
        }
        return result;
    }

    public List<String> getAdminUserIdList() {
        return AuthorityContext.getInstance().getCustomRoleController().findUserIds(CustomRoleController.SUPER_ROLE_ID);
    }
}
