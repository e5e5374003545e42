/*
 * An enum singleton that holds the process-wide NotifySession. It starts as a NotifySessionImpl on
 * the default conf store, can be swapped with setNotifySession, and clear() installs a fresh
 * default again.
 */
package com.solberix.spider.conf.structure.config.notify;

public enum NotifySessionManager {
    INSTANCE;

    private NotifySession notifySession;

    NotifySessionManager() {
        init();
    }

    private void init() {
        notifySession = new NotifySessionImpl();
    }

    public NotifySession getNotifySession() {
        return notifySession;
    }

    public void setNotifySession(NotifySession notifySession) {
        this.notifySession = notifySession;
    }

    public void clear() {
        // Discards any session set through setNotifySession and builds a new default one.
        init();
    }
}
