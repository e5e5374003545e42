/*
 * Converts a table's ordered operator beans into engine ETL steps while keeping a running map of
 * output field names and types that every visit reads and may rewrite. convert resets that map
 * from the start fields and then dispatches each bean through accept to its visit overload. That
 * overload builds the step through ETLOperators and updates the map wherever the step changes the
 * columns, so the next bean sees the result. Field references are decoded from field ids to names
 * and typed from the map, and select, join and union read other tables through the source
 * function. Filter beans become conditions through a nested filter visitor that recurses into
 * combined filters, and anything the engine cannot run stops the conversion with
 * UnsupportedEngineException.
 */
package com.solberix.spider.common.api.datasource;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.constants.JoinType;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.criterion.group.CustomGroupColumn;
import com.solberix.api.criterion.group.Group;
import com.solberix.api.criterion.order.Order;
import com.solberix.api.criterion.order.OrderType;
import com.solberix.api.criterion.projection.aggregate.BasicAggregateFunction;
import com.solberix.api.criterion.projection.disaggregate.BasicDisaggregateFunction;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.api.operator.ETLOperator;
import com.solberix.api.operator.ETLOperators;
import com.solberix.api.operator.common.TimeDiffType;
import com.solberix.api.operator.common.TimeGroup;
import com.solberix.api.operator.common.TimeInterval;
import com.solberix.base.tuple.Pair;
import com.solberix.burger.api.bean.configuration.table.etl.operator.AbstractOperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.AddNewColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.FieldSettingBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.FilterOperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.GroupBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.JoinBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBeanVisitor;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SelectFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SortBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.UnionBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AddColumnBeanTypeUtils;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.AddAllAccumulativeValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.AddAllValueColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.CumulativeItemBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.GroupCumulativeItemBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.expression.AddExpressionValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddAutoGroupColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddNumberCustomGroupBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddStringCustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.AddFieldRankColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.AddFieldRankColumnItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.GroupDscRankColumnItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.GroupRankColumnItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.time.GetFieldTimeValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.time.GetFieldTimeValueItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.timediff.TimeDiffValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.timediff.TimeDiffValueItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.CirculateOneFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ColumnRowTransBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfSelectBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfTransferBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.circulate.CirculateTwoFieldValue;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.circulate.FloorItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.field.FieldSettingBeanItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupCustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupDoubleValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.GroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.CustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.NumberAutoGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.NumberCustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.StringCustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinBeanValue;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinNameItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinUnionBeanValueTable;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinUnionBeanValueTableField;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.SelectFieldBeanItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.sort.SortBeanItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.union.UnionBeanValue;
import com.solberix.common.api.authority.filter.adapter.DateFilterBeanParseUtils;
import com.solberix.common.excel.impl.utils.ExcelUtils;
import com.solberix.common.impl.cell.formula.DirectFormulaExtractHelper;
import com.solberix.common.impl.datasource.export.date.transform.DateCastUtils;
import com.solberix.common.impl.helper.CustomGroupBeanTranslator;
import com.solberix.common.impl.helper.filter.ConditionParseUtils;
import com.solberix.constant.Type;
import com.solberix.dashboard.impl.widget.dimension.DateDimensionGroup;
import com.solberix.dashboard.impl.widget.target.SummaryType;
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.expression.api.Expressions;
import com.solberix.foundation.api.bean.filter.FilterBean;
import com.solberix.foundation.api.bean.filter.FilterBeanVisitor;
import com.solberix.foundation.api.bean.filter.basic.CombineFilterBean;
import com.solberix.foundation.api.bean.filter.basic.CombineOrFilterBean;
import com.solberix.foundation.api.bean.filter.basic.EmptyFilterBean;
import com.solberix.foundation.api.bean.filter.basic.EmptyFormulaFilterBean;
import com.solberix.foundation.api.bean.filter.basic.FormulaFilterBean;
import com.solberix.foundation.api.bean.filter.basic.SingleFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateAfterFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateBeforeFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateBelongFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateEqualFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateNotNullFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateNullFilterBean;
import com.solberix.foundation.api.bean.filter.number.AbstractNumberFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberBelongFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberBottomNFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberEqualFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberLargeFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberLargeOrEqualFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberNoBelongFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberNoEqualFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberNotNullFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberNullFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberSmallFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberSmallOrEqualFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberTopNFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringBeginWithFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringBelongFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringBottomNFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringContainFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringEndWithFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringNoBeginWithFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringNoBelongFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringNoContainFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringNoEndWithFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringNotNullFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringNullFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringTopNFilterBean;
import com.solberix.foundation.api.bean.value.date.DateRangeValueBean;
import com.solberix.foundation.api.bean.value.date.DateValueWrapperBean;
import com.solberix.foundation.api.bean.value.number.NumberSelectedFilterValueBean;
import com.solberix.foundation.api.bean.value.number.NumberValue;
import com.solberix.foundation.api.bean.value.string.StringBelongFilterValueBean;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.operator.ETLAddColumnOperator;
import com.solberix.impl.operator.addcolumn.CurrentTimeDiffColumnInfo;
import com.solberix.impl.operator.circle.CircleGistOneInfo;
import com.solberix.impl.operator.circle.CircleGistTwoInfo;
import com.solberix.impl.operator.fieldsetting.SettingField;
import com.solberix.impl.operator.group.GroupColumnBean;
import com.solberix.impl.operator.group.SummaryBean;
import com.solberix.impl.operator.join.JoinColumnInfo;
import com.solberix.spider.common.api.structure.value.parser.SingleDateSlotValue;
import com.solberix.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Turns the operator beans of an analysis table, in their order, into the engine's ETL steps. The
 * beans name fields by their field ids (table and field name); the steps name them by the field
 * name. A step that reads other tables (select, join, union) reads them through the given source:
 * pairs of table name and field name in, the criteria over those tables' fields (named by the field
 * names) out. The visitor follows the fields each step makes, for the types of the steps after it,
 * so one visitor converts the beans of one table in order. Bean types with no engine step are
 * refused.
 */
