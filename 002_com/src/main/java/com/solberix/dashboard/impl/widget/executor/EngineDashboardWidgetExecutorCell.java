/*
 * Computes widget results in memory. execute hands the widget to a Calculator visitor. Each of its
 * visits loads the widget's WidgetTableData for the widget's user, filters the rows with
 * filterRows, and then builds a result from them. Group results are GroupNode trees built by group
 * and fillGroup, which split rows level by level with split and fill each node through summary.
 * Cross tables first build the column tree, flatten it into header columns with collectColumns,
 * and then build the row tree, giving each row node a value for every header column. All helpers
 * are static and share no state, and every call loads the table data again.
 */
package com.solberix.dashboard.impl.widget.executor;

import com.solberix.common.api.helper.DataTransformUtils;
import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.link.ClickValue;
import com.solberix.dashboard.api.bean.widget.link.WebLinkClickBean;
import com.solberix.dashboard.api.cell.DashboardWidgetExecutorCell;
import com.solberix.dashboard.impl.result.GroupNodeInfoHelper;
import com.solberix.dashboard.impl.service.helper.FineDashBoardTableHelper;
import com.solberix.dashboard.impl.widget.AbstractDefaultNullFineWidgetVisitor;
import com.solberix.dashboard.impl.widget.FineDimensionAndTarget;
import com.solberix.dashboard.impl.widget.FineWidget;
import com.solberix.dashboard.impl.widget.chart.VanChartWidget;
import com.solberix.dashboard.impl.widget.chart.geom.widget.GeomWidget;
import com.solberix.dashboard.impl.widget.control.number.FineNumberControlWidget;
import com.solberix.dashboard.impl.widget.control.string.FineStringControlWidget;
import com.solberix.dashboard.impl.widget.detail.FineDetailWidget;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.table.CrossTableWidget;
import com.solberix.dashboard.impl.widget.table.TableWidget;
import com.solberix.dashboard.impl.widget.target.SummaryType;
import com.solberix.dashboard.impl.widget.targets.FineTarget;
import com.solberix.foundation.api.bean.data.NumberMaxAndMinValueBean;
import com.solberix.foundation.api.structure.result.BIResult;
import com.solberix.utils.StringUtils;
import com.solberix.widget.impl.cell.user.AuthorityUserCreator;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.decision.authority.data.User;
import com.fr.general.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Runs dashboard widgets on the rows the engine gives of their table for their user (the rows the
 * user's row authority lets through) that pass the widget's and its dimensions' filters (see
 * WidgetRowFilter): group tables, charts (one group tree per geom) and cross
 * tables are grouped by their used dimensions in ascending value order and each group gets the
 * summary of every used target; detail tables get the values of their dimensions row by row;
 * string and number controls get the distinct values of their dimension. Other controls are not
 * run here and give no result.
 */
public class EngineDashboardWidgetExecutorCell implements DashboardWidgetExecutorCell {

    @Override
    public Optional<BIResult> execute(FineWidget widget) throws FineEngineException {
        // A visitor that returns null for a widget type yields Optional.empty rather than an
        // error.
        return Optional.ofNullable(widget.accept(new Calculator()));
    }

    /**
     * Every result here holds all its rows, so export gets the same result.
     */
    @Override
    public Optional<BIResult> getEngineExportResult(FineWidget widget) throws FineEngineException {
        return execute(widget);
    }

