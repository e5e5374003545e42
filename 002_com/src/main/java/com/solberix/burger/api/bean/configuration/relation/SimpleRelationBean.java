/*
 * Links two SimpleRelationKeyBean sides, base and relative, with an int relation code and a
 * weight. create sets only the two sides and the code, and weight stays 0 until setWeight is
 * called. Equality recurses into both key beans and from there into their field lists.
 */
package com.solberix.burger.api.bean.configuration.relation;

import java.io.Serializable;
import java.util.Objects;

/**
 * A relation from base to relative; relationType is the relation code, weight the position the
 * relation is shown at.
 */
public class SimpleRelationBean implements Serializable {

    private SimpleRelationKeyBean base;
    private SimpleRelationKeyBean relative;
    private int relationType;
    private int weight;

    /**
     * Leaves weight at its default of 0, so callers that need an order set it afterwards; two
     * beans made by create with the same arguments are equal until one of them gets a different
     * weight.
     */
    public static SimpleRelationBean create(SimpleRelationKeyBean base, SimpleRelationKeyBean relative, int relationType) {
        SimpleRelationBean bean = new SimpleRelationBean();
        bean.base = base;
        bean.relative = relative;
        bean.relationType = relationType;
        return bean;
    }

    public SimpleRelationKeyBean getBase() {
        return base;
    }

    public void setBase(SimpleRelationKeyBean base) {
        this.base = base;
    }

    public SimpleRelationKeyBean getRelative() {
        return relative;
    }

    public void setRelative(SimpleRelationKeyBean relative) {
        this.relative = relative;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SimpleRelationBean that = (SimpleRelationBean) o;
        // The order of base and relative matters: a relation from A to B does not equal one from B
        // to A with the same code.
        return Objects.equals(base, that.base)
                && Objects.equals(relative, that.relative)
                && relationType == that.relationType
                && weight == that.weight;
    }

    @Override
    public int hashCode() {
        return Objects.hash(base, relative, relationType, weight);
    }
}
