/*
 * Data-access exception for update failures that carries a message and reports error code
 * 61310033.
 */
package com.solberix.common.exception.dao;

public class FineUpdateDAOException extends FineDAOException {
    public FineUpdateDAOException(String errorMsg) {
        super(errorMsg);
    }

    @Override
    public String errorCode() {
        return "61310033";
    }
}
