/*
 * Signals that a data source refused a connection, with code 61310001, and carries the
 * FineExcludeRedMarkException marker interface.
 */
package com.solberix.common.exception.conf.table;

import com.solberix.common.exception.FineEngineException;

/**
 * @description: 数据源连接被拒绝
 */
public class FineDatasourceConnectRejectException extends FineEngineException implements FineExcludeRedMarkException {
    public FineDatasourceConnectRejectException(String msg) {
        super(msg);
    }

    /**
     * Passes cause, format and args straight to the parent's (Throwable, String, Object...)
     * constructor, without calling formatMsg here.
     */
    public FineDatasourceConnectRejectException(Throwable throwable, String format, Object... args) {
        super(throwable, format, args);
    }

    @Override
    public String errorCode() {
        return "61310001";
    }
}
