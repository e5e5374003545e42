/*
 * Pairs an OperatorBean with a list of OperatorExtraField entries that travel alongside it. The
 * setter returns the wrapper for chaining, and clone gives a copy whose list can be changed
 * independently.
 */
package com.solberix.spider.common.api.structure.entryinfo.analysis;

import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.fr.stable.AssistUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OperatorBeanWrapper implements Serializable {
    private OperatorBean bean;
    /**
     * Starts null with either constructor; clone is the only path that turns a null list into an
     * empty one.
     */
    private List<OperatorExtraField> extraFields;

    public OperatorBean getBean() {
        return bean;
    }

    public OperatorBeanWrapper() {
    }

    public OperatorBeanWrapper(OperatorBean bean) {
        this.bean = bean;
    }

    /**
     * Returns this so calls can be chained, e.g. new OperatorBeanWrapper().setBean(bean).
     */
    public OperatorBeanWrapper setBean(OperatorBean bean) {
        this.bean = bean;
        return this;
    }

    public List<OperatorExtraField> getExtraFields() {
        return extraFields;
    }

    public void setExtraFields(List<OperatorExtraField> extraFields) {
        this.extraFields = extraFields;
    }

    @Override
    public boolean equals(Object o) {
        // Only bean is compared, and hashCode likewise uses only bean, so wrappers that are equal
        // hash the same.
        return o instanceof OperatorBeanWrapper
                && AssistUtils.equals(bean, ((OperatorBeanWrapper) o).bean);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(bean);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }


    @Override
    public OperatorBeanWrapper clone() {
        // The copy shares the same bean object and the same extra-field elements; only the list is
        // new, so adding to the clone's list leaves the source untouched while editing an element
        // changes both.
        OperatorBeanWrapper clone = new OperatorBeanWrapper();
        clone.setBean(bean);
        clone.setExtraFields(null == extraFields ? new ArrayList<OperatorExtraField>() : new ArrayList<OperatorExtraField>(extraFields));
        return clone;
    }
}
