/*
 * Runs ETL steps in memory by keeping one current table, the pair of fields and data, and
 * replacing both at every step. doExecute hands each operator of the context to apply in list
 * order; apply switches on the step type and calls a helper that either builds a criteria over
 * current() for CalculateEngineExecutor to compute, or rebuilds the rows as Object arrays itself.
 * Join and union also compute their right criteria through run. A source step must come first,
 * since every other step reads the table before it, and the context's limit is applied after the
 * last step.
 */
package com.solberix.impl.etl;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.constants.JoinType;
import com.solberix.api.criterion.BaseExtendProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.BaseWindows;
import com.solberix.api.criterion.group.Group;
import com.solberix.api.criterion.order.Order;
import com.solberix.api.criterion.order.OrderType;
import com.solberix.api.criterion.projection.aggregate.BasicAggregateFunction;
import com.solberix.api.criterion.projection.disaggregate.BasicDisaggregateFunction;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.api.operator.addcolumn.ColumnInfo;
import com.solberix.api.operator.addcolumn.ETLAddColumnVisitor;
import com.solberix.api.operator.common.TimeDiffType;
import com.solberix.api.operator.common.TimeInterval;
import com.solberix.base.tuple.Pair;
import com.solberix.impl.criterion.projection.extend.DateFunctionProjection;
import com.solberix.impl.criterion.projection.window.frame.CurrentRowFrameSection;
import com.solberix.impl.criterion.projection.window.frame.FrameUnits;
import com.solberix.impl.criterion.projection.window.frame.TotalValueFrame;
import com.solberix.impl.criterion.projection.window.frame.UnboundedFrameSection;
import com.solberix.impl.criterion.projection.window.function.WindowFunction;
import com.solberix.impl.operator.ETLAddColumnOperator;
import com.solberix.impl.operator.ETLGroupOperator;
import com.solberix.impl.operator.addcolumn.AbstractCumulativeColumnInfo;
import com.solberix.impl.operator.addcolumn.AddCustomGroupColumnInfo;
import com.solberix.impl.operator.addcolumn.AddNewTimeDiffColumnInfo;
import com.solberix.impl.operator.addcolumn.CumulativeInAllColumnInfo;
import com.solberix.impl.operator.addcolumn.CumulativeInGroupColumnInfo;
import com.solberix.impl.operator.addcolumn.CurrentTimeDiffColumnInfo;
import com.solberix.impl.operator.addcolumn.ExpressionColumnInfo;
import com.solberix.impl.operator.addcolumn.RankInAllColumnInfo;
import com.solberix.impl.operator.addcolumn.RankInGroupColumnInfo;
import com.solberix.impl.operator.addcolumn.SumInAllColumnInfo;
import com.solberix.impl.operator.addcolumn.SumInGroupColumnInfo;
import com.solberix.impl.operator.addcolumn.TimeColumnInfo;
import com.solberix.impl.operator.addcolumn.TimeDiffColumnInfo;
import com.solberix.impl.operator.group.GroupColumnBean;
import com.solberix.impl.operator.group.SummaryBean;
import com.solberix.api.criterion.entity.SourceEntity;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.etl.AbstractETLExecutor;
import com.solberix.api.etl.ETLContext;
import com.solberix.api.model.DataModel;
import com.solberix.api.model.RowIterator;
import com.solberix.api.operator.ETLOperator;
import com.solberix.api.operator.type.DefaultETLType;
import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.base.spider.api.CalculateEngineExecutor;
import com.solberix.constant.Type;
import com.solberix.exception.NoFieldFoundException;
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.impl.criterion.field.SimpleField;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.solberix.impl.criterion.limit.LimitImpl;
import com.solberix.impl.datamodel.DirectDataModelRowIterator;
import com.solberix.impl.datamodel.ObjectDataModel;
import com.solberix.impl.operator.ETLCircleOperator;
import com.solberix.impl.operator.ETLDataModelOperator;
import com.solberix.impl.operator.ETLFieldSettingOperator;
import com.solberix.impl.operator.ETLFieldTransTypeOperator;
import com.solberix.impl.operator.ETLFilterOperator;
import com.solberix.impl.operator.ETLJoinOperator;
import com.solberix.impl.operator.ETLLimitOperator;
import com.solberix.impl.operator.ETLOrderOperator;
import com.solberix.impl.operator.ETLSelectTableOperator;
import com.solberix.impl.operator.ETLUnionOperator;
import com.solberix.impl.operator.circle.CircleGistOneInfo;
import com.solberix.impl.operator.circle.CircleGistTwoInfo;
import com.solberix.impl.operator.circle.CircleInfo;
import com.solberix.impl.operator.fieldsetting.SettingField;
import com.solberix.impl.operator.join.JoinColumnInfo;
import com.solberix.impl.operator.join.MultiJoinInfo;
import com.solberix.impl.operator.union.UnionEtlMeta;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs the ETL steps of a context in memory, in their order: each step turns the table the steps
 * before it made (its fields and rows) into the next one. A data model or table-select step gives
 * the rows to start from; the others filter, sort, limit, rename, retype, join or union them. The
 * context's limit, if any, cuts the final rows.
 */
public class MemoryETLExecutor extends AbstractETLExecutor {
    /**
     * The current table's fields in column order: column i of data holds field i. Every step
     * replaces this list with a new one rather than changing it.
     */
    private List<Field> fields = new ArrayList<Field>();
    /**
     * The current rows; null until a data-model or select-table step sets them.
     */
    private DataModel data;

