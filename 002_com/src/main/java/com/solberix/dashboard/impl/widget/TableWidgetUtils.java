package com.solberix.dashboard.impl.widget;

import com.solberix.common.api.vo.formula.FormulaExpressionVO;
import com.solberix.common.api.vo.formula.FormulaValidationDTO;
import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;
import com.solberix.dashboard.api.bean.widget.dimension.chart.DimensionSettingsBean;
import com.solberix.dashboard.api.bean.widget.field.WidgetBeanField;
import com.solberix.dashboard.api.bean.widget.field.value.FormulaValueBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.targets.FineTarget;
import com.solberix.utils.StringUtils;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.fr.log.FineLoggerFactory;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Lookups on the dimensions and targets of table widgets.
 */
public class TableWidgetUtils {

    /**
     * Static lookups only; no instances.
     */
    private TableWidgetUtils() {
    }

    /**
     * The bean of the target among the widget's dimension beans, by id; null when it is not there.
     */
    public static WidgetDimensionBean getWidgetDimensionBeanByTarget(List<WidgetDimensionBean> beans, FineTarget target) {
        if (beans == null || target == null) {
            return null;
        }
        for (WidgetDimensionBean bean : beans) {
            // Beans are matched by id and null beans are skipped. With duplicate ids, the first
            // bean wins.
            if (bean != null && StringUtils.equals(bean.getId(), target.getId())) {
                return bean;
            }
        }
        return null;
    }

    public static DimensionSettingsBean getTargetSetting(AbstractDimensionAndTarget target) {
        // A null target gives null. This reads only the target's own settings, not its measures on
        // a widget.
        return target == null ? null : target.getDimensionSettingsBean();
    }

    /**
     * A dimension's number settings are its own.
     */
    public static DimensionSettingsBean getDimensionSettingsBean(FineDimension dimension, AbstractTableWidget widget) {
        // A null dimension gives null. Otherwise the dimension's bean must not be null.
        return dimension == null ? null : dimension.getValue().getSettings();
    }

    /**
     * A target's number settings are those of its measures on the widget, or its own.
     */
    public static DimensionSettingsBean getDimensionSettingsBean(FineTarget target, AbstractTableWidget widget) {
        if (target == null) {
            return null;
        }
        // Without a widget there are no measures, so the target's own settings are used. With one,
        // the measures service falls back to those settings itself.
        if (widget == null) {
            return target.getValue().getSettings();
        }
        return widget.getMeasuresService().getTargetSettingsBean(target.getValue());
    }

    /**
     * Whether the field is a formula field whose formula aggregates (its value is computed over
     * the grouped rows, not per row), as the formula checker of the widget's table tells.
     */
    public static boolean isAggWidgetFieldBean(AbstractTableWidget<TableWidgetBean> widget, WidgetBeanField field) {
        // Only formula fields can aggregate. Without a formula or a table name there is nothing to
        // check, so the answer is false.
        if (widget == null || field == null || !(field.getCalculate() instanceof FormulaValueBean)) {
            return false;
        }
        String formula = ((FormulaValueBean) field.getCalculate()).getValue();
        if (StringUtils.isEmpty(formula) || StringUtils.isEmpty(widget.getTableName())) {
            return false;
        }
        try {
            FormulaExpressionVO expression = new FormulaExpressionVO();
            expression.setFormula(formula);
            expression.setExpression(formula);
            expression.setFieldsMap(new LinkedHashMap<>());
            FormulaValidationDTO dto = WidgetCellCreator.getCellProviderByTable(widget.getTableName()).formula().validateExpression(expression);
            // A null answer from the checker counts as not aggregating.
            return dto != null && dto.isAggregate();
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return false;
        }
    }
}
