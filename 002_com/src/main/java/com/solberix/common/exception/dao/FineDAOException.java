/*
 * Abstract base for data-access failures; each concrete subclass supplies its own error code.
 */
package com.solberix.common.exception.dao;

import com.solberix.common.exception.FineEngineException;

public abstract  class FineDAOException extends FineEngineException {
    public FineDAOException(String errorMsg) {
        super(errorMsg);
    }
}
