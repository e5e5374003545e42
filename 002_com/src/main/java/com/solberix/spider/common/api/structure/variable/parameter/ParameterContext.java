/*
 * Serializable holder for a list of ParameterProvider objects, compared and hashed by that list.
 */
package com.solberix.spider.common.api.structure.variable.parameter;

import com.fr.stable.AssistUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParameterContext implements Serializable {

	private List<ParameterProvider> providers = new ArrayList<>();

	public ParameterContext() {
	}

	public ParameterContext(List<ParameterProvider> providers) {
		// Keeps the caller's list itself, so later changes to it show through getProviders.
		this.providers = providers;
	}

	public List<ParameterProvider> getProviders() {
		// Callers get a read-only view, or an empty list when the field is null, never the mutable
		// list.
		return null != providers ? Collections.unmodifiableList(providers) : Collections.emptyList();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ParameterContext && AssistUtils.equals(providers, ((ParameterContext) o).providers);
	}

	@Override
	public int hashCode() {
		return AssistUtils.hashCode(providers);
	}
}
