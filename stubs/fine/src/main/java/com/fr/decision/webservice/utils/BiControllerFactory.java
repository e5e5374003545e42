// Stand-in for the decision platform's com.fr.decision.webservice.utils.BiControllerFactory: the
// controllers of BI dashboards' authorities, answered from the platform's authority records.
package com.fr.decision.webservice.utils;

import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.base.constant.type.authority.AuthorityType;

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

    public static class TemplateAuthController {

        public boolean doesUserHaveAuthority(String userId, String templateId, AuthorityType type) throws Exception {
            return AuthorityContext.getInstance().getAuthorityController().hasAuthority(userId, templateId, type);
        }
    }
}
