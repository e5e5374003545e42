/*
 * Serializable link between a primary table's field and an attached table's field, flagged as
 * one-to-one or not, and clonable.
 */
package com.solberix.spider.common.api.structure.relation;

import java.io.Serializable;

public interface Relation extends Serializable {

    String getPrimaryTableId();

    RelationFieldId getPrimaryFieldId();

    String getAttachedTableId();

    RelationFieldId getAttachedFieldId();

    boolean isOneToOne();

    Relation clone();

}