public class OperatorBeanToETLOperatorVisitor implements OperatorBeanVisitor<ETLOperator> {
    /**
     * The summary codes that count, by field type (string, number, date): the first counts the
     * values, the second the distinct values, the third the rows.
     */
    private static final Map<Integer, int[]> COUNT_CODES = new HashMap<>();

    static {
        // Keys are the field type codes that summary() receives: a view's field type, or the fixed
        // 32 for total columns. A type not listed here makes summary() skip the count check and go
        // straight to SummaryType.
        COUNT_CODES.put(16, new int[]{3, 4, 27});
        COUNT_CODES.put(32, new int[]{15, 16, 33});
        COUNT_CODES.put(48, new int[]{29, 30, 35});
    }

    /**
     * The column a union adds to tell the table of each row.
     */
    public static final String TABLE_TAG = "__table_tag__";

    /**
     * Applied once per select, once per join and once for every union table after the first; a
     * select adopts the returned criteria's getFields() as the whole current column set.
     */
    private final Function<List<String[]>, BaseCriteria> source;
    /**
     * The current output columns by name, in column order. Each visit reads it to type field
     * references, and steps that change columns rewrite it. Order matters: ConfTransferBean pairs
     * old and new types by position, and formula filters expose every entry as a parameter.
     */
    private final Map<String, Type> fields = new LinkedHashMap<>();

    public OperatorBeanToETLOperatorVisitor(Function<List<String[]>, BaseCriteria> source) {
        this.source = source;
    }

    /**
     * The steps of the beans, in their order, after the given first steps (whose fields are the
     * given ones).
     */
    public List<ETLOperator> convert(List<Field> startFields, List<OperatorBean> beans) {
        // Resetting here discards whatever an earlier convert left behind, so the first bean's
        // lookups see exactly startFields.
        setFields(startFields);
        List<ETLOperator> operators = new ArrayList<>();
        for (OperatorBean bean : beans) {
            // Each accept lands in the matching visit overload below, which builds the step and
            // updates fields before the next bean is visited. An exception from any bean aborts
            // the whole list, with no partial result returned.
            operators.add(bean.accept(this));
        }
        return operators;
    }

    /**
     * The fields, by name, that the steps converted so far put out.
     */
    public Map<String, Type> getFields() {
        // Returns the live map rather than a copy, so a caller's changes reach later conversions
        // made by this visitor.
        return fields;
    }

    @Override
    public ETLOperator visit(SelectFieldBean operatorBean) {
        List<String[]> selected = new ArrayList<>();
        for (SelectFieldBeanItem item : operatorBean.getValue()) {
            // Each item becomes a pair of its table name and its decoded field name, the shape the
            // source function takes.
            selected.add(new String[]{item.getTableName(), fieldName(item.getField())});
        }
        BaseCriteria criteria = source.apply(selected);
        // A select replaces the table's columns entirely with the source's fields, discarding
        // everything earlier steps produced.
        setFields(criteria.getFields());
        return ETLOperators.select(name(operatorBean), criteria);
    }

    @Override
    public ETLOperator visit(FilterOperatorBean operatorBean) {
        // A filter leaves fields unchanged. Filters that condition() maps to null are dropped, so
        // a list of only empty filters yields a filter step with no conditions.
        List<Condition> conditions = new ArrayList<>();
        for (FilterBean filter : operatorBean.getValue()) {
            Condition condition = condition(filter);
            if (condition != null) {
                conditions.add(condition);
            }
        }
        return ETLOperators.filter(name(operatorBean), conditions);
    }

    @Override
    public ETLOperator visit(SortBean operatorBean) {
        List<Order> orders = new ArrayList<>();
        for (SortBeanItem item : operatorBean.getValue()) {
            // The sort type indexes OrderType by ordinal, so code 0 is its first constant and a
            // code outside the enum throws ArrayIndexOutOfBoundsException. field() types the
            // column from the current fields, and an unknown name is typed String.
            orders.add(BaseRestrictions.orderBy(field(item.getId()), OrderType.values()[item.getSortType()]));
        }
        return ETLOperators.order(name(operatorBean), orders.toArray(new Order[0]));
    }

    /**
     * Keeps the used fields in the items' order, renamed; a type code of 0 keeps the field's type.
     */
    @Override
    public ETLOperator visit(FieldSettingBean operatorBean) {
        List<SettingField> settings = new ArrayList<>();
        Map<String, Type> kept = new LinkedHashMap<>();
        for (FieldSettingBeanItem item : operatorBean.getValue()) {
            // Items name fields by field id; origin is the decoded name under which the current
            // fields hold the column.
            String origin = fieldName(item.getId());
            // A blank display name keeps the original name, so an unrenamed field reaches the
            // output under the same key.
            String name = StringUtils.isEmpty(item.getName()) ? origin : item.getName();
            Type type = item.getType() == 0 ? null : ExcelUtils.getFieldType(item.getType());
            settings.add(new SettingField(origin, name, type, item.isUsed()));
            if (item.isUsed()) {
                // Unused items still reach the engine, flagged unused, but are left out of kept. A
                // kept field without a type change keeps its current type, which is null when
                // origin is not among the current fields.
                kept.put(name, type == null ? fields.get(origin) : type);
            }
        }
        // Clearing before putAll makes the output exactly the used items, in item order. Any
        // current field that no item mentions drops out of the map.
        fields.clear();
        fields.putAll(kept);
        return ETLOperators.fieldSetting(name(operatorBean), settings.toArray(new SettingField[0]));
    }

