/*
 * Prints a JoinEntity as its root followed by its member entities in braces, rendering each
 * through EntityPrintUtils.print. match limits it to JoinEntity instances, and print logs any
 * exception instead of throwing, leaving whatever was already appended in the buffer.
 */
package com.solberix.impl.criterion.entity.print;

import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.entity.JoinEntity;
import com.solberix.api.criterion.entity.print.EntityPrinter;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.EntityPrintUtils;
import com.fr.log.FineLoggerFactory;

import java.util.List;

public class JoinEntityPrinter implements EntityPrinter {
    @Override
    public boolean match(Entity entity) {
        return entity instanceof JoinEntity;
    }

    @Override
    public void print(Entity entity, StringBuilder res) {
        try {
            JoinEntity joinEntity = (JoinEntity) entity;
            List<Entity> entities = joinEntity.getEntities();
            Entity rootEntity = joinEntity.getRootEntity();
            res.append("{JoinEntity: root: ");
            EntityPrintUtils.print(rootEntity, res);
            if (CollectionUtils.isNotEmpty(entities)) {
                res.append(" entities: {");
                for (Entity ae : entities) {
                    EntityPrintUtils.print(ae, res);
                    res.append(",");
                }
                // Replaces the trailing comma with the closing brace, so entities A and B print as
                // ' entities: {A,B}'; with no entities this section is skipped.
                res.replace(res.length() - 1, res.length(), "}");
            }
            res.append("}");
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }
}
