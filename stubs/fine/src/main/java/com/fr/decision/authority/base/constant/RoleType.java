// Stand-in for the decision platform's com.fr.decision.authority.base.constant.RoleType: the kinds of
// role an authority can be given to.
package com.fr.decision.authority.base.constant;

public enum RoleType {
    DEP, CUSTOM
}
