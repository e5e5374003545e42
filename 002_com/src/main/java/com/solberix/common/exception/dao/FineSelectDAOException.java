/*
 * Data-access exception for select failures that carries a message and reports error code
 * 61310035.
 */
package com.solberix.common.exception.dao;

public class FineSelectDAOException extends FineDAOException {
    public FineSelectDAOException(String errorMsg) {
        super(errorMsg);
    }

    @Override
    public String errorCode() {
        return "61310035";
    }
}
