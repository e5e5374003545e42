/*
 * Identifies a table in the tree by its name, used as the node id, and reports TABLE as its type.
 */
package com.solberix.common.api.cell.user.authority.structure;

import com.fr.stable.AssistUtils;

/**
 * describe:
 * 标志表节点
 */
public class TableNode implements Node {

    private final String id;

    public TableNode(final String tableName) {
        this.id = tableName;
    }

    public static TableNode table(final String tableName) {
        return new TableNode(tableName);
    }

    @Override
    public NodeType getType() {
        return NodeType.TABLE;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    /**
     * Only the id is compared, so a FieldNode or GroupPackNode with the same id never equals this
     * node.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof TableNode
                && AssistUtils.equals(this.id, ((TableNode) o).id);
    }

    @Override
    public int hashCode() {
        // The type is fixed, so including it in the hash keeps agreement with equals.
        return AssistUtils.hashCode(this.getType(), this.id);
    }

    @Override
    public TableNode clone() {
        return new TableNode(this.id);
    }
}
