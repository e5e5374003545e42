package com.solberix.burger.api.bean.property;

/**
 * A configuration item the current user may or may not edit.
 */
public interface Editable {

    /**
     * True when the current user may change this item.
     */
    boolean isEditable();
}
