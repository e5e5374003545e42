/*
 * Callback the loader's worker invokes once per dequeued table id.
 */
package com.solberix.common.grammar.api.load;

public interface ValidCheckProvider {

    void updateValid(String table);
}
