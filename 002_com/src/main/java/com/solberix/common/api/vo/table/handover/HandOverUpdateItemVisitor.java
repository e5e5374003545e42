/*
 * Visitor over hand-over update items; each new item type needs its own visit overload here.
 */
package com.solberix.common.api.vo.table.handover;

public interface HandOverUpdateItemVisitor<T> {

    T visit(CreatorUpdateItem creatorUpdateItem);
}
