/*
 * Millisecond stopwatch holding a start stamp and a stored duration. record() moves the stamp
 * without clearing the duration.
 */
package com.solberix.utils;

public class TimerStamp {
    private long timeStamp;
    private long duration;

    public TimerStamp() {
        this.duration = 0;
        this.timeStamp = System.currentTimeMillis();
    }

    public TimerStamp(long timerStamp) {
        this.duration = 0;
        this.timeStamp = timerStamp;
    }

    public long getTime() {
        return this.timeStamp;
    }

    public void record() {
        this.timeStamp = System.currentTimeMillis();
    }

    public long calDuration() {
        this.duration = System.currentTimeMillis() - this.timeStamp;
        return this.duration;
    }

    /**
     * Adds the time since the stamp to the running total, so restart with record() between
     * intervals. Example: with the stamp at 0, a call at 100 gives 100; after record at 200, a
     * call at 250 gives 150.
     */
    public long calAndAddDuration() {
        this.duration += System.currentTimeMillis() - this.timeStamp;
        return this.duration;
    }

    public long getDuration() {
        return this.duration;
    }
}
