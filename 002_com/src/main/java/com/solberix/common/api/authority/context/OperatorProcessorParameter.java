/*
 * Carries one flag, fieldsNeedExtend, that tunes operator processing. It defaults to true and has
 * no setter, so create(false) is the only way to get false, and an instance never changes after
 * creation.
 */
package com.solberix.common.api.authority.context;

import com.fr.stable.AssistUtils;

public class OperatorProcessorParameter {
    private boolean fieldsNeedExtend = true;

    public OperatorProcessorParameter() {
    }

    /**
     * Sets the private field directly because no setter exists; create(true) is equal under equals
     * to createDefault().
     */
    public static OperatorProcessorParameter create(boolean fieldsNeedExtend) {
        OperatorProcessorParameter operatorProcessorParameter = new OperatorProcessorParameter();
        operatorProcessorParameter.fieldsNeedExtend = fieldsNeedExtend;
        return operatorProcessorParameter;
    }

    public static OperatorProcessorParameter createDefault(){
        return new OperatorProcessorParameter();
    }

    public boolean isFieldsNeedExtend() {
        return fieldsNeedExtend;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OperatorProcessorParameter &&
                AssistUtils.equals(this.fieldsNeedExtend, ((OperatorProcessorParameter) o).fieldsNeedExtend);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.fieldsNeedExtend);
    }
}
