/*
 * Holds the mutable settings that entity creation reads: a row limit, parameters, row authority, a
 * load context and the configuration provider, each null until it is set. Value equality covers
 * all five fields.
 */
package com.solberix.common.api.datasource.entity.build;

import com.solberix.api.criterion.limit.Limit;
import com.solberix.common.api.datasource.entity.build.authority.RowAuthority;
import com.solberix.common.api.datasource.entity.build.update.LoadContext;
import com.solberix.spider.common.api.structure.variable.parameter.ParameterContext;
import com.fr.stable.AssistUtils;

public class DefaultEntityCreateContext implements EntityCreateContext {
    /**
     * Kept fixed so that serialized forms stay compatible as the class changes; the interface
     * makes the context Serializable.
     */
    private static final long serialVersionUID = -4608432123211058709L;
    private Limit limit;
    private ParameterContext param;
    private RowAuthority rowAuth;
    private LoadContext loadContext;
    private EntityCreatorConfProvider confProvider;

    @Override
    public Limit getLimit() {
        return limit;
    }

    @Override
    public void setLimit(Limit limit) {
        this.limit = limit;
    }

    @Override
    public int getRowCount() {
        // No limit is reported as -1 rows; otherwise the count is whatever the Limit object holds.
        if (null == limit) {
            return -1;
        } else {
            return limit.getLimit();
        }
    }

    @Override
    public ParameterContext getParam() {
        return param;
    }

    @Override
    public void setParam(ParameterContext param) {
        this.param = param;
    }

    @Override
    public RowAuthority getRowAuth() {
        return rowAuth;
    }

    @Override
    public void setRowAuth(RowAuthority rowAuth) {
        this.rowAuth = rowAuth;
    }

    @Override
    public LoadContext getLoadContext() {
        return loadContext;
    }

    @Override
    public void setLoadContext(LoadContext loadContext) {
        this.loadContext = loadContext;
    }

    @Override
    public EntityCreatorConfProvider getEntityCreatorConfProvider() {
        return confProvider;
    }

    @Override
    public void setEntityCreatorConfProvider(EntityCreatorConfProvider confProvider) {
        this.confProvider = confProvider;
    }

    @Override
    public boolean equals(Object obj) {
        // Two contexts are equal only when all five fields match pairwise through
        // AssistUtils.equals. The same fields feed hashCode, so the two methods stay consistent.
        return obj instanceof DefaultEntityCreateContext
                && AssistUtils.equals(this.limit, ((DefaultEntityCreateContext) obj).limit)
                && AssistUtils.equals(this.param, ((DefaultEntityCreateContext) obj).param)
                && AssistUtils.equals(this.rowAuth, ((DefaultEntityCreateContext) obj).rowAuth)
                && AssistUtils.equals(this.loadContext, ((DefaultEntityCreateContext) obj).loadContext)
                && AssistUtils.equals(this.confProvider, ((DefaultEntityCreateContext) obj).confProvider);
    }

    @Override
    public int hashCode() {
        // Every field is mutable, so a context changed after it is used as a hash key or set
        // member will no longer be found there.
        return AssistUtils.hashCode(new Object[]{limit, param, rowAuth, loadContext, confProvider});
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
