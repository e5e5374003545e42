package com.solberix.impl.criterion.projection.window.frame;

/**
 * one bound of the slide frame of moving compute
 */
public interface FrameSection {
	<T> T accept(FrameSectionVisitor<T> visitor);
}
