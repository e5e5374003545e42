/*
 * Redeclares hashCode and equals so implementers define equality by value over their contents.
 */
package com.solberix.api.criterion;

/**
 * 表示此对象不可被修改
 */
public interface Immutable {
    @Override
    int hashCode();

    @Override
    boolean equals(Object obj);
}
