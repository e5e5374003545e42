/*
 * Sends a socket event through the platform's WebSocketToolBox. Any Throwable is caught and logged
 * with the socket id and event name, so a failed send never reaches the caller.
 */
package com.solberix.common.impl.provider;

import com.solberix.common.api.provider.SocketToolProvider;
import com.fr.log.FineLoggerFactory;
import com.fr.web.socketio.WebSocketToolBox;

public class DefaultSocketToolProvider implements SocketToolProvider {

    /**
     * 发送消息
     *
     * @param socketId Socket标识
     * @param eventName 消息事件
     * @param data 消息内容
     */
    @Override
    public void sendEvent(String socketId, String eventName, Object... data) {
        try {
            // The varargs array is handed on as a whole, so the event receives the same data
            // arguments the caller passed.
            WebSocketToolBox.sendEvent(socketId, eventName, data);
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error(e,
                    "socket send message failed, clientId: " + socketId + ", messageType: " + eventName + ", message: " + data);
        }
    }
}