    /**
     * Joins the table's fields on the basis pairs (current field, table field); the style is the
     * ordinal of the join type.
     */
    @Override
    public ETLOperator visit(JoinBean operatorBean) {
        JoinBeanValue value = operatorBean.getValue();
        // The right side is every field listed on the join's table, read through the source by
        // table name and plain field name.
        BaseCriteria right = source.apply(tableFields(value.getTable()));
        String[] leftOn = new String[value.getBasis().size()];
        String[] rightOn = new String[leftOn.length];
        // Each basis entry is a two-element list: index 0 holds the current table's field id and
        // index 1 the right table's. For example, basis [[a, b], [c, d]] gives leftOn [a, c] and
        // rightOn [b, d] once decoded.
        for (int i = 0; i < leftOn.length; i++) {
            leftOn[i] = fieldName(value.getBasis().get(i).get(0));
            rightOn[i] = fieldName(value.getBasis().get(i).get(1));
        }
        JoinColumnInfo[] columns = new JoinColumnInfo[value.getResult().size()];
        Map<String, Type> joined = new LinkedHashMap<>();
        for (int i = 0; i < columns.length; i++) {
            JoinNameItem item = value.getResult().get(i);
            // Output types come from each result item's type code, not from either input's field
            // types.
            Type type = ExcelUtils.getFieldType(item.getType());
            columns[i] = new JoinColumnInfo(item.getName(), fieldName(item.getColumnId()), item.isLeft(), type);
            joined.put(item.getName(), type);
        }
        // The join's output is just its result items under their names. A repeated name keeps one
        // map entry with the last type, but every item stays in columns.
        fields.clear();
        fields.putAll(joined);
        // style indexes JoinType by ordinal, so style 0 is its first constant and a style outside
        // the enum throws.
        return ETLOperators.join(name(operatorBean), right, null, leftOn, value.getTable().getName(), rightOn,
                JoinType.values()[value.getStyle()], columns);
    }

    /**
     * Appends the rows of each table. Tables and basis hold one entry per table of the union, the
     * step's own input ("__current_table__", not a table to read) first; index i of a table's basis
     * names its field that goes into output column i.
     */
    @Override
    public ETLOperator visit(UnionBean operatorBean) {
        UnionBeanValue value = operatorBean.getValue();
        List<BaseCriteria> tables = new ArrayList<>();
        // subList(1, n) skips entry 0, the step's own input. With only that entry, tables is empty
        // and rights has zero rows.
        for (JoinUnionBeanValueTable table : value.getTables().subList(1, value.getTables().size())) {
            tables.add(source.apply(tableFields(table)));
        }
        int size = value.getResult().size();
        // total and types get one extra slot for TABLE_TAG; left and each row of rights cover only
        // the result columns.
        String[] total = new String[size + 1];
        Type[] types = new Type[size + 1];
        String[] left = new String[size];
        String[][] rights = new String[tables.size()][size];
        for (int i = 0; i < size; i++) {
            total[i] = value.getResult().get(i).getName();
            types[i] = ExcelUtils.getFieldType(value.getResult().get(i).getType());
            // Basis entry 0 belongs to the current table and entry t+1 to tables.get(t), matching
            // the subList offset. For example, with two other tables, rights[1][i] comes from
            // basis entry 2.
            left[i] = basisField(value.getBasis().get(0), i);
            for (int t = 0; t < rights.length; t++) {
                rights[t][i] = basisField(value.getBasis().get(t + 1), i);
            }
        }
        // the last column tags each row with the index of its table, 0 for the current rows
        total[size] = TABLE_TAG;
        types[size] = Type.Double;
        // One tag per table including the current one, so there are tables.size()+1 tags, each its
        // own index as a Double. For example, two read tables give tags 0.0, 1.0 and 2.0, which
        // matches the Double type of the tag column.
        Double[] tags = new Double[tables.size() + 1];
        for (int t = 0; t < tags.length; t++) {
            tags[t] = (double) t;
        }
        // The union's output is the result columns followed by TABLE_TAG, replacing every earlier
        // field.
        fields.clear();
        for (int i = 0; i <= size; i++) {
            fields.put(total[i], types[i]);
        }
        return ETLOperators.union(name(operatorBean), tables, total, left, rights, types, true, tags);
    }

    /**
     * The field name at the column of a table's basis; none past its end or for no id ("" or
     * "__empty_field__", as the grammar check reads them).
     */
    private static String basisField(List<String> fieldIds, int column) {
        // A basis shorter than the result leaves the later columns null for that table. For
        // example, a basis of [x] asked for column 1 gives null.
        String id = column < fieldIds.size() ? fieldIds.get(column) : null;
        // isEmpty is tested first, so null and "" both give null without being decoded.
        return StringUtils.isEmpty(id) || "__empty_field__".equals(id) ? null : fieldName(id);
    }

    /**
     * Groups by the view's dimensions and summarises its views; a dimension groups, by the type of
     * its first value, by the same value (1), by a date part (2) or by a custom group (3); a view's
     * summary code is a count (COUNT_CODES) or the engine's summary type.
     */
    @Override
    public ETLOperator visit(GroupBean operatorBean) {
        GroupValueBean value = operatorBean.getValue();
        List<Group> groups = new ArrayList<>();
        List<GroupColumnBean> columns = new ArrayList<>();
        List<SummaryBean> summaries = new ArrayList<>();
        Map<String, Type> grouped = new LinkedHashMap<>();
        // Dimensions are taken in the view's order, looked up by id in the dimensions map, so
        // every id the view lists must be a key there.
        for (String id : value.getView().getDimension()) {
            DimensionValueBean dimension = value.getDimensions().get(id);
            String origin = fieldName(dimension.getId());
            // The key starts as the plain field, typed from the current fields or as String if
            // unknown. Only date grouping replaces it.
            DisaggregateProjection key = field(dimension.getId());
            GroupColumnBean column = GroupColumnBean.createSimple(origin, dimension.getName());
            // Only the first grouping value counts. A null or empty list means grouping by the
            // same value, just like type 1.
            DimensionGroupValueBean grouping = dimension.getValue() == null || dimension.getValue().isEmpty() ? null : dimension.getValue().get(0);
            if (grouping != null && grouping.getType() == 2) {
                key = datePart(((DimensionGroupDoubleValueBean) grouping).getChildValue(), key);
            } else if (grouping != null && grouping.getType() == 3) {
                // For a custom group the group key stays the plain field, and the column carries
                // the groups that the values fall into.
                column = GroupColumnBean.createCustomGroup(origin, dimension.getName(), customGroup(((DimensionGroupCustomGroupValueBean) grouping).getGroup()));
            }
            groups.add(BaseRestrictions.groupBy(key));
            columns.add(column);
            // A custom-grouped dimension is typed String because its values become group names.
            // Otherwise it takes the key's type, so a date part counted as a number gives Int.
            grouped.put(dimension.getName(), column.isNeedCustomGroup() ? Type.String : key.getType());
        }
        for (String id : value.getView().getViews()) {
            DimensionValueBean view = value.getDimensions().get(id);
            // A view with no summary value passes code 0 to summary(), typed by the view's own
            // field type.
            BasicAggregateFunction function = summary(view.getValue() == null || view.getValue().isEmpty() ? 0
                    : view.getValue().get(0).getValue(), view.getFieldType(), view.getName());
            // Counts and distinct counts are typed Long and every other summary Double, whatever
            // the type of the field being summarised.
            Type type = function == BasicAggregateFunction.COUNT || function == BasicAggregateFunction.DISTINCT_COUNT
                    ? Type.Long : Type.Double;
            // The aggregate carries the view's name, the same name under which it enters the
            // output fields.
            summaries.add(SummaryBean.createSimple(BaseProjections.agg(function, field(view.getId()), view.getName(), type)));
            grouped.put(view.getName(), type);
        }
        // The output is the dimensions, then the views, replacing every earlier field. A view
        // named like a dimension overwrites that entry's type in the map.
        fields.clear();
        fields.putAll(grouped);
        return ETLOperators.group(name(operatorBean), summaries, groups, columns);
    }

