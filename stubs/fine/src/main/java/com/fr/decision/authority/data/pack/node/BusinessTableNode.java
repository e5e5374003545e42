// Stand-in for the decision platform's com.fr.decision.authority.data.pack.node.BusinessTableNode: the
// authority tree node of a business table.
package com.fr.decision.authority.data.pack.node;

import com.fr.decision.authority.base.AuthorityTreeNode;

public class BusinessTableNode extends AuthorityTreeNode {

    public BusinessTableNode(String tableId) {
        super("table-" + tableId, tableId);
    }
}
