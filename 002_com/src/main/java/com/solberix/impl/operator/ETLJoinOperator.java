/*
 * Describes a join ETL step: a name, the criteria for the right-hand table and a MultiJoinInfo
 * holding the join settings. Fields are set once in the constructor and read through getters.
 * equals and hashCode use all three fields, so operators with equal inputs match.
 */
package com.solberix.impl.operator;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.operator.ETLOperator;
import com.solberix.api.operator.type.DefaultETLType;
import com.solberix.api.operator.type.ETLType;
import com.solberix.impl.operator.join.MultiJoinInfo;
import com.fr.stable.AssistUtils;

public class ETLJoinOperator implements ETLOperator {
    private String name;
    private BaseCriteria rightCriteria;
    private MultiJoinInfo multiJoinInfo;

    public ETLJoinOperator(String name, BaseCriteria rightCriteria, MultiJoinInfo multiJoinInfo) {
        this.name = name;
        this.rightCriteria = rightCriteria;
        this.multiJoinInfo = multiJoinInfo;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ETLType getETLType() {
        return DefaultETLType.JOIN;
    }

    public BaseCriteria getRightCriteria() {
        return rightCriteria;
    }

    public MultiJoinInfo getMultiJoinInfo() {
        return multiJoinInfo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ETLJoinOperator
                && AssistUtils.equals(name, ((ETLJoinOperator) o).name)
                && AssistUtils.equals(rightCriteria, ((ETLJoinOperator) o).rightCriteria)
                && AssistUtils.equals(multiJoinInfo, ((ETLJoinOperator) o).multiJoinInfo);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, rightCriteria, multiJoinInfo);
    }

    @Override
    public String toString() {
        // Calls toString on both rightCriteria and multiJoinInfo, so either being null throws
        // NullPointerException. The labels are joined without separators; for example, name "j" is
        // printed as "etlOperatorName: jrightTable: ...".
        return "{" +
                "etlOperatorName: " + name +
                "rightTable: " + rightCriteria.toString() +
                "joininfo: " + multiJoinInfo.toString() +
                "}";
    }
}
