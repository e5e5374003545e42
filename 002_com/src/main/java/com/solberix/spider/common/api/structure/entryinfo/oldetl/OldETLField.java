/*
 * Read-only view of an old ETL field: name, type, flags and group type.
 */
package com.solberix.spider.common.api.structure.entryinfo.oldetl;

import com.solberix.constant.Type;

public interface OldETLField {

    String getName();

    Type getType();

    boolean isUsed();

    boolean isHidden();

    int getGroupType();
}
