// Stand-in for the decision platform's com.fr.decision.authority.base.constant.type.authority.AuthorityType:
// a kind of authority named by its number (e.g. 201 use, 202 manage); one instance per number, so
// instances compare with == and serve as map keys.
package com.fr.decision.authority.base.constant.type.authority;

import java.util.concurrent.ConcurrentHashMap;

public class AuthorityType {

    private static final ConcurrentHashMap<Integer, AuthorityType> TYPES = new ConcurrentHashMap<Integer, AuthorityType>();

    private final int value;

    protected AuthorityType(int value) {
        this.value = value;
    }

    protected static <T extends AuthorityType> T register(T type) {
        AuthorityType old = TYPES.putIfAbsent(type.toInteger(), type);
        return old == null ? type : (T) old;
    }

    public static AuthorityType fromInteger(int value) {
        AuthorityType type = TYPES.get(value);
        return type != null ? type : register(new AuthorityType(value));
    }

    public int toInteger() {
        return value;
    }

    @Override
    public String toString() {
        return "AuthorityType(" + value + ")";
    }
}
