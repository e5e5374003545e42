// Stand-in for the decision platform's com.fr.decision.authority.base.constant.RoleType: the kinds of
// role an authority can be given to.
package com.fr.decision.authority.base.constant;

public enum RoleType {
    DEP(1), CUSTOM(2), USER(3);

    private final int type;

    RoleType(int type) {
        this.type = type;
    }

    public int toInteger() {
        return type;
    }

    public static RoleType fromInteger(int type) {
        for (RoleType roleType : values()) {
            if (roleType.type == type) {
                return roleType;
            }
        }
        return null;
    }
}
