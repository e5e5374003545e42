package com.solberix.api.bicriteria.page;

import java.io.Serializable;

/**
 * Which page of a result is wanted: 1-based page index and rows per page; a non-positive value asks
 * for all rows.
 */
public interface PageInfo extends Serializable {
    /**
     * Starts at 1: page 1 covers rows 0 to pageSize - 1.
     */
    int getPageIndex();

    int getPageSize();
}
