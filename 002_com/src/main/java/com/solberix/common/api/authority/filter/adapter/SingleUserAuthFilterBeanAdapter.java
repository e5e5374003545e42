/*
 * Single-field adapter like the simple one, but its visitor also receives a
 * UserTableValueGetSession when the filter is built.
 */
package com.solberix.common.api.authority.filter.adapter;

import com.solberix.burger.api.bean.configuration.auth.filter.AbstractAuthFieldFilterBean;
import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.common.api.authority.filter.SingleFieldSource;
import com.solberix.common.impl.authority.UserTableValueGetSession;

public class SingleUserAuthFilterBeanAdapter extends SingleAuthFilterBeanAdapter {
    /**
     * Used only inside parse, which the base class calls at most once, so the session is handed to
     * a single visitor per adapter.
     */
    private final UserTableValueGetSession valueGetSession;

    public SingleUserAuthFilterBeanAdapter(AbstractAuthFieldFilterBean authFilterBean, SingleFieldSource fieldFilterSource, UserTableValueGetSession valueGetSession) {
        super(authFilterBean, fieldFilterSource);
        this.valueGetSession = valueGetSession;
    }

    @Override
    protected EngineFilter parse() {
        // A null bean or field source gives null without invoking the visitor.
        if (null != authFilterBean && null != fieldFilterSource) {
            return authFilterBean.accept(new AuthUserFieldFilterBeanToEngineFilterVisitor(fieldFilterSource, valueGetSession));
        }
        return null;
    }
}
