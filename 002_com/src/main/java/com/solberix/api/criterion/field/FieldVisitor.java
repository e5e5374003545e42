/*
 * Double dispatch over the two field kinds, returning a result of whatever type the caller
 * chooses.
 */
package com.solberix.api.criterion.field;

import com.solberix.impl.criterion.field.DatabaseField;
import com.solberix.impl.criterion.field.SimpleField;

public interface FieldVisitor<T> {
    T visit(SimpleField simpleField);

    T visit(DatabaseField sqlField);
}
