// Stand-in for the decision platform's com.fr.decision.authority.data.pack.node.BusinessPackageNode: the
// authority tree node of a business package.
package com.fr.decision.authority.data.pack.node;

import com.fr.decision.authority.base.AuthorityTreeNode;

public class BusinessPackageNode extends AuthorityTreeNode {

    public BusinessPackageNode(String packId) {
        super("package-" + packId, packId);
    }
}
