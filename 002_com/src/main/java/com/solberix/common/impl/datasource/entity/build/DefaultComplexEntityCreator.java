package com.solberix.common.impl.datasource.entity.build;

import com.solberix.common.api.datasource.entity.build.ComplexEntityCreator;
import com.solberix.common.api.datasource.entity.build.EntityCreation;
import com.solberix.exception.EngineException;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Creates the root table's entity with the property's table creator. Tables asked for beside the
 * root (for row permissions on related tables) can't be joined without a relation path, so such
 * a request is refused rather than answered without those permissions.
 */
public class DefaultComplexEntityCreator implements ComplexEntityCreator {

    @Override
    public EntityCreation create(ComplexEntityCreatorProperty property) {
        String rootTable = property.getRootTable();
        if (rootTable == null || property.getTableEntityCreator() == null) {
            throw new EngineException("no root table or table entity creator to create the entity");
        }
        Set<String> others = new LinkedHashSet<>(property.getUnPathedEntryInfoIds());
        others.remove(rootTable);
        if (!others.isEmpty()) {
            throw new EngineException("tables " + others + " can't be joined to table " + rootTable + " without a relation path");
        }
        return property.getTableEntityCreator().create(rootTable, property.getVariable());
    }
}
