/*
 * Holds one operator's grammar check outcome together with the table's field state after that
 * operator; the next operator's checker receives it as input. createEmpty and clone both fill in a
 * fresh empty object for any missing part, so results made through them never hold null parts.
 * Equality and hashCode both use the check bean and the field information.
 */
package com.solberix.common.grammar.impl.analysis;

import com.solberix.burger.api.bean.configuration.table.grammar.GrammarCheckResultBean;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldService;
import com.fr.stable.AssistUtils;

/**
 * 数据处理中单个算子语法校验的结果
 */
public class GrammarPipeCheckResult {
    private GrammarCheckResultBean grammarCheckResultBean;//每个算子的语法分析结果
    private GrammarCheckFieldService fieldInfo;//记录每一步结束后，当前表的字段信息


    /**
     * This is a starting result with no fields and an empty check bean, for when a check needs a
     * non-null base.
     */
    public static GrammarPipeCheckResult createEmpty() {
        GrammarPipeCheckResult result = new GrammarPipeCheckResult();
        result.setFieldInfo(new GrammarCheckFieldService());
        result.setGrammarCheckResultBean(new GrammarCheckResultBean());
        return result;
    }


    public GrammarCheckResultBean getGrammarCheckResultBean() {
        return grammarCheckResultBean;
    }

    public void setGrammarCheckResultBean(GrammarCheckResultBean grammarCheckResultBean) {
        this.grammarCheckResultBean = grammarCheckResultBean;
    }

    public GrammarCheckFieldService getFieldInfo() {
        return fieldInfo;
    }

    public void setFieldInfo(GrammarCheckFieldService fieldInfo) {
        this.fieldInfo = fieldInfo;
    }


    /**
     * Two results are equal when both parts are equal under AssistUtils.equals; hashCode uses the
     * same two parts, so the two stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GrammarPipeCheckResult &&
                AssistUtils.equals(this.grammarCheckResultBean, ((GrammarPipeCheckResult) o).grammarCheckResultBean) &&
                AssistUtils.equals(this.fieldInfo, ((GrammarPipeCheckResult) o).fieldInfo);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.grammarCheckResultBean, this.fieldInfo);
    }


    @Override
    public GrammarPipeCheckResult clone() {
        GrammarPipeCheckResult clone = new GrammarPipeCheckResult();
        // Each part is replaced by its own clone(), or by a new empty object when it is null, so
        // the copy never holds a null part even if this result does.
        clone.setGrammarCheckResultBean(this.grammarCheckResultBean == null ? new GrammarCheckResultBean() : grammarCheckResultBean.clone());
        clone.setFieldInfo(this.fieldInfo == null ? new GrammarCheckFieldService() : this.fieldInfo.clone());
        return clone;
    }
}
