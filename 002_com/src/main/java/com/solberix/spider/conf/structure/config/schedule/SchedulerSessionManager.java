package com.solberix.spider.conf.structure.config.schedule;

/**
 * An enum singleton that holds the process-wide scheduler SessionService. It starts as a default
 * SchedulerSessionImpl, can be replaced by setSchedulerSession, and clear() installs a new
 * default.
 */
public enum SchedulerSessionManager {
    INSTANCE;

    private SessionService schedulerSession;

    SchedulerSessionManager() {
        init();
    }

    private void init() {
        schedulerSession = new SchedulerSessionImpl();
    }

    public SessionService getSchedulerSession() {
        return schedulerSession;
    }

    public void setSchedulerSession(SessionService schedulerSession) {
        this.schedulerSession = schedulerSession;
    }

    public void clear() {
        // Drops any injected session and rebuilds the default one.
        init();
    }
}
