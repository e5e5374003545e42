// Stand-in for the report platform's com.fr.workspace.base.WorkspaceKey: the keys workspace parts are registered under.
package com.fr.workspace.base;

import com.fr.module.StableKey;
import com.fr.workspace.pool.WorkRPCRegister;

public class WorkspaceKey {

    /** Operators callable over workspace RPC. */
    public static final StableKey<WorkRPCRegister<?>> RPC = new StableKey<>("WorkspaceRPC");

    private WorkspaceKey() {
    }
}
