package com.solberix.common.impl.datasource.entity.build;

import com.solberix.api.criterion.entity.Entity;
import com.solberix.common.api.datasource.entity.build.EntityCreateContext;
import com.solberix.common.api.datasource.entity.build.EntityCreation;
import com.solberix.common.api.datasource.entity.build.TableEntityCreator;
import com.solberix.common.impl.datasource.entity.ExtractedTableEntity;
import com.solberix.spider.client.TableLocation;
import com.solberix.spider.client.TableOperateFactory;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.conf.structure.bo.table.TableBO;
import com.solberix.spider.direct.ExecuteContext;

/**
 * Creates the entity of an extracted table over the rows its last update wrote to the extracted
 * store; a table that is not extracted, not loaded yet, or given in another form than the published
 * one, is read from its source.
 */
public class ExtractedTableEntityCreator implements TableEntityCreator {
    private final TableEntityCreator sourceCreator;

    public ExtractedTableEntityCreator(TableEntityCreator sourceCreator) {
        this.sourceCreator = sourceCreator;
    }

    @Override
    public EntityCreation create(String tableId, EntityCreateContext context) {
        // The source creation is always built first. It is returned unchanged when the extracted
        // store cannot be used, and otherwise its entity's alias, fields and type are reused.
        EntityCreation creation = sourceCreator.create(tableId, context);
        // The stored rows sit in the cache database under the entity alias of the table id.
        TableLocation location = new TableLocation(ExecuteContext.getCacheDBName(), EntityAliasHelper.createEntityAlias(tableId));
        TableBO table = ConfManager.table(tableId);
        // only the table as it is published is stored, not a preview of other steps over it
        if (!table.isExtractData() || !context.getEntityCreatorConfProvider().getEntryInfo(tableId).equals(table.getEntryInfoForAnalysis())
                || !TableOperateFactory.create().isFileExist(location)) {
            // The file check comes last in the condition, so the store is only touched when both
            // configuration checks pass.
            return creation;
        }
        // creation.get() is only called once the extracted rows are known to exist.
        Entity entity = creation.get();
        return new TableEntityCreation(new ExtractedTableEntity(entity.getAlias(), entity.getFields(), entity.getEntityType(), location), tableId);
    }
}
