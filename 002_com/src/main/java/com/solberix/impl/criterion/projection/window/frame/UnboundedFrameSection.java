/*
 * Frame bound with no limit on its side. Being stateless, every instance equals every other, and
 * all share a hash built from the simple class name.
 */
package com.solberix.impl.criterion.projection.window.frame;

import com.fr.stable.AssistUtils;

/**
 * 表示一个不限定大小的frame section.
 */
public class UnboundedFrameSection implements FrameSection {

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
		return o instanceof UnboundedFrameSection;
	}
}
