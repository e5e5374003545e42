/*
 * Single-field adapter whose parse hands the bean to an
 * AuthSimpleFieldFilterBeanToEngineFilterVisitor built around the field source.
 */
package com.solberix.common.api.authority.filter.adapter;

import com.solberix.burger.api.bean.configuration.auth.filter.AbstractAuthFieldFilterBean;
import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.common.api.authority.filter.SingleFieldSource;

public class SingleSimpleAuthFilterBeanAdapter extends SingleAuthFilterBeanAdapter {

    public SingleSimpleAuthFilterBeanAdapter(AbstractAuthFieldFilterBean authFilterBean, SingleFieldSource fieldFilterSource) {
        super(authFilterBean, fieldFilterSource);
    }

    @Override
    protected EngineFilter parse() {
        // If either input is missing, parse returns null, and the base class caches that like any
        // other result.
        if (null != authFilterBean && null != fieldFilterSource) {
            return authFilterBean.accept(new AuthSimpleFieldFilterBeanToEngineFilterVisitor(fieldFilterSource));
        }
        return null;
    }
}
