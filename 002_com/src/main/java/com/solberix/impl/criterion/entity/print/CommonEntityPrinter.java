/*
 * Fallback entity printer: match accepts every entity, and print appends '[name: <simple class
 * name> alias: <alias>]' to the buffer; exceptions are logged rather than thrown, so the buffer
 * may hold partial output.
 */
package com.solberix.impl.criterion.entity.print;

import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.entity.print.EntityPrinter;
import com.fr.log.FineLoggerFactory;

public class CommonEntityPrinter implements EntityPrinter {
    @Override
    public boolean match(Entity entity) {
        return true;
    }

    @Override
    public void print(Entity entity, StringBuilder res) {
        try {
            res.append("[name: ").append(entity.getClass().getSimpleName()).append(" alias: ").append(entity.getAlias()).append("]");
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }
}
