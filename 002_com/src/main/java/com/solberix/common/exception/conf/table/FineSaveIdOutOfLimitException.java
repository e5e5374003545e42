/*
 * Signals that a save id went past its limit, with code 61300302.
 */
package com.solberix.common.exception.conf.table;

import com.solberix.common.exception.FineEngineException;
import com.fr.locale.InterProviderFactory;

public class FineSaveIdOutOfLimitException extends FineEngineException {

    public FineSaveIdOutOfLimitException(String message) {
        super(message);
    }

    /**
     * Passes the cause first and the message second to the parent's (Throwable, String)
     * constructor.
     */
    public FineSaveIdOutOfLimitException(Throwable e, String message) {
        super(e, message);
    }

    /**
     * With only a cause, the message is the localized text for the key
     * BI-Spider-SaveIdOutOfLimit_Exception, looked up when the exception is built.
     */
    public FineSaveIdOutOfLimitException(Throwable e) {
        super(e, InterProviderFactory.getProvider().getLocText("BI-Spider-SaveIdOutOfLimit_Exception"));
    }


    @Override
    public String errorCode() {
        return "61300302";
    }
}
