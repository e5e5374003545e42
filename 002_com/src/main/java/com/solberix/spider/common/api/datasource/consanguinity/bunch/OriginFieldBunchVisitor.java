/*
 * Double-dispatch target with one visit overload per bunch kind; the accept method of each bunch
 * calls the overload for its own type.
 */
package com.solberix.spider.common.api.datasource.consanguinity.bunch;

public interface OriginFieldBunchVisitor<T> {

    T visit(OriginFieldUnionTableBunch unionTableBunch);

    T visit(OriginFieldJoinTableBunch joinTableBunch);

    T visit(OriginFieldSingleTableBunch singleTableBunch);

    T visit(OriginFieldGroupBunch groupBunch);
}
