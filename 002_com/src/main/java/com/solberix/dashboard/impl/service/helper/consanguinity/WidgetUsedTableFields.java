/*
 * Builds, for one widget, an index from business table name to the field ids that the widget's
 * dimensions use, so callers can ask whether a given table field is used by it. The constructor
 * stores the widget and user and then builds the index once in init; isUsedTableField only reads
 * it afterwards. Each dimension's field id is resolved to its single table through the cell
 * provider for that field, with the user passed along. A field whose table is not found, or whose
 * lookup throws, is left out of the index, and a throw is only logged.
 */
package com.solberix.dashboard.impl.service.helper.consanguinity;

import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

class WidgetUsedTableFields {

    private WidgetBean widgetBean;
    /**
     * Keyed by table name; each list keeps field ids in dimension iteration order and can hold the
     * same id twice if two dimensions point at one field.
     */
    private Map<String, List<String>> tableFields;
    private FineAuthorityUser user;

    public WidgetUsedTableFields(WidgetBean widgetBean, FineAuthorityUser user) {
        this.widgetBean = widgetBean;
        this.user = user;
        // The index must be filled before the object is handed out, since isUsedTableField never
        // builds it lazily.
        init();
    }

    private void init() {
        tableFields = new HashMap<String, List<String>>();
        // Only a TableWidgetBean is indexed here; any other bean leaves the map empty.
        if (widgetBean instanceof TableWidgetBean) {
            Map<String, WidgetDimensionBean> dimensions = ((TableWidgetBean) widgetBean).getDimensions();
            dimensions.values().forEach(dimension -> {
                String fieldId = dimension.getFieldId();
                try {
                    // The provider is chosen per field id, so dimensions from different sources
                    // can resolve through different providers in the same loop.
                    Optional<FineBusinessTable> table = WidgetCellCreator.getCellProviderByField(fieldId).analysisTableCell()
                            .getSingleTableByFineFieldId(fieldId, user);
                    if (table.isPresent()) {
                        FineBusinessTable fineBusinessTable = table.get();
                        addTable(fineBusinessTable.getName(), fieldId);
                    }
                } catch (Exception e) {
                    FineLoggerFactory.getLogger().error("get fieldId : {} is error ! ", fieldId);
                }
            });

        }

    }

    /**
     * Appends to the existing list for a known table, otherwise starts a one-element list, for
     * example two fields of table "sales" give sales -> [f1, f2].
     */
    private void addTable(String tableName, String fieldId) {
        if (tableFields.containsKey(tableName)) {
            tableFields.get(tableName).add(fieldId);
        } else {
            List<String> fieldIds = new ArrayList<>();
            fieldIds.add(fieldId);
            tableFields.put(tableName, fieldIds);
        }
    }

    /**
     * Returns false for an unknown table without touching its list, so a table with no indexed
     * fields is simply not used.
     */
    public boolean isUsedTableField(String tableName, String fieldId) {
        return tableFields.containsKey(tableName) && tableFields.get(tableName).contains(fieldId);
    }
}
