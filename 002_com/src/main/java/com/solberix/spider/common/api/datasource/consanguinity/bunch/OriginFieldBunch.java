/*
 * Contract for one node of a lineage tree: per-column end nodes, child bunches, and visitor
 * dispatch through accept.
 */
package com.solberix.spider.common.api.datasource.consanguinity.bunch;

import java.util.List;

public interface OriginFieldBunch {
    List<OriginFieldBunch> getChildrenBunches();

    List<FieldEndNode> getFieldEndNodes();

    OriginFieldBunch setFieldEndNodes(List<FieldEndNode> fieldEndNodes);

    FieldEndNode getField(int col);

    <T> T accept(OriginFieldBunchVisitor<T> visitor);
}
