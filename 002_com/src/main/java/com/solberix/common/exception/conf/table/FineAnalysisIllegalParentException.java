/*
 * Signals an illegal parent table during analysis, with code 62400001, the same number that
 * FineServerTableEngineException sets.
 */
package com.solberix.common.exception.conf.table;

import com.solberix.common.exception.FineEngineException;

/**
 * @description: 非法的父表
 */
public class FineAnalysisIllegalParentException extends FineEngineException {
    public FineAnalysisIllegalParentException(String msg) {
        super(msg);
    }

    @Override
    public String errorCode() {
        return "62400001";
    }
}
