/*
 * A hand-over update item that carries a new creator value and a flag saying whether the update
 * should be applied. Both fields are set only in the constructor, so clone simply builds a new
 * item from the same two values.
 */
package com.solberix.common.api.vo.table.handover;

import com.fr.stable.AssistUtils;

public class CreatorUpdateItem implements HandOverUpdateItem {

    private boolean needUpdate;
    private String creator;

    public CreatorUpdateItem(boolean needUpdate, String creator) {
        this.needUpdate = needUpdate;
        this.creator = creator;
    }

    @Override
    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public String getCreator() {
        return creator;
    }

    /**
     * Double dispatch: passing this selects the visit(CreatorUpdateItem) overload at compile time,
     * so the visitor runs its creator-specific branch.
     */
    @Override
    public <T> T accept(HandOverUpdateItemVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CreatorUpdateItem &&
                needUpdate == ((CreatorUpdateItem) obj).needUpdate &&
                AssistUtils.equals(creator, ((CreatorUpdateItem) obj).creator);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{needUpdate, creator});
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public CreatorUpdateItem clone() {
        return new CreatorUpdateItem(needUpdate, creator);
    }
}
