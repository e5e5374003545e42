/*
 * Static factory methods that build projection objects for criterion queries, where each call
 * wraps its arguments in one new projection and returns it. Field and constant projections are the
 * leaves. Row-level date and time functions and row-level formulas wrap a DisaggregateProjection.
 * Aggregate functions and aggregate formulas sit on top of these, so a caller nests the results,
 * for example sum(month(field(...))). The class holds no state. Overloads only fill in defaults: a
 * null alias, Type.Double for most numeric aggregates, Type.Long for counts, and an optional
 * Condition that is passed through unchanged.
 */
package com.solberix.api.criterion;

import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.group.CustomGroupColumn;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.aggregate.AggregateProjection;
import com.solberix.api.criterion.projection.aggregate.BasicAggregateFunction;
import com.solberix.api.criterion.projection.disaggregate.BasicDisaggregateFunction;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.projection.AliasApplyVisitor;
import com.solberix.impl.criterion.projection.ConstantProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateDataMineProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and no field exists, so calls do not share or change any state between
 * them.
 */
public class BaseProjections {

    /**
     * Stores the column name, its declared type and an optional alias in a new FieldProjection,
     * which other factories here take as their DisaggregateProjection input.
     */
    public static FieldProjection field(String name,Type type,String alias){
        return new FieldProjection(name,type,alias);
    }

    /**
     * A null alias is the default for leaves without one; the two-argument form has no other
     * behaviour of its own.
     */
    public static FieldProjection field(String name,Type type){
        return field(name,type,null);
    }

    /**
     * The value and its declared Type are passed separately and are not checked against each other
     * here, so constant("1", Type.Int) is accepted as written.
     */
    public static ConstantProjection constant(Object obj,Type type,String alias){
        return new ConstantProjection(obj,type,alias);
    }

    /**
     * Delegates with a null alias; count() and its overloads use this to make the literal 1 they
     * count over.
     */
    public static ConstantProjection constant(Object obj,Type type){
        return constant(obj,type,null);

    }

    /**
     * Delegates with a null alias to the three-argument form below.
     */
    public static CaseWhenProjection caseWhen(DisaggregateProjection projection,CustomGroupColumn column){
        return caseWhen(projection,column,null);
    }

    /**
     * The result type is fixed to Type.String whatever the type of the wrapped projection, and
     * callers cannot override it through these factories.
     */
    public static CaseWhenProjection caseWhen(DisaggregateProjection projection,CustomGroupColumn column,String alias){
        return new CaseWhenProjection(projection,column, Type.String,alias);
    }

