/*
 * Mutable pair of flags, dataAnalysis and editMode, that GrammarPipeCheckContext carries and that
 * is handed to getTableAvailableStatus; the single-argument createContext sets both to false.
 */
package com.solberix.common.grammar.api.analysis;

/**
 * @Description: 分析表 创建模式 && 编辑模式 会影响 缺失和校验 规则
 */
public class AnalysisTableInfoContext {
    private boolean dataAnalysis;
    private boolean editMode;

    public AnalysisTableInfoContext(boolean dataAnalysis, boolean editMode) {
        this.dataAnalysis = dataAnalysis;
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isDataAnalysis() {
        return dataAnalysis;
    }

    public void setDataAnalysis(boolean dataAnalysis) {
        this.dataAnalysis = dataAnalysis;
    }
}
