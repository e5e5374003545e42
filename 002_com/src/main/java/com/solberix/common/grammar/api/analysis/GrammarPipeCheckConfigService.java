/*
 * Contract through which grammar checks query configuration: fields and tables by id, whether a
 * relation or join path exists, table availability under an AnalysisTableInfoContext, and formula
 * validation. Implementations either resolve real data or, as the empty one does, throw
 * FineUnsupportException.
 */
package com.solberix.common.grammar.api.analysis;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.api.vo.formula.FormulaValidationDTO;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.FineEngineException;

import java.util.List;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * 获取配置信息服务
 */
public interface GrammarPipeCheckConfigService {
    // 通过业务字段id获取业务字段详细信息
    FineBusinessField getBusinessField(@NotNull String fineFieldId) throws FineEngineException;

    // 通过业务字段id获取业务表
    FineBusinessTable getBusinessTableByFieldId(@NotNull String fineFieldId) throws FineEngineException;

    // 通过业务表 id 获取该业务表
    FineBusinessTable getBusinessTableByTableId(@NotNull String tableName) throws FineEngineException;

    // 判断这两个字段是否在关系里
    boolean isRelationExist(@NotNull List<String> fromFineFieldIds, @NotNull List<String> toFineFieldIds) throws FineEngineException;

    // 这两个业务表之间是否存在 关联路径
    boolean isPathExistBetweenTable(String primaryTableName, String attachTableName) throws FineEngineException;

    // 获取这个业务表的状态
    TableAvailableStatus getTableAvailableStatus(@NotNull String tableName, AnalysisTableInfoContext infoContext) throws FineEngineException;

    /**
     * The function maps a field id appearing in the expression to an integer type code that the
     * validator uses.
     */
    FormulaValidationDTO checkFormula(String expression, Function<String, Integer> fieldIdToTypeFunction) throws FineEngineException;

    /**
     * Unlike the other methods this declares no checked exception.
     */
    List<String> getFieldIdsFromFormula(String expression);

    /**
     * join 的主表是否是基础表列上的字段
     */
    default boolean isJoinBasisColumnIdFromLeft(boolean left) {
        // Returns true whatever left is; implementations override it to answer per side.
        return true;
    }
}
