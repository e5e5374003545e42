/*
 * Generic contract: take a value and return its updated form.
 */
package com.solberix.api.criteriahandler;

public interface CriteriaHandler<T> {
    T update(T t);
}
