/*
 * Fixed-code limit exception. Each constructor writes 61300418 into the message through the
 * superclass and then stores it with setErrorCode, because the superclass leaves the code at
 * 62400001.
 */
package com.solberix.exception;

import com.fr.locale.InterProviderFactory;

public class DSFastDistinctMedianException extends StandardSpiderException {
    private static final String msgTag = InterProviderFactory.getProvider().getLocText("BI-Spider-FastEtl-OutOfLimit");

    public DSFastDistinctMedianException() {
        super(61300418, msgTag);
        setErrorCode(61300418);
    }

    /**
     * msg is appended directly after the localized tag.
     */
    public DSFastDistinctMedianException(String msg) {
        super(61300418, msgTag + msg);
        setErrorCode(61300418);
    }

    public DSFastDistinctMedianException (Throwable e) {
        super(61300418, e);
        setErrorCode(61300418);
    }
}
