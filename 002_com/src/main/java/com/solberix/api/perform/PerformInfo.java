package com.solberix.api.perform;

/**
 * State of the performance analysis: whether it is recording and how many records it holds.
 */
public class PerformInfo {
    /**
     * A plain mutable holder whose setters are not synchronized.
     */
    private boolean running;
    private int recordCount;

    /**
     * Leaves running false and recordCount 0.
     */
    public PerformInfo() {
    }

    public PerformInfo(boolean running, int recordCount) {
        this.running = running;
        this.recordCount = recordCount;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }
}
