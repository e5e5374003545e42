/*
 * Result wrapping one root group node with next-page and previous-page flags.
 */
package com.solberix.foundation.api.structure.result;

public interface BITableResult extends BIResult{
    BIGroupNode getNode();
    boolean hasNextPage();
    boolean hasPreviousPage();

}
