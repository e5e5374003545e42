package com.solberix.common.api.transform.strategy;

/**
 * One step of turning an engine value into what is shown: as text, or as a value.
 */
public interface DataTransformStrategy {

    /**
     * Text to show for an engine value; getDataObject gives the value form.
     */
    String getDataString(Object data);

    Object getDataObject(Object data);
}
