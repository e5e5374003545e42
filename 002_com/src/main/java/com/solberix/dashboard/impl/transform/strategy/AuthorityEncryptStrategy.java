/*
 * Replaces the mask with an encrypted toString when authority is off, for strings only;
 * getDataObject is inherited and still returns the mask.
 */
package com.solberix.dashboard.impl.transform.strategy;

import com.solberix.dashboard.impl.widget.utils.FineAuthEncryptManager;

public class AuthorityEncryptStrategy extends AuthorityDataStrategy {
    AuthorityEncryptStrategy(boolean authority) {
        super(authority);
    }

    @Override
    public String getDataString(Object data) {
         return   isAuthority() ? super.getDataString(data) : (data == null ? null : FineAuthEncryptManager.encrypt(data.toString()));
    }

}
