// Stand-in for the decision platform's com.fr.decision.authority.base.constant.AuthorityValue: the
// verdict an authority query gives a node.
package com.fr.decision.authority.base.constant;

public enum AuthorityValue {
    ACCEPT, REJECT
}
