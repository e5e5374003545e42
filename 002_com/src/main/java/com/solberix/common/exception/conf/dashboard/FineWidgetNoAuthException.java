/*
 * Widget-level authorization failure that inherits the no-auth detail payload but reports code
 * 62400003.
 */
package com.solberix.common.exception.conf.dashboard;

import com.solberix.common.exception.conf.FineNoAuthException;

public class FineWidgetNoAuthException extends FineNoAuthException {
    public FineWidgetNoAuthException(String msg) {
        super(msg);
    }

    /**
     * Forwards the args array to the parent's format constructor, which does the formatting.
     */
    public FineWidgetNoAuthException(String format, Object...args) {
        super(format, args);
    }
    @Override
    public String errorCode() {
        return "62400003";
    }
}
