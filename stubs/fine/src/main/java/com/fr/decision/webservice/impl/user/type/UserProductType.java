// Stand-in for the decision platform's com.fr.decision.webservice.impl.user.type.UserProductType: how
// many users of a product user type the registration allows, and whether the "no limit" mode that
// lets every user count as that type is open. Without a registration the allowance is 0 and the
// explicit-assignment edit mode is on, so only users whose record holds the type's key count as
// such users.
package com.fr.decision.webservice.impl.user.type;

import com.fr.decision.authority.data.extra.user.type.PlatformUserKey;

public class UserProductType {

    private final PlatformUserKey key;

    private UserProductType(PlatformUserKey key) {
        this.key = key;
    }

    public static UserProductType fromKey(PlatformUserKey key) {
        return new UserProductType(key);
    }

    public PlatformUserKey getKey() {
        return key;
    }

    /**
     * The number of users the registration allows; no registration is ever present here.
     */
    public int allowMax() {
        return 0;
    }

    /**
     * Users must be assigned the type explicitly.
     */
    public boolean isNoLimitEditOpen() {
        return true;
    }
}
