/*
 * Keeps the shared state of a business table bean: names, an engine code, an init time, an
 * editable flag, a comment, the creator, and lists of OperatorBean and FineBusinessField.
 * Subclasses add their own fields and chain their equals and hashCode to the versions here. Those
 * versions compare all nine fields and require the same runtime class.
 */
package com.solberix.burger.api.bean.configuration.table;

import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import java.util.List;
import java.util.Objects;

/**
 * Properties every business table bean carries; createBy is the creator's user name.
 */
public abstract class AbstractBusinessTableBean implements BusinessTableBean {

    private String name;
    private String transferName;
    /**
     * Stored and compared as a plain int; this class gives its values no meaning and checks no
     * range.
     */
    private int engineType;
    /**
     * Holds 0 until set; it takes part in equality, so two otherwise identical tables with
     * different times are unequal.
     */
    private long initTime;
    private boolean editable;
    private String comment;
    private String createBy;
    /**
     * Has no initial list, so getOperators and getFields return null until set, unlike the search
     * result beans, which start with empty lists.
     */
    private List<OperatorBean> operators;
    private List<FineBusinessField> fields;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    public int getEngineType() {
        return engineType;
    }

    public void setEngineType(int engineType) {
        this.engineType = engineType;
    }

    public long getInitTime() {
        return initTime;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public List<OperatorBean> getOperators() {
        return operators;
    }

    public void setOperators(List<OperatorBean> operators) {
        this.operators = operators;
    }

    public List<FineBusinessField> getFields() {
        return fields;
    }

    public void setFields(List<FineBusinessField> fields) {
        this.fields = fields;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass rather than instanceof keeps equality symmetric across subclasses: an
        // instance compares only with its own type, and a subclass checks its added fields after
        // this method returns true.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AbstractBusinessTableBean that = (AbstractBusinessTableBean) o;
        // The operator and field lists are compared in order, so the same operators in another
        // sequence make two tables unequal.
        return Objects.equals(name, that.name)
                && Objects.equals(transferName, that.transferName)
                && engineType == that.engineType
                && initTime == that.initTime
                && editable == that.editable
                && Objects.equals(comment, that.comment)
                && Objects.equals(createBy, that.createBy)
                && Objects.equals(operators, that.operators)
                && Objects.equals(fields, that.fields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, transferName, engineType, initTime, editable, comment, createBy, operators, fields);
    }
}