    /**
     * The range of the numbers of the field (in the widget's table for the widget's user when a
     * widget is given); count is the number of distinct numbers. Empty when there are none.
     */
    @Override
    public Optional<NumberMaxAndMinValueBean> getFieldMaxAndMinValueByFieldId(String fieldId, FineWidget widget) throws FineEngineException {
        // The table and user come from the widget when it is a table widget; otherwise the table
        // is looked up from the field, with an authority user created from a null User.
        WidgetTableData data;
        if (widget instanceof AbstractTableWidget) {
            AbstractTableWidget<?> tableWidget = (AbstractTableWidget<?>) widget;
            data = WidgetTableData.load(tableWidget.getTableName(), authorityUser(tableWidget));
        } else {
            data = WidgetTableData.load(FineDashBoardTableHelper.getBusinessTableByFieldId(fieldId), AuthorityUserCreator.create((User) null));
        }
        // The start values are the extremes, not Double.MIN_VALUE, which is positive; they are
        // never returned, because empty input returns early.
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        Set<Double> distinct = new HashSet<>();
        for (List<Object> row : data.getRows()) {
            Number number = GeneralUtils.objectToNumberReturnNull(data.value(row, fieldId));
            // Nulls and NaN are skipped entirely. For example, 3, 5, null, 3 give min 3, max 5 and
            // count 2.
            if (number != null && !Double.isNaN(number.doubleValue())) {
                min = Math.min(min, number.doubleValue());
                max = Math.max(max, number.doubleValue());
                distinct.add(number.doubleValue());
            }
        }
        // No number at all, including for an empty table, gives empty rather than a bean with the
        // start values.
        if (distinct.isEmpty()) {
            return Optional.empty();
        }
        NumberMaxAndMinValueBean bean = new NumberMaxAndMinValueBean();
        bean.setMin(min);
        bean.setMax(max);
        bean.setCount(distinct.size());
        return Optional.of(bean);
    }

    /**
     * The values clicked, by dimension id, along the click's path (a click on a group holds the
     * values of the groups above it).
     */
    @Override
    public Map<String, List<Object>> getClickValue(WebLinkClickBean webLinkClickBean, String userId) {
        // LinkedHashMap keeps dimension ids in the order they are first met.
        Map<String, List<Object>> values = new LinkedHashMap<>();
        if (webLinkClickBean != null) {
            collectClickValues(webLinkClickBean.getClicked(), values);
        }
        return values;
    }

    /**
     * The walk is depth-first: a node's own value comes before its children's, and values of the
     * same dimension id go into one list in walk order.
     */
    private static void collectClickValues(ClickValue clicked, Map<String, List<Object>> values) {
        if (clicked == null) {
            return;
        }
        // A node without a dimension id adds nothing, but its children are still visited.
        if (clicked.getdId() != null) {
            values.computeIfAbsent(clicked.getdId(), id -> new ArrayList<>()).add(clicked.getText());
        }
        if (clicked.getValue() != null) {
            for (ClickValue child : clicked.getValue()) {
                collectClickValues(child, values);
            }
        }
    }

    /**
     * The user is chosen in this order: the widget's user with its locale, then the bean's user id
     * when it is not empty, then a null User.
     */
    private static FineAuthorityUser authorityUser(AbstractTableWidget<?> widget) {
        if (widget.getUser() != null) {
            return AuthorityUserCreator.create(widget.getUser(), widget.getLocale());
        }
        String userId = widget.getWidgetBean().getUserId();
        return StringUtils.isNotEmpty(userId) ? AuthorityUserCreator.create(userId) : AuthorityUserCreator.create((User) null);
    }

    /**
     * Keeps the original order, so positions in the result match positions in the used lists.
     */
    private static <T extends FineDimensionAndTarget<?>> List<T> used(List<T> items) {
        return items.stream().filter(FineDimensionAndTarget::isUsed).collect(Collectors.toList());
    }

    private static class Calculator extends AbstractDefaultNullFineWidgetVisitor<BIResult> {

        @Override
        public BIResult visit(TableWidget widget) throws FineEngineException {
            WidgetTableData data = WidgetTableData.load(widget.getTableName(), authorityUser(widget));
            // Dimensions and targets are narrowed to the used ones, so the tree depth and summary
            // positions follow them.
            return new WidgetResults.TableResult(group(data, filterRows(widget, data), used(widget.getDimensionList()), used(widget.getTargetList())));
        }

