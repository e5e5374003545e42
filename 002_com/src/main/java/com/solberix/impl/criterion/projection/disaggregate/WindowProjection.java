/*
 * Holds one moving (window) computation as a value: a window function, the projections that split
 * rows into groups, the ordering, the sliding frame, the result type and an alias. The constructor
 * keeps the given lists by reference and the getters hand them back unchanged, so a caller that
 * edits a list also edits this projection. Only an ExtendProjectionVisitor can process it, because
 * the plain visitor path throws. Equality and hashing cover all six fields.
 */
package com.solberix.impl.criterion.projection.disaggregate;

import com.solberix.api.criterion.order.Order;
import com.solberix.api.criterion.projection.ExtendProjectionVisitor;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.projection.window.frame.Frame;
import com.solberix.impl.criterion.projection.window.function.WindowFunction;
import com.fr.stable.AssistUtils;

import java.util.List;

/**
 * window projection for the moving compute
 */
public class WindowProjection implements DisaggregateProjection{
	//moving compute function
	private WindowFunction function;
	// grouping fields
	private List<DisaggregateProjection> partitionBy;
	//moving order
	private List<Order> orderBy;
	//slide frame for moving compute
	private Frame frame;
	private Type type;
	private String alias;


	public WindowProjection(WindowFunction function, List<DisaggregateProjection> partitionBy, List<Order> orderBy, Frame frame, Type type, String alias) {
		this.function = function;
		this.partitionBy = partitionBy;
		this.orderBy = orderBy;
		this.frame = frame;
		this.type = type;
		this.alias = alias;
	}


	public WindowFunction getFunction() {

		return function;
	}

	public List<DisaggregateProjection> getPartitionBy() {
		return partitionBy;
	}

	public List<Order> getOrderBy() {
		return orderBy;
	}

	public Frame getFrame() {
		return frame;
	}

	@Override
	public String getName() {
		// No name is built from the function or its inputs, so only the alias identifies this
		// projection.
		return null;
	}

	@Override
	public String getAlias() {
		return alias;
	}

	@Override
	public Type getType() {
		return type;
	}

	// only supported through the extended visitor
	@Override
	public <T> T accept(ProjectionVisitor<T> visitor) {
		throw new IllegalArgumentException();
	}

	@Override
	public <T> T accept(ExtendProjectionVisitor<T> visitor) {
		// The visitor overload taking WindowProjection is chosen at compile time from the static
		// type of this.
		return visitor.visit(this);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof WindowProjection &&
				AssistUtils.equals(getFunction(), ((WindowProjection) o).getFunction()) &&
				AssistUtils.equals(getPartitionBy(), ((WindowProjection) o).getPartitionBy()) &&
				AssistUtils.equals(getOrderBy(), ((WindowProjection) o).getOrderBy()) &&
				AssistUtils.equals(getFrame(), ((WindowProjection) o).getFrame()) &&
				AssistUtils.equals(getType(), ((WindowProjection) o).getType()) &&
				AssistUtils.equals(getAlias(), ((WindowProjection) o).getAlias());
	}

	@Override
	public int hashCode() {
		// Uses the same six fields as equals, so equal projections get equal hashes.
		return AssistUtils.hashCode(function, partitionBy, orderBy, frame, type, alias);
	}

}
