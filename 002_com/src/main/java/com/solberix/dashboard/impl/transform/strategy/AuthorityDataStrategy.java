/*
 * Masks values when the authority flag is off: getDataString then returns "***" and getDataObject
 * returns that same string. With the flag on, the value passes through, as its toString for
 * strings (null staying null) and unchanged as an object.
 */
package com.solberix.dashboard.impl.transform.strategy;

import com.solberix.common.api.transform.strategy.DataTransformStrategy;

public class AuthorityDataStrategy implements DataTransformStrategy {
    private boolean authority;

    AuthorityDataStrategy(boolean authority) {
        this.authority = authority;
    }

    @Override
    public String getDataString(Object data) {
        return authority ? getStringData(data) : "***";
    }

    @Override
    public Object getDataObject(Object data) {
        return authority ? data : "***";
    }

    private String getStringData(Object data) {
        return data == null ? null : data.toString();
    }

    public boolean isAuthority() {
        return authority;
    }

    public void setAuthority(boolean authority) {
        this.authority = authority;
    }
}