        @Override
        public BIResult visit(VanChartWidget widget) throws FineEngineException {
            WidgetTableData data = WidgetTableData.load(widget.getTableName(), authorityUser(widget));
            WidgetResults.ComplexGroupResult result = new WidgetResults.ComplexGroupResult();
            // Rows are filtered once with the chart's own dimensions, and each geom is then
            // grouped by its calculation widget's used dimensions and targets under the geom's
            // key.
            List<List<Object>> rows = filterRows(widget, data);
            for (Map.Entry<String, GeomWidget> geom : widget.getAttrWidgetMap().entrySet()) {
                AbstractTableWidget<?> calWidget = geom.getValue().getCalWidget();
                result.putNode(geom.getKey(), group(data, rows, used(calWidget.getDimensionList()), used(calWidget.getTargetList())));
            }
            return result;
        }

        @Override
        public BIResult visit(CrossTableWidget widget) throws FineEngineException {
            WidgetTableData data = WidgetTableData.load(widget.getTableName(), authorityUser(widget));
            List<FineDimension> rowDimensions = used(widget.getDimensionList());
            List<FineDimension> colDimensions = used(widget.getColDimension());
            List<FineTarget> targets = used(widget.getTargetList());
            List<List<Object>> rows = filterRows(widget, data);
            // The column tree is built first, with targets summarised on each column group; its
            // leaves and total columns become the header.
            GroupNode top = group(data, rows, colDimensions, targets);
            List<List<Object>> columns = new ArrayList<>();
            // Columns must be collected before the row tree is filled, because each xValue column
            // index refers to this list.
            collectColumns(top, new ArrayList<>(), GroupNodeInfoHelper.ShowType.getShowType(widget.isShowColSum(), widget.isShowChildColSum()),
                    !widget.isColSumLeft(), columns);
            CrossLeftNode left = new CrossLeftNode(null, targets.size());
            fillCrossLeft(left, data, rows, rowDimensions, 0, colDimensions, targets, columns);
            return new WidgetResults.CrossResult(left, top);
        }

        @Override
        public BIResult visit(FineDetailWidget widget) throws FineEngineException {
            WidgetTableData data = WidgetTableData.load(widget.getTableName(), authorityUser(widget));
            // All dimensions are used here, not only the used ones, so each output row has one
            // value per dimension in list order.
            List<FineDimension> dimensions = widget.getDimensionList();
            List<List<Object>> rows = new ArrayList<>();
            for (List<Object> row : filterRows(widget, data)) {
                List<Object> values = new ArrayList<>(dimensions.size());
                for (FineDimension dimension : dimensions) {
                    values.add(data.value(row, dimension.getValue().getFieldId()));
                }
                rows.add(values);
            }
            return new WidgetResults.DetailResult(rows, dimensions.size());
        }

        @Override
        public BIResult visit(FineStringControlWidget widget) throws FineEngineException {
            return new WidgetResults.StringControlDetailResult(controlValues(widget));
        }

        @Override
        public BIResult visit(FineNumberControlWidget widget) throws FineEngineException {
            return new WidgetResults.NumberDetailResult(controlValues(widget));
        }
    }

    /**
     * The distinct values of the control's (first used) dimension in ascending order, as texts; none
     * when the control is bound to no field.
     */
    private static List<String> controlValues(AbstractTableWidget<?> widget) throws FineEngineException {
        // Only the first used dimension is read; any further ones don't affect the values.
        List<FineDimension> dimensions = used(widget.getDimensionList());
        List<String> values = new ArrayList<>();
        if (dimensions.isEmpty()) {
            return values;
        }
        WidgetTableData data = WidgetTableData.load(widget.getTableName(), authorityUser(widget));
        // split returns keys in ascending order with null last; null is skipped, and other values
        // are stripped of NaN and formatted.
        for (Object value : split(data, filterRows(widget, data), dimensions.get(0)).keySet()) {
            if (value != null) {
                values.add(DataTransformUtils.formatData(DataTransformUtils.getNoNaNData(value)));
            }
        }
        return values;
    }

