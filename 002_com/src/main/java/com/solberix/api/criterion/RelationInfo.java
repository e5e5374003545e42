/*
 * Exposes the relations recorded for an entity or table, plus a separate list of primary ones.
 */
package com.solberix.api.criterion;

import com.solberix.base.relation.EntryRelation;

import java.util.List;

/**
 * @description 与entity和table等建立关系的数据结构，记录了原始单位entity和关系
 */
public interface RelationInfo {
    List<EntryRelation> getRelations();

    List<EntryRelation> getPrimaryRelations();

}
