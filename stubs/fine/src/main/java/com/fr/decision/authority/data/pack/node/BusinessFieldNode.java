// Stand-in for the decision platform's com.fr.decision.authority.data.pack.node.BusinessFieldNode: the
// authority tree node of a business field.
package com.fr.decision.authority.data.pack.node;

import com.fr.decision.authority.base.AuthorityTreeNode;

public class BusinessFieldNode extends AuthorityTreeNode {

    public BusinessFieldNode(String fieldId) {
        super("field-" + fieldId, fieldId);
    }
}
