/*
 * Table event hierarchy: AfterCommit extends AfterChangeApplied, so delivery by type sends it to
 * listeners of both.
 */
package com.solberix.event;

/**
 * 封装所有对Table做的事件
 */
public class TableEvent implements Event {
    public static class AfterCommit extends AfterChangeApplied {
    }

    public static class AfterChangeApplied extends TableEvent {
    }

}
