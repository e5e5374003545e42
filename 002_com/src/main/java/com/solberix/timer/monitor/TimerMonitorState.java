/*
 * Monitoring on/off switch with a text form for each value; parse looks for an exact text match
 * and returns OFF when none matches.
 */
package com.solberix.timer.monitor;

import com.fr.stable.AssistUtils;

public enum TimerMonitorState {
    ON("on"), OFF("off");
    private String text;

    TimerMonitorState(String text) {
        this.text = text;
    }

    public String toText() {
        return text;
    }

    public static TimerMonitorState parse(String text) {
        for (TimerMonitorState s : TimerMonitorState.values()) {
            if (AssistUtils.equals(s.text, text)) {
                return s;
            }
        }
        return OFF;
    }
}
