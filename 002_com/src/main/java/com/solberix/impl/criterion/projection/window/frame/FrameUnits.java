package com.solberix.impl.criterion.projection.window.frame;

/**
 * enum used by  the frame
 */
public enum FrameUnits {
	/**
	 * RANGE and ROW are the two frame unit kinds, matching the "range" or "row" note on Frame.
	 */
	RANGE,
	ROW
	;
}
