/*
 * Declares the serializable settings passed into entity creation, with paired getters and setters
 * for the limit, parameters, row authority, load context and configuration provider.
 */
package com.solberix.common.api.datasource.entity.build;

import com.solberix.api.criterion.limit.Limit;
import com.solberix.common.api.datasource.entity.build.authority.RowAuthority;
import com.solberix.common.api.datasource.entity.build.update.LoadContext;
import com.solberix.spider.common.api.structure.variable.parameter.ParameterContext;

import java.io.Serializable;

public interface EntityCreateContext extends Serializable {
    Limit getLimit();

    void setLimit(Limit limit);

    /**
     * Derived from the limit; DefaultEntityCreateContext returns -1 when no limit is set.
     */
    int getRowCount();

    ParameterContext getParam();

    void setParam(ParameterContext param);

    RowAuthority getRowAuth();

    void setRowAuth(RowAuthority rowAuth);

    LoadContext getLoadContext();

    void setLoadContext(LoadContext loadContext);

    EntityCreatorConfProvider getEntityCreatorConfProvider();

    void setEntityCreatorConfProvider(EntityCreatorConfProvider confProvider);
}
