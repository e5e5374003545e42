/*
 * Rewrites the names inside a projection by passing it through a ProjectionAliasUpdateVisitor
 * built on the given alias creator. A null projection yields null.
 */
package com.solberix.impl.criterion.projection.update;

import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.criteria.ProjectionUpdateHandler;
import com.solberix.api.criterion.projection.update.AliasCreator;
import com.solberix.impl.criterion.projection.ProjectionAliasUpdateVisitor;
import com.solberix.utils.data.NullUtils;

/**
 * 这个类用来做什么？ <br>
 * 更新projection里的name！ <br>
 */
public class ProjectionNameUpdateHandler implements ProjectionUpdateHandler {
	private AliasCreator aliasCreator;

	public ProjectionNameUpdateHandler(AliasCreator aliasCreator) {
		this.aliasCreator = aliasCreator;
	}

	@Override
	public Projection getProjection(Projection projection) {
		if(NullUtils.isNull(projection)){
			return null;
		}
		// A new visitor is built for each call, but the alias creator is shared, so a counting
		// creator keeps its numbering across projections.
		return projection.accept(new ProjectionAliasUpdateVisitor(aliasCreator));
	}
}
