/*
 * Result wrapping one cross node and reporting whether further pages exist horizontally and
 * vertically, in both directions.
 */
package com.solberix.foundation.api.structure.result;

public interface BICrossTableResult extends BIResult {
    BICrossNode getNode();
    boolean hasHorizontalNextPage();
    boolean hasHorizontalPreviousPage();
    boolean hasVerticalNextPage();
    boolean hasVerticalPreviousPage();

}
