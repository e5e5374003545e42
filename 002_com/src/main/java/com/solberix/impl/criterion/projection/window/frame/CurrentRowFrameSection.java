/*
 * Frame bound that stands for the current row. It has no state, so every instance equals every
 * other and all share one hash built from the simple class name.
 */
package com.solberix.impl.criterion.projection.window.frame;

import com.fr.stable.AssistUtils;

public class CurrentRowFrameSection implements FrameSection {
	@Override
	public <T> T accept(FrameSectionVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	public int hashCode() {
		return AssistUtils.hashCode(getClass().getSimpleName());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CurrentRowFrameSection;
	}

}
