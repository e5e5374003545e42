/*
 * Concrete frame that pairs a unit, RANGE or ROW, with a lower and an upper bound section. The
 * constructor accepts any values without checks, including nulls. Equality compares the unit and
 * both sections through the accessors, and hashCode combines the same three fields, so equal
 * frames hash alike.
 */
package com.solberix.impl.criterion.projection.window.frame;

import com.fr.stable.AssistUtils;

/**
 * slide windowing frame for the moving compute
 */
public class TotalValueFrame implements Frame {
	/**
	 * The unit of the frame, returned by type().
	 */
	private FrameUnits frameUnits;

	// left frame
	private FrameSection preceding;

	// right frame
	private FrameSection following;

	public TotalValueFrame(FrameUnits frameUnits, FrameSection preceding, FrameSection following) {
		this.frameUnits = frameUnits;
		this.preceding = preceding;
		this.following = following;
	}

	@Override
	public FrameUnits type() {
		return this.frameUnits;
	}

	@Override
	public FrameSection preceding() {
		return this.preceding;
	}

	@Override
	public FrameSection following() {
		return following;
	}


	@Override
	public boolean equals(Object o) {
		return o instanceof TotalValueFrame && AssistUtils.equals(type(), ((TotalValueFrame) o).type())
				&& AssistUtils.equals(preceding(), ((TotalValueFrame) o).preceding())
				&& AssistUtils.equals(following(), ((TotalValueFrame) o).following());
	}

	@Override
	public int hashCode() {
		return AssistUtils.hashCode(frameUnits, preceding, following);
	}
}
