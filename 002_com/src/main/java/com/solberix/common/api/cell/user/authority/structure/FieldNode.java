/*
 * Identifies a field in the authority tree by its id alone and reports FIELD as its type. Equality
 * needs another FieldNode with an equal id, so a TableNode with the same id stays distinct. clone
 * builds a new node with the same id.
 */
package com.solberix.common.api.cell.user.authority.structure;

import com.fr.stable.AssistUtils;

/**
 * describe:
 * 标志字段节点
 * <p>
 * 只保留字段id
 */
public class FieldNode implements Node {

    private String id;

    public FieldNode(final String id) {
        this.id = id;
    }

    public static FieldNode field(final String id) {
        return new FieldNode(id);
    }

    @Override
    public NodeType getType() {
        return NodeType.FIELD;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FieldNode
                && AssistUtils.equals(this.id, ((FieldNode) o).id);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public int hashCode() {
        // The type is constant here, so adding it to the hash still agrees with equals, which
        // compares only the id.
        return AssistUtils.hashCode(this.getType(), this.id);
    }

    @Override
    public FieldNode clone() {
        return new FieldNode(this.id);
    }
}
