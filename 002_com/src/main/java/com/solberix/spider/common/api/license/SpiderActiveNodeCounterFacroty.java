/*
 * Lazily created, process-wide holder for one SpiderActiveNodeCounter. The getter returns null
 * until a counter is registered, and registering again replaces it.
 */
package com.solberix.spider.common.api.license;

public class SpiderActiveNodeCounterFacroty {
    private static SpiderActiveNodeCounterFacroty instance;
    private SpiderActiveNodeCounter spiderActiveNodeCounter;

    /**
     * The class lock is taken only while instance is still null, and the second check under the
     * lock stops two threads that both saw null from each creating a holder.
     */
    public static SpiderActiveNodeCounterFacroty getInstance() {
        if (instance == null) {
            synchronized (SpiderActiveNodeCounterFacroty.class) {
                if (instance == null) {
                    instance = new SpiderActiveNodeCounterFacroty();
                }
            }
        }
        return instance;
    }

    public SpiderActiveNodeCounter getSpiderActiveNodeCounter() {
        return spiderActiveNodeCounter;
    }

    public void registerSpiderActiveNodeCounter(SpiderActiveNodeCounter spiderActiveNodeCounter) {
        this.spiderActiveNodeCounter = spiderActiveNodeCounter;
    }

}
