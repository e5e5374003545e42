/*
 * Lookup failure that keeps the id of the missing entry for callers.
 */
package com.solberix.exception;

import com.fr.locale.InterProviderFactory;

public class NoSuchEntryInfoException extends RuntimeEngineException {
    private static final String errorMsg = InterProviderFactory.getProvider().getLocText("BI-Spider_Exception_No_Such_Entryinfo");
    private String entryInfoId;


    public NoSuchEntryInfoException(String entryInfoId) {
        // For example, id "e1" gives the localized text and then " : e1". A null id prints as
        // "null".
        super(errorMsg + " : " + entryInfoId);
        this.setErrorCode(62400001);
        this.entryInfoId=entryInfoId;
    }

    public String getEntryInfoId(){
        return entryInfoId;
    }

}
