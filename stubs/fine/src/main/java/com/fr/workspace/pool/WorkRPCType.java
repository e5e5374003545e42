// Stand-in for the report platform's com.fr.workspace.pool.WorkRPCType: local designer or remote server workspace.
package com.fr.workspace.pool;

public enum WorkRPCType {
    Local, Server
}