    /**
     * The date part of a field that a code of DateDimensionGroup names; the parts from season to
     * second are numbers, as the grammar check types them, the others dates.
     */
    private static DisaggregateProjection datePart(int code, DisaggregateProjection field) {
        DateDimensionGroup group = DateDimensionGroup.fromInt(code);
        // The array is indexed by the group's ordinal, so its 17 entries must follow
        // DateDimensionGroup's declaration order exactly. A group whose ordinal reaches past the
        // array throws ArrayIndexOutOfBoundsException.
        BasicDisaggregateFunction function = new BasicDisaggregateFunction[]{BasicDisaggregateFunction.DATE,
                BasicDisaggregateFunction.YEAR_OF_DATE, BasicDisaggregateFunction.SEASON, BasicDisaggregateFunction.MONTH,
                BasicDisaggregateFunction.WEEK, BasicDisaggregateFunction.DAY, BasicDisaggregateFunction.WEEK_COUNT,
                BasicDisaggregateFunction.HOUR, BasicDisaggregateFunction.MINUTE, BasicDisaggregateFunction.SECOND,
                BasicDisaggregateFunction.YEAR_SEASON, BasicDisaggregateFunction.YEAR_MONTH, BasicDisaggregateFunction.YEAR_WEEKCOUNT,
                BasicDisaggregateFunction.DATE_HOUR, BasicDisaggregateFunction.DATE_HOUR_MINUTE,
                BasicDisaggregateFunction.DATE_HOUR_MINUTE_SECOND, BasicDisaggregateFunction.MONTH_DAY}[group.ordinal()];
        // This is a range test on declaration order. A group declared between the two bounds,
        // inclusive, is typed Int; every other group takes the type DateCastUtils gives its
        // function.
        boolean number = group.compareTo(DateDimensionGroup.S) >= 0 && group.compareTo(DateDimensionGroup.SECOND) <= 0;
        return new DisaggregateBasicFunctionProjection(function, field, number ? Type.Int : DateCastUtils.castFunctionProjectionType(function), null);
    }

    /**
     * The groups of a custom group, by its type: 1 numbers in equal intervals, 2 numbers in
     * ranges, 3 named groups of texts.
     */
    private static CustomGroupColumn customGroup(CustomGroupValueBean group) {
        // The cast follows the type code, and any type other than 1 or 2 is read as text groups. A
        // bean whose class does not match its code therefore throws ClassCastException.
        switch (group.getType()) {
            case 1:
                NumberAutoGroupValueBean auto = (NumberAutoGroupValueBean) group;
                return autoGroups(auto.getGroupInterval(), auto.getMin(), auto.getMax());
            case 2:
                NumberCustomGroupValueBean ranges = (NumberCustomGroupValueBean) group;
                return CustomGroupBeanTranslator.getNumberCustomGroupCol(ranges.getUseOther(), ranges.getNodes());
            default:
                StringCustomGroupValueBean texts = (StringCustomGroupValueBean) group;
                return CustomGroupBeanTranslator.getStringCustomGroupCol(texts.getUseOther(), texts.getDetails());
        }
    }

    private static CustomGroupColumn autoGroups(String interval, String min, String max) {
        // Interval, min and max arrive as strings and are parsed as doubles. For example, "10",
        // "0" and "100" give 10.0, 0.0 and 100.0, while a non-numeric string throws
        // NumberFormatException.
        return CustomGroupBeanTranslator.getAutoCustomGroupCol(Double.parseDouble(interval), Double.parseDouble(min), Double.parseDouble(max));
    }

