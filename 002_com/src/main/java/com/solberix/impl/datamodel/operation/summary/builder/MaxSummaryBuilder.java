/*
 * Offers one maximum builder per value type, each a fold built from three parts: a SummaryObject
 * getter for that type, an AggUtils.max overload as the operator, and a wrapper for the result.
 * Boolean, string, date, time, timestamp and object results keep their own summary object types.
 * Double, int, long and float all end up in a NumberSummaryObject, with the non-double ones
 * converted to double first. Each factory call returns a new builder with its own running state.
 */
package com.solberix.impl.datamodel.operation.summary.builder;

import com.solberix.api.datamodel.operation.summary.object.SummaryObject;
import com.solberix.impl.datamodel.operation.summary.object.BooleanSummaryObject;
import com.solberix.impl.datamodel.operation.summary.object.DateSummaryObject;
import com.solberix.impl.datamodel.operation.summary.object.NumberSummaryObject;
import com.solberix.impl.datamodel.operation.summary.object.ObjectSummaryObject;
import com.solberix.impl.datamodel.operation.summary.object.StringSummaryObject;
import com.solberix.impl.datamodel.operation.summary.object.TimeSummaryObject;
import com.solberix.impl.datamodel.operation.summary.object.TimestampSummaryObject;
import com.solberix.utils.AggUtils;
import com.solberix.utils.CastUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.function.Function;

/**
 * @Description: 未考虑NULL值
 */
public class MaxSummaryBuilder<T> extends AbstractOperatorSummaryBuilder<T> {

    /**
     * Private, so builders are only made through the typed factories below.
     */
    private MaxSummaryBuilder(Function<SummaryObject, T> objectGetter, Operator<T> operator, Function<T, SummaryObject> summaryObjectBuilder) {
        super(objectGetter, operator, summaryObjectBuilder);
    }

    public static MaxSummaryBuilder<Boolean> booleanBuilder() {
        // The boxed Boolean values are unboxed and passed to the primitive boolean max overload.
        return new MaxSummaryBuilder<>(SummaryObject::getBoolean, (o1, o2) -> AggUtils.max(o1.booleanValue(), o2.booleanValue()), BooleanSummaryObject::new);
    }

    public static MaxSummaryBuilder<Double> doubleBuilder() {
        // Boxed values are unboxed so the primitive double overload of max is used rather than a
        // generic one.
        return new MaxSummaryBuilder<>(SummaryObject::getDouble, (o1, o2) -> AggUtils.max(o1.doubleValue(), o2.doubleValue()), NumberSummaryObject::new);
    }

    public static MaxSummaryBuilder<Integer> intBuilder() {
        // For example 3, 7, 5 folds to 7 and is reported as 7.0 in a number summary.
        return new MaxSummaryBuilder<>(SummaryObject::getInt, (o1, o2) -> AggUtils.max(o1.intValue(), o2.intValue()), i -> new NumberSummaryObject(CastUtils.toDouble(i)));
    }

    public static MaxSummaryBuilder<Long> longBuilder() {
        // Long results are converted to double on read, so very large longs may lose precision.
        return new MaxSummaryBuilder<>(SummaryObject::getLong, (o1, o2) -> AggUtils.max(o1.longValue(), o2.longValue()), l -> new NumberSummaryObject(CastUtils.toDouble(l)));
    }

    public static MaxSummaryBuilder<Float> floatBuilder() {
        // A float result is widened to double before wrapping.
        return new MaxSummaryBuilder<>(SummaryObject::getFloat, (o1, o2) -> AggUtils.max(o1.floatValue(), o2.floatValue()), f -> new NumberSummaryObject(CastUtils.toDouble(f)));
    }

    public static MaxSummaryBuilder<String> stringBuilder() {
        // The method reference resolves to the max overload whose parameters match String; the
        // same holds for the date, time, timestamp and object factories.
        return new MaxSummaryBuilder<>(SummaryObject::getString, AggUtils::max, StringSummaryObject::new);
    }

    public static MaxSummaryBuilder<Date> dateBuilder() {
        return new MaxSummaryBuilder<>(SummaryObject::getDate, AggUtils::max, DateSummaryObject::new);
    }

    public static MaxSummaryBuilder<Time> timeBuilder() {
        return new MaxSummaryBuilder<>(SummaryObject::getTime, AggUtils::max, TimeSummaryObject::new);
    }

    public static MaxSummaryBuilder<Timestamp> timestampBuilder() {
        return new MaxSummaryBuilder<>(SummaryObject::getTimestamp, AggUtils::max, TimestampSummaryObject::new);
    }

    public static MaxSummaryBuilder<Object> objectBuilder() {
        // Object values are folded by the Object overload of max, and the result keeps its
        // original type inside an ObjectSummaryObject.
        return new MaxSummaryBuilder<>(SummaryObject::getObject, AggUtils::max, ObjectSummaryObject::new);
    }
}
