/*
 * Runs the formula rewrite over every widget in one report and changes the beans in place. For
 * table, cross-table, detail and chart widgets, each new field has its formulas rewritten through
 * FormulaUpdater: the calculated value, the field filter, the detail filter and each group's
 * filter. The widget table's formula cell supplies the field ids. A widget is skipped when it has
 * no table name or no new fields.
 */
package com.solberix.dashboard.impl.service.report.update.formula;

import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.chart.VanChartWidgetBean;
import com.solberix.dashboard.api.bean.widget.detail.DetailWidgetBean;
import com.solberix.dashboard.api.bean.widget.field.FieldGroupMeasuresValue;
import com.solberix.dashboard.api.bean.widget.field.WidgetBeanField;
import com.solberix.dashboard.api.bean.widget.field.WidgetBeanFieldValue;
import com.solberix.dashboard.api.bean.widget.field.value.FormulaValueBean;
import com.solberix.dashboard.api.bean.widget.filter.FilterBean;
import com.solberix.dashboard.api.bean.widget.table.CrossTableBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.bean.widget.visitor.AbstractWidgetBeanVisitor;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.StringUtils;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.solberix.widget.impl.cell.formula.FormulaWidgetCell;

import java.util.List;
import java.util.Map;

public class ReportFormulaUpdateHelper {

    private ReportBean reportBean;

    public ReportFormulaUpdateHelper(ReportBean reportBean) {
        this.reportBean = reportBean;
    }

    /**
     * All widgets in the report's map are processed. Nothing is returned; the results live in the
     * mutated beans.
     */
    public void update() {
        Map<String, WidgetBean> widgets = reportBean.getWidgets();
        widgets.values().forEach(this::updateWidget);
    }

    private void updateWidget(WidgetBean widgetBean) {
        // The bean returned by the visitor is discarded. This visitor only overrides the four
        // widget types below.
        widgetBean.accept(new AbstractWidgetBeanVisitor<WidgetBean>() {

            @Override
            public WidgetBean visit(TableWidgetBean tableWidgetBean) {
                updateFields(tableWidgetBean);
                return tableWidgetBean;
            }

            @Override
            public WidgetBean visit(CrossTableBean crossTableBean) {
                // This goes through the TableWidgetBean overload, so cross-table, detail and chart
                // widgets get the same table-name and new-field checks.
                updateFields(crossTableBean);
                return crossTableBean;
            }

            @Override
            public WidgetBean visit(DetailWidgetBean detailWidgetBean) {
                updateFields(detailWidgetBean);
                return detailWidgetBean;
            }

            @Override
            public WidgetBean visit(VanChartWidgetBean chartWidgetBean) {
                updateFields(chartWidgetBean);
                return chartWidgetBean;
            }
        });

    }

    private void updateFields(TableWidgetBean tableWidgetBean) {
        List<WidgetBeanField> newFields = tableWidgetBean.getNewFields();
        String tableName = tableWidgetBean.getTableName();
        // An empty table name returns before any formula cell provider is looked up.
        if (StringUtils.isEmpty(tableName)) {
            return;
        }
        if (CollectionUtils.isEmpty(newFields)) {
            return;
        }
        updateFields(newFields, tableName);
    }

    private void updateFields(List<WidgetBeanField> newFields, String tableName) {
        // One formula cell is looked up per widget table and shared by all of that table's fields.
        FormulaWidgetCell formulaCell = WidgetCellCreator
                .getCellProviderByTable(tableName).formula();
        newFields.forEach(field -> {
            updateCalculate(formulaCell, field);
            // The field filter and the detail filter are rewritten separately. Either one may be
            // null, and then it is skipped.
            updateFieldFilter(formulaCell, field);
            updateGroup(formulaCell, field);
        });
    }

    private void updateFieldFilter(FormulaWidgetCell formulaCell, WidgetBeanField field) {
        FormulaUpdater.updateFormulaInFilter(formulaCell::getFieldIdsFromFormula,
                field.getFilter());
        FormulaUpdater.updateFormulaInFilter(formulaCell::getFieldIdsFromFormula,
                field.getDetailFilter());
    }

    private void updateGroup(FormulaWidgetCell formulaCell, WidgetBeanField field) {
        Map<String, FieldGroupMeasuresValue> group = field.getGroup();
        // The group keys are not used; only the filter of each group value is rewritten.
        group.forEach((key, value) -> {
            updateFieldGroupMeasuresValue(value, formulaCell);
        });
    }

    private void updateFieldGroupMeasuresValue(FieldGroupMeasuresValue value, FormulaWidgetCell formulaCell) {
        FilterBean filter = value.getFilter();
        // A null group filter is skipped inside updateFormulaInFilter.
        FormulaUpdater.updateFormulaInFilter(formulaCell::getFieldIdsFromFormula,
                filter);
    }

    private void updateCalculate(FormulaWidgetCell formulaCell, WidgetBeanField field) {
        WidgetBeanFieldValue calculate = field.getCalculate();
        // Only formula-valued calculations contain text to rewrite. Any other kind of value is
        // left untouched.
        if (calculate instanceof FormulaValueBean) {
            FormulaValueBean formulaValueBean = (FormulaValueBean) calculate;
            String value = formulaValueBean.getValue();

            // Field ids are taken from the formula before it is rewritten, and they map the
            // placeholders back afterwards.
            List<String> fieldIdsFromFormula = formulaCell.getFieldIdsFromFormula(value);
            String newFormula = FormulaUpdater.update(value, fieldIdsFromFormula);
            formulaValueBean.setValue(newFormula);
        }
    }
}
