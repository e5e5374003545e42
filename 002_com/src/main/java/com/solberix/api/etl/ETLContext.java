/*
 * Holds the immutable settings of one ETL query: the entity, the ordered operator list, a row
 * limit, and the edit and fast-engine flags. Instances are made only through the nested Builder,
 * whose setters mutate and return the builder so calls can be chained before build() fixes the
 * values into a context. The operator list is exposed as an unmodifiable view, and
 * AbstractETLExecutor treats an empty list as nothing to run.
 */
package com.solberix.api.etl;

import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.operator.ETLOperator;
import com.solberix.constant.ETLEngineType;
import com.solberix.constant.SpiderETLEngineType;
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.utils.CompareUtils;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 这里是整个ETL查询的上下文
 */
public class ETLContext {
    private final Entity entity;
    private final List<ETLOperator> etlOperatorList;
    private final int limit;
    private final boolean edit;
    private final boolean fastETL;

    private ETLContext(Entity entity, List<ETLOperator> etlOperatorList, int limit, boolean edit, boolean fastETL) {
        this.entity = entity;
        // Wrapped read-only, so an add or remove through getETLOperatorList throws
        // UnsupportedOperationException.
        this.etlOperatorList = Collections.unmodifiableList(etlOperatorList);
        this.limit = limit;
        this.edit = edit;
        this.fastETL = fastETL;
    }

    public List<ETLOperator> getETLOperatorList() {
        return etlOperatorList;
    }

    public Entity getEntity() {
        return entity;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * A negative limit means unlimited: the builder default of -1 gives false, while limit(0)
     * gives true, so zero counts as a real limit rather than none.
     */
    public boolean hasLimit() {
        return limit >= 0;
    }

    public boolean isEdit() {
        return edit;
    }

    public boolean isFastETL() {
        return fastETL;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ETLContext && AssistUtils.equals(entity, ((ETLContext) o).entity) && AssistUtils.equals(etlOperatorList, ((ETLContext) o).etlOperatorList) && AssistUtils.equals(limit, ((ETLContext) o).limit) && AssistUtils.equals(edit, ((ETLContext) o).edit);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(entity, etlOperatorList, limit, edit);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    public static class Builder {
        private Entity entity;

        /**
         * Owned by the builder; every constructor and setter copies into it with addAll or add
         * rather than keeping the caller's list.
         */
        private final List<ETLOperator> etlOperatorList = new ArrayList<>();

        /**
         * -1 marks no limit; see hasLimit.
         */
        private int limit = -1;

        private boolean edit;

        private boolean fastETL;

        public Builder(Entity entity) {
            this.entity = entity;
        }

        public Builder(Entity entity, List<ETLOperator> etlOperatorList) {
            this.entity = entity;
            this.etlOperatorList.addAll(etlOperatorList);
        }

        /**
         * Leaves entity null until setEntity is called.
         */
        public Builder(List<ETLOperator> etlOperatorList) {
            this.etlOperatorList.addAll(etlOperatorList);
        }

        /**
         * Starts from an existing context's entity, operators, limit and edit flag, so a derived
         * context can be built by changing only a few fields.
         */
        public Builder(ETLContext etlContext) {
            this.entity = etlContext.entity;
            this.etlOperatorList.addAll(etlContext.etlOperatorList);
            this.limit = etlContext.limit;
            this.edit = etlContext.edit;
        }

        /**
         * Replaces rather than appends: the list is cleared first, unlike addEtlOperator, which
         * adds one operator to the end.
         */
        public Builder setETLOperatorList(List<ETLOperator> etlOperatorList) {
            this.etlOperatorList.clear();
            return addEtlOperatorList(etlOperatorList);
        }

        private Builder addEtlOperatorList(List<ETLOperator> etlOperatorList) {
            this.etlOperatorList.addAll(etlOperatorList);
            return this;
        }

        public Builder addEtlOperator(ETLOperator etlOperator) {
            this.etlOperatorList.add(etlOperator);
            return this;
        }

        public Builder setEntity(Entity entity) {
            this.entity = entity;
            return this;
        }

        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder edit() {
            this.edit = true;
            return this;
        }

        public Builder edit(boolean edit) {
            this.edit = edit;
            return this;
        }

        public Builder fastETL() {
            this.fastETL = true;
            return this;
        }

        /**
         * Maps the engine type to the fastETL flag: SpiderETLEngineType.ETL sets false, FAST_ETL
         * sets true, and any other type throws UnsupportedEngineException naming it.
         */
        public Builder withEngineType(ETLEngineType etlEngineType) {
            if (CompareUtils.isEqual(etlEngineType, SpiderETLEngineType.ETL)) {
                this.fastETL = false;
            } else if (CompareUtils.isEqual(etlEngineType, SpiderETLEngineType.FAST_ETL)) {
                this.fastETL = true;
            } else {
                throw new UnsupportedEngineException("unsupported etl engine type found : " + etlEngineType.getName());
            }
            return this;
        }

        /**
         * Each call makes a new context from the builder's current values.
         */
        public ETLContext build() {
            return new ETLContext(entity, etlOperatorList, limit, edit, fastETL);
        }
    }

}
