// Stand-in for the report platform's com.fr.workspace.WorkContext: the current workspace. By default a local one in
// the directory named by the system property "fine.workspace" (the working directory when unset).
package com.fr.workspace;

import com.fr.workspace.pool.WorkRPCType;

import java.io.File;

public class WorkContext {

    private static volatile Workspace current;

    private WorkContext() {
    }

    public static Workspace getCurrent() {
        if (current == null) {
            synchronized (WorkContext.class) {
                if (current == null) {
                    current = new Workspace(new File(System.getProperty("fine.workspace", ".")).getAbsolutePath(), WorkRPCType.Local);
                }
            }
        }
        return current;
    }

    public static void switchTo(Workspace workspace) {
        current = workspace;
    }
}
