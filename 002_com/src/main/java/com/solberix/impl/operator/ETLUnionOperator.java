/*
 * Describes a union ETL step: a name, the criteria for each table added on the right-hand side,
 * and a UnionEtlMeta with the union settings. Fields are set only in the constructor. equals and
 * hashCode use all three fields, so operators with equal inputs match.
 */
package com.solberix.impl.operator;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.operator.ETLOperator;
import com.solberix.api.operator.type.DefaultETLType;
import com.solberix.api.operator.type.ETLType;
import com.solberix.impl.operator.union.UnionEtlMeta;
import com.fr.stable.AssistUtils;

import java.util.List;

public class ETLUnionOperator implements ETLOperator {
    private String name;
    private List<BaseCriteria> rightCriteriaList;
    private UnionEtlMeta unionInfo;

    public ETLUnionOperator(String name, List<BaseCriteria> rightCriteriaList, UnionEtlMeta unionInfo) {
        this.name = name;
        this.rightCriteriaList = rightCriteriaList;
        this.unionInfo = unionInfo;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ETLType getETLType() {
        return DefaultETLType.UNION;
    }

    public List<BaseCriteria> getRightCriteriaList() {
        return rightCriteriaList;
    }

    public UnionEtlMeta getUnionInfo() {
        return unionInfo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ETLUnionOperator
                && AssistUtils.equals(name, ((ETLUnionOperator) o).name)
                && AssistUtils.equals(rightCriteriaList, ((ETLUnionOperator) o).rightCriteriaList)
                && AssistUtils.equals(unionInfo, ((ETLUnionOperator) o).unionInfo);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, rightCriteriaList, unionInfo);
    }

    @Override
    public String toString() {
        // Calls toString on rightCriteriaList and unionInfo, so either being null throws
        // NullPointerException. The list prints in its own element format, and the labels are
        // concatenated with no separators between them.
        return "{" +
                "etlOperatorName: " + name +
                "rightTable: " + rightCriteriaList.toString() +
                "joinInfo: " + unionInfo.toString() +
                "}";
    }
}