    /**
     * The rows that pass the widget's filter and the filters of its used dimensions.
     */
    private static List<List<Object>> filterRows(AbstractTableWidget<?> widget, WidgetTableData data) {
        // Column dimensions are added so that their filters also narrow the rows; the copy keeps
        // the widget's own list unchanged.
        List<FineDimension> dimensions = new ArrayList<>(widget.getDimensionList());
        if (widget instanceof CrossTableWidget) {
            dimensions.addAll(((CrossTableWidget) widget).getColDimension());
        } else if (widget instanceof VanChartWidget) {
            dimensions.addAll(((VanChartWidget) widget).getColDimension());
        }
        return WidgetRowFilter.filter(widget, data, used(dimensions));
    }

    private static GroupNode group(WidgetTableData data, List<List<Object>> rows, List<FineDimension> dimensions, List<FineTarget> targets) {
        // The root has no value and summarises all filtered rows; with no dimensions it is the
        // only node.
        GroupNode root = new GroupNode(null, targets.size());
        fillGroup(root, data, rows, dimensions, 0, targets);
        return root;
    }

    private static void fillGroup(GroupNode node, WidgetTableData data, List<List<Object>> rows, List<FineDimension> dimensions, int depth, List<FineTarget> targets) {
        // Each node summarises its own rows before splitting, so a parent's value covers the rows
        // of all its children.
        summarize(node, data, rows, targets);
        // Recursion stops after the last dimension, so leaves sit at depth dimensions.size(). For
        // dimensions [region, year], the root gets one child per region, and each of those gets
        // one child per year present in its rows.
        if (depth < dimensions.size()) {
            for (Map.Entry<Object, List<List<Object>>> group : split(data, rows, dimensions.get(depth)).entrySet()) {
                GroupNode child = new GroupNode(group.getKey(), targets.size());
                node.addChild(child);
                fillGroup(child, data, group.getValue(), dimensions, depth + 1, targets);
            }
        }
    }

    private static void fillCrossLeft(CrossLeftNode node, WidgetTableData data, List<List<Object>> rows, List<FineDimension> dimensions, int depth,
                                      List<FineDimension> colDimensions, List<FineTarget> targets, List<List<Object>> columns) {
        summarize(node, data, rows, targets);
        // xValue[t][c] is target t summarised over this node's rows that fall into header column
        // c; every row node, the root included, gets one value per column.
        Number[][] xValue = new Number[targets.size()][columns.size()];
        for (int c = 0; c < columns.size(); c++) {
            List<List<Object>> columnRows = new ArrayList<>();
            for (List<Object> row : rows) {
                // This scans all of the node's rows for every column, so the cost is rows ×
                // columns at each node.
                if (inColumn(data, row, colDimensions, columns.get(c))) {
                    columnRows.add(row);
                }
            }
            for (int t = 0; t < targets.size(); t++) {
                xValue[t][c] = summary(data, columnRows, targets.get(t));
            }
        }
        node.setXValue(xValue);
        if (depth < dimensions.size()) {
            for (Map.Entry<Object, List<List<Object>>> group : split(data, rows, dimensions.get(depth)).entrySet()) {
                CrossLeftNode child = new CrossLeftNode(group.getKey(), targets.size());
                node.addChild(child);
                fillCrossLeft(child, data, group.getValue(), dimensions, depth + 1, colDimensions, targets, columns);
            }
        }
    }