    /**
     * A new column: a formula, a time part (its unit a TimeGroup), a time difference (its unit a
     * TimeInterval, "SYSTEM_TIME" for now), a total or a running total over all rows or within
     * groups (rule 1), a rank over all rows or within groups (rules 12 and 13), or the custom group
     * (equal intervals, number ranges, named texts) of a field.
     */
    @Override
    public ETLOperator visit(AddNewColumnBean operatorBean) {
        AddNewColumnValueBean value = operatorBean.getValue();
        String name = name(operatorBean);
        // Every value bean is cast here for the new column's name, before the kind checks below,
        // so each kind must extend AbstractAddNewColumnValueBean.
        String column = ((AbstractAddNewColumnValueBean) value).getName();
        ETLOperator operator;
        if (value instanceof AddExpressionValueBean) {
            AddExpressionValueBean bean = (AddExpressionValueBean) value;
            // The helper splits the formula into the engine formula and a map from its keys to
            // field ids. The ids are decoded so that the engine sees field names.
            DirectFormulaExtractHelper formula = new DirectFormulaExtractHelper(bean.getValue());
            Map<String, String> keys = new HashMap<>();
            formula.getNameMap().forEach((key, id) -> keys.put(key, fieldName(id)));
            operator = ETLOperators.addExpression(name, column, ExcelUtils.getFieldType(bean.getFieldType()), formula.getFormula(), keys);
        } else if (value instanceof GetFieldTimeValueBean) {
            GetFieldTimeValueItem item = ((GetFieldTimeValueBean) value).getValue();
            // The unit does two jobs: it picks the column type through AddColumnBeanTypeUtils and
            // indexes TimeGroup by ordinal.
            operator = ETLOperators.addTime(name, column, ExcelUtils.getFieldType(AddColumnBeanTypeUtils.getColumnTypeByTimeGroup(item.getUnit())),
                    fieldName(item.getFieldId()), TimeGroup.values()[item.getUnit()]);
        } else if (value instanceof TimeDiffValueBean) {
            TimeDiffValueItem item = ((TimeDiffValueBean) value).getValue();
            // The diff type name is built from both operands, the minus first. For example, a
            // SYSTEM_TIME minus and a normal minuend give "SYSTEM_NORMAL". valueOf throws if
            // TimeDiffType has no constant of that name.
            TimeDiffType diffType = TimeDiffType.valueOf(kind(item.getMinus()) + "_" + kind(item.getMinuend()));
            // The difference column is typed Long. fieldName is applied to both operands, the
            // SYSTEM_TIME marker included.
            operator = ETLOperators.addTimeDiff(name, column, Type.Long, fieldName(item.getMinus()), fieldName(item.getMinuend()),
                    diffType, TimeInterval.values()[item.getUnit()]);
        } else if (value instanceof AddAllValueColumnBean || value instanceof AddAllAccumulativeValueBean) {
            // Totals and running totals both carry a CumulativeItemBean. Only the group variant
            // adds group fields, so an empty groups list selects the all-rows operator.
            CumulativeItemBean item = value instanceof AddAllValueColumnBean ? ((AddAllValueColumnBean) value).getValue()
                    : ((AddAllAccumulativeValueBean) value).getValue();
            List<String> groups = new ArrayList<>();
            if (item instanceof GroupCumulativeItemBean) {
                ((GroupCumulativeItemBean) item).getSelects().forEach(id -> groups.add(fieldName(id)));
            }
            String origin = fieldName(item.getOrigin());
            if (value instanceof AddAllValueColumnBean) {
                // Totals read summary codes with field type 32, so only the count codes listed
                // under 32 become counts. For example, code 16 is at position 1 there and gives
                // DISTINCT_COUNT.
                BasicAggregateFunction function = summary(item.getSummary(), 32, column);
                operator = groups.isEmpty() ? ETLOperators.addSumInAll(name, column, Type.Double, origin, function)
                        : ETLOperators.addSumInGroup(name, column, Type.Double, origin, function, groups);
            } else {
                // Each sort is a pair of decoded field name and sort type code; with no sort the
                // list stays empty.
                List<Pair<String, Integer>> sorts = new ArrayList<>();
                if (item.getSort() != null) {
                    item.getSort().getSelects().forEach(sort -> sorts.add(new Pair<>(fieldName(sort.getId()), sort.getSortType())));
                }
                operator = groups.isEmpty() ? ETLOperators.addCumulativeInAll(name, column, Type.Double, origin, sorts)
                        : ETLOperators.addCumulativeInGroup(name, column, Type.Double, origin, groups, sorts);
            }
        } else if (value instanceof AddFieldRankColumnBean) {
            AddFieldRankColumnItem item = ((AddFieldRankColumnBean) value).getValue();
            // rule 12 ranks ascending, 13 descending within the groups of the selects; the other
            // rules rank over all rows, an odd rule descending as 13 does
            List<String> groups = new ArrayList<>();
            // The item is cast by its rule, so a rule 12 item must be a GroupRankColumnItem and a
            // rule 13 item a GroupDscRankColumnItem.
            if (item.getRule() == 12 || item.getRule() == 13) {
                (item.getRule() == 12 ? ((GroupRankColumnItem) item).getSelects() : ((GroupDscRankColumnItem) item).getSelects())
                        .forEach(id -> groups.add(fieldName(id)));
            }
            // Parity picks the direction: 12 is even and ranks ASC, 13 is odd and ranks DESC, and
            // a rule of 3 would rank all rows DESC.
            OrderType order = item.getRule() % 2 == 0 ? OrderType.ASC : OrderType.DESC;
            // Rank columns are typed Long; only rules 12 and 13 can fill groups and reach the
            // group operator.
            operator = groups.isEmpty() ? ETLOperators.addRankInAll(name, column, Type.Long, fieldName(item.getOrigin()), order)
                    : ETLOperators.addRankInGroup(name, column, Type.Long, fieldName(item.getOrigin()), order, groups);
        } else if (value instanceof AddAutoGroupColumnBean) {
            AddAutoGroupColumnBean bean = (AddAutoGroupColumnBean) value;
            // All three custom-group kinds add a String column holding group names; they differ
            // only in how the group column is built.
            operator = ETLOperators.addCustomGroup(name, column, Type.String, fieldName(bean.getValue().getField()),
                    autoGroups(bean.getValue().getGroupInterval(), bean.getValue().getMin(), bean.getValue().getMax()));
        } else if (value instanceof AddNumberCustomGroupBean) {
            AddNumberCustomGroupBean bean = (AddNumberCustomGroupBean) value;
            operator = ETLOperators.addCustomGroup(name, column, Type.String, fieldName(bean.getValue().getField()),
                    CustomGroupBeanTranslator.getNumberCustomGroupCol(bean.getValue().getUseOther(), bean.getValue().getNodes()));
        } else if (value instanceof AddStringCustomGroupValueBean) {
            AddStringCustomGroupValueBean bean = (AddStringCustomGroupValueBean) value;
            operator = ETLOperators.addCustomGroup(name, column, Type.String, fieldName(bean.getValue().getField()),
                    CustomGroupBeanTranslator.getStringCustomGroupCol(bean.getValue().getUseOther(), bean.getValue().getDetails()));
        } else {
            // Any other value kind stops the conversion, and fields stays untouched because the
            // update below is never reached.
            throw new UnsupportedEngineException("etl step " + name + " adds a column not run in memory");
        }
        // The output type is read back from the built operator, so every branch must produce an
        // ETLAddColumnOperator. A new name is appended, while an existing name is retyped in place
        // and keeps its position.
        fields.put(column, ((ETLAddColumnOperator) operator).getAddColType());
        return operator;
    }

