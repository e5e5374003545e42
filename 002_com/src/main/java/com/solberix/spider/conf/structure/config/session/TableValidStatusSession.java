/*
 * Declares a string valid status per table id, with lookup, add, single and bulk removal, and
 * refresh.
 */
package com.solberix.spider.conf.structure.config.session;

import java.util.Collection;

public interface TableValidStatusSession {

    String getValidStatusByTableId(String tableId);

    void remove(String tableId);

    void removeAll(Collection<String> tableIds);

    void add(String tableId, String status);

    void refresh();
}
