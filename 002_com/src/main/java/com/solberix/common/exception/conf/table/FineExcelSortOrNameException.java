/*
 * Signals an Excel sort or name problem with code 61310039; it accepts only a ready message.
 */
package com.solberix.common.exception.conf.table;

import com.solberix.common.exception.FineEngineException;

public class FineExcelSortOrNameException extends FineEngineException {
    public FineExcelSortOrNameException(String msg) {
        super(msg);
    }


    @Override
    public String errorCode() {
        return "61310039";
    }
}
