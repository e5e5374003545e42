/*
 * Data-access exception for remove failures that carries a message and reports error code
 * 61310034.
 */
package com.solberix.common.exception.dao;

public class FineRemoveDAOException extends FineDAOException {
    public FineRemoveDAOException(String errorMsg) {
        super(errorMsg);
    }

    @Override
    public String errorCode() {
        return "61310034";
    }
}
