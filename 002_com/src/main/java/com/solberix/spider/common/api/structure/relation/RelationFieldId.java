/*
 * Names the field ids on one side of a relation, flagging multi-field keys.
 */
package com.solberix.spider.common.api.structure.relation;

import java.io.Serializable;
import java.util.List;

public interface RelationFieldId extends Serializable{
    List<String> getIds();
    boolean isMultiField();
}