    private static String kind(String fieldId) {
        // Only the SYSTEM_TIME marker counts as system time; any other id, null included, gives
        // NORMAL.
        return CurrentTimeDiffColumnInfo.SYSTEM_TIME.equals(fieldId) ? "SYSTEM" : "NORMAL";
    }

    /**
     * Unfolds a tree: type 1 splits one coded field into floors, the other type follows the parent
     * field; the floors name the levels.
     */
    @Override
    public ETLOperator visit(CirculateOneFieldBean operatorBean) {
        CirculateTwoFieldValue value = operatorBean.getValue();
        List<String> shows = new ArrayList<>();
        for (String id : value.getShowFields()) {
            shows.add(fieldName(id));
        }
        List<String> levels = new ArrayList<>();
        // Null floors are treated as no floors.
        List<FloorItem> floors = value.getFloors() == null ? new ArrayList<>() : value.getFloors();
        for (int i = 0; i < floors.size(); i++) {
            // A floor without a name is named by its 1-based position, so the third unnamed floor
            // is called "3".
            levels.add(StringUtils.isEmpty(floors.get(i).getName()) ? String.valueOf(i + 1) : floors.get(i).getName());
            for (String show : shows) {
                // With one shown field, each level adds one column named after the level. With
                // more, it adds one column per field named level.field; for example, level "1"
                // with fields a and b gives "1.a" and "1.b". Each new column takes the shown
                // field's type, and the existing fields are kept.
                fields.put(shows.size() == 1 ? levels.get(i) : levels.get(i) + "." + show, fields.get(show));
            }
        }
        String id = fieldName(value.getIdField());
        // first is the first floor's length, or the divide length when there are no floors.
        int first = floors.isEmpty() ? value.getDivideLength() : floors.get(0).getLength();
        // With equal lengths, every later floor uses the divide length. Otherwise it is the second
        // floor's length, or 0 when there are fewer than two floors.
        int divided = value.isEqualLength() ? value.getDivideLength() : floors.size() > 1 ? floors.get(1).getLength() : 0;
        // Type 1 builds the coded-field form from lengths and the floor count; any other type
        // builds the parent-field form from the parent id field.
        return ETLOperators.circle(name(operatorBean), value.getType() == 1
                ? new CircleGistOneInfo(shows, id, levels, divided, 0, first, floors.size(), value.isEqualLength())
                : new CircleGistTwoInfo(shows, fieldName(value.getParentIdField()), id, levels));
    }

    @Override
    public ETLOperator visit(ColumnRowTransBean operatorBean) {
        // A column-row transposition always throws here, so a table containing one cannot be
        // converted.
        throw refused(operatorBean);
    }

    /**
     * Keeps the table's fields of the usable items (field name to item): the field of each item's id,
     * named by its key, as the grammar check reads them; the fields keep their types.
     */
    @Override
    public ETLOperator visit(ConfSelectBean operatorBean) {
        List<SettingField> settings = new ArrayList<>();
        Map<String, Type> kept = new LinkedHashMap<>();
        // The map key becomes the output name and the item's id the source field, so the map's
        // iteration order sets the order of the kept columns.
        operatorBean.getValue().forEach((name, item) -> {
            String origin = fieldName(item.getId());
            // A null type keeps the field's own type, as a type code of 0 does in the
            // field-setting step.
            settings.add(new SettingField(origin, name, null, item.isUsable()));
            if (item.isUsable()) {
                // Kept fields keep their current type, which is null when the source field is not
                // among the current fields.
                kept.put(name, fields.get(origin));
            }
        });
        fields.clear();
        fields.putAll(kept);
        return ETLOperators.fieldSetting(name(operatorBean), settings.toArray(new SettingField[0]));
    }

    /**
     * Turns the field of each item's id (items by field name) to the item's type.
     */
    @Override
    public ETLOperator visit(ConfTransferBean operatorBean) {
        // The old types are copied before any change, so origins and the new list pair up by
        // column position.
        List<Type> origins = new ArrayList<>(fields.values());
        // replace only changes names already present, so an id naming no current field is ignored
        // and the column count and order stay the same. For example, fields a:String and b:Double
        // with b retyped give origins [String, Double] and a new list [String, b's new type].
        operatorBean.getValue().values().forEach(item -> fields.replace(fieldName(item.getId()), ExcelUtils.getFieldType(item.getType())));
        return ETLOperators.fieldsTypeTrans(name(operatorBean), origins, new ArrayList<>(fields.values()));
    }

    private static UnsupportedEngineException refused(OperatorBean bean) {
        // The message carries the bean's type code, the same code name() falls back on.
        return new UnsupportedEngineException("etl step of type " + bean.getType() + " has no engine step");
    }

    private static String name(AbstractOperatorBean bean) {
        // A step with no custom name is named by its type code in text, so type 5 gives "5".
        return StringUtils.isEmpty(bean.getCustomName()) ? String.valueOf(bean.getType()) : bean.getCustomName();
    }

    private void setFields(List<Field> start) {
        // Start fields are taken in list order; a repeated name keeps its first position but takes
        // the later type.
        fields.clear();
        for (Field field : start) {
            fields.put(field.getName(), field.getType());
        }
    }

    private static String fieldName(String fieldId) {
        // Field ids combine table and field name, and only the decoded field name is used. Fields
        // of different tables that share a name therefore share one entry in fields.
        return ServiceFieldIdUtils.getDecodeFieldNameFromFineFieldId(fieldId);
    }

    private DisaggregateProjection field(String fieldId) {
        String name = fieldName(fieldId);
        // An unknown name is typed String, so a reference to a field no earlier step produced
        // still builds, typed as text.
        return BaseProjections.field(name, fields.getOrDefault(name, Type.String));
    }

