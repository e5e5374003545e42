/*
 * Fallback implementation of GrammarPipeCheckConfigService that GrammarPipeCheckContext holds
 * until setService replaces it. Each lookup and check method throws FineUnsupportException, so any
 * grammar check that needs field, table, relation, path, status or formula data fails fast when no
 * real service was supplied. Only getFieldIdsFromFormula returns normally, and
 * isJoinBasisColumnIdFromLeft keeps the interface default of true.
 */
package com.solberix.common.grammar.api.analysis;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.api.vo.formula.FormulaValidationDTO;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.common.FineUnsupportException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public class EmptyGrammarPipeCheckConfigService implements GrammarPipeCheckConfigService {
    @Override
    public FineBusinessField getBusinessField(String fineFieldId) throws FineEngineException {
        throw new FineUnsupportException();
    }

    @Override
    public FineBusinessTable getBusinessTableByFieldId(String fineFieldId) throws FineEngineException {
        throw new FineUnsupportException();
    }

    @Override
    public FineBusinessTable getBusinessTableByTableId(String tableName) throws FineEngineException {
        throw new FineUnsupportException();
    }

    @Override
    public boolean isRelationExist(@NotNull List<String> fromFineFieldIds, @NotNull List<String> toFineFieldIds) throws FineEngineException {
        throw new FineUnsupportException();
    }

    @Override
    public boolean isPathExistBetweenTable(String primaryTableName, String attachTableName) throws FineEngineException {
        throw new FineUnsupportException();
    }

    @Override
    public TableAvailableStatus getTableAvailableStatus(@NotNull String tableName, AnalysisTableInfoContext infoContext) throws FineEngineException {
        throw new FineUnsupportException();
    }

    @Override
    public FormulaValidationDTO checkFormula(String expression, Function<String, Integer> fieldIdToTypeFunction) throws FineEngineException {
        throw new FineUnsupportException();
    }

    @Override
    public List<String> getFieldIdsFromFormula(String expression) {
        return new ArrayList<>();
    }
}
