/*
 * Pairs the filter for managing nodes with the filter for using them.
 */
package com.solberix.common.api.cell.user.authority;

import com.solberix.common.api.cell.user.authority.structure.Node;

public interface NodeFilterBundle<T extends Node, F extends Node> {
    NodeFilter<T, F> manageable();

    NodeFilter<T, F> usable();
}
