package com.fr.decision.solberix.data.report;

/**
 * Whether a dashboard is mounted (hung out) on the platform's directory: not at all, mounted, or
 * waiting for the mount it was applied for.
 */
public enum FineHangoutType {
    /**
     * The default: a new ReportIndex starts with it, and setHangout turns null into it.
     */
    NORMAL,
    HANGOUT,
    APPLYING
}
