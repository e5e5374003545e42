/*
 * Frame bound at a fixed distance held in num. Two sections are equal exactly when their num
 * values match.
 */
package com.solberix.impl.criterion.projection.window.frame;

import com.fr.stable.AssistUtils;

/**
 * frame section at a fixed offset
 */
public class OffsetFrameSection implements FrameSection {
	private int num;

	public OffsetFrameSection(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	@Override
	public <T> T accept(FrameSectionVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	public int hashCode() {
		// Hashes the class name together with num, which stays consistent with equals because
		// equals looks only at num.
		return AssistUtils.hashCode(getClass().getSimpleName(), num);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof OffsetFrameSection && AssistUtils.equals(getNum(), ((OffsetFrameSection) o).getNum());
	}
}
