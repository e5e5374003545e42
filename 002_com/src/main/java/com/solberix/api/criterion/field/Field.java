/*
 * Describes a named, typed column that hands itself to a FieldVisitor, which picks its behaviour
 * by the field's concrete class.
 */
package com.solberix.api.criterion.field;

import com.solberix.api.criterion.Immutable;
import com.solberix.constant.Type;

import java.io.Serializable;

/**
 * 列,对应某一种类型的数据
 *
 */
public interface Field extends Serializable, Immutable {

    String getName();

    Type getType();

    <T> T accept(FieldVisitor<T> fieldVisitor);


}
