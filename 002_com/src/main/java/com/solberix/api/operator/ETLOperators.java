/*
 * Builds ETL operator objects from plain arguments through static factory methods that hold no
 * state, so every call returns a new operator. Order, group, select, field-setting,
 * type-conversion, filter and circle calls pass their arguments straight to the matching operator
 * constructor. Join and union first pack table and column details into a MultiJoinInfo or
 * UnionEtlMeta. Every add-column method ends in an ETLAddColumnOperator built from name,
 * columnName and type. Those methods differ only in the ColumnInfo subtype they build, and several
 * of those constructors take their arguments in a different order from the method's own
 * parameters.
 */
package com.solberix.api.operator;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.constants.JoinType;
import com.solberix.api.criterion.group.CustomGroupColumn;
import com.solberix.api.criterion.group.Group;
import com.solberix.api.criterion.order.Order;
import com.solberix.api.criterion.order.OrderType;
import com.solberix.api.criterion.projection.aggregate.BasicAggregateFunction;
import com.solberix.api.operator.addcolumn.ColumnInfo;
import com.solberix.api.operator.common.TimeDiffType;
import com.solberix.api.operator.common.TimeGroup;
import com.solberix.api.operator.common.TimeInterval;
import com.solberix.base.tuple.Pair;
import com.solberix.constant.Type;
import com.solberix.impl.operator.ETLAddColumnOperator;
import com.solberix.impl.operator.ETLCircleOperator;
import com.solberix.impl.operator.ETLFieldSettingOperator;
import com.solberix.impl.operator.ETLFieldTransTypeOperator;
import com.solberix.impl.operator.ETLFilterOperator;
import com.solberix.impl.operator.ETLGroupOperator;
import com.solberix.impl.operator.ETLJoinOperator;
import com.solberix.impl.operator.ETLOrderOperator;
import com.solberix.impl.operator.ETLSelectTableOperator;
import com.solberix.impl.operator.ETLUnionOperator;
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
import com.solberix.impl.operator.circle.CircleInfo;
import com.solberix.impl.operator.fieldsetting.SettingField;
import com.solberix.impl.operator.group.GroupColumnBean;
import com.solberix.impl.operator.group.SummaryBean;
import com.solberix.impl.operator.join.JoinColumnInfo;
import com.solberix.impl.operator.join.MultiJoinInfo;
import com.solberix.impl.operator.union.UnionEtlMeta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 构建ETL操作的工具类
 */
public class ETLOperators {

    /**
     * 构建多字段排序ETL操作
     */
    public static ETLOperator order(String name, Order... orders) {
        // The varargs array is handed over unchanged, keeping the caller's sequence of Order
        // entries; a call with no orders passes an empty array.
        return new ETLOrderOperator(name, orders);
    }

    /**
     * 构建分组ETL操作
     */
    public static ETLOperator group(String name, List<SummaryBean> summaryBeans, List<Group> groups, List<GroupColumnBean> groupColumnBeans) {
        // Uses the four-argument ETLGroupOperator constructor without any result limit;
        // groupWithResultLimit below makes the same call plus one int.
        return new ETLGroupOperator(name, summaryBeans, groups, groupColumnBeans);
    }

    /**
     * Same four inputs as group, with resultLimit passed unchecked to the five-argument
     * ETLGroupOperator constructor.
     */
    public static ETLOperator groupWithResultLimit(String name, List<SummaryBean> summaryBeans, List<Group> groups, List<GroupColumnBean> groupColumnBeans, int resultLimit) {
        return new ETLGroupOperator(name, summaryBeans, groups, groupColumnBeans, resultLimit);
    }

    /**
     * 构建筛选字段ETL操作
     */
    public static ETLOperator select(String name, BaseCriteria criteria) {
        // The criteria object is passed whole, next to the operator name.
        return new ETLSelectTableOperator(name, criteria);
    }

    /**
     * 构建字段设置ETL操作
     */
    public static ETLOperator fieldSetting(String name, SettingField... settings) {
        // Settings go on as the raw varargs array, in caller order.
        return new ETLFieldSettingOperator(name, settings);
    }

    /**
     * 构建字段类型转换ETL操作
     */
    public static ETLOperator fieldsTypeTrans(String name, List<Type> originTypes, List<Type> setTypes) {
        // originTypes and setTypes are passed as two separate lists, origin first, so swapping the
        // arguments at a call site swaps their roles.
        return new ETLFieldTransTypeOperator(name, originTypes, setTypes);
    }

    /**
     * 构建筛选字段ETL操作
     */
    public static ETLOperator filter(String name, Condition... filterColumns) {
        // Copies the varargs conditions into a new ArrayList so the operator gets the same List
        // type as the other overload; no conditions gives an empty list.
        List<Condition> filter = new ArrayList<Condition>();
        Collections.addAll(filter, filterColumns);
        return new ETLFilterOperator(name, filter);
    }

