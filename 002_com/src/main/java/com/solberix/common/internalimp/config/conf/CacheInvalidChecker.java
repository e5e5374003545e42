package com.solberix.common.internalimp.config.conf;

/**
 * Tells whether a cache built from a configuration still matches it. Every write to the
 * configuration calls invalid(). A reader that rebuilds its cache calls refreshTemp() while it holds
 * this checker's lock, right after reading the configuration, and refresh() once the new cache is
 * stored; a write that came in between leaves the cache invalid, so the next reader rebuilds it.
 */
public class CacheInvalidChecker {
    private long version = 0L;
    private long tempVersion = 0L;
    /**
     * Starts below version, so a new checker is invalid until the first refresh().
     */
    private long validVersion = -1L;

    public synchronized void invalid() {
        version++;
    }

    public synchronized void refreshTemp() {
        tempVersion = version;
    }

    public synchronized void refresh() {
        // Stores the version read at refreshTemp(). If version was 3 at refreshTemp() and a write
        // raised it to 4, validVersion becomes 3 and the cache stays invalid.
        validVersion = tempVersion;
    }

    public synchronized boolean isInvalid() {
        return validVersion != version;
    }
}
