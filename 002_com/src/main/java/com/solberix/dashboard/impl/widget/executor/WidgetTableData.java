package com.solberix.dashboard.impl.widget.executor;

import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.common.FineUndefinedException;
import com.solberix.common.excel.impl.utils.ExcelUtils;
import com.solberix.common.impl.helper.table.ConfPageBuildHelper;
import com.solberix.constant.Type;
import com.solberix.dashboard.impl.service.helper.FineDashBoardTableHelper;
import com.solberix.foundation.api.structure.result.BIDetailCell;
import com.solberix.foundation.api.structure.result.BIDetailResult;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All rows of a business table the user may see, as the engine gives them, with the column of
 * each field by field id and the engine's projection of each column (named by field id).
 */
final class WidgetTableData {
    /**
     * A row count of -1 asks the engine for every row.
     */
    private static final int ALL_ROWS = -1;
    /**
     * Column index of each field id. The same index picks the field from fields, its projection
     * from projections and its value from each row.
     */
    private final Map<String, Integer> columns = new HashMap<>();
    private final List<List<Object>> rows = new ArrayList<>();
    private final List<FineBusinessField> fields = new ArrayList<>();
    private final List<Projection> projections = new ArrayList<>();

    private WidgetTableData() {
    }

    static WidgetTableData load(FineBusinessTable table, FineAuthorityUser user) throws FineEngineException {
        WidgetTableData data = new WidgetTableData();
        List<FineBusinessField> fields = table.getFields();
        // Fields keep the table's order, so column i of a row holds the value of field i. A field
        // id that appears twice maps to its later column.
        for (int i = 0; i < fields.size(); i++) {
            data.columns.put(fields.get(i).getId(), i);
            data.fields.add(fields.get(i));
            data.projections.add(BaseProjections.field(fields.get(i).getId(), ExcelUtils.getFieldType(fields.get(i).getType())));
        }
        // With no result from the provider this throws FineUndefinedException instead of giving an
        // empty table.
        BIDetailResult result = WidgetCellCreator.getCellProviderByTable(table.getName()).getWidgetExecutorCell()
                .getRealDataWithAuth(table, ConfPageBuildHelper.createSimpleLimitInfo(ALL_ROWS), user)
                .orElseThrow(() -> new FineUndefinedException("no data of table " + table.getName()));
        while (result.hasNext()) {
            List<Object> row = new ArrayList<>();
            for (BIDetailCell cell : result.next()) {
                // A null cell becomes a null value, so each row keeps one entry per cell the
                // engine returned.
                row.add(cell == null ? null : cell.getData());
            }
            data.rows.add(row);
        }
        return data;
    }

    /**
     * Looks up the table as this user sees it, then loads its rows with the same user.
     */
    static WidgetTableData load(String tableName, FineAuthorityUser user) throws FineEngineException {
        return load(FineDashBoardTableHelper.getBusinessTableWithUser(tableName, user), user);
    }

    List<List<Object>> getRows() {
        return rows;
    }

    List<FineBusinessField> getFields() {
        return fields;
    }

    /**
     * The projection of every column, in column order.
     */
    List<Projection> getProjections() {
        return projections;
    }

    boolean hasField(String fieldId) {
        return fieldId != null && columns.containsKey(fieldId);
    }

    /**
     * The field's projection; for a field the table does not have, a constant null (as value
     * reads it).
     */
    DisaggregateProjection projection(String fieldId) {
        // Gives a constant null for the same ids that make value return null.
        return hasField(fieldId) ? (DisaggregateProjection) projections.get(columns.get(fieldId)) : BaseProjections.constant(null, Type.String);
    }

    /**
     * The row's value of the field; null for a field the table does not have.
     */
    Object value(List<Object> row, String fieldId) {
        Integer column = fieldId == null ? null : columns.get(fieldId);
        // A row shorter than the field list reads as null for its missing columns instead of
        // throwing.
        return column == null || column >= row.size() ? null : row.get(column);
    }
}
