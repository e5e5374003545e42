/*
 * Signals an Excel header error, with code 61310043.
 */
package com.solberix.common.exception.conf.table;

import com.solberix.common.exception.FineEngineException;
import com.fr.locale.InterProviderFactory;

/**
 * @description: excel表头异常
 */
public class FineExcelHeaderException extends FineEngineException {
    /**
     * With no argument, the message is the localized text for the key
     * BI-Conf_Excel_Table_Header_Error_Msg, fetched from InterProviderFactory's provider each time
     * the exception is built.
     */
    public FineExcelHeaderException(){
        super(InterProviderFactory.getProvider().getLocText("BI-Conf_Excel_Table_Header_Error_Msg"));
    }

    public FineExcelHeaderException(String msg) {
        super(msg);
    }

    @Override
    public String errorCode() {
        return "61310043";
    }
}
