package com.solberix.impl.criterion.projection.window.frame;

/**
 * slide frame for the moving function
 */
public interface Frame {
	// type enum "range" or "row"
	FrameUnits type();

	// lower frame section
	FrameSection preceding();

	// upper frame section
	FrameSection following();
}
