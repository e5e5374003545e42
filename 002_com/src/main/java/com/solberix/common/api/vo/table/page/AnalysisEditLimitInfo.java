/*
 * Holds two integer limits for editing multidimensional analysis data, one on the calculation
 * process and one on the result. Unlike the other objects here, it has setters, while equals and
 * hashCode still use both fields.
 */
package com.solberix.common.api.vo.table.page;

import com.fr.stable.AssistUtils;

/**
 * 多维分析数据编辑的限制信息
 */
public class AnalysisEditLimitInfo {

    /**
     * 计算过程限制
     */
    private int calculateLimit;

    /**
     * 计算结果限制
     */
    private int resultLimit;

    public AnalysisEditLimitInfo(int calculateLimit, int resultLimit) {
        this.calculateLimit = calculateLimit;
        this.resultLimit = resultLimit;
    }

    public int getCalculateLimit() {
        return calculateLimit;
    }

    public void setCalculateLimit(int calculateLimit) {
        this.calculateLimit = calculateLimit;
    }

    public int getResultLimit() {
        return resultLimit;
    }

    public void setResultLimit(int resultLimit) {
        this.resultLimit = resultLimit;
    }

    /**
     * Both ints are boxed for AssistUtils.equals. If a limit is changed through a setter while the
     * object sits in a hash-based collection, its hash changes and lookups can miss it.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof AnalysisEditLimitInfo
                && AssistUtils.equals(this.calculateLimit, ((AnalysisEditLimitInfo)obj).calculateLimit)
                && AssistUtils.equals(this.resultLimit, ((AnalysisEditLimitInfo) obj).resultLimit);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{calculateLimit, resultLimit});
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
