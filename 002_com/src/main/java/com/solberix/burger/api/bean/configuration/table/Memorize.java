package com.solberix.burger.api.bean.configuration.table;

/**
 * A table that may keep its data in memory.
 */
public interface Memorize {

    /**
     * A separate interface, so only tables that implement it answer this.
     */
    boolean isMemorize();
}
