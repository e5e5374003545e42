// Stand-in for the decision platform's com.fr.decision.authority.data.extra.user.type.PlatformUserKey:
// the key of a product user type (e.g. a BI view user); a user holds the type when the key is among
// his extra properties.
package com.fr.decision.authority.data.extra.user.type;

import com.fr.decision.authority.data.extra.ExtraPropertyKey;

public class PlatformUserKey extends ExtraPropertyKey {

    private static final long serialVersionUID = 1L;

    public PlatformUserKey(String name) {
        super(name);
    }
}
