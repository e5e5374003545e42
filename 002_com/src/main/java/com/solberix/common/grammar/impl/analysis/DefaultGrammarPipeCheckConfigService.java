/*
 * Answers the lookups that the pipe grammar checkers need: fields, tables, relations, relation
 * paths, table availability and formula validation. It does this by delegating to the table,
 * relation-path and formula cells, always through their without-auth methods. When a field or
 * table lookup finds nothing, it throws FineTableAbsentException instead of returning null. Table
 * availability is worked out once per table id and kept in an instance map, so one service object
 * keeps reporting the first status it computed for a table.
 */
package com.solberix.common.grammar.impl.analysis;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.api.cell.BurgerFormulaCell;
import com.solberix.common.api.cell.RelationPathCell;
import com.solberix.common.api.cell.TableCell;
import com.solberix.common.api.vo.formula.FormulaExpressionVO;
import com.solberix.common.api.vo.formula.FormulaValidationDTO;
import com.solberix.common.api.vo.relation.FineBusinessRelation;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.common.FineFormulateResolvingException;
import com.solberix.common.exception.conf.table.FineTableAbsentException;
import com.solberix.common.grammar.api.analysis.AnalysisTableInfoContext;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckConfigService;
import com.solberix.common.grammar.api.analysis.TableAvailableStatus;
import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class DefaultGrammarPipeCheckConfigService implements GrammarPipeCheckConfigService {
    protected final TableCell tableCell;
    protected final RelationPathCell relationPathCell;
    protected final BurgerFormulaCell burgerFormulaCell;
    /**
     * Filled only by getGrammarStatus, keyed by table id; nothing in this class removes entries.
     */
    private final Map<String, TableAvailableStatus> tableIdCheckStatusMap = new HashMap<>();

    public DefaultGrammarPipeCheckConfigService(TableCell tableCell, RelationPathCell relationService, BurgerFormulaCell burgerFormulaCell) {
        this.tableCell = tableCell;
        this.relationPathCell = relationService;
        this.burgerFormulaCell = burgerFormulaCell;
    }

    @Override
    public FineBusinessField getBusinessField(@NotNull String fineFieldId) throws FineEngineException {
        // The lookup skips permission checks, so a field the current user cannot see still
        // resolves here.
        Optional<FineBusinessField> fieldWithoutAuth = tableCell.getBusinessFieldWithoutAuth(fineFieldId);
        if (fieldWithoutAuth.isPresent()) {
            return fieldWithoutAuth.get();
        }
        // An absent field is reported with the table-absent exception, and the message carries the
        // field id.
        throw new FineTableAbsentException("table by fieldid: " + fineFieldId + " is absent!");
    }

    @Override
    public FineBusinessTable getBusinessTableByFieldId(@NotNull String fineFieldId) throws FineEngineException {
        Optional<FineBusinessTable> businessTable = tableCell.getSingleTableByFineFieldIdWithoutAuth(fineFieldId);
        if (businessTable.isPresent()) {
            return businessTable.get();
        }
        throw new FineTableAbsentException("table by fieldid: " + fineFieldId + " is absent!");
    }

    @Override
    public FineBusinessTable getBusinessTableByTableId(@NotNull String fineTableId) throws FineEngineException {
        Optional<FineBusinessTable> tableWithoutAuth = tableCell.getSingleTableWithoutAuth(fineTableId);
        if (tableWithoutAuth.isPresent()) {
            return tableWithoutAuth.get();
        }
        throw new FineTableAbsentException("tableName : " + fineTableId + " is absent!");
    }

    @Override
    public boolean isRelationExist(@NotNull List<String> fromFineFieldIds, @NotNull List<String> toFineFieldIds) throws FineEngineException {
        // Only the first id of each list chooses the table; the ids after it are resolved as
        // fields but never matched to a table. An empty list fails at get(0) with
        // IndexOutOfBoundsException.
        FineBusinessTable fromTable = getBusinessTableByFieldId(fromFineFieldIds.get(0));
        FineBusinessTable toTable = getBusinessTableByFieldId(toFineFieldIds.get(0));
        List<FineBusinessField> fromField = new ArrayList<>();
        // Each id must resolve; the first unknown one throws FineTableAbsentException before any
        // relation is fetched.
        for (String fromFieldId : fromFineFieldIds) {
            fromField.add(getBusinessField(fromFieldId));
        }
        List<FineBusinessField> toField = new ArrayList<>();
        for (String toFieldId : toFineFieldIds) {
            toField.add(getBusinessField(toFieldId));
        }

        // A missing relation is logged with table and field names and returned as false, not
        // thrown.
        if (!existRelation(fromTable, toTable, fromField, toField)) {
            FineLoggerFactory.getLogger().warn("no relation exist from table {} field {} to table {} field {}",
                    fromTable.getTransferName(), fromField.stream().map(FineBusinessField::getName).collect(Collectors.toList()),
                    toTable.getTransferName(), toField.stream().map(FineBusinessField::getName).collect(Collectors.toList()));
            return false;
        }
        return true;
    }

    @Override
    public boolean isPathExistBetweenTable(String primaryTableName, String attachTableName) throws FineEngineException {
        // This is true when at least one relation path exists between the two tables, whatever its
        // length or direction.
        return CollectionUtils.isNotEmpty(relationPathCell.getRelationPathsByTableNamesWithoutAuth(primaryTableName, attachTableName));
    }

    /**
     * 两表之间恰好存在一条与给定字段匹配的关联时才认为关联存在
     */
    private boolean existRelation(FineBusinessTable fromTable, FineBusinessTable toTable, List<FineBusinessField> fromField,
                                  List<FineBusinessField> toField) {
        // The list starts empty, so a failed relation lookup is logged and then treated as having
        // no relations, rather than propagated.
        List<FineBusinessRelation> relations = Collections.emptyList();
        try {
            relations = relationPathCell.getRelationsByTableNamesWithoutAuth(fromTable.getName(), toTable.getName());
        } catch (FineEngineException e) {
            FineLoggerFactory.getLogger().warn("get relation error!", e);
        }
        List<FineBusinessRelation> tableRelation = GrammarPipeCheckConfigHelper.getTableRelation(fromField, toField, relations);
        // Exactly one matching relation is required. For example, zero matches give false, and two
        // relations that both match the given fields also give false.
        return tableRelation.size() == 1;
    }

    @Override
    public TableAvailableStatus getTableAvailableStatus(@NotNull String fineTableId, AnalysisTableInfoContext infoContext) throws FineEngineException {
        // A table that does not exist returns MISS at once and is not cached, so a later call
        // checks whether it exists again.
        if (!tableCell.isTableExist(fineTableId)) {
            return TableAvailableStatus.MISS;
        }
        FineBusinessTable businessTable = getBusinessTableByTableId(fineTableId);
        return getGrammarStatus(businessTable, infoContext);
    }

    protected TableAvailableStatus getGrammarStatus(FineBusinessTable table, AnalysisTableInfoContext infoContext) {
        // A cached status is returned whatever edit mode the current infoContext has, so the mode
        // of the first call for a table fixes its status for this instance.
        if (tableIdCheckStatusMap.containsKey(table.getId())) {
            return tableIdCheckStatusMap.get(table.getId());
        }
        TableAvailableStatus status;
        // Edit mode judges only the table's own validity. Otherwise the helper also receives this
        // service, which it can use for further lookups while checking data availability.
        if (infoContext.isEditMode()) {
            status = TableRedMarkCheckHelper.isTableValidStatusNotRedMark(table) ? TableAvailableStatus.NORMAL : TableAvailableStatus.RED_MARK;
        } else {
            status = TableRedMarkCheckHelper.isTableNotRedMarkAndDataAvailableForCheck(table, this) ? TableAvailableStatus.NORMAL : TableAvailableStatus.RED_MARK;
        }
        tableIdCheckStatusMap.put(table.getId(), status);
        return status;
    }

    @Override
    public FormulaValidationDTO checkFormula(String expression, Function<String, Integer> fieldIdToTypeFunction) throws FineEngineException {
        // Field ids are pulled from the expression first so that each one can be typed through
        // fieldIdToTypeFunction. An id with no type makes the helper throw before validation
        // starts.
        List<String> fieldIds = burgerFormulaCell.getFieldIdsFromFormula(expression);
        FormulaExpressionVO expressionBean = GrammarPipeCheckConfigHelper.constructFormulaCheckMap(expression, fieldIds, fieldIdToTypeFunction);
        try {
            return burgerFormulaCell.validateExpression(expressionBean);
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error(e, "grammar check formula error: {}", e.getMessage());
            throw new FineFormulateResolvingException("grammar check formula error: {}" + e.getMessage());
        }
    }

    @Override
    public List<String> getFieldIdsFromFormula(String expression) {
        return burgerFormulaCell.getFieldIdsFromFormula(expression);
    }

}
