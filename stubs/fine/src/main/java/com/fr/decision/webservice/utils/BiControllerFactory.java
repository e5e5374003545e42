// Stand-in for the decision platform's com.fr.decision.webservice.utils.BiControllerFactory: the
// controllers of BI dashboards' authorities, answered from the platform's authority records.
package com.fr.decision.webservice.utils;

import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.base.constant.type.authority.AuthorityType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BiControllerFactory {

    private static final BiControllerFactory INSTANCE = new BiControllerFactory();

    private BiControllerFactory() {
    }

    public static BiControllerFactory getInstance() {
        return INSTANCE;
    }

    public TemplateAuthController getTemplateAuthController(String userId) {
        return new TemplateAuthController();
    }

    public DashBoardController getDashBoardController(String userId) {
        return new DashBoardController();
    }

    public static class TemplateAuthController {

        public boolean doesUserHaveAuthority(String userId, String templateId, AuthorityType type) throws Exception {
            return AuthorityContext.getInstance().getAuthorityController().hasAuthority(userId, templateId, type);
        }
    }

    public static class DashBoardController {

        /**
         * A dashboard is shared when somebody holds an authority on it.
         */
        public boolean isDashBoardShared(String dashboardId) throws Exception {
            return AuthorityContext.getInstance().getAuthorityController().hasAnyRecord(dashboardId);
        }

        public Map<String, Boolean> checkDashBoardSiblingNodeListShared(List<String> dashboardIds) throws Exception {
            Map<String, Boolean> result = new LinkedHashMap<String, Boolean>();
            for (String id : dashboardIds) {
                result.put(id, isDashBoardShared(id));
            }
            return result;
        }
    }
}
