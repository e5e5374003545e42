// Stand-in for the report platform's com.fr.workspace.pool.WorkRPCRegister: an operator and the interface and
// workspace type it serves.
package com.fr.workspace.pool;

public class WorkRPCRegister<T> {

    private final WorkRPCType type;
    private final Class<T> api;
    private final T implementation;

    private WorkRPCRegister(WorkRPCType type, Class<T> api, T implementation) {
        this.type = type;
        this.api = api;
        this.implementation = implementation;
    }

    public static <T> WorkRPCRegister<T> wrap(WorkRPCType type, Class<T> api, T implementation) {
        return new WorkRPCRegister<>(type, api, implementation);
    }

    public WorkRPCType getType() {
        return type;
    }

    public Class<T> getInterface() {
        return api;
    }

    public T getImplementation() {
        return implementation;
    }
}
