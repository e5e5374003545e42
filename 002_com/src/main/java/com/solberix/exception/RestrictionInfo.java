/*
 * Read-only view of the row and column counts attached to a limit error.
 */
package com.solberix.exception;

public interface RestrictionInfo {
    int currentRowSize();

    int currentColSize();
}
