/*
 * Carries the outcome of checking a formula: a validation word, which the factories set to "valid"
 * or "invalid", an int result type, an error code and an aggregate flag. Four static factories
 * cover the common outcomes, and createFormulaValidationDTO turns a Type into the int code through
 * FieldUtils.translateType. Unlike the other formula classes beside it, it does not implement VO,
 * but it still gives value equality over all four fields and a field-by-field clone.
 */
package com.solberix.common.api.vo.formula;

import com.solberix.constant.Type;
import com.solberix.spider.utils.FieldUtils;
import com.fr.stable.AssistUtils;

public class FormulaValidationDTO {

    private String validation;
    private int type;
    private String errorCode;
    private boolean aggregate;

    /**
     * The error code is the empty string rather than null, and aggregate stays false.
     */
    public static FormulaValidationDTO createValid(int type) {
        FormulaValidationDTO bean = new FormulaValidationDTO();
        bean.setType(type);
        bean.setValidation("valid");
        bean.setErrorCode("");
        return bean;
    }

    /**
     * Type is never set here, so it stays 0; use the two-argument form when a type must travel
     * with the failure.
     */
    public static FormulaValidationDTO createInvalid() {
        FormulaValidationDTO bean = new FormulaValidationDTO();
        bean.setValidation("invalid");
        bean.setErrorCode("");
        return bean;
    }

    public static FormulaValidationDTO createInvalid(int type, String errorCode) {
        FormulaValidationDTO bean = new FormulaValidationDTO();
        bean.setValidation("invalid");
        bean.setType(type);
        bean.setErrorCode(errorCode);
        return bean;
    }

    /**
     * Validity is reduced to the same two words the other factories use, so a result built here
     * equals one from createValid when the type matches, the error code is "" and aggregate is
     * false.
     */
    public static FormulaValidationDTO createFormulaValidationDTO(String errorCode, boolean validity, Type type, boolean isAggregate) {
        FormulaValidationDTO formulaValidationVO = new FormulaValidationDTO();
        formulaValidationVO.setErrorCode(errorCode);
        formulaValidationVO.setValidation(validity ? "valid" : "invalid");
        formulaValidationVO.setType(FieldUtils.translateType(type));
        formulaValidationVO.setAggregate(isAggregate);
        return formulaValidationVO;
    }

    public void setAggregate(boolean aggregate) {
        this.aggregate = aggregate;
    }

    public boolean isAggregate() {
        return aggregate;
    }


    public String getValidation() {
        return validation;
    }

    public void setValidation(String validation) {
        this.validation = validation;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FormulaValidationDTO
                && AssistUtils.equals(this.type, ((FormulaValidationDTO) o).type)
                && AssistUtils.equals(this.validation, ((FormulaValidationDTO) o).validation)
                && AssistUtils.equals(this.errorCode, ((FormulaValidationDTO) o).errorCode)
                && AssistUtils.equals(this.aggregate, ((FormulaValidationDTO) o).aggregate);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(validation, type, errorCode, aggregate);
    }


    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public FormulaValidationDTO clone() {
        FormulaValidationDTO clone = new FormulaValidationDTO();
        clone.setValidation(validation);
        clone.setType(type);
        clone.setErrorCode(errorCode);
        clone.setAggregate(aggregate);
        return clone;
    }
}