    /**
     * 构建筛选字段ETL操作
     */
    public static ETLOperator filter(String name, List<Condition> filters) {
        // The caller's own list object is passed on, and this method makes no copy, unlike the
        // varargs overload.
        return new ETLFilterOperator(name, filters);
    }

    /**
     * 普通分区
     */
    public static ETLOperator circle(String name, CircleInfo circleInfo) {
        // circleInfo is handed over as built by the caller.
        return new ETLCircleOperator(name, circleInfo);
    }

    /**
     * Join
     */
    public static ETLOperator join(String name, BaseCriteria rightCriteria, String leftTable, String[] leftColumns, String rightTable, String[] rightColumns, JoinType joinType, JoinColumnInfo[] columns) {
        // The two table names and their key column arrays are passed in pairs, leftTable with
        // leftColumns and rightTable with rightColumns, so swapping one pair without the other
        // mismatches the join keys.
        MultiJoinInfo info = new MultiJoinInfo(leftTable, leftColumns, rightTable, rightColumns, joinType, columns);
        // rightCriteria goes to the operator itself, apart from the MultiJoinInfo that carries
        // both tables, key columns, join type and output columns.
        return new ETLJoinOperator(name, rightCriteria, info);
    }

    /**
     * Combine
     */
    public static ETLOperator union(String name, List<BaseCriteria> criterias, String[] rightTableColumns, String[] leftTableColumns, String[][] rightTables, Type[] rightTableColumnTypes) {
        // UnionEtlMeta takes rightTableColumns, rightTableColumnTypes, leftTableColumns,
        // rightTables, which is not this method's parameter order, so edits must follow the
        // constructor's order.
        UnionEtlMeta info = new UnionEtlMeta(rightTableColumns, rightTableColumnTypes, leftTableColumns, rightTables);
        return new ETLUnionOperator(name, criterias, info);
    }

    /**
     * Union操作的一种跳转
     *
     * @param isTagSourceTable 是否添加标记列
     * @param tagValues        标记数值
     */
    public static ETLOperator union(String name, List<BaseCriteria> criterias, String[] rightTableColumns, String[] leftTableColumns, String[][] rightTables, Type[] rightTableColumnTypes, boolean isTagSourceTable, Double[] tagValues) {
        // Builds the same meta as the untagged overload, then sets the tag flag and values before
        // the operator is created, so the operator only receives the finished meta.
        UnionEtlMeta info = new UnionEtlMeta(rightTableColumns, rightTableColumnTypes, leftTableColumns, rightTables);
        info.setTagged(isTagSourceTable);
        info.setTagValues(tagValues);
        return new ETLUnionOperator(name, criterias, info);
    }

    /**
     * Combine
     */
    public static ETLOperator union(String name, List<BaseCriteria> criterias, UnionEtlMeta unionInfo) {
        // For callers that already built and configured a UnionEtlMeta themselves; it is passed on
        // as given.
        return new ETLUnionOperator(name, criterias, unionInfo);
    }

    /**
     * 表达式列
     */
    public static ETLOperator addExpression(String name, String columnName, Type type, String expression, Map<String, String> columnRelationship) {
        // The expression text and the columnRelationship map are stored together in
        // ExpressionColumnInfo.
        ColumnInfo columnInfo = new ExpressionColumnInfo(expression, columnRelationship);
        return new ETLAddColumnOperator(name, columnName, type, columnInfo);
    }

    /**
     * 当前时间跟所选字段的时间差
     */
    public static ETLOperator addCurrentTimeDiff(String name, String columnName, Type type, String timeField, TimeInterval timeInterval) {
        // Takes a single time field, unlike addTimeDiff; it goes into CurrentTimeDiffColumnInfo
        // with the TimeInterval.
        ColumnInfo columnInfo = new CurrentTimeDiffColumnInfo(timeField, timeInterval);
        return new ETLAddColumnOperator(name, columnName, type, columnInfo);
    }

    /**
     * 新时间列参照时间列的时间差
     */
    public static ETLOperator addTimeDiff(String name, String columnName, Type type, String timeField1, String timeField2, TimeDiffType timeDiffType, TimeInterval timeInterval) {
        // timeField1 and timeField2 keep their positions in AddNewTimeDiffColumnInfo, so swapping
        // them at a call site changes which field fills which role.
        AddNewTimeDiffColumnInfo columnInfo = new AddNewTimeDiffColumnInfo(timeField1, timeField2, timeDiffType, timeInterval);
        return new ETLAddColumnOperator(name, columnName, type, columnInfo);
    }

