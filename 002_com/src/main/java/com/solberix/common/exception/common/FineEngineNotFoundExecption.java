/*
 * Deprecated exception with code 61310023, the same code FineServiceUnSupportException returns.
 */
package com.solberix.common.exception.common;

import com.solberix.common.exception.FineEngineException;

@Deprecated
public class FineEngineNotFoundExecption extends FineEngineException{
    @Override
    public String errorCode() {
        return "61310023";
    }
}