    /**
     * The header columns in the order GroupNodeInfoHelper lays them out, each as the values of
     * the column groups along its path.
     */
    private static void collectColumns(GroupNode node, List<Object> path, GroupNodeInfoHelper.ShowType showType, boolean sumOnRight, List<List<Object>> columns) {
        int childLength = node.getChildLength();
        // A leaf column group is one header column, identified by its full path.
        if (childLength == 0) {
            // The path is copied because it is mutated as the walk goes on.
            columns.add(new ArrayList<>(path));
            return;
        }
        // The root's total depends on show-sum; an inner group's total depends on show-child-sum
        // and appears only when the group has more than one child.
        boolean showTotal = path.isEmpty() ? showType.isShowSum() : showType.isShowChildSum() && childLength > 1;
        // A total column is placed before or after its children. For the years 2019 and 2020, with
        // the sum shown on the right, the columns are [2019], [2020], [].
        if (showTotal && !sumOnRight) {
            columns.add(new ArrayList<>(path));
        }
        for (int i = 0; i < childLength; i++) {
            GroupNode child = node.getChild(i);
            path.add(child.getData());
            collectColumns(child, path, showType, sumOnRight, columns);
            // Removing the last value restores the path for the next sibling.
            path.remove(path.size() - 1);
        }
        if (showTotal && sumOnRight) {
            columns.add(new ArrayList<>(path));
        }
    }

    private static boolean inColumn(WidgetTableData data, List<Object> row, List<FineDimension> colDimensions, List<Object> path) {
        // A shorter path, as for a total column, matches every row that agrees on its leading
        // levels; an empty path matches all rows.
        for (int i = 0; i < path.size(); i++) {
            // Level i of the path is compared with column dimension i, which holds because the
            // header came from grouping by colDimensions in that order; Objects.equals also
            // matches null values.
            if (!Objects.equals(data.value(row, colDimensions.get(i).getValue().getFieldId()), path.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The rows by their value of the dimension's field, in ascending value order (empty values
     * last).
     */
    private static Map<Object, List<List<Object>>> split(WidgetTableData data, List<List<Object>> rows, FineDimension dimension) {
        // HashMap accepts the null key, so rows with an empty value form a group of their own.
        Map<Object, List<List<Object>>> groups = new HashMap<>();
        String fieldId = dimension.getValue().getFieldId();
        for (List<Object> row : rows) {
            groups.computeIfAbsent(data.value(row, fieldId), key -> new ArrayList<>()).add(row);
        }
        List<Object> keys = new ArrayList<>(groups.keySet());
        keys.sort(EngineDashboardWidgetExecutorCell::compareValues);
        // LinkedHashMap keeps the sorted key order for the callers that iterate the groups.
        Map<Object, List<List<Object>>> sorted = new LinkedHashMap<>();
        for (Object key : keys) {
            sorted.put(key, groups.get(key));
        }
        return sorted;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        // Null sorts after any value, and two nulls are equal.
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        // Numbers compare by double value, so Integer 2 sorts before Long 10.
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            return ((Comparable) a).compareTo(b);
        }
        // When neither case applies, values compare as text, so 2 and "10" give "10" first.
        return a.toString().compareTo(b.toString());
    }

    private static void summarize(AbstractResultNode<?> node, WidgetTableData data, List<List<Object>> rows, List<FineTarget> targets) {
        for (int i = 0; i < targets.size(); i++) {
            // Summary position i holds target i, matching the order of the targets list.
            node.setSummaryValue(i, summary(data, rows, targets.get(i)));
        }
    }

    static Number summary(WidgetTableData data, List<List<Object>> rows, FineTarget target) {
        // A target without a group is summed.
        int type = target.getGroup() == null ? SummaryType.SUM.getType() : target.getGroup().getType();
        String fieldId = target.getValue().getFieldId();
        // Values are collected row by row, nulls included, and SummaryCalculator applies the
        // summary type to them.
        List<Object> values = new ArrayList<>(rows.size());
        for (List<Object> row : rows) {
            values.add(data.value(row, fieldId));
        }
        return SummaryCalculator.summarize(type, values);
    }
}
