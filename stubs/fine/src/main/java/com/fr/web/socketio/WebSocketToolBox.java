// Stand-in for the report platform's com.fr.web.socketio.WebSocketToolBox: sends events to the
// clients connected by web socket. The host registers each connected client under its socket id;
// an event to a client that is not connected is dropped.
package com.fr.web.socketio;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebSocketToolBox {

    /**
     * A connected client.
     */
    public interface Client {
        void onEvent(String eventName, Object... data);
    }

    private static final Map<String, Client> CLIENTS = new ConcurrentHashMap<String, Client>();

    private WebSocketToolBox() {
    }

    public static void connect(String socketId, Client client) {
        CLIENTS.put(socketId, client);
    }

    public static void disconnect(String socketId) {
        CLIENTS.remove(socketId);
    }

    public static void sendEvent(String socketId, String eventName, Object... data) {
        Client client = socketId == null ? null : CLIENTS.get(socketId);
        if (client != null) {
            client.onEvent(eventName, data);
        }
    }
}
