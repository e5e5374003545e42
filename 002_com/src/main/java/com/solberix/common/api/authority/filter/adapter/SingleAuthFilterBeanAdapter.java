/*
 * Base for adapters that turn one auth field filter bean, bound to one field source, into an
 * EngineFilter. Subclasses implement the conversion in parse, and getFilter caches its result.
 */
package com.solberix.common.api.authority.filter.adapter;

import com.solberix.burger.api.bean.configuration.auth.filter.AbstractAuthFieldFilterBean;
import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.common.api.authority.filter.SingleFieldSource;

public abstract class SingleAuthFilterBeanAdapter implements AuthFilterBeanAdapter {

    protected final AbstractAuthFieldFilterBean authFilterBean;
    protected final SingleFieldSource fieldFilterSource;
    private EngineFilter filter = null;
    /**
     * A separate flag lets a null parse result be cached too, so parse runs at most once per
     * adapter.
     */
    private boolean parsed = false;

    /**
     * Package-private, so only subclasses in this package can extend it.
     */
    SingleAuthFilterBeanAdapter(AbstractAuthFieldFilterBean authFilterBean, SingleFieldSource fieldFilterSource) {
        this.authFilterBean = authFilterBean;
        this.fieldFilterSource = fieldFilterSource;
    }

    @Override
    public EngineFilter getFilter() {
        if (!parsed) {
            filter = parse();
            parsed = true;
        }
        return filter;
    }

    protected abstract EngineFilter parse();

    public SingleFieldSource getFieldFilterSource() {
        return fieldFilterSource;
    }

    @Override
    public <T> T accept(AuthFilterBeanAdapterVisitor<T> visitor) {
        // Dispatches to the visitor's overload for single-field adapters.
        return visitor.visit(this);
    }
}