    public MemoryETLExecutor(ETLContext etlContext) {
        super(etlContext);
    }

    @Override
    protected DataModel doExecute() {
        for (ETLOperator operator : etlContext.getETLOperatorList()) {
            apply(operator);
        }
        // The final limit runs as one more query over the table the steps made, from offset 0, so
        // it keeps the first getLimit rows in the order the last step left them.
        if (data != null && etlContext.hasLimit()) {
            query(new BaseCriteriaBuilder().setLimit(new LimitImpl(etlContext.getLimit(), 0)));
        }
        // With no data there is nothing to cut, and an empty ObjectDataModel is returned as a
        // table of no rows.
        return data == null ? new ObjectDataModel(new Object[0][]) : data;
    }

    /** The fields of the table the steps made. */
    public List<Field> getFields() {
        // The live list, not a copy; it is empty until execute has run a source step.
        return fields;
    }

    private void apply(ETLOperator operator) {
        // The cast means only DefaultETLType step types can be run here; any other type fails with
        // a ClassCastException.
        DefaultETLType type = (DefaultETLType) operator.getETLType();
        // Every step except the two source steps reads the table made before it, so it is refused
        // when no source step has run yet.
        if (data == null && type != DefaultETLType.DATA_MODEL && type != DefaultETLType.SELECT_TABLE) {
            throw new UnsupportedEngineException("etl step " + operator.getName() + " has no table before it");
        }
        switch (type) {
            case DATA_MODEL:
                ETLDataModelOperator source = (ETLDataModelOperator) operator;
                // The source's fields are copied into a new list, so the operator's array is not
                // shared with this executor.
                fields = new ArrayList<Field>(Arrays.asList(source.getFields()));
                data = source.getDataModel();
                break;
            case SELECT_TABLE:
                BaseCriteria criteria = ((ETLSelectTableOperator) operator).getCriteria();
                // A select without an entity of its own reads the table the earlier steps made.
                if (criteria.getEntity() == null) {
                    criteria = new BaseCriteriaBuilder(criteria).setEntity(current()).build();
                }
                fields = new ArrayList<Field>(criteria.getFields());
                data = run(criteria);
                break;
            case FILTER:
                // Filter, order and limit steps keep the fields as they are and replace only the
                // rows, through query.
                query(new BaseCriteriaBuilder().setConditions(((ETLFilterOperator) operator).getFilters()));
                break;
            case ORDER:
                query(new BaseCriteriaBuilder().setOrders(((ETLOrderOperator) operator).getOrders()));
                break;
            case LIMIT:
                query(new BaseCriteriaBuilder().setLimit(((ETLLimitOperator) operator).getLimit()));
                break;
            case FIELD_SETTING:
                fieldSetting(((ETLFieldSettingOperator) operator).getSettings());
                break;
            case FIELD_TRANS_TYPE:
                transType(((ETLFieldTransTypeOperator) operator).getSetTypes());
                break;
            case JOIN:
                join((ETLJoinOperator) operator);
                break;
            case UNION:
                union((ETLUnionOperator) operator);
                break;
            case CIRCLE:
                circle(((ETLCircleOperator) operator).getCircleInfo());
                break;
            case GROUP:
                group((ETLGroupOperator) operator);
                break;
            case ADD_COLUMN:
                addColumn((ETLAddColumnOperator) operator);
                break;
            default:
                throw new UnsupportedEngineException("etl step " + type.getTypeName() + " is not run in memory");
        }
    }

    /**
     * Computes a criteria over its own entity through the calculate engine; used for select steps
     * and for the right sides of joins and unions.
     */
    private static DataModel run(BaseCriteria criteria) {
        return CalculateEngineExecutor.entityData(criteria);
    }

    /** Runs the builder's conditions, orders or limit over the current table, keeping every field. */
    private void query(BaseCriteriaBuilder builder) {
        // Every current field becomes a plain field projection by its name and type, so the result
        // has the same columns in the same order and fields needs no change.
        List<Projection> projections = new ArrayList<Projection>();
        for (Field field : fields) {
            projections.add(BaseProjections.field(field.getName(), field.getType()));
        }
        // current() is taken before data is replaced, so the criteria reads the table as it was
        // before this step.
        data = CalculateEngineExecutor.detailNoCache(builder.setEntity(current()).setProjections(projections).build());
    }

    /** Keeps the used fields, in the settings' order, renamed and read as their set types. */
    private void fieldSetting(List<SettingField> settings) {
        // Example: fields [a, b, c] with used settings c renamed x, then a with no new name, give
        // fields [x, a] read from columns [2, 0]; b, being unused, drops out.
        List<Field> kept = new ArrayList<Field>();
        List<Integer> columns = new ArrayList<Integer>();
        for (SettingField setting : settings) {
            if (setting.isUsed()) {
                // A used setting whose origin name is not a current field stops the step with
                // NoFieldFoundException.
                int column = indexOf(fields, setting.getOriginName());
                Type type = setting.getType() == null ? fields.get(column).getType() : setting.getType();
                kept.add(new SimpleField(setting.getName() == null ? setting.getOriginName() : setting.getName(), type));
                columns.add(column);
            }
        }
        Object[][] rows = new Object[data.getRowSize()][];
        for (int r = 0; r < rows.length; r++) {
            rows[r] = new Object[kept.size()];
            for (int i = 0; i < rows[r].length; i++) {
                // Each kept value is converted to the kept field's type, so a changed type applies
                // to the values as well as to the field.
                rows[r][i] = convert(data.getObject(r, columns.get(i)), kept.get(i).getType());
            }
        }
        // data is replaced only after the loop, which still reads the old rows by their old
        // columns.
        fields = kept;
        data = new ObjectDataModel(rows);
    }

