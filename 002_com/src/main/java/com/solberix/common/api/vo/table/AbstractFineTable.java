/*
 * Shared base for business tables. It stores the name, id, creator, field list, operator list and
 * parameter list, plus timing and display values, and implements the interface's accessors over
 * them. The constructors set the id equal to the name, and only setId can later make the two
 * differ. Equality and hashing cover every stored value plus the subclass's getType(), while
 * copying goes through cloneValueTo because clone itself refuses at this level.
 */
package com.solberix.common.api.vo.table;

import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.parameter.ParameterBean;
import com.solberix.foundation.api.bean.BeanCloneUtils;
import com.solberix.utils.CollectionUtils;
import com.fr.stable.AssistUtils;
import com.fr.third.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFineTable implements FineBusinessTable {
    private String name;
    private String id;
    private String transferName;
    private String createBy;
    /**
     * The three lists start empty, so addField and callers of the getters can use them without a
     * null check until a setter replaces them with null.
     */
    private List<FineBusinessField> fields = new ArrayList<FineBusinessField>();
    private List<OperatorBean> operatorBeans = new ArrayList<OperatorBean>();
    private List<ParameterBean> paramSetting = new ArrayList<ParameterBean>();
    private boolean memorize;

    /**
     * Pins the Jackson property name for this field to engineType.
     */
    @JsonProperty("engineType")
    private int engineType;
    private long initTime;
    private long lastUpdateTime;
    private boolean editable;
    /**
     * Held as an int, not a flag; the accessors and cloneValueTo pass it through unchanged.
     */
    private int selected;
    private String comment;

    public AbstractFineTable() {

    }

    /**
     * Id and name get the same value; transferName and createBy stay null.
     */
    public AbstractFineTable(String name) {
        this.id = name;
        this.name = name;
    }

    public AbstractFineTable(String name, String createBy) {
        this.id = name;
        this.name = name;
        this.createBy = createBy;
    }

    /**
     * Same as the two-argument form, with the transfer name also filled in.
     */
    public AbstractFineTable(String name, String transferName, String createBy) {
        this.id = name;
        this.name = name;
        this.createBy = createBy;
        this.transferName = transferName;
    }

    public boolean isMemorize() {
        return memorize;
    }

    public void setMemorize(boolean memorize) {
        this.memorize = memorize;
    }

    @Override
    public int getEngineType() {
        return engineType;
    }

    @Override
    public void setEngineType(int engineType) {
        this.engineType = engineType;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public List<OperatorBean> getOperatorBeans() {
        return operatorBeans;
    }

    @Override
    public void setOperatorBeans(List<OperatorBean> operatorBeans) {
        this.operatorBeans = operatorBeans;
    }

    @Override
    public List<FineBusinessField> getFields() {
        return fields;
    }

    @Override
    public void setFields(List<FineBusinessField> fields) {
        this.fields = fields;
    }

    @Override
    public List<ParameterBean> getParamSetting() {
        // Unlike getFields and getOperatorBeans, which hand back the stored list itself, this
        // returns whatever CollectionUtils.copy builds from the parameter list.
        return CollectionUtils.copy(paramSetting);
    }

    @Override
    public void setParamSetting(List<ParameterBean> paramSetting) {
        this.paramSetting = paramSetting;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getTransferName() {
        return transferName;
    }

    @Override
    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int getSelected() {
        return this.selected;
    }

    @Override
    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * Appends to the current field list in place; if setFields was last given null, this throws a
     * NullPointerException.
     */
    public void addField(FineBusinessField field) {
        this.fields.add(field);
    }

    @Override
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Override
    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public long getInitTime() {
        return initTime;
    }

    @Override
    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    @Override
    public String getCreateByWithId() {
        return createBy;
    }

    @Override
    public void setCreateByWithId(String createBy) {
        this.createBy = createBy;
    }

    @Override
    public String getComment() {
        return comment;
    }

    @Override
    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public boolean equals(Object obj) {
        // Using instanceof rather than an exact class check lets two different subclasses compare
        // equal when their getType() values and all stored values match. Primitives are compared
        // first, then strings, then the lists.
        return obj instanceof AbstractFineTable && AssistUtils.equals(getType(), ((AbstractFineTable) obj).getType())
                && AssistUtils.equals(memorize, ((AbstractFineTable) obj).memorize)
                && AssistUtils.equals(engineType, ((AbstractFineTable) obj).engineType)
                && AssistUtils.equals(initTime, ((AbstractFineTable) obj).initTime)
                && AssistUtils.equals(lastUpdateTime, ((AbstractFineTable) obj).lastUpdateTime)
                && AssistUtils.equals(editable, ((AbstractFineTable) obj).editable)
                && AssistUtils.equals(selected, ((AbstractFineTable) obj).selected)
                && AssistUtils.equals(name, ((AbstractFineTable) obj).name)
                && AssistUtils.equals(id, ((AbstractFineTable) obj).id)
                && AssistUtils.equals(transferName, ((AbstractFineTable) obj).transferName)
                && AssistUtils.equals(createBy, ((AbstractFineTable) obj).createBy)
                && AssistUtils.equals(fields, ((AbstractFineTable) obj).fields)
                && AssistUtils.equals(operatorBeans, ((AbstractFineTable) obj).operatorBeans)
                && AssistUtils.equals(paramSetting, ((AbstractFineTable) obj).paramSetting)
                && AssistUtils.equals(comment, ((AbstractFineTable) obj).comment);


    }

    @Override
    public int hashCode() {
        // Hashes the same values that equals compares, including getType(), so equal tables hash
        // the same.
        return AssistUtils.hashCode(getType(), name, id, transferName, createBy, fields, operatorBeans, paramSetting, memorize, engineType, initTime, lastUpdateTime, editable, selected, comment);
    }


    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public FineBusinessTable clone() {
        // Always throws; copying is done through cloneValueTo on an instance the caller creates.
        throw new UnsupportedOperationException();
    }

    /**
     * Copies every stored value onto the given instance and returns that same instance, so a
     * caller can create the subclass object and fill it in one expression. The three lists go
     * through BeanCloneUtils.cloneBeans instead of being shared, and paramSetting is read from the
     * field, not through the getter. Any value added to equals should also be copied here, or a
     * fresh clone would compare unequal to its source.
     */
    protected AbstractFineTable cloneValueTo(AbstractFineTable clone) {
        clone.setMemorize(memorize);
        clone.setInitTime(initTime);
        clone.setLastUpdateTime(lastUpdateTime);
        clone.setEditable(editable);
        clone.setSelected(selected);
        clone.setName(name);
        clone.setId(id);
        clone.setTransferName(transferName);
        clone.setCreateByWithId(createBy);
        clone.setFields(BeanCloneUtils.cloneBeans(fields));
        clone.setOperatorBeans(BeanCloneUtils.cloneBeans(operatorBeans));
        clone.setParamSetting(BeanCloneUtils.cloneBeans(paramSetting));
        clone.setEngineType(engineType);
        clone.setComment(comment);
        return clone;
    }
}
