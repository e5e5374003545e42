// Stand-in for the decision platform's com.fr.decision.webservice.utils.ControllerFactory: the
// controllers of the platform's data connection authorities, answered from the authority records.
package com.fr.decision.webservice.utils;

import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.base.constant.type.authority.AuthorityType;

public class ControllerFactory {

    /**
     * The item that stands for "the server data sets" in the authority records.
     */
    public static final String SERVER_DATASET_ID = "server-dataset";

    private static final ControllerFactory INSTANCE = new ControllerFactory();

    private ControllerFactory() {
    }

    public static ControllerFactory getInstance() {
        return INSTANCE;
    }

    public ConnectionController getConnectionController(String userId) {
        return new ConnectionController();
    }

    public static class ConnectionController {

        public boolean doesServerDataSetHasPrivilegeDetail(String userId, AuthorityType type) throws Exception {
            return AuthorityContext.getInstance().getAuthorityController().hasAuthority(userId, SERVER_DATASET_ID, type);
        }
    }
}
