// Stand-in for the report platform's com.fr.file.ConnectionConfig: the server's named database connections, kept
// in memory.
package com.fr.file;

import com.fr.data.impl.Connection;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConnectionConfig {

    private static final ConnectionConfig INSTANCE = new ConnectionConfig();

    private final Map<String, Connection> connections = Collections.synchronizedMap(new LinkedHashMap<>());

    public static ConnectionConfig getInstance() {
        return INSTANCE;
    }

    public Connection getConnection(String name) {
        return name == null ? null : connections.get(name);
    }

    public void addConnection(String name, Connection connection) {
        connections.put(name, connection);
    }

    /** The connections of the given class, by name. */
    @SuppressWarnings("unchecked")
    public <T extends Connection> Map<String, T> getDesignateConnections(Class<T> type) {
        Map<String, T> result = new LinkedHashMap<>();
        synchronized (connections) {
            for (Map.Entry<String, Connection> e : connections.entrySet()) {
                if (type.isInstance(e.getValue())) {
                    result.put(e.getKey(), (T) e.getValue());
                }
            }
        }
        return result;
    }
}
