// Stand-in for the decision platform's com.fr.decision.authority.data.pack.node.BusinessGroupNode: the
// authority tree node of a business group.
package com.fr.decision.authority.data.pack.node;

import com.fr.decision.authority.base.AuthorityTreeNode;

public class BusinessGroupNode extends AuthorityTreeNode {

    public BusinessGroupNode(String groupId) {
        super("group-" + groupId, groupId);
    }
}
