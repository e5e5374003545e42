/*
 * Holds one process-wide adapter, FineConnectionAdapter by default; register replaces it, and
 * clear leaves null until the next register.
 */
package com.solberix.connection;

public class ConnectionAdapterFactory {
    private static ConnectionAdapter adapter = new FineConnectionAdapter();

    public static ConnectionAdapter getAdapter() {
        return adapter;
    }

    public static void register(ConnectionAdapter connectionAdapter){
        adapter = connectionAdapter;

    }

    public static void clear(){
        register(null);
    }
}
