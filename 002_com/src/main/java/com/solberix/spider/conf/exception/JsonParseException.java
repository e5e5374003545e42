/*
 * Builds an engine exception whose message is a localized prefix followed by the caller's detail,
 * with a fixed error code.
 */
package com.solberix.spider.conf.exception;

import com.solberix.exception.EngineException;
import com.fr.locale.InterProviderFactory;

public class JsonParseException extends EngineException {
    /**
     * The localized text is looked up once, when the class loads.
     */
    private static final String mag = InterProviderFactory.getProvider().getLocText("BI-Spider_Exception_Json_Parse_Failure");

    public JsonParseException(String msg) {
        super(mag + msg);
        setErrorCode(62400001);
    }
}
