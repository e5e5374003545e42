// Stand-in for the report platform's com.fr.workspace.Workspace: where the designer or server works: its directory
// and the operators registered for it.
package com.fr.workspace;

import com.fr.workspace.base.WorkspaceKey;
import com.fr.workspace.pool.WorkRPCRegister;
import com.fr.workspace.pool.WorkRPCType;

public class Workspace {

    private final String path;
    private final WorkRPCType type;

    public Workspace(String path, WorkRPCType type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public WorkRPCType getType() {
        return type;
    }

    /** The operator registered for the interface and this workspace's type, or null. */
    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        for (WorkRPCRegister<?> register : WorkspaceKey.RPC.getValues()) {
            if (register.getType() == this.type && register.getInterface() == type) {
                return (T) register.getImplementation();
            }
        }
        return null;
    }
}
