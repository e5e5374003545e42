// Stand-in for the decision platform's com.fr.decision.authority.AuthorityContext: the platform's
// role, department and authority records.
package com.fr.decision.authority;

import com.fr.decision.authority.controller.AuthorityController;
import com.fr.decision.authority.controller.CustomRoleController;
import com.fr.decision.authority.controller.DepartmentController;

public class AuthorityContext {

    private static final AuthorityContext INSTANCE = new AuthorityContext();

    private final CustomRoleController customRoleController = new CustomRoleController();
    private final AuthorityController authorityController = new AuthorityController(customRoleController);
    private final DepartmentController departmentController = new DepartmentController();

    private AuthorityContext() {
    }

    public static AuthorityContext getInstance() {
        return INSTANCE;
    }

    public CustomRoleController getCustomRoleController() {
        return customRoleController;
    }

    public AuthorityController getAuthorityController() {
        return authorityController;
    }

    public DepartmentController getDepartmentController() {
        return departmentController;
    }
}
