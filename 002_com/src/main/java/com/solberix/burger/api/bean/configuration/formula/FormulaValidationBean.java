/*
 * Serializable result of a formula check, holding two strings, an int type code and a boolean
 * flag, with value equality over all four fields.
 */
package com.solberix.burger.api.bean.configuration.formula;

import java.io.Serializable;
import java.util.Objects;

/**
 * The result of checking a formula: validation is "valid" for a good one, type the type code of
 * its
 * result and aggregate whether it summarises.
 */
public class FormulaValidationBean implements Serializable {

    private String validation;
    private String errorCode;
    /**
     * The type code is 0 until setType is called, and aggregate starts false, so an unset bean
     * still compares by these defaults.
     */
    private int type;
    private boolean aggregate;

    public String getValidation() {
        return validation;
    }

    public void setValidation(String validation) {
        this.validation = validation;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAggregate() {
        return aggregate;
    }

    public void setAggregate(boolean aggregate) {
        this.aggregate = aggregate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FormulaValidationBean that = (FormulaValidationBean) o;
        // All four fields must match. Objects.equals treats two null strings as equal, and the
        // primitives compare with ==. Because getClass is compared, a subclass never matches.
        return Objects.equals(validation, that.validation)
                && Objects.equals(errorCode, that.errorCode)
                && type == that.type
                && aggregate == that.aggregate;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes type and aggregate and folds in a null string as 0. It covers the
        // same fields as equals, so equal results share a hash code.
        return Objects.hash(validation, errorCode, type, aggregate);
    }
}