    /**
     * Types match fields by position: fields [a String, b Long] with set types [null, Double] keep
     * a as String and make b Double; a shorter list leaves the remaining fields as they are, and
     * names never change.
     */
    private void transType(List<Type> setTypes) {
        List<Field> retyped = new ArrayList<Field>();
        for (int i = 0; i < fields.size(); i++) {
            Type type = i < setTypes.size() && setTypes.get(i) != null ? setTypes.get(i) : fields.get(i).getType();
            retyped.add(new SimpleField(fields.get(i).getName(), type));
        }
        fields = retyped;
        // fields is replaced first because rows converts each column to the type of the field at
        // its position in the new list.
        data = new ObjectDataModel(rows(data, fields));
    }

    /**
     * Joins the rows of the right criteria on the equal values of the key columns; the result has
     * the join's total columns, each read from its side's origin column.
     */
    private void join(ETLJoinOperator operator) {
        MultiJoinInfo info = operator.getMultiJoinInfo();
        BaseCriteria right = operator.getRightCriteria();
        List<Field> rightFields = right.getFields();
        DataModel rightData = run(right);
        // The key lists pair by position: left key i is matched with right key i.
        int[] leftKeys = indexes(fields, info.getLeftColumns());
        int[] rightKeys = indexes(rightFields, info.getRightColumns());
        // Right rows grouped by their key values, in row order, so each left row finds all its
        // matches with one lookup.
        Map<List<Object>, List<Integer>> rightRows = new HashMap<List<Object>, List<Integer>>();
        for (int r = 0; r < rightData.getRowSize(); r++) {
            rightRows.computeIfAbsent(key(rightData, r, rightKeys), k -> new ArrayList<Integer>()).add(r);
        }
        // No join type means a left join. Any type other than left, right and full keeps neither
        // side's unmatched rows, only the pairs that matched.
        JoinType joinType = info.getJoinType() == null ? JoinType.LEFT_JOIN : info.getJoinType();
        boolean keepLeft = joinType == JoinType.LEFT_JOIN || joinType == JoinType.FULL_JOIN;
        boolean keepRight = joinType == JoinType.RIGHT_JOIN || joinType == JoinType.FULL_JOIN;
        List<int[]> pairs = new ArrayList<int[]>();
        // Marks right rows that found a left partner, so right and full joins can add the rest
        // afterwards.
        boolean[] rightMatched = new boolean[rightData.getRowSize()];
        for (int l = 0; l < data.getRowSize(); l++) {
            List<Object> key = key(data, l, leftKeys);
            // A left key with a null part matches nothing, even a right row whose key is null too;
            // such a row still comes out on its own under a left or full join.
            List<Integer> matched = key.contains(null) ? null : rightRows.get(key);
            if (matched == null) {
                if (keepLeft) {
                    // -1 marks the side that has no row in this pair; that side's columns come out
                    // null, except key columns, handled below.
                    pairs.add(new int[]{l, -1});
                }
                continue;
            }
            for (int r : matched) {
                pairs.add(new int[]{l, r});
                rightMatched[r] = true;
            }
        }
        // Unmatched right rows go after every left-driven pair, in right row order. Example: left
        // keys [1, 2] and right keys [2, 3] under a full join give the pairs (0, -1), (1, 0), (-1,
        // 1).
        for (int r = 0; keepRight && r < rightMatched.length; r++) {
            if (!rightMatched[r]) {
                pairs.add(new int[]{-1, r});
            }
        }
        JoinColumnInfo[] columns = info.getTotalColumns();
        List<Field> joined = new ArrayList<Field>();
        int[] sources = new int[columns.length];
        for (int i = 0; i < columns.length; i++) {
            List<Field> side = columns[i].isLeft() ? fields : rightFields;
            // Each output column is read from its own side's origin column; a name missing there
            // stops the step with NoFieldFoundException.
            sources[i] = indexOf(side, columns[i].getOriginColumn());
            Type type = columns[i].getType() == null ? side.get(sources[i]).getType() : columns[i].getType();
            joined.add(new SimpleField(columns[i].getJoinedColumn(), type));
        }
        Object[][] rows = new Object[pairs.size()][];
        for (int p = 0; p < rows.length; p++) {
            int[] pair = pairs.get(p);
            rows[p] = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                int row = columns[i].isLeft() ? pair[0] : pair[1];
                DataModel side = columns[i].isLeft() ? data : rightData;
                // A joined key column reads the side that has the row.
                if (row < 0 && keyOther(columns[i], info) != null) {
                    // Example: left key id joined with right key rid; for the pair (-1, r) the
                    // left column id has no row, so it takes rid of right row r. Columns that are
                    // not keys on the missing side stay null.
                    boolean left = !columns[i].isLeft();
                    int index = indexOf(left ? fields : rightFields, keyOther(columns[i], info));
                    rows[p][i] = convert((left ? data : rightData).getObject(left ? pair[0] : pair[1], index), joined.get(i).getType());
                } else {
                    rows[p][i] = row < 0 ? null : convert(side.getObject(row, sources[i]), joined.get(i).getType());
                }
            }
        }
        // The pairs read both old tables through data and fields, so these are replaced only once
        // every row is built.
        fields = joined;
        data = new ObjectDataModel(rows);
    }

    /**
     * Groups the rows by the group columns (named by their beans' shown names, custom groups put
     * into their group names) and summarises them; period comparisons (year on year, month on
     * month) are not computed in memory.
     */
    private void group(ETLGroupOperator operator) {
        // The entity is taken once, before anything else, so the criteria reads the table as it
        // stood before grouping.
        BaseCriteriaBuilder builder = new BaseCriteriaBuilder().setEntity(current());
        // No groups adds no group columns, and a missing bean list, or one shorter than the
        // groups, leaves the extra groups unchanged.
        List<Group> groups = operator.getGroups() == null ? Collections.<Group>emptyList() : operator.getGroups();
        List<GroupColumnBean> beans = operator.getGroupBeans();
        // Group i is shaped by bean i, matched by position.
        for (int i = 0; i < groups.size(); i++) {
            Projection dimension = groups.get(i).getProjection();
            if (beans != null && i < beans.size()) {
                GroupColumnBean bean = beans.get(i);
                if (bean.isNeedCustomGroup()) {
                    // A custom group wraps the dimension in a case-when over the bean's custom
                    // groups, which puts each value into its group name; the cast needs the
                    // dimension to be a disaggregate projection.
                    dimension = BaseProjections.caseWhen((DisaggregateProjection) dimension, bean.getCustomGroupColumnInfo().getCustomGroupColumn());
                }
                String shown = bean.getCustomGroupColumnInfo().getFieldShowName();
                if (shown != null) {
                    dimension = BaseProjections.applayAlias(dimension, shown);
                }
            }
            // Each dimension is both shown and grouped by, so every group gives one output column.
            builder.addProjection(dimension).addGroup(BaseRestrictions.groupBy(dimension));
        }
        for (SummaryBean summary : operator.getSummaryBeans()) {
            // A summary asking for a period comparison stops the whole step with
            // UnsupportedEngineException, and the current table stays as it was.
            if (summary.isNeedSummaryCompute()) {
                throw new UnsupportedEngineException("etl step " + operator.getName() + ": "
                        + summary.getSummaryComputeMode() + " is not run in memory");
            }
            builder.addProjection(summary.getAggregateFunctionProjection());
        }
        if (operator.isNeedLimit()) {
            // The step's own limit keeps the first getLimit grouped rows, from offset 0.
            builder.setLimit(new LimitImpl(operator.getLimit(), 0));
        }
        BaseCriteria criteria = builder.build();
        data = CalculateEngineExecutor.groupNoCache(criteria);
        // The fields come from the built criteria, so they follow the projections added above,
        // aliases included.
        fields = new ArrayList<Field>(criteria.getFields());
    }

    /**
     * Adds one column of the step's name and type: a formula over fields, a date part, a custom
     * group, a total, rank or running total over all rows or within groups (computed as window
     * functions), or a time difference.
     */
    private void addColumn(ETLAddColumnOperator operator) {
        final ColumnInfo info = operator.getColumnInfo();
        final Type type = operator.getAddColType();
        Object[] values = null;
        Projection added = null;
        // Time differences are computed here in Java row by row; every other kind becomes a
        // projection the engine computes.
        if (info instanceof TimeDiffColumnInfo || info instanceof AddNewTimeDiffColumnInfo || info instanceof CurrentTimeDiffColumnInfo) {
            values = timeDiffs(info);
        } else {
            // The visitor chooses by the step's add type, and each branch casts info to that
            // type's column-info class, so a type that does not fit its info fails with
            // ClassCastException.
            added = operator.acceptAddType(new ETLAddColumnVisitor<Projection>() {
                @Override
                public Projection visitAddExpression() {
                    ExpressionColumnInfo expression = (ExpressionColumnInfo) info;
                    Map<String, DisaggregateProjection> paras = new HashMap<String, DisaggregateProjection>();
                    // Each formula parameter key is bound to the current field it names, read as
                    // that field's type.
                    expression.getKeyMap().forEach((key, field) -> paras.put(key, field(field)));
                    return BaseProjections.calculate(expression.getFormula(), paras, type);
                }

                @Override
                public Projection visitTime() {
                    TimeColumnInfo time = (TimeColumnInfo) info;
                    return new DateFunctionProjection(dateFunction(time.getTimeGroup()), field(time.getTimeField()), type, null);
                }

                @Override
                public Projection visitCurrentTimeDiff() {
                    // Time differences were taken by the class of info above; if the add type
                    // leads here anyway, the null makes the step fail below.
                    return null;
                }

                @Override
                public Projection visitTimeDiff() {
                    return null;
                }

                @Override
                public Projection visitCustomGroup() {
                    AddCustomGroupColumnInfo custom = (AddCustomGroupColumnInfo) info;
                    return BaseProjections.caseWhen(field(custom.getFieldName()), custom.getCustomGroupColumn());
                }

                @Override
                public Projection visitRankInAll() {
                    RankInAllColumnInfo rank = (RankInAllColumnInfo) info;
                    // Rank over the whole table: no partition, ordered by the field, ascending
                    // when no order type is given, and no frame.
                    return window(BaseWindows.rank(), Collections.<String>emptyList(), rankOrder(rank.getField(), rank.getOrderType()), false, type);
                }

                @Override
                public Projection visitRankInGroup() {
                    RankInGroupColumnInfo rank = (RankInGroupColumnInfo) info;
                    return window(BaseWindows.rank(), rank.getGroupFields(), rankOrder(rank.getFieldName(), rank.getOrderType()), false, type);
                }

                @Override
                public Projection visitSumInAll() {
                    SumInAllColumnInfo sum = (SumInAllColumnInfo) info;
                    // An aggregate window with no partition and no order, so every row gets the
                    // same aggregate of the field over all rows; with a sum, values 3, 5 and 2
                    // give 10 on each row.
                    return window(BaseProjections.agg(sum.getFunction(), field(sum.getFieldName()), type),
                            Collections.<String>emptyList(), Collections.<Order>emptyList(), false, type);
                }

                @Override
                public Projection visitSumInGroup() {
                    SumInGroupColumnInfo sum = (SumInGroupColumnInfo) info;
                    // The same aggregate, but per group: each row gets the value of the rows that
                    // share its group fields.
                    return window(BaseProjections.agg(sum.getFunction(), field(sum.getFieldName()), type),
                            sum.getGroupFields(), Collections.<Order>emptyList(), false, type);
                }

                @Override
                public Projection visitCumulativeInAll() {
                    CumulativeInAllColumnInfo sum = (CumulativeInAllColumnInfo) info;
                    // A running sum: the frame runs from the first row to the current one in the
                    // sort order, so values 3, 5 and 2 in that order give 3, 8 and 10.
                    return window(BaseProjections.agg(BasicAggregateFunction.SUM, field(sum.getFieldName()), type),
                            Collections.<String>emptyList(), sortOrders(sum), true, type);
                }

                @Override
                public Projection visitCumulativeInGroup() {
                    CumulativeInGroupColumnInfo sum = (CumulativeInGroupColumnInfo) info;
                    return window(BaseProjections.agg(BasicAggregateFunction.SUM, field(sum.getFieldName()), type),
                            sum.getGroupFields(), sortOrders(sum), true, type);
                }
            });
            // Reached when the chosen branch gave no projection, as the two time-difference
            // branches do.
            if (added == null) {
                throw new UnsupportedEngineException("etl step " + operator.getName() + " adds no known column");
            }
        }
        List<Projection> projections = new ArrayList<Projection>();
        for (Field field : fields) {
            projections.add(BaseProjections.field(field.getName(), field.getType()));
        }
        // Engine path: the existing fields plus the new projection, read over the table before
        // this step, with the new projection last.
        if (added != null) {
            projections.add(added);
            data = CalculateEngineExecutor.detailNoCache(new BaseCriteriaBuilder().setEntity(current()).setProjections(projections).build());
        } else {
            // Java path: rows are copied with each value converted to its field's type, then grown
            // by one slot that takes the row's time difference, converted to the step's type.
            Object[][] rows = rows(data, fields);
            for (int r = 0; r < rows.length; r++) {
                rows[r] = Arrays.copyOf(rows[r], fields.size() + 1);
                rows[r][fields.size()] = convert(values[r], type);
            }
            data = new ObjectDataModel(rows);
        }
        // The new field is appended last on both paths, matching the column just added.
        List<Field> widened = new ArrayList<Field>(fields);
        widened.add(new SimpleField(operator.getAddColName(), type));
        fields = widened;
    }

    /**
     * A field projection carrying the current type of the named field; throws
     * NoFieldFoundException when there is no such field.
     */
    private FieldProjection field(String name) {
        return BaseProjections.field(name, fields.get(indexOf(fields, name)).getType());
    }

    /**
     * Partition names become field projections; running totals get a row frame from unbounded up
     * to the current row, and every other window has no frame.
     */
    private Projection window(WindowFunction function, List<String> partition, List<Order> orders, boolean running, Type type) {
        List<DisaggregateProjection> parts = new ArrayList<DisaggregateProjection>();
        for (String name : partition) {
            parts.add(field(name));
        }
        return BaseExtendProjections.window(function, parts, orders, running
                ? new TotalValueFrame(FrameUnits.ROW, new UnboundedFrameSection(), new CurrentRowFrameSection()) : null, type, null);
    }

    private List<Order> rankOrder(String name, OrderType orderType) {
        return Collections.singletonList(BaseRestrictions.orderBy(field(name), orderType == null ? OrderType.ASC : orderType));
    }

    /** The sorts of a running total: field names with the ordinal of their order type. */
    private List<Order> sortOrders(AbstractCumulativeColumnInfo info) {
        // Each pair's second value indexes OrderType.values(), so it must lie within that array;
        // NO_ORDER entries add nothing, and null sorts give no order.
        List<Order> orders = new ArrayList<Order>();
        if (info.getSorts() != null) {
            for (Pair<String, Integer> sort : info.getSorts()) {
                OrderType orderType = OrderType.values()[sort.getSecond()];
                if (orderType != OrderType.NO_ORDER) {
                    orders.add(BaseRestrictions.orderBy(field(sort.getFirst()), orderType));
                }
            }
        }
        return orders;
    }

    /**
     * Maps a time group to the engine's date function. The week names cross over: WEEK gives
     * WEEK_COUNT and WEEK_DAY gives WEEK. Any group not listed falls to MONTH_DAY, and a null
     * group throws NullPointerException at the switch.
     */
    private static BasicDisaggregateFunction dateFunction(com.solberix.api.operator.common.TimeGroup group) {
        switch (group) {
            case YEAR:
                return BasicDisaggregateFunction.YEAR;
            case SEASON:
                return BasicDisaggregateFunction.SEASON;
            case MONTH:
                return BasicDisaggregateFunction.MONTH;
            case WEEK:
                return BasicDisaggregateFunction.WEEK_COUNT;
            case DAY:
                return BasicDisaggregateFunction.DAY;
            case HOUR:
                return BasicDisaggregateFunction.HOUR;
            case MINUTE:
                return BasicDisaggregateFunction.MINUTE;
            case SECOND:
                return BasicDisaggregateFunction.SECOND;
            case WEEK_DAY:
                return BasicDisaggregateFunction.WEEK;
            case YEAR_SEASON:
                return BasicDisaggregateFunction.YEAR_SEASON;
            case YEAR_MONTH:
                return BasicDisaggregateFunction.YEAR_MONTH;
            case YEAR_WEEK:
                return BasicDisaggregateFunction.YEAR_WEEKCOUNT;
            case YEAR_MONTH_DAY:
                return BasicDisaggregateFunction.DATE;
            case YEAR_MONTH_DAY_HOUR:
                return BasicDisaggregateFunction.DATE_HOUR;
            case YEAR_MONTH_DAY_HOUR_MINUTE:
                return BasicDisaggregateFunction.DATE_HOUR_MINUTE;
            case YEAR_MONTH_DAY_HOUR_MINUTE_SECOND:
                return BasicDisaggregateFunction.DATE_HOUR_MINUTE_SECOND;
            default:
                return BasicDisaggregateFunction.MONTH_DAY;
        }
    }

    /**
     * The time from the begin to the end of each row in whole units of the interval; "system"
     * stands for the current time, and the current-time difference runs from the field to now.
     */
    private Object[] timeDiffs(ColumnInfo info) {
        String begin;
        String end;
        TimeInterval interval;
        if (info instanceof CurrentTimeDiffColumnInfo) {
            // Current-time difference: from the field to now.
            begin = ((CurrentTimeDiffColumnInfo) info).getTimeField();
            end = null;
            interval = ((CurrentTimeDiffColumnInfo) info).getInterval();
        } else if (info instanceof TimeDiffColumnInfo) {
            begin = ((TimeDiffColumnInfo) info).getBeginTimeField();
            end = ((TimeDiffColumnInfo) info).getEndTimeField();
            interval = ((TimeDiffColumnInfo) info).getTimeDiffInterval();
        } else {
            AddNewTimeDiffColumnInfo diff = (AddNewTimeDiffColumnInfo) info;
            TimeDiffType diffType = diff.getTimeDiffType();
            // SYSTEM_NORMAL and SYSTEM_SYSTEM take now as the begin, NORMAL_SYSTEM and
            // SYSTEM_SYSTEM take now as the end; a null name becomes column -1 below, which reads
            // now.
            begin = diffType == TimeDiffType.SYSTEM_NORMAL || diffType == TimeDiffType.SYSTEM_SYSTEM ? null : diff.getBeginTimeFiled();
            end = diffType == TimeDiffType.NORMAL_SYSTEM || diffType == TimeDiffType.SYSTEM_SYSTEM ? null : diff.getEndTimeField();
            interval = diff.getTimeInterval();
        }
        int beginColumn = begin == null ? -1 : indexOf(fields, begin);
        int endColumn = end == null ? -1 : indexOf(fields, end);
        // now is read once, so every row of this step is measured against the same instant.
        LocalDateTime now = LocalDateTime.now();
        Object[] values = new Object[data.getRowSize()];
        for (int r = 0; r < values.length; r++) {
            LocalDateTime from = beginColumn < 0 ? now : time(data.getObject(r, beginColumn));
            LocalDateTime to = endColumn < 0 ? now : time(data.getObject(r, endColumn));
            // A null on either side gives a null difference; a begin after the end gives a
            // negative one.
            values[r] = from == null || to == null ? null : between(from, to, interval);
        }
        return values;
    }

    private static LocalDateTime time(Object value) {
        // Converts to a timestamp through the engine, then to a local date-time in the JVM's
        // default zone; the cast needs the converted value to be a java.util.Date.
        Object date = convert(value, Type.Timestamp);
        return date == null ? null : LocalDateTime.ofInstant(((Date) date).toInstant(), ZoneId.systemDefault());
    }

    private static long between(LocalDateTime from, LocalDateTime to, TimeInterval interval) {
        switch (interval) {
            case YEAR:
                // Calendar units count boundaries crossed, not time elapsed: YEAR subtracts year
                // numbers only, so 2023-12-31 to 2024-01-01 gives 1.
                return to.getYear() - from.getYear();
            case SEASON:
                // Quarters are numbered as year*4 plus (month-1)/3: March 2024 is 8096 and April
                // 2024 is 8097, so two dates one day apart can differ by 1.
                return (to.getYear() * 4L + (to.getMonthValue() - 1) / 3) - (from.getYear() * 4L + (from.getMonthValue() - 1) / 3);
            case MONTH:
                // Months are numbered as year*12 plus month, so January 31 to February 1 gives 1.
                return (to.getYear() * 12L + to.getMonthValue()) - (from.getYear() * 12L + from.getMonthValue());
            case WEEK:
                // Whole weeks from the day count by integer division, which truncates toward zero:
                // 13 days give 1 and minus 13 days give -1.
                return ChronoUnit.DAYS.between(from.toLocalDate(), to.toLocalDate()) / 7;
            case DAY:
                // Days compare dates only, so 23:59 to 00:01 on the next day gives 1.
                return ChronoUnit.DAYS.between(from.toLocalDate(), to.toLocalDate());
            case HOUR:
                // Hours and minutes count the complete units between the two times.
                return ChronoUnit.HOURS.between(from, to);
            case MINUTE:
                return ChronoUnit.MINUTES.between(from, to);
            default:
                // SECOND and any interval not listed fall here.
                return ChronoUnit.SECONDS.between(from, to);
        }
    }

    /**
     * Unfolds a self-referencing hierarchy: for every level named by the circle, a column per show
     * field holds the value of the row's ancestor on that level (the root on the first), or null
     * below the row's own level. Ancestors are found through the parent field (gist two) or as the
     * leading parts of a coded id, one part per level (gist one).
     */
    private void circle(CircleInfo info) {
        // The gist field holds each row's id; rows are found by id through rowOfId below.
        int id = indexOf(fields, info.getGistField());
        Map<String, Integer> rowOfId = new HashMap<String, Integer>();
        for (int r = 0; r < data.getRowSize(); r++) {
            Object value = data.getObject(r, id);
            if (value != null) {
                // Ids are compared as text, so 5 and "5" name the same row; when an id repeats,
                // the first row keeps it.
                rowOfId.putIfAbsent(value.toString(), r);
            }
        }
        List<String> levels = info.getHierarchyNames();
        List<String> shows = info.getShowFields();
        int[] showColumns = indexes(fields, shows.toArray(new String[0]));
        List<Field> unfolded = new ArrayList<Field>(fields);
        for (String level : levels) {
            for (int s = 0; s < shows.size(); s++) {
                // With one show field each level's column takes the level name alone; with more,
                // level.show. Example: levels [L1, L2] and shows [name, code] add L1.name,
                // L1.code, L2.name, L2.code.
                String name = shows.size() == 1 ? level : level + "." + shows.get(s);
                unfolded.add(new SimpleField(name, fields.get(showColumns[s]).getType()));
            }
        }
        Object[][] rows = new Object[data.getRowSize()][];
        for (int r = 0; r < rows.length; r++) {
            // Gist one reads the path from the id's own code; any other info is cast to gist two
            // and follows the parent field.
            List<Integer> path = info instanceof CircleGistOneInfo
                    ? codedPath((CircleGistOneInfo) info, data.getObject(r, id), rowOfId, levels.size())
                    : parentPath(indexOf(fields, ((CircleGistTwoInfo) info).getParentField()), r, rowOfId);
            rows[r] = new Object[unfolded.size()];
            // The row's original columns come first, unchanged.
            for (int c = 0; c < fields.size(); c++) {
                rows[r][c] = data.getObject(r, c);
            }
            int column = fields.size();
            for (int level = 0; level < levels.size(); level++) {
                for (int showColumn : showColumns) {
                    // Path entry k is the ancestor on level k; a path shorter than the levels
                    // leaves the deeper levels null, and entries past the last level are not
                    // shown.
                    Integer ancestor = level < path.size() ? path.get(level) : null;
                    rows[r][column++] = ancestor == null ? null : data.getObject(ancestor, showColumn);
                }
            }
        }
        fields = unfolded;
        data = new ObjectDataModel(rows);
    }

    /** The rows from the root down to the row, following the parent ids; a loop ends the walk. */
    private List<Integer> parentPath(int parent, int row, Map<String, Integer> rowOfId) {
        List<Integer> path = new ArrayList<Integer>();
        Set<Integer> seen = new HashSet<Integer>();
        Integer current = row;
        // Example: C's parent is B, B's parent is A, A has none, so the walk from C gives [A, B,
        // C]. It also stops at a parent id no row has, which makes the highest ancestor found
        // level 0.
        while (current != null && seen.add(current)) {
            path.add(0, current);
            Object parentId = data.getObject(current, parent);
            current = parentId == null ? null : rowOfId.get(parentId.toString());
        }
        return path;
    }

    /**
     * The rows of the id's leading parts: the first level takes the first length of the code,
     * every further level the divided length more (or, with same length, the first length more).
     * A part without a row of its own stays null.
     */
    private static List<Integer> codedPath(CircleGistOneInfo info, Object id, Map<String, Integer> rowOfId, int levels) {
        List<Integer> path = new ArrayList<Integer>();
        // A null id reads as an empty code and, with a positive first length, yields an empty
        // path.
        String code = id == null ? "" : id.toString();
        int step = info.isSameLength() ? info.getFirstLength() : info.getDividedLength();
        // A positive floor count caps the levels read; otherwise every level the circle names is
        // tried.
        int count = info.getFloorCount() > 0 ? Math.min(levels, info.getFloorCount()) : levels;
        // Example: first length 2, divided length 3, code 0100102 and three levels give prefixes
        // 01 and 01001; the next length, 8, passes the code's 7 characters and ends the walk. A
        // step of zero or less stops after the first level, which would otherwise read the same
        // prefix again.
        for (int level = 0, length = info.getFirstLength(); level < count && length <= code.length() && (level == 0 || step > 0); level++, length += step) {
            path.add(rowOfId.get(code.substring(0, length)));
        }
        return path;
    }

    /** For a key column, the key column it is joined with on the other side; null for other columns. */
    private static String keyOther(JoinColumnInfo column, MultiJoinInfo info) {
        String[] own = column.isLeft() ? info.getLeftColumns() : info.getRightColumns();
        String[] other = column.isLeft() ? info.getRightColumns() : info.getLeftColumns();
        // Key lists pair by position, only up to the shorter list: with left keys [id, y] and
        // right keys [rid, ry], the left column y gives ry.
        for (int i = 0; i < own.length && i < other.length; i++) {
            if (own[i].equals(column.getOriginColumn())) {
                return other[i];
            }
        }
        return null;
    }

    /**
     * Appends the rows of every right criteria: total column i is read from left column i and from
     * right column i of each table; a tagged union fills a last total column with the table's tag.
     */
    private void union(ETLUnionOperator operator) {
        UnionEtlMeta info = operator.getUnionInfo();
        String[] total = info.getTotalColumns();
        Type[] types = info.getTotalTypes();
        List<Field> united = new ArrayList<Field>();
        // Total column i takes its type from total types entry i, so that array must be at least
        // as long as the totals.
        for (int i = 0; i < total.length; i++) {
            united.add(new SimpleField(total[i], types[i]));
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        // The current table contributes first with tag index 0; right table t uses right column
        // list t and tag index t+1, so rows come out table by table in that order.
        addUnionRows(rows, data, fields, info.getLeftColumns(), united, info, 0);
        List<BaseCriteria> rights = operator.getRightCriteriaList();
        for (int t = 0; t < rights.size(); t++) {
            addUnionRows(rows, run(rights.get(t)), rights.get(t).getFields(), info.getRightColumns()[t], united, info, t + 1);
        }
        fields = united;
        data = new ObjectDataModel(rows.toArray(new Object[0][]));
    }

    private static void addUnionRows(List<Object[]> rows, DataModel part, List<Field> partFields, String[] columns,
                                     List<Field> united, UnionEtlMeta info, int tableIndex) {
        int[] indexes = new int[united.size()];
        for (int i = 0; i < indexes.length; i++) {
            // A total column past this table's list, or named null there, has no source and comes
            // out null; a named column missing from the table stops the step with
            // NoFieldFoundException.
            indexes[i] = i < columns.length && columns[i] != null ? indexOf(partFields, columns[i]) : -1;
        }
        for (int r = 0; r < part.getRowSize(); r++) {
            Object[] row = new Object[indexes.length];
            for (int i = 0; i < indexes.length; i++) {
                row[i] = indexes[i] < 0 ? null : convert(part.getObject(r, indexes[i]), united.get(i).getType());
            }
            // The tag goes into the last total column only when this table's column list is
            // shorter than the totals. Example: totals [a, b, tag] and columns [x, y] give rows
            // [x, y, this table's tag].
            if (info.isTagged() && info.getTagValues() != null && united.size() > columns.length) {
                row[row.length - 1] = info.getTagValues(tableIndex);
            }
            rows.add(row);
        }
    }

    private static List<Object> key(DataModel model, int row, int[] columns) {
        List<Object> key = new ArrayList<Object>();
        for (int column : columns) {
            Object value = model.getObject(row, column);
            // Numbers are compared as doubles, so an Integer 1 on one side and a Long 1 on the
            // other both become 1.0 and match.
            key.add(value instanceof Number ? ((Number) value).doubleValue() : value);
        }
        return key;
    }

    private static int[] indexes(List<Field> fields, String[] names) {
        int[] indexes = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            indexes[i] = indexOf(fields, names[i]);
        }
        return indexes;
    }

    private static int indexOf(List<Field> fields, String name) {
        // The first field whose name equals the given one exactly, case included; no match throws
        // NoFieldFoundException, which ends the step.
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i).getName().equals(name)) {
                return i;
            }
        }
        throw new NoFieldFoundException("etl table has no field named " + name);
    }

    private static Object[][] rows(DataModel model, List<Field> fields) {
        // Columns are matched to fields by position, and each value is converted to its field's
        // type.
        Object[][] rows = new Object[model.getRowSize()][];
        for (int r = 0; r < rows.length; r++) {
            rows[r] = new Object[fields.size()];
            for (int i = 0; i < rows[r].length; i++) {
                rows[r][i] = convert(model.getObject(r, i), fields.get(i).getType());
            }
        }
        return rows;
    }

    private static Object convert(Object value, Type type) {
        return CalculateEngineExecutor.convert(value, type);
    }

    /** The current table as an entity that criteria can read. */
    private SourceEntity current() {
        // The present fields and data are captured as finals, so a step that later replaces them
        // does not change what this entity returns; criteria built from it read the table as it
        // was when current was called.
        final List<Field> currentFields = fields;
        final DataModel currentData = data;
        return new SourceEntity() {
            @Override
            public DataModel getDataModel() {
                return currentData;
            }

            @Override
            public RowIterator getRowIterator() {
                return new DirectDataModelRowIterator(currentData, currentFields.stream().map(Field::getType).toArray(Type[]::new));
            }

            @Override
            public List<Field> getFields() {
                return currentFields;
            }

            @Override
            public String getAlias() {
                return "etl";
            }

            @Override
            public DriverType getEntityType() {
                return DefaultDriverTypes.ANALYSIS;
            }
        };
    }
}
