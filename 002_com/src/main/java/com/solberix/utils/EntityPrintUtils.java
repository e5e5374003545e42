/*
 * Renders an Entity as text by handing it to the first of three printers whose match accepts it.
 * The printer list is filled once in the static block and shared by all calls, and its order
 * decides which printer wins when several match.
 */
package com.solberix.utils;

import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.entity.print.EntityPrinter;
import com.solberix.impl.criterion.entity.print.CommonEntityPrinter;
import com.solberix.impl.criterion.entity.print.JoinEntityPrinter;
import com.solberix.impl.criterion.entity.print.RelationEntityPrinter;
import com.fr.module.tool.ActivatorToolBox;

import java.util.ArrayList;
import java.util.List;

public class EntityPrintUtils {

    private static final List<EntityPrinter> entityPrinters = ActivatorToolBox.sandbox(new ArrayList<EntityPrinter>(),new EntityPrinter[]{});

    static {
        //注意这里先检测Relation,再检测Join,最后检测Common
        entityPrinters.add(new RelationEntityPrinter());
        entityPrinters.add(new JoinEntityPrinter());
        entityPrinters.add(new CommonEntityPrinter());
    }

    public static String print(Entity entity) {
        StringBuilder res = new StringBuilder();
        // If no printer matches, nothing is appended and the result is the empty string.
        print(entity, res);
        return res.toString();
    }

    public static void print(Entity entity, StringBuilder builder) {
        for (EntityPrinter entityPrinter : entityPrinters) {
            if (entityPrinter.match(entity)) {
                entityPrinter.print(entity, builder);
                // Stops at the first match, so later printers never see an entity that an earlier
                // one accepted.
                break;
            }
        }
    }

}
