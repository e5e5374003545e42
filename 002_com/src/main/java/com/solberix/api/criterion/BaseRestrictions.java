/*
 * Static factories for the filter, grouping, ordering and paging pieces of a criteria. Most
 * methods wrap their arguments directly in a concrete condition, group, order or limit. A few
 * build on others: the string null checks join a comparison and a null test. The objects they
 * return are the Condition, Group, Order and Limit values that BaseCriteriaBuilder accepts through
 * its add and set methods.
 */
package com.solberix.api.criterion;

import com.solberix.api.criterion.condition.Comparator;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.group.Group;
import com.solberix.api.criterion.limit.Limit;
import com.solberix.api.criterion.order.Order;
import com.solberix.api.criterion.order.OrderType;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.condition.BetweenCondition;
import com.solberix.impl.criterion.condition.CombinedCondition;
import com.solberix.impl.criterion.condition.CompareAvgCondition;
import com.solberix.impl.criterion.condition.CompareCondition;
import com.solberix.impl.criterion.condition.FalseCondition;
import com.solberix.impl.criterion.condition.InCondition;
import com.solberix.impl.criterion.condition.InSubQueryCondition;
import com.solberix.impl.criterion.condition.NotBetweenCondition;
import com.solberix.impl.criterion.condition.NotInCondition;
import com.solberix.impl.criterion.condition.NotNullCondition;
import com.solberix.impl.criterion.condition.NullCondition;
import com.solberix.impl.criterion.condition.TopBottomNCondition;
import com.solberix.impl.criterion.condition.TrueCondition;
import com.solberix.impl.criterion.group.CustomNumGroup;
import com.solberix.impl.criterion.group.CustomStringGroup;
import com.solberix.impl.criterion.group.GroupImpl;
import com.solberix.impl.criterion.limit.LimitImpl;
import com.solberix.impl.criterion.order.OrderImpl;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;

import java.util.ArrayList;
import java.util.List;

public class BaseRestrictions {
    /**
     * Drops null entries before combining, so and(a, null, b) combines only a and b; if every
     * argument is null, the combined list is empty.
     */
    public static CombinedCondition and(Condition... conditions) {
        List<Condition> conditionList = new ArrayList<Condition>();
        for (Condition condition : conditions) {
            if (condition != null) {
                conditionList.add(condition);
            }
        }
        return CombinedCondition.and(conditionList);
    }

    /**
     * Hands over the list as given, without the null filtering done by the varargs form.
     */
    public static CombinedCondition and(List<Condition> conditionList) {
        return CombinedCondition.and(conditionList);
    }

    /**
     * Same null filtering as the varargs and, but combined with OR.
     */
    public static CombinedCondition or(Condition... conditions) {
        List<Condition> conditionList = new ArrayList<Condition>();
        for (Condition condition : conditions) {
            if (condition != null) {
                conditionList.add(condition);
            }
        }
        return CombinedCondition.or(conditionList);
    }

    public static CombinedCondition or(List<Condition> conditionList) {
        return CombinedCondition.or(conditionList);
    }

    public static CompareCondition compare(Projection key, Comparator comparator, Object value) {
        return new CompareCondition(key, comparator, value);
    }

    /**
     * With no value, it tests the key for equality with the double 1.0, so it is the same as
     * eq(key, 1.0d).
     */
    public static CompareCondition formulaCompare(Projection key) {
        return eq(key, 1.0d);
    }

    /**
     * eq under another name; any value type is accepted.
     */
    public static CompareCondition formulaCompare(Projection key, Object value) {
        return eq(key, value);
    }


    /**
     * The comparison factories differ only in their Comparator constant. The value is stored as an
     * Object, and nothing here checks its type.
     */
    public static CompareCondition ne(Projection key, Object value) {
        return new CompareCondition(key, Comparator.NOT_EQUALS, value);
    }

    public static CompareCondition eq(Projection key, Object value) {
        return new CompareCondition(key, Comparator.EQUALS, value);
    }

    public static CompareCondition lt(Projection key, Object value) {
        return new CompareCondition(key, Comparator.LESS, value);
    }

    public static CompareCondition le(Projection key, Object value) {
        return new CompareCondition(key, Comparator.LESS_OR_EQUALS, value);
    }

    public static CompareCondition gt(Projection key, Object value) {
        return new CompareCondition(key, Comparator.GREATER, value);
    }

    public static CompareCondition ge(Projection key, Object value) {
        return new CompareCondition(key, Comparator.GREATER_OR_EQUALS, value);
    }

    public static NotNullCondition isNotNull(Projection key) {
        return new NotNullCondition(key);
    }

    /**
     * Requires the key to be both not equal to the empty string and not null, built from ne and
     * isNotNull joined with and.
     */
    public static CombinedCondition isStringNotNull(Projection key) {
        Condition ne = BaseRestrictions.ne(key, "");
        Condition isNotNull = BaseRestrictions.isNotNull(key);
        return BaseRestrictions.and(ne, isNotNull);
    }

    public static NullCondition isNull(Projection key) {
        return new NullCondition(key);
    }

    /**
     * The inverse check: the key equals the empty string or is null, joined with or, so either one
     * is enough.
     */
    public static CombinedCondition isStringNull(Projection key) {
        Condition eq = BaseRestrictions.eq(key, "");
        Condition isNull = BaseRestrictions.isNull(key);
        return BaseRestrictions.or(eq, isNull);
    }

