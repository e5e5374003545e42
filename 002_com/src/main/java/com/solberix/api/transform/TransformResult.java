/*
 * Pairs the resolved column types with the transforming result set, and getTypes returns the held
 * array itself, so callers share it.
 */
package com.solberix.api.transform;

import com.solberix.constant.Type;

public class TransformResult {
	private Type[] types;
	private TransformResultSet resultSet;

	public TransformResult(Type[] types, TransformResultSet resultSet) {
		this.types = types;
		this.resultSet = resultSet;
	}

	public Type[] getTypes() {
		return types;
	}

	public TransformResultSet getResultSet() {
		return resultSet;
	}

}
