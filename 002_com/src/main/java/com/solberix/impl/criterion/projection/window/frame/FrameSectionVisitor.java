package com.solberix.impl.criterion.projection.window.frame;

/**
 * Visitor with one overload for each of the three frame bound kinds, selected by each section's
 * accept.
 */
public interface FrameSectionVisitor<T> {
	T visit(UnboundedFrameSection visitor);

	T visit(CurrentRowFrameSection currentRowFrame);

	T visit(OffsetFrameSection visitor);
}
