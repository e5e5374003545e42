/*
 * Keeps each setting of the step in its own config holder. getOperatorBean builds a
 * CirculateOneFieldBean: its common part (name, comment and field name map) comes from the
 * inherited getters, and all the step's own settings go into one CirculateTwoFieldValue. List
 * settings are read through the copying getters. The levels are converted one at a time through
 * FloorItemConf.toBean. Each call builds new bean and value objects.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.circle;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.CirculateOneFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.circulate.CirculateTwoFieldValue;
import com.solberix.spider.conf.structure.config.conf.OperatorBeanConf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stored form of a self-referencing (circle) step: the id and parent id fields, the fields shown
 * and the levels.
 */
public class CirculateFieldBeanConf extends OperatorBeanConf {
    private Conf<String> parentIdField = Holders.simple((String) null);
    private Conf<String> idField = Holders.simple((String) null);
    private Conf<Integer> fieldType = Holders.simple(0);
    /**
     * Both list holders, showFields and floors, are created with an empty ArrayList as their
     * starting value.
     */
    private ObjectColConf<Collection<String>> showFields = Holders.objCollection(new ArrayList<String>(), String.class, true);
    private ObjectColConf<Collection<FloorItemConf>> floors = Holders.objCollection(new ArrayList<FloorItemConf>(), FloorItemConf.class, true);
    /**
     * divideLength, fieldLength and equalLength are passed to the value unchanged. fieldLength is
     * kept as a string, not a number.
     */
    private Conf<Integer> divideLength = Holders.simple(0);
    private Conf<String> fieldLength = Holders.simple((String) null);
    private Conf<Boolean> equalLength = Holders.simple(false);
    private Conf<Integer> type = Holders.simple(0);

    public String getParentIdField() {
        return parentIdField.get();
    }

    public void setParentIdField(String parentIdField) {
        this.parentIdField.set(parentIdField);
    }

    public String getIdField() {
        return idField.get();
    }

    public void setIdField(String idField) {
        this.idField.set(idField);
    }

    public int getFieldType() {
        return fieldType.get();
    }

    public void setFieldType(int fieldType) {
        this.fieldType.set(fieldType);
    }

    public List<String> getShowFields() {
        Collection<String> stored = showFields.get();
        // Returns a new list of the stored names, so callers cannot reshape the stored collection.
        // A null stored collection comes back as null.
        return stored == null ? null : new ArrayList<String>(stored);
    }

    public void setShowFields(List<String> showFields) {
        this.showFields.set(showFields);
    }

    public List<FloorItemConf> getFloors() {
        Collection<FloorItemConf> stored = floors.get();
        // Uses the same copy rule as getShowFields. Only the list is new; the FloorItemConf
        // elements are not copied.
        return stored == null ? null : new ArrayList<FloorItemConf>(stored);
    }

    public void setFloors(List<FloorItemConf> floors) {
        this.floors.set(floors);
    }

    public int getDivideLength() {
        return divideLength.get();
    }

    public void setDivideLength(int divideLength) {
        this.divideLength.set(divideLength);
    }

    public String getFieldLength() {
        return fieldLength.get();
    }

    public void setFieldLength(String fieldLength) {
        this.fieldLength.set(fieldLength);
    }

    public boolean isEqualLength() {
        return equalLength.get();
    }

    public void setEqualLength(boolean equalLength) {
        this.equalLength.set(equalLength);
    }

    public int getType() {
        return type.get();
    }

    public void setType(int type) {
        this.type.set(type);
    }

    @Override
    public OperatorBean getOperatorBean() {
        CirculateOneFieldBean bean = new CirculateOneFieldBean();
        // The common step properties are set on the outer bean. Everything specific to this step
        // goes into the separate value object below.
        bean.setCustomName(getCustomName());
        bean.setComment(getComment());
        bean.setSourceToResultFieldNameMap(getSourceToResultFieldNameMap());
        CirculateTwoFieldValue value = new CirculateTwoFieldValue();
        value.setParentIdField(getParentIdField());
        value.setIdField(getIdField());
        value.setFieldType(getFieldType());
        // getShowFields already returns a new list, so the value gets its own list rather than the
        // holder's.
        value.setShowFields(getShowFields());
        List<FloorItemConf> floors = getFloors();
        // Order and nulls are kept: levels [f1, null] become [f1.toBean(), null]. With no stored
        // list, the value's floors stay null.
        value.setFloors(floors == null ? null : floors.stream().map(c -> c == null ? null : c.toBean()).collect(Collectors.toList()));
        value.setDivideLength(getDivideLength());
        value.setFieldLength(getFieldLength());
        value.setEqualLength(isEqualLength());
        value.setType(getType());
        // The value is attached only after every setting has been filled in.
        bean.setValue(value);
        return bean;
    }
}
