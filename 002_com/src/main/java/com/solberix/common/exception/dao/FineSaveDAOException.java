/*
 * Data-access exception for save failures that carries a message and reports error code 61310032.
 */
package com.solberix.common.exception.dao;

public class FineSaveDAOException extends FineDAOException {

    public FineSaveDAOException(String errorMsg) {
        super(errorMsg);
    }

    @Override
    public String errorCode() {
        return "61310032";
    }
}
