/*
 * Prints a RelationEntity as its primary entity followed by its attached entities, each rendered
 * through EntityPrintUtils.print. match accepts any RelationEntity implementation. print casts the
 * entity and logs any exception instead of throwing, so the buffer can be left partly written.
 */
package com.solberix.impl.criterion.entity.print;

import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.entity.RelationEntity;
import com.solberix.api.criterion.entity.print.EntityPrinter;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.EntityPrintUtils;
import com.fr.log.FineLoggerFactory;

import java.util.List;

public class RelationEntityPrinter implements EntityPrinter {
    @Override
    public boolean match(Entity entity) {
        return entity instanceof RelationEntity;
    }

    @Override
    public void print(Entity entity, StringBuilder res) {
        try {
            RelationEntity relationEntity = (RelationEntity) entity;
            Entity primaryEntity = relationEntity.getPrimaryEntity();
            List<Entity> attachedTableEntries = relationEntity.getAttachedTableEntries();
            res.append("{RelationEntity: primary: ");
            EntityPrintUtils.print(primaryEntity, res);
            if (CollectionUtils.isNotEmpty(attachedTableEntries)) {
                res.append(" attach: {");
                for (Entity ae : attachedTableEntries) {
                    EntityPrintUtils.print(ae, res);
                    res.append(",");
                }
                // Swaps the last comma for '}', so attached entities A and B print as ' attach:
                // {A,B}'; an empty attach list skips this part entirely.
                res.replace(res.length() - 1, res.length(), "}");
            }
            res.append("}");
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }
}
