/*
 * Maps string ids to their parent ids and indexes, tests for root ids, and reports counts and the
 * full id set.
 */
package com.solberix.api.datamodel.circle;

import java.util.Set;

public interface ParentSelector {
    String getParentId(String id);

    int getIndex(String id);

    boolean isRootId(String id);

    int getIdColumnNum();

    int getExpandSize();

    Set<String> getAllIds();
}