    /**
     * Counts rows by applying COUNT to the Int constant 1, so the counted expression is never a
     * column. The result is typed Long and has no alias; use count(alias) to name it.
     */
    public static AggregateBasicFunctionProjection count(){
        ConstantProjection constantProjection=constant(1,Type.Int);
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.COUNT,constantProjection,Type.Long,null);
    }

    /**
     * Builds the Int constant 1 without an alias. The call resolves to
     * count(DisaggregateProjection, String), so the constant is passed as the counted expression
     * and alias becomes the count's own alias.
     */
    public static AggregateBasicFunctionProjection count(String alias){
        return count(constant(1,Type.Int),alias);
    }
    /**
     * Both arguments are Strings. The first names the COUNT result and the second names the inner
     * constant 1. For example, count("n", "one") counts a constant aliased "one" and labels the
     * result "n".
     */
    public static AggregateBasicFunctionProjection count(String alias, String constantAlias){
        return count(constant(1,Type.Int,constantAlias),alias);
    }

    /**
     * Same as the two-String form but also hands a Condition to the aggregate. Here the first
     * argument is the result's alias even though it is named fieldAlias.
     */
    public static AggregateBasicFunctionProjection count(String fieldAlias, String constantAlias, Condition condition){
        ConstantProjection constantProjection=constant(1,Type.Int,constantAlias);
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.COUNT,constantProjection,Type.Long,fieldAlias,condition);
    }

    /**
     * Counts the given expression rather than a constant. The result type is Long and there is no
     * alias.
     */
    public static AggregateBasicFunctionProjection count(DisaggregateProjection projection){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.COUNT,projection, Type.Long,null);
    }

    /**
     * Passes the Condition in the five-argument constructor, after the null alias; the result is
     * still typed Long.
     */
    public static AggregateBasicFunctionProjection count(DisaggregateProjection projection,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.COUNT,projection, Type.Long,null,condition);
    }
    /**
     * Same COUNT over a projection, typed Long, with the given alias.
     */
    public static AggregateBasicFunctionProjection count(DisaggregateProjection projection,String alias){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.COUNT,projection, Type.Long,alias);
    }
    /**
     * Unlike the forms above, the caller chooses the result type; note the order type then alias,
     * which is the reverse of sum and distinctCount.
     */
    public static AggregateBasicFunctionProjection count(DisaggregateProjection projection,Type type,String alias){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.COUNT,projection,type,alias);
    }
    /**
     * Adds a Condition to the caller-typed, aliased count; the argument order is type, alias,
     * condition.
     */
    public static AggregateBasicFunctionProjection count(DisaggregateProjection projection,Type type,String alias,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.COUNT,projection,type,alias,condition);
    }

    /**
     * APPEND concatenates the expression over a group; the default result type here is
     * Type.String, not Double as for the numeric aggregates.
     */
    public static AggregateBasicFunctionProjection stringAppend(DisaggregateProjection expression){
        return stringAppend(expression, Type.String);
    }

    /**
     * Delegates with a null alias to the three-argument form.
     */
    public static AggregateBasicFunctionProjection stringAppend(DisaggregateProjection expression,Type type){
        return stringAppend(expression,type,null);
    }

    /**
     * Argument order is type then alias, as in count and avg.
     */
    public static AggregateBasicFunctionProjection stringAppend(DisaggregateProjection expression,Type type,String alias){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.APPEND,expression,type,alias);
    }
    /**
     * Condition is passed last to the constructor, after the alias.
     */
    public static AggregateBasicFunctionProjection stringAppend(DisaggregateProjection expression,Type type,String alias,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.APPEND,expression,type,alias,condition);
    }

    /**
     * DISTINCT_COUNT with a Long result and no alias.
     */
    public static AggregateBasicFunctionProjection distinctCount(DisaggregateProjection projection){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.DISTINCT_COUNT,projection, Type.Long,null);
    }

    /**
     * Long result with the given alias.
     */
    public static AggregateBasicFunctionProjection distinctCount(DisaggregateProjection projection,String alias){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.DISTINCT_COUNT,projection, Type.Long,alias);
    }

    /**
     * Passing a literal null as the second argument does not compile, because both this overload
     * and the String-alias one match it; cast it to pick one.
     */
    public static AggregateBasicFunctionProjection distinctCount(DisaggregateProjection projection,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.DISTINCT_COUNT,projection, Type.Long,null,condition);
    }

    /**
     * Order here is alias then type, the reverse of count(projection, type, alias), so swapping
     * them does not compile.
     */
    public static AggregateBasicFunctionProjection distinctCount(DisaggregateProjection projection,String alias,Type type){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.DISTINCT_COUNT,projection, type,alias);
    }

    /**
     * Same order, alias then type, followed by the Condition.
     */
    public static AggregateBasicFunctionProjection distinctCount(DisaggregateProjection projection,String alias,Type type,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.DISTINCT_COUNT,projection, type,alias,condition);
    }

    /**
     * AVG with caller-chosen type; the order is type then alias.
     */
    public static AggregateBasicFunctionProjection avg(DisaggregateProjection expression,Type type,String alias){

        return new AggregateBasicFunctionProjection(BasicAggregateFunction.AVG,expression,type,alias);
    }

    /**
     * Defaults the result type to Type.Double and reuses the three-argument form.
     */
    public static AggregateBasicFunctionProjection avg(DisaggregateProjection expression,String alias){
        return avg(expression,Type.Double,alias);
    }

    /**
     * Double result with no alias.
     */
    public static AggregateBasicFunctionProjection avg(DisaggregateProjection expression){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.AVG,expression,Type.Double,null);
    }

    /**
     * Double result and no alias, with the Condition passed to the aggregate.
     */
    public static AggregateBasicFunctionProjection avg(DisaggregateProjection expression,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.AVG,expression,Type.Double,null,condition);
    }

    /**
     * Full form: type, then alias, then Condition.
     */
    public static AggregateBasicFunctionProjection avg(DisaggregateProjection expression,Type type,String alias,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.AVG,expression,type,alias,condition);
    }

    /**
     * The literal null resolves to sum(expression, String, Type) because null fits the String
     * parameter; the result is Double with no alias.
     */
    public static AggregateBasicFunctionProjection sum(DisaggregateProjection expression){
        return sum(expression,null,Type.Double);
    }

    /**
     * Delegates the caller's type with a null alias through the same (String, Type) overload.
     */
    public static AggregateBasicFunctionProjection sum(DisaggregateProjection expression,Type type){
        return sum(expression,null,type);
    }

    /**
     * No alias, with the Condition passed to the aggregate constructor.
     */
    public static AggregateBasicFunctionProjection sum(DisaggregateProjection expression,Type type,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.SUM,expression,type,null,condition);
    }

    /**
     * Double result with the given alias.
     */
    public static AggregateBasicFunctionProjection sum(DisaggregateProjection expression,String alias){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.SUM,expression, Type.Double,alias);
    }

    /**
     * For sum the order is alias then type, unlike avg and count.
     */
    public static AggregateBasicFunctionProjection sum(DisaggregateProjection expression,String alias,Type type){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.SUM,expression, type,alias);
    }
    /**
     * Same alias-then-type order, with the Condition last.
     */
    public static AggregateBasicFunctionProjection sum(DisaggregateProjection expression,String alias,Type type,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.SUM,expression, type,alias,condition);
    }

    /**
     * SUM_SQUARE defaults to Type.Double by delegating to the alias-then-type overload.
     */
    public static AggregateBasicFunctionProjection sumSquare(DisaggregateProjection expression,String alias){
        return sumSquare(expression,alias,Type.Double);
    }

    /**
     * Double result, no alias, with the Condition passed to the aggregate.
     */
    public static AggregateBasicFunctionProjection sumSquare(DisaggregateProjection expression,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.SUM_SQUARE,expression, Type.Double,null,condition);
    }

    /**
     * Double result with neither alias nor Condition.
     */
    public static AggregateBasicFunctionProjection sumSquare(DisaggregateProjection expression){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.SUM_SQUARE,expression, Type.Double,null);
    }

    /**
     * Caller picks the result type; the order is alias then type.
     */
    public static AggregateBasicFunctionProjection sumSquare(DisaggregateProjection expression,String alias,Type type){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.SUM_SQUARE,expression, type,alias);
    }
    /**
     * Full form: alias, type, Condition.
     */
    public static AggregateBasicFunctionProjection sumSquare(DisaggregateProjection expression,String alias,Type type,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.SUM_SQUARE,expression, type,alias,condition);
    }
    /**
     * Delegates to max(expression, String, Type), with the null resolving to the alias, so the
     * result defaults to Double even if the input is a date or string column.
     */
    public static AggregateBasicFunctionProjection max(DisaggregateProjection expression){
        return max(expression,null,Type.Double);
    }

    /**
     * The result type stays Double here; use the overloads with a Type for non-numeric columns.
     */
    public static AggregateBasicFunctionProjection max(DisaggregateProjection expression,String alias){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.MAX,expression, Type.Double,alias);
    }

    /**
     * No alias, caller-chosen type.
     */
    public static AggregateBasicFunctionProjection max(DisaggregateProjection expression,Type type){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.MAX,expression, type,null);
    }
    public static AggregateBasicFunctionProjection max(DisaggregateProjection expression,String alias,Type type){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.MAX,expression, type,alias);
    }
    /**
     * No alias, with the Condition after the type.
     */
    public static AggregateBasicFunctionProjection max(DisaggregateProjection expression,Type type,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.MAX,expression, type,null,condition);
    }
    public static AggregateBasicFunctionProjection max(DisaggregateProjection expression,String alias,Type type,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.MAX,expression, type,alias,condition);
    }

    /**
     * Mirrors max: the null is the alias and the result type defaults to Double.
     */
    public static AggregateBasicFunctionProjection min(DisaggregateProjection expression){
        return min(expression,null,Type.Double);
    }
    /**
     * Double result with the given alias.
     */
    public static AggregateBasicFunctionProjection min(DisaggregateProjection expression,String alias){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.MIN,expression, Type.Double,alias);
    }
    public static AggregateBasicFunctionProjection min(DisaggregateProjection expression,String alias,Type type){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.MIN,expression, type,alias);
    }
    /**
     * No alias, caller-chosen type.
     */
    public static AggregateBasicFunctionProjection min(DisaggregateProjection expression,Type type){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.MIN,expression, type,null);
    }
    /**
     * No alias, type then Condition.
     */
    public static AggregateBasicFunctionProjection min(DisaggregateProjection expression,Type type,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.MIN,expression, type,null,condition);
    }
    public static AggregateBasicFunctionProjection min(DisaggregateProjection expression,String alias,Type type,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.MIN,expression, type,alias,condition);
    }
    /**
     * STANDARD_DEVIATION with an alias-then-type order like sum.
     */
    public static AggregateBasicFunctionProjection standardDeviation(DisaggregateProjection expression,String alias,Type type){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.STANDARD_DEVIATION,expression, type,alias);
    }
    /**
     * Delegates to the (expression, Type) overload with Type.Double, leaving the alias null.
     */
    public static AggregateBasicFunctionProjection standardDeviation(DisaggregateProjection expression){
        return standardDeviation(expression,Type.Double);
    }

    /**
     * Double result with no alias, with the Condition passed through.
     */
    public static AggregateBasicFunctionProjection standardDeviation(DisaggregateProjection expression,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.STANDARD_DEVIATION,expression, Type.Double,null,condition);
    }

    /**
     * No alias, caller-chosen type.
     */
    public static AggregateBasicFunctionProjection standardDeviation(DisaggregateProjection expression,Type type){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.STANDARD_DEVIATION,expression, type,null);
    }
    public static AggregateBasicFunctionProjection standardDeviation(DisaggregateProjection expression,String alias,Type type,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.STANDARD_DEVIATION,expression, type,alias,condition);
    }

    /**
     * MEDIAN with the caller's type and no alias.
     */
    public static AggregateBasicFunctionProjection median(DisaggregateProjection expression,Type type){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.MEDIAN,expression, type,null);
    }

    /**
     * Defaults the type to Type.Double by delegating to median(expression, Type).
     */
    public static AggregateBasicFunctionProjection median(DisaggregateProjection expression){
        return median(expression,Type.Double);
    }

    /**
     * Alias then type, as in sum.
     */
    public static AggregateBasicFunctionProjection median(DisaggregateProjection expression,String alias,Type type){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.MEDIAN,expression, type,alias);
    }
    public static AggregateBasicFunctionProjection median(DisaggregateProjection expression,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.MEDIAN,expression, null,null,condition);
    }
    public static AggregateBasicFunctionProjection median(DisaggregateProjection expression,String alias,Type type,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.MEDIAN,expression, type,alias,condition);
    }


    /**
     * VARIANCE with the caller's type and no alias.
     */
    public static AggregateBasicFunctionProjection variance(DisaggregateProjection expression,Type type){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.VARIANCE,expression, type,null);
    }

    /**
     * Defaults to Type.Double through the (expression, Type) overload.
     */
    public static AggregateBasicFunctionProjection variance(DisaggregateProjection expression){
        return variance(expression,Type.Double);
    }

    public static AggregateBasicFunctionProjection variance(DisaggregateProjection expression,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.VARIANCE,expression, null,null,condition);
    }

    /**
     * Alias then type, with no Condition.
     */
    public static AggregateBasicFunctionProjection variance(DisaggregateProjection expression,String alias,Type type){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.VARIANCE,expression, type,alias);
    }
    public static AggregateBasicFunctionProjection variance(DisaggregateProjection expression,String alias,Type type,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.VARIANCE,expression, type,alias,condition);
    }

    /**
     * The rank is passed in a one-entry map under the key "percentile", with the double autoboxed.
     * For example, percentile(x, 0.9) passes {"percentile"=0.9}. Its range is not checked here.
     * The map from Collections.singletonMap cannot be modified.
     */
    public static AggregateBasicFunctionProjection percentile(DisaggregateProjection expression,double percentile){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.PERCENTILE, expression, Type.Double, null, Collections.singletonMap("percentile", percentile));
    }
    /**
     * Same parameter map, with caller-chosen alias and type.
     */
    public static AggregateBasicFunctionProjection percentile(DisaggregateProjection expression,String alias,Type type,double percentile){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.PERCENTILE, expression, type, alias, Collections.singletonMap("percentile", percentile));
    }
    public static AggregateBasicFunctionProjection percentile(DisaggregateProjection expression,String alias,Type type,double percentile,Condition condition){
        // The Condition goes before the parameter map in the constructor call, the reverse of the
        // method's own argument order.
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.PERCENTILE, expression, type, alias,condition, Collections.singletonMap("percentile", percentile));
    }


    /**
     * APPROXIMATE_DISTINCT_COUNT typed Long with no alias, like distinctCount.
     */
    public static AggregateBasicFunctionProjection approximateDistinctCount(DisaggregateProjection expression){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.APPROXIMATE_DISTINCT_COUNT,expression, Type.Long,null);
    }

    /**
     * Caller-chosen alias and type.
     */
    public static AggregateBasicFunctionProjection approximateDistinctCount(DisaggregateProjection expression,String alias,Type type){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.APPROXIMATE_DISTINCT_COUNT,expression, type,alias);
    }

    /**
     * Full form: alias, type, Condition.
     */
    public static AggregateBasicFunctionProjection approximateDistinctCount(DisaggregateProjection expression,String alias,Type type,Condition condition){
        return new AggregateBasicFunctionProjection(BasicAggregateFunction.APPROXIMATE_DISTINCT_COUNT,expression, type,alias,condition);
    }

    /**
     * Accepts any BasicAggregateFunction. Unlike percentile above, the agg overloads pass no
     * parameter map to the constructor.
     */
    public static AggregateBasicFunctionProjection agg(BasicAggregateFunction function, DisaggregateProjection expression, String alias, Type type) {
        return new AggregateBasicFunctionProjection(function, expression, type, alias);
    }

    /**
     * Generic form with alias, type and Condition passed straight to the constructor.
     */
    public static AggregateBasicFunctionProjection agg(BasicAggregateFunction function, DisaggregateProjection expression, String alias, Type type, Condition condition) {
        return new AggregateBasicFunctionProjection(function, expression, type, alias, condition);
    }
    /**
     * The null resolves to the alias in agg(function, expression, String, Type), so the result has
     * no alias.
     */
    public static AggregateBasicFunctionProjection agg(BasicAggregateFunction function, DisaggregateProjection expression,  Type type) {
        return agg(function, expression, null, type);
    }
    /**
     * No alias; type then Condition.
     */
    public static AggregateBasicFunctionProjection agg(BasicAggregateFunction function, DisaggregateProjection expression, Type type, Condition condition) {
        return new AggregateBasicFunctionProjection(function, expression, type, null, condition);
    }

    /**
     * Delegates with a null alias to the two-argument form.
     */
    public static DisaggregateBasicFunctionProjection year(DisaggregateProjection expression){
        return year(expression,null);
    }

    /**
     * YEAR yields an Int value.
     */
    public static DisaggregateBasicFunctionProjection year(DisaggregateProjection expression,String alias){
        return new DisaggregateBasicFunctionProjection(BasicDisaggregateFunction.YEAR,expression, Type.Int,alias);
    }
    /**
     * Delegates with a null alias to the two-argument form.
     */
    public static DisaggregateBasicFunctionProjection yearOfDate(DisaggregateProjection expression){
        return yearOfDate(expression,null);
    }
    /**
     * YEAR_OF_DATE is typed Date, whereas year() is typed Int; pick by the type the consumer
     * expects.
     */
    public static DisaggregateBasicFunctionProjection yearOfDate(DisaggregateProjection expression,String alias){
        return new DisaggregateBasicFunctionProjection(BasicDisaggregateFunction.YEAR_OF_DATE,expression, Type.Date,alias);
    }
    public static DisaggregateBasicFunctionProjection month(DisaggregateProjection expression){
        return month(expression,null);
    }

    /**
     * MONTH yields an Int value.
     */
    public static DisaggregateBasicFunctionProjection month(DisaggregateProjection expression,String alias){
        return new DisaggregateBasicFunctionProjection(BasicDisaggregateFunction.MONTH,expression, Type.Int,alias);
    }

    /**
     * Delegates to day(expression, String), which is declared further down beside date.
     */
    public static DisaggregateBasicFunctionProjection day(DisaggregateProjection expression){
        return day(expression,null);
    }

    /**
     * HOUR, MINUTE and SECOND below all yield Int values.
     */
    public static DisaggregateBasicFunctionProjection hour(DisaggregateProjection expression,String alias){
        return new DisaggregateBasicFunctionProjection(BasicDisaggregateFunction.HOUR,expression, Type.Int,alias);
    }

    public static DisaggregateBasicFunctionProjection hour(DisaggregateProjection expression){
        return hour(expression,null);
    }

    public static DisaggregateBasicFunctionProjection minute(DisaggregateProjection expression,String alias){
        return new DisaggregateBasicFunctionProjection(BasicDisaggregateFunction.MINUTE,expression, Type.Int,alias);
    }

    public static DisaggregateBasicFunctionProjection minute(DisaggregateProjection expression){
        return minute(expression,null);
    }

    public static DisaggregateBasicFunctionProjection second(DisaggregateProjection expression,String alias){
        return new DisaggregateBasicFunctionProjection(BasicDisaggregateFunction.SECOND,expression, Type.Int,alias);
    }

    public static DisaggregateBasicFunctionProjection second(DisaggregateProjection expression){
        return second(expression,null);
    }

    /**
     * DAY yields an Int value, like the other single-part extractors.
     */
    public static DisaggregateBasicFunctionProjection day(DisaggregateProjection expression,String alias){
        return new DisaggregateBasicFunctionProjection(BasicDisaggregateFunction.DAY,expression,Type.Int,alias);
    }

    public static DisaggregateBasicFunctionProjection date(DisaggregateProjection expression){
        return date(expression,null);
    }

    /**
     * DATE truncates to a Date-typed value.
     */
    public static DisaggregateBasicFunctionProjection date(DisaggregateProjection expression,String alias){
        return new DisaggregateBasicFunctionProjection(BasicDisaggregateFunction.DATE,expression,Type.Date,alias);
    }

    public static DisaggregateBasicFunctionProjection season(DisaggregateProjection expression){
        return season(expression,null);
    }

    /**
     * SEASON yields an Int value.
     */
    public static DisaggregateBasicFunctionProjection season(DisaggregateProjection expression,String alias){
        return new DisaggregateBasicFunctionProjection(BasicDisaggregateFunction.SEASON,expression,Type.Int,alias);
    }

    public static DisaggregateBasicFunctionProjection week(DisaggregateProjection expression){
        return week(expression,null);
    }

    /**
     * WEEK yields an Int value.
     */
    public static DisaggregateBasicFunctionProjection week(DisaggregateProjection expression,String alias){
        return new DisaggregateBasicFunctionProjection(BasicDisaggregateFunction.WEEK,expression, Type.Int,alias);
    }

    public static DisaggregateBasicFunctionProjection weekCount(DisaggregateProjection expression){
        return weekCount(expression,null);
    }
    public static DisaggregateBasicFunctionProjection weekCount(DisaggregateProjection expression,String alias){
        // WEEK_COUNT also yields an Int value.
        return new DisaggregateBasicFunctionProjection(BasicDisaggregateFunction.WEEK_COUNT,expression, Type.Int,alias);
    }

    public static DisaggregateBasicFunctionProjection yearMonth(DisaggregateProjection expression){
        return yearMonth(expression,null);
    }
    /**
     * YEAR_MONTH is typed Date, not a number.
     */
    public static DisaggregateBasicFunctionProjection yearMonth(DisaggregateProjection expression,String alias){
        return new DisaggregateBasicFunctionProjection(BasicDisaggregateFunction.YEAR_MONTH,expression, Type.Date,alias);
    }

    public static DisaggregateBasicFunctionProjection dateHour(DisaggregateProjection expression){
        return dateHour(expression,null);
    }
    public static DisaggregateBasicFunctionProjection dateHour(DisaggregateProjection expression,String alias){
        // DATE_HOUR and the two finer forms below are typed Timestamp because they keep part of
        // the time of day.
        return new DisaggregateBasicFunctionProjection(BasicDisaggregateFunction.DATE_HOUR,expression, Type.Timestamp,alias);
    }

    public static DisaggregateBasicFunctionProjection dateHourMinute(DisaggregateProjection expression){
        return dateHourMinute(expression,null);
    }
    public static DisaggregateBasicFunctionProjection dateHourMinute(DisaggregateProjection expression,String alias){
        return new DisaggregateBasicFunctionProjection(BasicDisaggregateFunction.DATE_HOUR_MINUTE,expression, Type.Timestamp,alias);
    }

    public static DisaggregateBasicFunctionProjection dateHourMinuteSecond(DisaggregateProjection expression){
        return dateHourMinuteSecond(expression,null);
    }
    public static DisaggregateBasicFunctionProjection dateHourMinuteSecond(DisaggregateProjection expression,String alias){
        return new DisaggregateBasicFunctionProjection(BasicDisaggregateFunction.DATE_HOUR_MINUTE_SECOND,expression, Type.Timestamp,alias);
    }

    public static DisaggregateBasicFunctionProjection timestamp(DisaggregateProjection expression){
        return timestamp(expression,null);
    }
    /**
     * TIMESTAMP is typed Timestamp, with the alias passed unchanged.
     */
    public static DisaggregateBasicFunctionProjection timestamp(DisaggregateProjection expression,String alias){
        return new DisaggregateBasicFunctionProjection(BasicDisaggregateFunction.TIMESTAMP,expression, Type.Timestamp,alias);
    }

    public static DisaggregateBasicFunctionProjection yearSeason(DisaggregateProjection expression){
        return yearSeason(expression,null);
    }

    /**
     * YEAR_SEASON is typed Date like yearMonth.
     */
    public static DisaggregateBasicFunctionProjection yearSeason(DisaggregateProjection expression,String alias){
        return new DisaggregateBasicFunctionProjection(BasicDisaggregateFunction.YEAR_SEASON,expression, Type.Date,alias);
    }
    public static DisaggregateBasicFunctionProjection yearWeekCount(DisaggregateProjection expression){
        return yearWeekCount(expression,null);
    }

    /**
     * YEAR_WEEKCOUNT is typed Date.
     */
    public static DisaggregateBasicFunctionProjection yearWeekCount(DisaggregateProjection expression,String alias){
        return new DisaggregateBasicFunctionProjection(BasicDisaggregateFunction.YEAR_WEEKCOUNT,expression, Type.Date,alias);
    }
    public static DisaggregateBasicFunctionProjection yearDay(DisaggregateProjection expression){
        return yearDay(expression,null);
    }

    /**
     * Uses DAY_IN_YEAR and yields an Int value.
     */
    public static DisaggregateBasicFunctionProjection yearDay(DisaggregateProjection expression,String alias){
        return new DisaggregateBasicFunctionProjection(BasicDisaggregateFunction.DAY_IN_YEAR,expression, Type.Int,alias);
    }
    public static DisaggregateBasicFunctionProjection monthDay(DisaggregateProjection expression){
        return monthDay(expression,null);
    }

    /**
     * MONTH_DAY is typed Date.
     */
    public static DisaggregateBasicFunctionProjection monthDay(DisaggregateProjection expression,String alias){
        return new DisaggregateBasicFunctionProjection(BasicDisaggregateFunction.MONTH_DAY,expression, Type.Date,alias);
    }
    /**
     * The map binds names used in the formula text to row-level projections. The null resolves to
     * the alias in calculate(String, Map, String, Type), and the type defaults to Double.
     */
    public static DisaggregateFormulaProjection calculate(String formula,Map<String,DisaggregateProjection> projectionMap){
        return calculate(formula,projectionMap,null,Type.Double);
    }

    /**
     * Delegates the caller's type with a null alias through the same overload.
     */
    public static DisaggregateFormulaProjection calculate(String formula, Map<String,DisaggregateProjection> projectionMap,Type type){
        return calculate(formula,projectionMap,null,type);
    }
    /**
     * Double result with the given alias.
     */
    public static DisaggregateFormulaProjection calculate(String formula, Map<String,DisaggregateProjection> projectionMap,String alias){
        return new DisaggregateFormulaProjection(formula,projectionMap,Type.Double,alias);
    }

    /**
     * The map instance is passed to the projection as given, not copied here, so do not reuse one
     * map across formulas.
     */
    public static DisaggregateFormulaProjection calculate(String formula, Map<String,DisaggregateProjection> projectionMap,String alias,Type type) {
        return new DisaggregateFormulaProjection(formula, projectionMap, type, alias);
    }

    /**
     * Each call passes a new empty HashMap, so no names are bound for the formula and each
     * projection gets its own map.
     */
    public static DisaggregateFormulaProjection formula(String formula) {
        return new DisaggregateFormulaProjection(formula,new HashMap<String,DisaggregateProjection>(),Type.Double,null);
    }
    /**
     * Same as above but with an alias; the type is still Double.
     */
    public static DisaggregateFormulaProjection formula(String formula,String alias) {
        return new DisaggregateFormulaProjection(formula,new HashMap<String,DisaggregateProjection>(),Type.Double,alias);
    }


    /**
     * A new AliasApplyVisitor is made for each call, so an alias set here never leaks into another
     * call. The generic T keeps the caller's static type, and the projection returned is whatever
     * the visitor's applyAlias gives back.
     */
    public static <T extends Projection> T applayAlias(T projection,String alias){
        AliasApplyVisitor aliasApplyVisitor=new AliasApplyVisitor();
        aliasApplyVisitor.setAlias(alias);
        return aliasApplyVisitor.applyAlias(projection);
    }

    /**
     * Like calculate, but the map values must be aggregate projections, so this formula is
     * evaluated over grouped results; the type defaults to Double.
     */
    public static AggregateFormulaProjection aggFormula(String formula,Map<String,AggregateProjection> projectionMap,String alias){
        return aggFormula(formula,projectionMap,alias,Type.Double);
    }

    /**
     * Passes formula, map, type and alias to AggregateFormulaProjection in that order, which
     * differs from the method's alias-then-type order.
     */
    public static AggregateFormulaProjection aggFormula(String formula,Map<String,AggregateProjection> projectionMap,String alias,Type type){
        return new AggregateFormulaProjection(formula,projectionMap,type,alias);
    }

    /**
     * The null resolves to the alias in aggFormula(String, Map, String, Type).
     */
    public static AggregateFormulaProjection aggFormula(String formula,Map<String,AggregateProjection> projectionMap){
        return aggFormula(formula,projectionMap,null,Type.Double);
    }

    /**
     * Caller's type with a null alias, through the same overload.
     */
    public static AggregateFormulaProjection aggFormula(String formula,Map<String,AggregateProjection> projectionMap,Type type){
        return aggFormula(formula,projectionMap,null,type);
    }

    /**
     * Takes only a service name and type; there is no alias parameter, so use applayAlias to name
     * the result.
     */
    public static DisaggregateDataMineProjection dataMine(String serviceName, Type type) {
        return new DisaggregateDataMineProjection(serviceName,type);
    }
}
