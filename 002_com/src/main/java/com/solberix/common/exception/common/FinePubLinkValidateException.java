/*
 * Public-link validation failure that inherits FineNoAuthException's detail payload field and
 * setter but reports its own code, 61310055.
 */
package com.solberix.common.exception.common;

import com.solberix.common.exception.conf.FineNoAuthException;

public class FinePubLinkValidateException extends FineNoAuthException {


    /**
     * The fixed serialization id keeps serialized instances compatible across builds.
     */
    private static final long serialVersionUID = -2545775767720061954L;

    public FinePubLinkValidateException(String msg) {
        super(msg);
    }

    public FinePubLinkValidateException(){

    }

    @Override
    public String errorCode() {
        return "61310055";
    }
}
