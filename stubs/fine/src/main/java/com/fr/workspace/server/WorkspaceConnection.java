// Stand-in for the report platform's com.fr.workspace.server.WorkspaceConnection: who a workspace request comes from.
package com.fr.workspace.server;

public class WorkspaceConnection {

    private final String userName;

    public WorkspaceConnection(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
