/*
 * A row window given as a count of rows to return and a number of rows to skip.
 */
package com.solberix.api.criterion.limit;

import com.solberix.api.criterion.Immutable;

import java.io.Serializable;

public interface Limit extends Serializable, Immutable {

    int getLimit();

    int getOffset();

}
