/*
 * Added column kind 1, holding a string value and an int fieldType alongside the shared name,
 * fieldId and text.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.add.expression;

import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AddNewColumnValueBeanVisitor;
import java.util.Objects;

public class AddExpressionValueBean extends AbstractAddNewColumnValueBean {

    /**
     * Stored exactly as received, since nothing here parses or checks the string.
     */
    private String value;
    private int fieldType;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public <T> T accept(AddNewColumnValueBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    /**
     * Compares value as exact text, so "a+b" and "a + b" make two beans unequal even when their
     * fieldType is the same. A fieldType difference alone also breaks equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        AddExpressionValueBean that = (AddExpressionValueBean) o;
        return Objects.equals(value, that.value)
                && fieldType == that.fieldType;
    }

    /**
     * Covers the shared fields plus value and fieldType, keeping hashing aligned with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value, fieldType);
    }
}
