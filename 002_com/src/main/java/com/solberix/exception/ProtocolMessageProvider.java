package com.solberix.exception;

/**
 * Anything that can report a numeric error code to the client protocol.
 */
public interface ProtocolMessageProvider {
    /**
     * @return client protocol specified error code
     */
    int getErrorCode();
}
