package com.solberix.dashboard.impl.widget.result.convertor;

import com.solberix.common.exception.FineEngineException;

/**
 * Turns an engine result of type E into the preview result T a widget shows.
 */
public interface ResultConvert<E, T> {

    /**
     * Throws when the engine result cannot be turned into a preview result.
     */
    T convert(E engineResult) throws FineEngineException;
}
