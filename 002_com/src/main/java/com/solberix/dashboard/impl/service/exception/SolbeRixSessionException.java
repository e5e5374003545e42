/*
 * An engine exception that passes a message template and its parameters to the parent class and
 * always reports one fixed error code.
 */
package com.solberix.dashboard.impl.service.exception;

import com.solberix.common.exception.FineEngineException;

public class SolbeRixSessionException extends FineEngineException {
    public SolbeRixSessionException(String template, Object... params) {
        super(template, params);
    }

    @Override
    public String errorCode() {
        return "61310053";
    }
}
