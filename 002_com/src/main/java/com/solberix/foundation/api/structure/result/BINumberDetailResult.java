/*
 * Result pairing a row count with a number control result.
 */
package com.solberix.foundation.api.structure.result;

public interface BINumberDetailResult extends BIResult{
    int rowSize();
    NumberControlResult getResult();
}