    private static List<String[]> tableFields(JoinUnionBeanValueTable table) {
        List<String[]> selected = new ArrayList<>();
        for (JoinUnionBeanValueTableField field : table.getFields()) {
            // A join or union table lists plain field names, not field ids, so these are passed on
            // undecoded.
            selected.add(new String[]{table.getName(), field.getName()});
        }
        return selected;
    }

    private static BasicAggregateFunction summary(int code, int fieldType, String column) {
        // A field type with no count codes gives an empty array, so no count can match.
        int[] counts = COUNT_CODES.getOrDefault(fieldType, new int[0]);
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] == code) {
                // Position 1 is the distinct count, while positions 0 and 2 both give COUNT. For
                // example, for type 16, code 27 gives COUNT.
                return i == 1 ? BasicAggregateFunction.DISTINCT_COUNT : BasicAggregateFunction.COUNT;
            }
        }
        // Codes that are not counts go through SummaryType, whose own count types map too. Any
        // other summary throws, naming the code and the column.
        switch (SummaryType.fromInt(code)) {
            case SUM:
                return BasicAggregateFunction.SUM;
            case MAX:
                return BasicAggregateFunction.MAX;
            case MIN:
                return BasicAggregateFunction.MIN;
            case AVG:
                return BasicAggregateFunction.AVG;
            case MIDDLE_VALUE:
                return BasicAggregateFunction.MEDIAN;
            case STANDARD_DEVIATION:
                return BasicAggregateFunction.STANDARD_DEVIATION;
            case VARIANCE:
                return BasicAggregateFunction.VARIANCE;
            case DISTINCT_COUNT:
                return BasicAggregateFunction.DISTINCT_COUNT;
            case RECORD_COUNT:
                return BasicAggregateFunction.COUNT;
            default:
                throw new UnsupportedEngineException("summary " + code + " of " + column + " is not run in memory");
        }
    }

    /**
     * The engine condition of a filter bean; null for an empty filter.
     */
    public Condition condition(FilterBean filter) {
        // The nested visitor dispatches on the filter bean's class; combine beans recurse through
        // condition(), so nested groups become nested and/or conditions.
        return filter.accept(new FilterBeanVisitor<Condition>() {
            @Override
            public Condition visit(CombineFilterBean bean) {
                List<Condition> children = new ArrayList<>();
                for (FilterBean child : bean.getFilterValue()) {
                    Condition condition = condition(child);
                    // Empty children are dropped, so a combine whose children are all empty gives
                    // and/or over an empty list rather than null.
                    if (condition != null) {
                        children.add(condition);
                    }
                }
                return bean instanceof CombineOrFilterBean ? BaseRestrictions.or(children) : BaseRestrictions.and(children);
            }

            @Override
            public <VALUE> Condition visit(SingleFilterBean<VALUE> bean) {
                return single(bean);
            }

            @Override
            public Condition visit(EmptyFilterBean bean) {
                return null;
            }

            @Override
            public Condition visit(FormulaFilterBean bean) {
                return formula(bean);
            }

            @Override
            public Condition visit(EmptyFormulaFilterBean bean) {
                return null;
            }
        });
    }

    private Condition single(SingleFilterBean<?> bean) {
        String name = fieldName(bean.getFieldId());
        // The key is typed from the current fields. An unknown field is typed Double for number
        // filters and String for all others.
        DisaggregateProjection key = BaseProjections.field(name, fields.getOrDefault(name,
                bean instanceof AbstractNumberFilterBean ? Type.Double : Type.String));
        Object value = bean.getFilterValue();
        if (bean instanceof NumberEqualFilterBean || bean instanceof NumberNoEqualFilterBean) {
            // Equal and not-equal carry their value as a string parsed to Double. For example, "3"
            // gives 3.0, and a non-number throws NumberFormatException.
            Double number = Double.valueOf((String) value);
            return bean instanceof NumberEqualFilterBean ? BaseRestrictions.eq(key, number) : BaseRestrictions.ne(key, number);
        }
        // A selected number value belongs to one of the four comparison filters. Any such bean
        // other than greater or greater-or-equal that is not smaller gets less-or-equal.
        if (value instanceof NumberSelectedFilterValueBean) {
            Double number = Double.valueOf(((NumberSelectedFilterValueBean) value).getValue());
            if (bean instanceof NumberLargeFilterBean) {
                return BaseRestrictions.gt(key, number);
            }
            if (bean instanceof NumberLargeOrEqualFilterBean) {
                return BaseRestrictions.ge(key, number);
            }
            return bean instanceof NumberSmallFilterBean ? BaseRestrictions.lt(key, number) : BaseRestrictions.le(key, number);
        }
        if (bean instanceof NumberBelongFilterBean || bean instanceof NumberNoBelongFilterBean) {
            Condition belong = belong(key, (NumberValue) value);
            // Not-belong is the OR of the conditions outside each bound. For example, the closed
            // range [1, 5] gives x < 1 or x > 5.
            return bean instanceof NumberBelongFilterBean ? belong : BaseRestrictions.or(notBelong(key, (NumberValue) value));
        }
        if (value instanceof StringBelongFilterValueBean) {
            StringBelongFilterValueBean belong = (StringBelongFilterValueBean) value;
            // type 1: the listed values are the chosen ones; another type: all but them
            boolean in = (belong.getType() == 1) == (bean instanceof StringBelongFilterBean);
            Object[] values = belong.getValue().toArray();
            // For example, a StringNoBelongFilterBean of type 1 with values [a, b] gives notIn(a,
            // b), and of another type gives in(a, b).
            return in ? BaseRestrictions.in(key, values) : BaseRestrictions.notIn(key, values);
        }
        if (bean instanceof StringContainFilterBean) {
            // The raw filter value goes unchanged into every text condition below.
            return BaseRestrictions.contains(key, value);
        }
        if (bean instanceof StringNoContainFilterBean) {
            return BaseRestrictions.notContains(key, value);
        }
        if (bean instanceof StringBeginWithFilterBean) {
            return BaseRestrictions.beginWith(key, value);
        }
        if (bean instanceof StringNoBeginWithFilterBean) {
            return BaseRestrictions.notBeginWith(key, value);
        }
        if (bean instanceof StringEndWithFilterBean) {
            return BaseRestrictions.endWith(key, value);
        }
        if (bean instanceof StringNoEndWithFilterBean) {
            return BaseRestrictions.notEndWith(key, value);
        }
        if (bean instanceof StringNullFilterBean || bean instanceof StringNotNullFilterBean) {
            // String null tests use the string-specific restrictions, while number and date null
            // tests below share the generic ones.
            return bean instanceof StringNullFilterBean ? BaseRestrictions.isStringNull(key) : BaseRestrictions.isStringNotNull(key);
        }
        if (bean instanceof NumberNullFilterBean || bean instanceof DateNullFilterBean) {
            return BaseRestrictions.isNull(key);
        }
        if (bean instanceof NumberNotNullFilterBean || bean instanceof DateNotNullFilterBean) {
            return BaseRestrictions.isNotNull(key);
        }
        if (bean instanceof NumberTopNFilterBean || bean instanceof StringTopNFilterBean) {
            // The value must be an Integer giving N; any other class throws ClassCastException.
            return BaseRestrictions.topN(key, (Integer) value);
        }
        if (bean instanceof NumberBottomNFilterBean || bean instanceof StringBottomNFilterBean) {
            return BaseRestrictions.bottomN(key, (Integer) value);
        }
        // Date filters are recognised by their value class, and only after every number and string
        // case has been tried.
        if (value instanceof DateValueWrapperBean || value instanceof DateRangeValueBean) {
            return date(bean, key);
        }
        // Any other combination of bean and value stops the conversion, naming the filter class
        // and the field.
        throw new UnsupportedEngineException("filter " + bean.getClass().getSimpleName() + " on " + name + " is not run in memory");
    }

    /**
     * Within the range; an empty bound leaves that side open.
     */
    private static Condition belong(DisaggregateProjection key, NumberValue range) {
        // Each present bound adds one side. For example, an open min "1" with a closed max "5"
        // gives x > 1 and x <= 5, while two empty bounds give and over an empty list.
        List<Condition> bounds = new ArrayList<>();
        if (StringUtils.isNotEmpty(range.getMin())) {
            Double min = Double.valueOf(range.getMin());
            bounds.add(range.isClosemin() ? BaseRestrictions.ge(key, min) : BaseRestrictions.gt(key, min));
        }
        if (StringUtils.isNotEmpty(range.getMax())) {
            Double max = Double.valueOf(range.getMax());
            bounds.add(range.isClosemax() ? BaseRestrictions.le(key, max) : BaseRestrictions.lt(key, max));
        }
        return BaseRestrictions.and(bounds);
    }

    private static List<Condition> notBelong(DisaggregateProjection key, NumberValue range) {
        // Each present bound adds the complement of its side: a closed min excludes only values
        // below it, an open min excludes the min itself too. With no bounds the list is empty.
        List<Condition> outside = new ArrayList<>();
        if (StringUtils.isNotEmpty(range.getMin())) {
            Double min = Double.valueOf(range.getMin());
            outside.add(range.isClosemin() ? BaseRestrictions.lt(key, min) : BaseRestrictions.le(key, min));
        }
        if (StringUtils.isNotEmpty(range.getMax())) {
            Double max = Double.valueOf(range.getMax());
            outside.add(range.isClosemax() ? BaseRestrictions.gt(key, max) : BaseRestrictions.ge(key, max));
        }
        return outside;
    }

    /**
     * The formula over the fields, named by name or as ${field id}, is true (as a widget's formula
     * filter); null for an empty formula.
     */
    private Condition formula(FormulaFilterBean bean) {
        if (StringUtils.isEmpty(bean.getFilterValue())) {
            return null;
        }
        Map<String, DisaggregateProjection> paras = new HashMap<>();
        // Every current field is a parameter under its name. Ids listed by the bean are added
        // under ${id} keys, typed as field() types them.
        fields.forEach((name, type) -> paras.put(name, BaseProjections.field(name, type)));
        if (bean.getFormulaIds() != null) {
            bean.getFormulaIds().forEach(id -> paras.put("${" + id + "}", field(id)));
        }
        Expressions.parser(bean.getFilterValue(), new ArrayList<>(paras.keySet())).parse();
        return BaseRestrictions.formulaCompare(BaseProjections.calculate(bean.getFilterValue(), paras));
    }

    /**
     * A date filter as the permission filters read it (DateFilterBeanParseUtils): a date stands for
     * the start of its slot, a range from the start of its first slot to the end of its last.
     */
    private static Condition date(SingleFilterBean<?> bean, DisaggregateProjection key) {
        if (bean.getFilterValue() instanceof DateRangeValueBean) {
            DateRangeValueBean range = (DateRangeValueBean) bean.getFilterValue();
            // start is the left edge of the start slot and end the right edge of the end slot;
            // either is null when that slot lacks the edge.
            Long start = time(range.getStart(), true);
            Long end = time(range.getEnd(), false);
            return bean instanceof DateBelongFilterBean ? ConditionParseUtils.createDateBelongRangeCondition(key, start, end)
                    : ConditionParseUtils.createDateNotBelongRangeCondition(key, start, end);
        }
        Long time = time((DateValueWrapperBean) bean.getFilterValue(), true);
        if (bean instanceof DateAfterFilterBean) {
            return ConditionParseUtils.createDateAfterCondition(key, time);
        }
        if (bean instanceof DateBeforeFilterBean) {
            return ConditionParseUtils.createDateBeforeCondition(key, time);
        }
        // Any single-date bean other than after, before or equal is treated as not-equal.
        return bean instanceof DateEqualFilterBean ? ConditionParseUtils.createDateEqualsCondition(key, time, 5)
                : ConditionParseUtils.createDateNotEqualsCondition(key, time, 5);
    }

    private static Long time(DateValueWrapperBean value, boolean start) {
        SingleDateSlotValue slot = DateFilterBeanParseUtils.translateDateFilterBean(value);
        Calendar calendar = start ? slot.getLeft() : slot.getRight();
        // The time is the calendar's epoch milliseconds; a missing edge stays null rather than
        // becoming a time.
        return calendar == null ? null : calendar.getTimeInMillis();
    }
}
