/*
 * Represents a named raw parameter value that visitors handle through double dispatch in accept.
 */
package com.solberix.spider.common.api.structure.value;

public interface ParamValue {
    String getName();

    Object getValue();

    <T>T accept(ParamValueVisitor<T> visitor);
}
