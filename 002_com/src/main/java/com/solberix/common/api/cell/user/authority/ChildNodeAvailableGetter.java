/*
 * Single operation that maps a parent node to its available children, with separate types for
 * child and parent.
 */
package com.solberix.common.api.cell.user.authority;

import com.solberix.common.api.cell.user.authority.structure.Node;

import java.util.Collection;

public interface ChildNodeAvailableGetter<CHILD extends Node, FATHER extends Node> {
    Collection<CHILD> getAvailableChildren(FATHER fatherNode);
}
