/*
 * Double-dispatch target with one method per adapter kind, combined or single.
 */
package com.solberix.common.api.authority.filter.adapter;

public interface AuthFilterBeanAdapterVisitor<T> {
	T visit(CombineAuthFilterBeanAdapter combineAuthFilterBeanAdapter);

	T visit(SingleAuthFilterBeanAdapter singleAuthFilterBeanAdapter);
}
