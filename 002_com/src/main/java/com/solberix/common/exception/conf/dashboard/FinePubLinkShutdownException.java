/*
 * Exception for a public link that has been shut down; it takes only a message and reports code
 * 61310051, distinct from the share-shutdown code 61310052.
 */
package com.solberix.common.exception.conf.dashboard;

import com.solberix.common.exception.FineEngineException;

public class FinePubLinkShutdownException extends FineEngineException {

    public FinePubLinkShutdownException(String msg) {
        super(msg);
    }
    @Override
    public String errorCode() {
        return "61310051";
    }
}
