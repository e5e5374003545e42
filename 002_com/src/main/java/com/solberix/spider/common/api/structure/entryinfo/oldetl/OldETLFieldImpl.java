/*
 * Value implementation of OldETLField, built only through the static create overloads because the
 * constructor is private and there are no setters. Each overload fills in defaults for the values
 * it does not take. Equality and hashing cover all five fields.
 */
package com.solberix.spider.common.api.structure.entryinfo.oldetl;

import com.solberix.constant.Type;
import com.fr.stable.AssistUtils;

public class OldETLFieldImpl implements OldETLField {
    
    private String fieldName;
    private Type fieldType;
    private boolean isUsed;
    private boolean isHidden;
    private int groupType;

    private OldETLFieldImpl(String fieldName, Type fieldType, boolean isUsed, boolean isHidden, int groupType) {
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.isUsed = isUsed;
        this.isHidden = isHidden;
        this.groupType = groupType;
    }


    /**
     * Defaults are used true, hidden false and group type 0.
     */
    public static OldETLField create(String fieldName, Type fieldType){
        return new OldETLFieldImpl(fieldName, fieldType, true, false, 0);
    }

    /**
     * Uses the same defaults as the two-argument form, except for the given group type.
     */
    public static OldETLField create(String fieldName, Type fieldType, int groupType){
        return new OldETLFieldImpl(fieldName, fieldType, true, false, groupType);
    }

    /**
     * Unlike the other overloads, this one returns the concrete type, and hidden is always false.
     */
    public static OldETLFieldImpl create(String fieldName, Type fieldType, boolean isUsed, int groupType) {
        return new OldETLFieldImpl(fieldName, fieldType, isUsed, false, groupType);
    }

    /**
     * Copies name, type, hidden flag and group type from any OldETLField and replaces only the
     * used flag, for example turning a used field into an unused copy.
     */
    public static OldETLField create(OldETLField field, boolean isUsed) {
        return new OldETLFieldImpl(field.getName(), field.getType(), isUsed, field.isHidden(),field.getGroupType());
    }

    public static OldETLField create(String fieldName, Type fieldType, boolean isUsed, boolean isHidden, int groupType) {
        return new OldETLFieldImpl(fieldName, fieldType, isUsed, isHidden, groupType);
    }


    @Override
    public String getName() {
        return fieldName;
    }

    @Override
    public Type getType() {
        return fieldType;
    }

    @Override
    public boolean isUsed() {
        return isUsed;
    }

    @Override
    public boolean isHidden() {
        return isHidden;
    }

    @Override
    public int getGroupType() {
        return groupType;
    }

    @Override
    public boolean equals(Object o) {
        // Requires this concrete class, so another OldETLField implementation with identical
        // values is unequal. The primitive flags and group type are boxed to be passed to
        // AssistUtils.
        return o instanceof OldETLFieldImpl
                && AssistUtils.equals(this.isUsed, ((OldETLFieldImpl) o).isUsed)
                && AssistUtils.equals(this.isHidden, ((OldETLFieldImpl) o).isHidden)
                && AssistUtils.equals(this.fieldName, ((OldETLFieldImpl) o).fieldName)
                && AssistUtils.equals(this.fieldType, ((OldETLFieldImpl) o).fieldType)
                && AssistUtils.equals(this.groupType, ((OldETLFieldImpl) o).groupType);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(isUsed, isHidden, fieldName, fieldType, groupType);
    }

    @Override
    public String toString() {
        return "OldETLFieldImpl{" +
                "fieldName='" + fieldName +
                ", fieldType=" + fieldType +
                ", isUsed=" + isUsed +
                ", isHidden=" + isHidden +
                ", groupType=" + groupType +
                '}';
    }
}
