/*
 * Immutable value holder built through its nested Builder. The builder collects the context, the
 * root table id, the ids to join without a chosen path, and the per-table creator. build copies
 * these into a new property. The id set is copied into an unmodifiable set that keeps insertion
 * order, so later changes to the caller's set do not reach the property.
 */
package com.solberix.common.impl.datasource.entity.build;

import com.solberix.common.api.datasource.entity.build.EntityCreateContext;
import com.solberix.common.api.datasource.entity.build.TableEntityCreator;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What a complex entity is made of: the root table, the tables joined to it without a chosen
 * path, the creator of each table's entity and the context they are created in.
 */
public class ComplexEntityCreatorProperty {
    private final EntityCreateContext variable;
    private final String rootTable;
    private final Set<String> unPathedEntryInfoIds;
    private final TableEntityCreator tableEntityCreator;

    private ComplexEntityCreatorProperty(Builder builder) {
        this.variable = builder.variable;
        this.rootTable = builder.rootTable;
        // The copy is made at build time, so changes made to the given set between setting it and
        // calling build are still taken in.
        this.unPathedEntryInfoIds = Collections.unmodifiableSet(new LinkedHashSet<>(builder.unPathedEntryInfoIds));
        this.tableEntityCreator = builder.tableEntityCreator;
    }

    public EntityCreateContext getVariable() {
        return variable;
    }

    public String getRootTable() {
        return rootTable;
    }

    public Set<String> getUnPathedEntryInfoIds() {
        return unPathedEntryInfoIds;
    }

    public TableEntityCreator getTableEntityCreator() {
        return tableEntityCreator;
    }

    public static class Builder {
        private EntityCreateContext variable;
        private String rootTable;
        /**
         * Defaults to empty, so a property built without ids has an empty set rather than null.
         */
        private Set<String> unPathedEntryInfoIds = Collections.emptySet();
        private TableEntityCreator tableEntityCreator;

        public Builder setVariable(EntityCreateContext variable) {
            this.variable = variable;
            return this;
        }

        public Builder setRootTable(String rootTable) {
            this.rootTable = rootTable;
            return this;
        }

        public Builder setUnPathedEntryInfoIds(Set<String> unPathedEntryInfoIds) {
            // A null set is treated as no tables to join.
            this.unPathedEntryInfoIds = unPathedEntryInfoIds == null ? Collections.emptySet() : unPathedEntryInfoIds;
            return this;
        }

        public Builder setTableEntityCreator(TableEntityCreator tableEntityCreator) {
            this.tableEntityCreator = tableEntityCreator;
            return this;
        }

        /**
         * A null root table or creator is accepted here; DefaultComplexEntityCreator rejects them
         * when it creates the entity.
         */
        public ComplexEntityCreatorProperty build() {
            return new ComplexEntityCreatorProperty(this);
        }
    }
}
