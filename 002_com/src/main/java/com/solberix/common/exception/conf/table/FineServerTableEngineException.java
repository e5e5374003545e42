/*
 * Unlike the FineEngineException subclasses, this extends RuntimeEngineException, sets the numeric
 * code 62400001 through setErrorCode in its constructor, and carries the
 * FineExcludeRedMarkException marker.
 */
package com.solberix.common.exception.conf.table;

import com.solberix.exception.RuntimeEngineException;

public class FineServerTableEngineException extends RuntimeEngineException implements FineExcludeRedMarkException {
    private static final long serialVersionUID = -2414430977132515372L;


    public FineServerTableEngineException(String msg) {
        super(msg);
        setErrorCode(62400001);
    }
}
