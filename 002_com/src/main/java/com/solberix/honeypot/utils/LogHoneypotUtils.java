/*
 * Static helpers that build a honeypot item with a fixed id and the given error code, stamp a
 * start time and hand it to a shared service for storage. Every item made here carries the same
 * id, so stored items differ only by time and error code. creatItem leaves startTime unset; each
 * record overload sets it before storing.
 */
package com.solberix.honeypot.utils;

import com.solberix.exception.RealTimeException;
import com.solberix.honeypot.entity.LogHoneypotItem;
import com.solberix.honeypot.service.LogHoneypotService;
import com.solberix.honeypot.service.LogHoneypotServiceImpl;

public class LogHoneypotUtils {
    /**
     * One service shared by all callers of these static methods.
     */
    private static LogHoneypotService logHoneypotService = new LogHoneypotServiceImpl();
    private static final String HONEYPOT_ID = "E95400";

    /**
     * 记录异常的错误码，记录时间为当前系统时间。
     *
     * @param e 要记录的异常
     */
    public static void record(RealTimeException e) {
        // The numeric error code is turned into a string so it is stored the same way as the
        // string overloads.
        LogHoneypotItem item = creatItem(String.valueOf(e.getErrorCode()));
        item.setStartTime(System.currentTimeMillis());
        logHoneypotService.record(item);
    }

    /**
     * 记录item，同时设置startTime和errorCode。直接添加到logHoneypotService中去
     *
     * @param errorCode 错误码
     */
    public static void record(String errorCode) {
        LogHoneypotItem item = creatItem(errorCode);
        item.setStartTime(System.currentTimeMillis());
        logHoneypotService.record(item);
    }

    /**
     * 记录item，同时设置startTime和errorCode。直接添加到logHoneypotService中去
     *
     * @param startTime 记录的时间
     * @param errorCode 错误码
     */
    public static void record(long startTime, String errorCode) {
        LogHoneypotItem item = creatItem(errorCode);
        // Caller-supplied time in epoch milliseconds, used instead of the current clock.
        item.setStartTime(startTime);
        logHoneypotService.record(item);
    }

    /**
     * 生成一个LogHoneypotItem对象
     *
     * @param errorCode 错误码
     * @return 创建的LogHoneypotItem
     */
    public static LogHoneypotItem creatItem(String errorCode) {
        LogHoneypotItem item = new LogHoneypotItem();
        item.setId(HONEYPOT_ID);
        item.setErrorCode(errorCode);
        return item;
    }
}
