package com.solberix.common.api.provider;

/**
 * 用于向前台发送事件
 *
 */

public interface SocketToolProvider {

    /**
     * 前后台通知
     *
     * @param key    事件键
     * @param action 动作
     * @param params 参数
     */
    void sendEvent(String key, String action, Object... params);
}
