/*
 * Exposes an adapted EngineFilter and accepts a visitor returning any result type.
 */
package com.solberix.common.api.authority.filter.adapter;

import com.solberix.common.api.authority.filter.EngineFilter;

public interface AuthFilterBeanAdapter {
	EngineFilter getFilter();

	<T> T accept(AuthFilterBeanAdapterVisitor<T> visitor);
}
