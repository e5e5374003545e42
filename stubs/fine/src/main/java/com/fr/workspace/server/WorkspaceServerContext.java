// Stand-in for the report platform's com.fr.workspace.server.WorkspaceServerContext: the connection the current
// thread serves. The host sets it per request; without one the local designer's connection (no user name) is given.
package com.fr.workspace.server;

public class WorkspaceServerContext {

    private static final WorkspaceConnection LOCAL = new WorkspaceConnection("");
    private static final ThreadLocal<WorkspaceConnection> CURRENT = new ThreadLocal<>();

    private WorkspaceServerContext() {
    }

    public static WorkspaceConnection currentConnection() {
        WorkspaceConnection connection = CURRENT.get();
        return connection != null ? connection : LOCAL;
    }

    public static void setCurrentConnection(WorkspaceConnection connection) {
        if (connection == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(connection);
        }
    }
}
