/*
 * Common contract for hand-over update items: an apply flag, visitor dispatch and a public clone.
 */
package com.solberix.common.api.vo.table.handover;

import com.solberix.common.api.vo.VO;

public interface HandOverUpdateItem extends VO {

    boolean isNeedUpdate();

    <T> T accept(HandOverUpdateItemVisitor<T> visitor);

    HandOverUpdateItem clone();
}
