/*
 * Offers one minimum builder per value type, each a fold built from a typed SummaryObject getter,
 * an AggUtils.min overload and a result wrapper. Boolean, string, date, time, timestamp and object
 * results keep their own summary object types. Double, int, long and float results all land in a
 * NumberSummaryObject, with the non-double ones converted to double. Every factory call returns a
 * builder with fresh state, and the first element added seeds the minimum.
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

public class MinSummaryBuilder<T> extends AbstractOperatorSummaryBuilder<T> {

    /**
     * Private, so the typed factories are the only way to get an instance.
     */
    private MinSummaryBuilder(Function<SummaryObject, T> objectGetter, Operator<T> operator, Function<T, SummaryObject> summaryObjectBuilder) {
        super(objectGetter, operator, summaryObjectBuilder);
    }

    public static MinSummaryBuilder<Boolean> booleanBuilder() {
        // The boxed Boolean values are unboxed and passed to the primitive boolean min overload.
        return new MinSummaryBuilder<>(SummaryObject::getBoolean, (o1, o2) -> AggUtils.min(o1.booleanValue(), o2.booleanValue()), BooleanSummaryObject::new);
    }

    public static MinSummaryBuilder<Double> doubleBuilder() {
        // Unboxing selects the primitive double overload of min rather than a generic one.
        return new MinSummaryBuilder<>(SummaryObject::getDouble, (o1, o2) -> AggUtils.min(o1.doubleValue(), o2.doubleValue()), NumberSummaryObject::new);
    }

    public static MinSummaryBuilder<Integer> intBuilder() {
        // For example 4, -2, 9 folds to -2 and is reported as -2.0 in a number summary.
        return new MinSummaryBuilder<>(SummaryObject::getInt, (o1, o2) -> AggUtils.min(o1.intValue(), o2.intValue()), i -> new NumberSummaryObject(CastUtils.toDouble(i)));
    }

    public static MinSummaryBuilder<Long> longBuilder() {
        // Long results become double on read, so very large magnitudes may lose precision.
        return new MinSummaryBuilder<>(SummaryObject::getLong, (o1, o2) -> AggUtils.min(o1.longValue(), o2.longValue()), l -> new NumberSummaryObject(CastUtils.toDouble(l)));
    }

    public static MinSummaryBuilder<Float> floatBuilder() {
        // A float result is widened to double before wrapping.
        return new MinSummaryBuilder<>(SummaryObject::getFloat, (o1, o2) -> AggUtils.min(o1.floatValue(), o2.floatValue()), f -> new NumberSummaryObject(CastUtils.toDouble(f)));
    }

    public static MinSummaryBuilder<String> stringBuilder() {
        // The method reference binds to the String overload of min; the date, time, timestamp and
        // object factories bind to the overloads for their own types.
        return new MinSummaryBuilder<>(SummaryObject::getString, AggUtils::min, StringSummaryObject::new);
    }

    public static MinSummaryBuilder<Date> dateBuilder() {
        return new MinSummaryBuilder<>(SummaryObject::getDate, AggUtils::min, DateSummaryObject::new);
    }

    public static MinSummaryBuilder<Time> timeBuilder() {
        return new MinSummaryBuilder<>(SummaryObject::getTime, AggUtils::min, TimeSummaryObject::new);
    }

    public static MinSummaryBuilder<Timestamp> timestampBuilder() {
        return new MinSummaryBuilder<>(SummaryObject::getTimestamp, AggUtils::min, TimestampSummaryObject::new);
    }

    public static MinSummaryBuilder<Object> objectBuilder() {
        // The result keeps its original runtime type inside an ObjectSummaryObject.
        return new MinSummaryBuilder<>(SummaryObject::getObject, AggUtils::min, ObjectSummaryObject::new);
    }
}