    /**
     * 新字段时分秒信息
     */
    public static ETLOperator addTime(String name, String columnName, Type type, String timeField, TimeGroup timeGroup) {
        // Pairs the source timeField with a TimeGroup inside TimeColumnInfo.
        TimeColumnInfo columnInfo = new TimeColumnInfo(timeField, timeGroup);
        return new ETLAddColumnOperator(name, columnName, type, columnInfo);
    }

    /**
     * 新的单字段分组列
     */
    public static ETLOperator addCustomGroup(String name, String columnName, Type type, String fieldName, CustomGroupColumn customGroupColumn) {
        // The source fieldName and the CustomGroupColumn settings go into AddCustomGroupColumnInfo
        // together.
        AddCustomGroupColumnInfo columnInfo = new AddCustomGroupColumnInfo(fieldName, customGroupColumn);
        return new ETLAddColumnOperator(name, columnName, type, columnInfo);
    }

    /**
     * 总计
     */
    public static ETLOperator addSumInAll(String name, String columnName, Type type, String fieldName, BasicAggregateFunction function) {
        // Unlike addSumInGroup, no dimension list is passed, only the field and the aggregate
        // function.
        SumInAllColumnInfo columnInfo = new SumInAllColumnInfo(fieldName, function);
        return new ETLAddColumnOperator(name, columnName, type, columnInfo);
    }

    /**
     * 分组总计
     */
    public static ETLOperator addSumInGroup(String name, String columnName, Type type, String fieldName, BasicAggregateFunction function, List<String> dimentions) {
        // The constructor takes fieldName, dimentions, function, a different order from this
        // method's fieldName, function, dimentions.
        SumInGroupColumnInfo columnInfo = new SumInGroupColumnInfo(fieldName, dimentions, function);
        return new ETLAddColumnOperator(name, columnName, type, columnInfo);
    }

    /**
     * 排字段
     */
    public static ETLOperator addRankInAll(String name, String columnName, Type type, String fieldName, OrderType orderType) {
        // Unlike addRankInGroup, no dimension list is passed, only the field and its OrderType.
        RankInAllColumnInfo columnInfo = new RankInAllColumnInfo(fieldName, orderType);
        return new ETLAddColumnOperator(name, columnName, type, columnInfo);
    }

    /**
     * 组内排序
     */
    public static ETLOperator addRankInGroup(String name, String columnName, Type type, String fieldName, OrderType orderType, List<String> dimentions) {
        // The constructor takes fieldName, dimentions, orderType, which differs from the method's
        // own parameter order.
        RankInGroupColumnInfo columnInfo = new RankInGroupColumnInfo(fieldName, dimentions, orderType);
        return new ETLAddColumnOperator(name, columnName, type, columnInfo);
    }

    /**
     * 总计累计
     */
    public static ETLOperator addCumulativeInAll(String name, String columnName, Type type, String fieldName) {
        // This overload supplies no sort pairs; the overload below adds them.
        CumulativeInAllColumnInfo columnInfo = new CumulativeInAllColumnInfo(fieldName);
        return new ETLAddColumnOperator(name, columnName, type, columnInfo);
    }

    /**
     * 总计累计，传入的String为排序需要的字段名，Integer为排序方式
     */
    public static ETLOperator addCumulativeInAll(String name, String columnName, Type type, String fieldName, List<Pair<String, Integer>> mapping) {
        // Here the mapping list comes before fieldName in the CumulativeInAllColumnInfo
        // constructor.
        CumulativeInAllColumnInfo columnInfo = new CumulativeInAllColumnInfo(mapping, fieldName);
        return new ETLAddColumnOperator(name, columnName, type, columnInfo);
    }

    /**
     * 分组累计
     */
    public static ETLOperator addCumulativeInGroup(String name, String columnName, Type type, String fieldName, List<String> dimentions) {
        // No sort pairs here; dimentions follow fieldName in the constructor.
        CumulativeInGroupColumnInfo columnInfo = new CumulativeInGroupColumnInfo(fieldName, dimentions);
        return new ETLAddColumnOperator(name, columnName, type, columnInfo);
    }

    /**
     * 分组累计，传入的String为排序需要的字段名，Integer为排序方式
     */
    public static ETLOperator addCumulativeInGroup(String name, String columnName, Type type, String fieldName, List<String> dimentions, List<Pair<String, Integer>> sorts) {
        // This constructor takes sorts first, then fieldName and dimentions, while the method
        // lists sorts last.
        CumulativeInGroupColumnInfo columnInfo = new CumulativeInGroupColumnInfo(sorts, fieldName, dimentions);
        return new ETLAddColumnOperator(name, columnName, type, columnInfo);
    }
}
