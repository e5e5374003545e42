/*
 * Static factories that pick the RelationFieldId implementation from how many field ids are given.
 */
package com.solberix.spider.common.api.structure.relation;

import com.solberix.spider.common.api.structure.relation.fieldid.MultiRelationFieldIdImpl;
import com.solberix.spider.common.api.structure.relation.fieldid.SingleRelationFieldIdImpl;

import java.util.List;

public class RelationFieldIdUtils {

    public static RelationFieldId create(String ids) {
        return new SingleRelationFieldIdImpl(ids);
    }

    /**
     * One id gives a SingleRelationFieldIdImpl, and two or more give a MultiRelationFieldIdImpl
     * wrapping the list itself. An empty list yields null, so callers must check the result.
     */
    public static RelationFieldId create(List<String> ids) {
        RelationFieldId fieldId = null;
        if (ids.size() > 0) {
            if (1 == ids.size()) {
                fieldId = new SingleRelationFieldIdImpl(ids.get(0));
            } else {
                fieldId = new MultiRelationFieldIdImpl(ids);
            }
        }
        return fieldId;
    }
}
