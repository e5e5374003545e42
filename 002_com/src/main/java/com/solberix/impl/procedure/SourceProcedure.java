/*
 * Ends a procedure chain: it returns the data model carried by a SourceEntity and reports an empty
 * tag.
 */
package com.solberix.impl.procedure;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.entity.SourceEntity;
import com.solberix.api.model.DataModel;
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.procedure.TagProcedure;
import com.solberix.procedure.tag.Tag;

/**
 * 直接从 SourceEntity 中取出数据模型，作为处理链的起点
 */

public class SourceProcedure implements TagProcedure<BaseCriteria, DataModel> {

    @Override
    public DataModel process(BaseCriteria criteria) {

        Entity entity = criteria.getEntity();
        if (entity instanceof SourceEntity) {
            return ((SourceEntity) entity).getDataModel();
        }
        // Any other entity type fails, and the exception message names its class.
        throw new UnsupportedEngineException("unsupported Entity found in SourceProcedure, " + entity.getClass().getName());

    }

    @Override
    public Tag handleTag(BaseCriteria criteria) {
        // An empty tag, so a step above this one finds none of its own tags here.
        return Tag.make();
    }

}
