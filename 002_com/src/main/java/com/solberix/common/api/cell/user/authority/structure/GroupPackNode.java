/*
 * Represents a group or package entry in the tree, holding an id plus a type fixed by the factory
 * that built it. Because the constructor is private, group and pack are the only ways in. Both
 * fields enter equals and hashCode, so group("a") and pack("a") are different keys.
 */
package com.solberix.common.api.cell.user.authority.structure;

import com.fr.stable.AssistUtils;

/**
 * 表示数据库树节点中的目录 或 分组
 */
public class GroupPackNode implements Node {

    private final String id;

    private final NodeType type;

    /**
     * Private so that the type can only be GROUP or PACKAGE.
     */
    private GroupPackNode(final String id, final NodeType type) {
        this.id = id;
        this.type = type;
    }

    public static GroupPackNode group(final String id) {
        return new GroupPackNode(id, NodeType.GROUP);
    }

    public static GroupPackNode pack(final String id) {
        return new GroupPackNode(id, NodeType.PACKAGE);
    }

    @Override
    public NodeType getType() {
        return this.type;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GroupPackNode
                && AssistUtils.equals(this.id, ((GroupPackNode) o).id)
                && AssistUtils.equals(this.type, ((GroupPackNode) o).type);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.id, this.type);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public GroupPackNode clone() {
        return new GroupPackNode(this.id, this.type);
    }
}
