/*
 * Dispatches an export exception to the first handler, in list order, whose accept returns true.
 * Once one has matched, accept is not called on the rest. If none accepts, the same exception is
 * rethrown. The list is used in the order it is given and is not sorted.
 */
package com.solberix.dashboard.impl.service.export.exception;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 拦截器容器，用于统一处理拦截器的一些规则
 *
 * 异常交给第一个接受它的处理器处理，没有处理器接受时重新抛出
 */
public class ExportExceptionHandlerContainer<E extends Exception> {

    private HttpServletRequest req;

    private HttpServletResponse res;

    private List<ExportExceptionHandler> handlerList;

    public ExportExceptionHandlerContainer(HttpServletRequest req, HttpServletResponse res, List<ExportExceptionHandler> handlerList) {
        this.req = req;
        this.res = res;
        this.handlerList = handlerList;
    }

    public void handle(E e) throws E {
        boolean hasMatched = false;
        for (ExportExceptionHandler handler: handlerList) {
            // Checking hasMatched first skips accept on later handlers, so at most one handler
            // ever handles the exception.
            if (!hasMatched && handler.accept(req, e)) {
                handler.handle(req, res, e);
                hasMatched = true;
            }
        }
        if (!hasMatched) {
            throw e;
        }
    }
}
