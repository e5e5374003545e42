package com.solberix.dashboard.impl.service.export.exception;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * excel导出异常处理的接口
 */
public interface ExportExceptionHandler {

    /**
     * 是否接受处理这个异常
     *
     * @param req 请求
     * @param exception 异常
     * @return true表示接受，false表示不接受
     */
    boolean accept(HttpServletRequest req, Exception exception);

    /**
     * 处理异常
     * 这个方法应该有两个职责，一是输出给response数据，二是对异常的处理
     *
     * @param req 请求
     * @param res 响应
     * @param exception 异常
     */
    void handle(HttpServletRequest req, HttpServletResponse res, Exception exception);
}