    public static CompareCondition notContains(Projection key, Object value) {
        return new CompareCondition(key, Comparator.NOT_CONTAINS, value);
    }

    public static CompareCondition contains(Projection key, Object value) {
        return new CompareCondition(key, Comparator.CONTAINS, value);
    }

    /**
     * The varargs array is passed on as is; notIn(key) with no values passes an empty array.
     */
    public static NotInCondition notIn(Projection key, Object... value) {
        return new NotInCondition(key, value);
    }

    public static InCondition in(Projection key, Object... value) {
        return new InCondition(key, value);
    }

    public static CompareCondition endWith(Projection key, Object value) {
        return new CompareCondition(key, Comparator.END_WITH, value);
    }

    public static CompareCondition beginWith(Projection key, Object value) {
        return new CompareCondition(key, Comparator.BEGIN_WITH, value);
    }

    public static CompareCondition notEndWith(Projection key, Object value) {
        return new CompareCondition(key, Comparator.NOT_END_WITH, value);
    }

    public static CompareCondition notBeginWith(Projection key, Object value) {
        return new CompareCondition(key, Comparator.NOT_BEGIN_WITH, value);
    }


    public static Group groupBy(Projection disaggregateProjection) {
        return new GroupImpl(disaggregateProjection);
    }

    /**
     * Without an order type the sort is ascending.
     */
    public static Order orderBy(Projection disaggregateProjection) {
        return new OrderImpl(disaggregateProjection, OrderType.ASC);
    }

    public static Order orderBy(Projection disaggregateProjection, OrderType orderType) {
        return new OrderImpl(disaggregateProjection, orderType);
    }

    /**
     * Starts at offset 0, so limit(10) is the same as limit(10, 0).
     */
    public static Limit limit(int size) {
        return new LimitImpl(size, 0);
    }

    /**
     * Note the argument order, size first and then start: limit(10, 20) passes size 10 and start
     * 20.
     */
    public static Limit limit(int size, int start) {
        return new LimitImpl(size, start);
    }

    /**
     * closeMin and closeMax say, bound by bound, whether each bound is closed. For example (name,
     * 0, true, 10, false) gives a closed min of 0 and an open max of 10.
     */
    public static CustomNumGroup createCustomNumGroup(String groupName, double min, boolean closeMin, double max, boolean closeMax) {
        return new CustomNumGroup(groupName, min, closeMin, max, closeMax);
    }


    public static CustomStringGroup createCustomStringGroup(String groupName, String... group) {
        return new CustomStringGroup(groupName, group);
    }

    /**
     * The begin and end values are kept in the order given; nothing here checks that begin is not
     * greater than end.
     */
    public static NotBetweenCondition notBetween(Projection key, Object beginValue, Object endValue) {
        return new NotBetweenCondition(key, beginValue, endValue);
    }

    public static BetweenCondition between(Projection key, Object beginValue, Object endValue) {
        return new BetweenCondition(key, beginValue, endValue);
    }

    public static TrueCondition isTrue(Projection key) {
        return new TrueCondition(key);
    }

    public static FalseCondition isFalse(Projection key) {
        return new FalseCondition(key);
    }

    /**
     * These carry only a key and a Comparator, with no value to compare against. The shortcuts
     * below fix the Comparator the same way eq, ne, lt and the rest do.
     */
    public static CompareAvgCondition compareAvg(Projection key, Comparator comparator) {
        return new CompareAvgCondition(key, comparator);
    }

    public static CompareAvgCondition neAvg(Projection key) {
        return new CompareAvgCondition(key, Comparator.NOT_EQUALS);
    }

    public static CompareAvgCondition eqAvg(Projection key) {
        return new CompareAvgCondition(key, Comparator.EQUALS);
    }

    public static CompareAvgCondition ltAvg(Projection key) {
        return new CompareAvgCondition(key, Comparator.LESS);
    }

    public static CompareAvgCondition leAvg(Projection key) {
        return new CompareAvgCondition(key, Comparator.LESS_OR_EQUALS);
    }

    public static CompareAvgCondition gtAvg(Projection key) {
        return new CompareAvgCondition(key, Comparator.GREATER);
    }

    public static CompareAvgCondition geAvg(Projection key) {
        return new CompareAvgCondition(key, Comparator.GREATER_OR_EQUALS);
    }

    /**
     * isTop true gives the same condition as topN(key, n), and false gives the same as
     * bottomN(key, n).
     */
    public static TopBottomNCondition topOrBottomN(Projection key, long n, boolean isTop) {
        return new TopBottomNCondition(key, n, isTop);
    }

    public static TopBottomNCondition topN(Projection key, long n) {
        return new TopBottomNCondition(key, n, true);
    }

    public static TopBottomNCondition bottomN(Projection key, long n) {
        return new TopBottomNCondition(key, n, false);
    }

    /**
     * The subquery is passed as a Table and paired with the projection on the left side.
     */
    public static InSubQueryCondition inSubQuery(Projection left, Table table) {
        return new InSubQueryCondition(left, table);
    }

    /**
     * Builds a String field projection named "name" and creates a group and an order on it. Both
     * results are discarded, and nothing is printed or returned.
     */
    public static void main(String[] args) {
        FieldProjection p = BaseProjections.field("name", Type.String);

        BaseRestrictions.groupBy(p);
        BaseRestrictions.orderBy(p);
    }
}
