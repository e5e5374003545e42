/*
 * A visitor over TableAddInfo kinds; only DBTableAddInfo has an overload.
 */
package com.solberix.common.api.vo.table;

public interface TableAddInfoVisitor<T> {

    T visit(DBTableAddInfo dbTableAddInfo);
}
