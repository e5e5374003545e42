/*
 * A RowIterator that also reports an array of Type values.
 */
package com.solberix.api.datamodel;

import com.solberix.api.model.RowIterator;
import com.solberix.constant.Type;

public interface TypedRowIterator extends RowIterator {
    Type[] getTypes();
}
