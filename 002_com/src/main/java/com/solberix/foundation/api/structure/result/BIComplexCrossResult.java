/*
 * Result giving an array of cross nodes per position, their count, and an ignore flag.
 */
package com.solberix.foundation.api.structure.result;

public interface BIComplexCrossResult extends BIResult {
    int size();

    BICrossNode[] getNode(int position);
    boolean needIgnore();
}
