/*
 * Marks value objects and redeclares Object's equals, hashCode and toString.
 */
package com.solberix.common.api.vo;

public interface VO {
    @Override
    boolean equals(Object vo);
    @Override
    int hashCode();
    @Override
    String toString();
}
