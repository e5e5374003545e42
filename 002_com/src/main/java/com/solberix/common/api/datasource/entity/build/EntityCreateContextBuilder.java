package com.solberix.common.api.datasource.entity.build;

import com.solberix.common.api.datasource.entity.build.authority.RowAuthority;

/**
 * Builds the context an entity is created in: the row permissions to apply and the configuration
 * to read the tables from.
 */
public class EntityCreateContextBuilder {
    private RowAuthority rowAuth;
    private EntityCreatorConfProvider confProvider;

    public EntityCreateContextBuilder setRowAuth(RowAuthority rowAuth) {
        this.rowAuth = rowAuth;
        return this;
    }

    public EntityCreateContextBuilder setConfProvider(EntityCreatorConfProvider confProvider) {
        this.confProvider = confProvider;
        return this;
    }

    /**
     * Each call makes a new context from the values set so far. Unset values are passed on as
     * null, and the builder can be reused.
     */
    public EntityCreateContext build() {
        DefaultEntityCreateContext context = new DefaultEntityCreateContext();
        context.setRowAuth(rowAuth);
        context.setEntityCreatorConfProvider(confProvider);
        return context;
    }
}
