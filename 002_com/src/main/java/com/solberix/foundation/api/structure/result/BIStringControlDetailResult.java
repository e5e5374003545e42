/*
 * Result pairing a row count with a string control result.
 */
package com.solberix.foundation.api.structure.result;

public interface BIStringControlDetailResult  extends BIResult{
    int rowSize();
    StringControlResult getResult();
}
