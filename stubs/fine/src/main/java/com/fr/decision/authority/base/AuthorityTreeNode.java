// Stand-in for the decision platform's com.fr.decision.authority.base.AuthorityTreeNode: a node of an
// authority query tree. The id is unique in the tree (business nodes prefix it with their kind), the
// original id is the id of the item the node stands for, and the value is the verdict a query sets.
package com.fr.decision.authority.base;

import com.fr.decision.authority.base.constant.AuthorityValue;

import java.util.ArrayList;
import java.util.List;

public class AuthorityTreeNode {

    private final String id;
    private final String originalId;
    private AuthorityValue value;
    private final List<AuthorityTreeNode> children = new ArrayList<AuthorityTreeNode>();

    public AuthorityTreeNode(String id) {
        this(id, id);
    }

    protected AuthorityTreeNode(String id, String originalId) {
        this.id = id;
        this.originalId = originalId;
    }

    public String getId() {
        return id;
    }

    public String getOriginalId() {
        return originalId;
    }

    public AuthorityValue getValue() {
        return value;
    }

    public void setValue(AuthorityValue value) {
        this.value = value;
    }

    public List<AuthorityTreeNode> getChildren() {
        return children;
    }

    public void addChild(AuthorityTreeNode child) {
        children.add(child);
    }
}
