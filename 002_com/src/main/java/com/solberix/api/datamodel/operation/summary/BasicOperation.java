/*
 * Maps each summary kind, such as sum, max or distinct count, to a SummaryBuilder for one column
 * type. A caller picks a constant, then calls the TypeOperation getter that matches its column's
 * type. Each constant's body overrides only the types that kind supports. Any getter it does not
 * override falls through to the enum's own method, which throws UnsupportedEngineException naming
 * the kind's value and the type. The value string is used only in those messages and in toString.
 */
package com.solberix.api.datamodel.operation.summary;

import com.solberix.api.datamodel.operation.summary.builder.SummaryBuilder;
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.impl.datamodel.operation.summary.builder.AvgSummaryBuilder;
import com.solberix.impl.datamodel.operation.summary.builder.CountSummaryBuilder;
import com.solberix.impl.datamodel.operation.summary.builder.DistinctCountSummaryBuilder;
import com.solberix.impl.datamodel.operation.summary.builder.MaxSummaryBuilder;
import com.solberix.impl.datamodel.operation.summary.builder.MedianSummaryBuilder;
import com.solberix.impl.datamodel.operation.summary.builder.MinSummaryBuilder;
import com.solberix.impl.datamodel.operation.summary.builder.RowCountSummaryBuilder;
import com.solberix.impl.datamodel.operation.summary.builder.StandardDeviationSummaryBuilder;
import com.solberix.impl.datamodel.operation.summary.builder.StringAppendSummaryBuilder;
import com.solberix.impl.datamodel.operation.summary.builder.SumSquareSummaryBuilder;
import com.solberix.impl.datamodel.operation.summary.builder.SumSummaryBuilder;
import com.solberix.impl.datamodel.operation.summary.builder.VarianceSummaryBuilder;

/**
 * Implements TypeOperation, so every constant answers all ten typed getters, either with a builder
 * from its own body or with the exception from the base methods below.
 */
public enum BasicOperation implements TypeOperation {
    /**
     * Supports int, double, float, long and object columns only; boolean, string, date, time and
     * timestamp reach the throwing base methods, e.g. SUM.getDateSummaryBuilder() throws with the
     * message "sum summary don't support date summary".
     */
    SUM("sum") {
        // Every SUM getter returns a new SumSummaryBuilder, so the builder class does not change
        // with the numeric type and nothing here tells the builder which type it is summing.
        public SummaryBuilder getIntSummaryBuilder() {
            return new SumSummaryBuilder();
        }

        public SummaryBuilder getDoubleSummaryBuilder() {
            return new SumSummaryBuilder();
        }

        public SummaryBuilder getFloatSummaryBuilder() {
            return new SumSummaryBuilder();
        }

        public SummaryBuilder getLongSummaryBuilder() {
            return new SumSummaryBuilder();
        }

        public SummaryBuilder getObjectSummaryBuilder() {
            return new SumSummaryBuilder();
        }
    },
    /**
     * Same five supported types as SUM, each returning a new AvgSummaryBuilder; the other five
     * types throw.
     */
    AVG("avg") {
        public SummaryBuilder getIntSummaryBuilder() {
            return new AvgSummaryBuilder();
        }

        public SummaryBuilder getDoubleSummaryBuilder() {
            return new AvgSummaryBuilder();
        }

        public SummaryBuilder getFloatSummaryBuilder() {
            return new AvgSummaryBuilder();
        }

        public SummaryBuilder getLongSummaryBuilder() {
            return new AvgSummaryBuilder();
        }

        public SummaryBuilder getObjectSummaryBuilder() {
            return new AvgSummaryBuilder();
        }
    },
    SUM_SQUARE("sumSquare") {
        @Override
        public SummaryBuilder getIntSummaryBuilder() {
            return new SumSquareSummaryBuilder();
        }

        @Override
        public SummaryBuilder getDoubleSummaryBuilder() {
            return new SumSquareSummaryBuilder();
        }

        @Override
        public SummaryBuilder getFloatSummaryBuilder() {
            return new SumSquareSummaryBuilder();
        }

        @Override
        public SummaryBuilder getLongSummaryBuilder() {
            return new SumSquareSummaryBuilder();
        }

        @Override
        public SummaryBuilder getObjectSummaryBuilder() {
            return new SumSquareSummaryBuilder();
        }
    },
    /**
     * Supports all ten types and, unlike SUM, calls a separate static factory per type, so the
     * column type does reach MaxSummaryBuilder; whether each factory builds a new instance is up
     * to that class.
     */
    MAX("max") {
        public SummaryBuilder getBooleanSummaryBuilder() {
            // A boolean column is accepted here but rejected by SUM, AVG and the other arithmetic
            // kinds.
            return MaxSummaryBuilder.booleanBuilder();
        }

        public SummaryBuilder getIntSummaryBuilder() {
            return MaxSummaryBuilder.intBuilder();
        }

        public SummaryBuilder getDoubleSummaryBuilder() {
            return MaxSummaryBuilder.doubleBuilder();
        }

        public SummaryBuilder getFloatSummaryBuilder() {
            return MaxSummaryBuilder.floatBuilder();
        }

        public SummaryBuilder getStringSummaryBuilder() {
            return MaxSummaryBuilder.stringBuilder();
        }

        public SummaryBuilder getLongSummaryBuilder() {
            return MaxSummaryBuilder.longBuilder();
        }

        public SummaryBuilder getDateSummaryBuilder() {
            return MaxSummaryBuilder.dateBuilder();
        }

        public SummaryBuilder getTimeSummaryBuilder() {
            return MaxSummaryBuilder.timeBuilder();
        }

        public SummaryBuilder getTimestampSummaryBuilder() {
            return MaxSummaryBuilder.timestampBuilder();
        }

        public SummaryBuilder getObjectSummaryBuilder() {
            return MaxSummaryBuilder.objectBuilder();
        }
    },
    /**
     * Mirrors MAX type for type, drawing from MinSummaryBuilder's factories; all ten getters are
     * overridden, so MIN never reaches the throwing base methods.
     */
    MIN("min") {
        public SummaryBuilder getBooleanSummaryBuilder() {
            return MinSummaryBuilder.booleanBuilder();
        }

        public SummaryBuilder getIntSummaryBuilder() {
            return MinSummaryBuilder.intBuilder();
        }

        public SummaryBuilder getDoubleSummaryBuilder() {
            return MinSummaryBuilder.doubleBuilder();
        }

        public SummaryBuilder getFloatSummaryBuilder() {
            return MinSummaryBuilder.floatBuilder();
        }

        public SummaryBuilder getStringSummaryBuilder() {
            return MinSummaryBuilder.stringBuilder();
        }

        public SummaryBuilder getLongSummaryBuilder() {
            return MinSummaryBuilder.longBuilder();
        }

        public SummaryBuilder getDateSummaryBuilder() {
            return MinSummaryBuilder.dateBuilder();
        }

        public SummaryBuilder getTimeSummaryBuilder() {
            return MinSummaryBuilder.timeBuilder();
        }

        public SummaryBuilder getTimestampSummaryBuilder() {
            return MinSummaryBuilder.timestampBuilder();
        }

        public SummaryBuilder getObjectSummaryBuilder() {
            return MinSummaryBuilder.objectBuilder();
        }
    },
    /**
     * Overrides all ten getters with a new CountSummaryBuilder, so COUNT works for every column
     * type and never throws from the base methods.
     */
    COUNT("count") {
        public SummaryBuilder getBooleanSummaryBuilder() {
            return new CountSummaryBuilder();
        }

        public SummaryBuilder getIntSummaryBuilder() {
            return new CountSummaryBuilder();
        }

        public SummaryBuilder getDoubleSummaryBuilder() {
            return new CountSummaryBuilder();
        }

        public SummaryBuilder getFloatSummaryBuilder() {
            return new CountSummaryBuilder();
        }

        public SummaryBuilder getStringSummaryBuilder() {
            return new CountSummaryBuilder();
        }

        public SummaryBuilder getLongSummaryBuilder() {
            return new CountSummaryBuilder();
        }

        public SummaryBuilder getDateSummaryBuilder() {
            return new CountSummaryBuilder();
        }

        public SummaryBuilder getTimeSummaryBuilder() {
            return new CountSummaryBuilder();
        }

        public SummaryBuilder getTimestampSummaryBuilder() {
            return new CountSummaryBuilder();
        }

        public SummaryBuilder getObjectSummaryBuilder() {
            return new CountSummaryBuilder();
        }
    },
    /**
     * Same all-type coverage as COUNT, but builds RowCountSummaryBuilder; its value "row_count"
     * only appears in messages and toString.
     */
    ROW_COUNT("row_count") {
        public SummaryBuilder getBooleanSummaryBuilder() {
            return new RowCountSummaryBuilder();
        }

        public SummaryBuilder getIntSummaryBuilder() {
            return new RowCountSummaryBuilder();
        }

        public SummaryBuilder getDoubleSummaryBuilder() {
            return new RowCountSummaryBuilder();
        }

        public SummaryBuilder getFloatSummaryBuilder() {
            return new RowCountSummaryBuilder();
        }

        public SummaryBuilder getStringSummaryBuilder() {
            return new RowCountSummaryBuilder();
        }

        public SummaryBuilder getLongSummaryBuilder() {
            return new RowCountSummaryBuilder();
        }

        public SummaryBuilder getDateSummaryBuilder() {
            return new RowCountSummaryBuilder();
        }

        public SummaryBuilder getTimeSummaryBuilder() {
            return new RowCountSummaryBuilder();
        }

        public SummaryBuilder getTimestampSummaryBuilder() {
            return new RowCountSummaryBuilder();
        }

        public SummaryBuilder getObjectSummaryBuilder() {
            return new RowCountSummaryBuilder();
        }
    },
    /**
     * Also covers all ten types, each with a new DistinctCountSummaryBuilder.
     */
    DISTINCT_COUNT("distinct_count") {
        public SummaryBuilder getBooleanSummaryBuilder() {
            return new DistinctCountSummaryBuilder();
        }

        public SummaryBuilder getIntSummaryBuilder() {
            return new DistinctCountSummaryBuilder();
        }

        public SummaryBuilder getDoubleSummaryBuilder() {
            return new DistinctCountSummaryBuilder();
        }

        public SummaryBuilder getFloatSummaryBuilder() {
            return new DistinctCountSummaryBuilder();
        }

        public SummaryBuilder getStringSummaryBuilder() {
            return new DistinctCountSummaryBuilder();
        }

        public SummaryBuilder getLongSummaryBuilder() {
            return new DistinctCountSummaryBuilder();
        }

        public SummaryBuilder getDateSummaryBuilder() {
            return new DistinctCountSummaryBuilder();
        }

        public SummaryBuilder getTimeSummaryBuilder() {
            return new DistinctCountSummaryBuilder();
        }

        public SummaryBuilder getTimestampSummaryBuilder() {
            return new DistinctCountSummaryBuilder();
        }

        public SummaryBuilder getObjectSummaryBuilder() {
            return new DistinctCountSummaryBuilder();
        }
    },
    /**
     * Limited to int, double, float, long and object like SUM; a string or date column throws,
     * e.g. "median summary don't support string summary".
     */
    MEDIAN("median") {
        @Override
        public SummaryBuilder getIntSummaryBuilder() {
            return new MedianSummaryBuilder();
        }

        @Override
        public SummaryBuilder getDoubleSummaryBuilder() {
            return new MedianSummaryBuilder();
        }

        @Override
        public SummaryBuilder getFloatSummaryBuilder() {
            return new MedianSummaryBuilder();
        }

        @Override
        public SummaryBuilder getLongSummaryBuilder() {
            return new MedianSummaryBuilder();
        }

        @Override
        public SummaryBuilder getObjectSummaryBuilder() {
            return new MedianSummaryBuilder();
        }
    },
    /**
     * Same five types as MEDIAN, each returning a new VarianceSummaryBuilder.
     */
    VARIANCE("variance") {
        @Override
        public SummaryBuilder getIntSummaryBuilder() {
            return new VarianceSummaryBuilder();
        }

        @Override
        public SummaryBuilder getDoubleSummaryBuilder() {
            return new VarianceSummaryBuilder();
        }

        @Override
        public SummaryBuilder getFloatSummaryBuilder() {
            return new VarianceSummaryBuilder();
        }

        @Override
        public SummaryBuilder getLongSummaryBuilder() {
            return new VarianceSummaryBuilder();
        }

        @Override
        public SummaryBuilder getObjectSummaryBuilder() {
            return new VarianceSummaryBuilder();
        }
    },
    /**
     * Same five types as VARIANCE, each returning a new StandardDeviationSummaryBuilder.
     */
    STANDARD_DEVIATION("standard_deviation") {
        @Override
        public SummaryBuilder getIntSummaryBuilder() {
            return new StandardDeviationSummaryBuilder();
        }

        @Override
        public SummaryBuilder getDoubleSummaryBuilder() {
            return new StandardDeviationSummaryBuilder();
        }

        @Override
        public SummaryBuilder getFloatSummaryBuilder() {
            return new StandardDeviationSummaryBuilder();
        }

        @Override
        public SummaryBuilder getLongSummaryBuilder() {
            return new StandardDeviationSummaryBuilder();
        }

        @Override
        public SummaryBuilder getObjectSummaryBuilder() {
            return new StandardDeviationSummaryBuilder();
        }
    },
    /**
     * Accepts all ten types, numeric ones included, each with a new StringAppendSummaryBuilder.
     */
    STRING_APPEND("string_append"){
        @Override
        public SummaryBuilder getBooleanSummaryBuilder() {
             return new StringAppendSummaryBuilder();
        }

        @Override
        public SummaryBuilder getIntSummaryBuilder() {
            return new StringAppendSummaryBuilder();
        }

        @Override
        public SummaryBuilder getDoubleSummaryBuilder() {
            return new StringAppendSummaryBuilder();
        }

        @Override
        public SummaryBuilder getFloatSummaryBuilder() {
            return new StringAppendSummaryBuilder();
        }

        @Override
        public SummaryBuilder getStringSummaryBuilder() {
            return new StringAppendSummaryBuilder();
        }

        @Override
        public SummaryBuilder getLongSummaryBuilder() {
            return new StringAppendSummaryBuilder();
        }

        @Override
        public SummaryBuilder getDateSummaryBuilder() {
            return new StringAppendSummaryBuilder();
        }

        @Override
        public SummaryBuilder getTimeSummaryBuilder() {
            return new StringAppendSummaryBuilder();
        }

        @Override
        public SummaryBuilder getTimestampSummaryBuilder() {
            return new StringAppendSummaryBuilder();
        }

        @Override
        public SummaryBuilder getObjectSummaryBuilder() {
            return new StringAppendSummaryBuilder();
        }
    },
    /**
     * The lone semicolon closes the constant list; a new kind goes above it with its own value
     * string and overrides for the types it supports.
     */
    ;

    /**
     * Lower-case label such as "standard_deviation", separate from the constant's name(); valueOf
     * matches only names, so BasicOperation.valueOf("sum") throws IllegalArgumentException.
     */
    private String value;

    private BasicOperation(String value) {
        this.value = value;
    }

    /**
     * Base getters run only for types a constant does not override. Boolean, string, date, time
     * and timestamp are overridden only by MAX, MIN, COUNT, ROW_COUNT, DISTINCT_COUNT and
     * STRING_APPEND. The other six kinds therefore throw here, e.g. AVG gives "avg summary don't
     * support boolean summary".
     */
    public SummaryBuilder getBooleanSummaryBuilder() {
        throw new UnsupportedEngineException(this.value + " summary don't support boolean summary");
    }

    /**
     * Int, double, float, long and object are overridden by all twelve constants, so this base
     * method and its four siblings fire only for a new constant that omits them.
     */
    public SummaryBuilder getIntSummaryBuilder() {
        throw new UnsupportedEngineException(this.value + " summary don't support int summary");
    }

    public SummaryBuilder getDoubleSummaryBuilder() {
        throw new UnsupportedEngineException(this.value + " summary don't support double summary");
    }

    public SummaryBuilder getFloatSummaryBuilder() {
        throw new UnsupportedEngineException(this.value + " summary don't support float summary");
    }

    public SummaryBuilder getLongSummaryBuilder() {
        throw new UnsupportedEngineException(this.value + " summary don't support long summary");
    }

    public SummaryBuilder getStringSummaryBuilder() {
        throw new UnsupportedEngineException(this.value + " summary don't support string summary");
    }

    public SummaryBuilder getDateSummaryBuilder() {
        throw new UnsupportedEngineException(this.value + " summary don't support date summary");
    }

    public SummaryBuilder getTimeSummaryBuilder() {
        throw new UnsupportedEngineException(this.value + " summary don't support time summary");
    }

    public SummaryBuilder getTimestampSummaryBuilder() {
        throw new UnsupportedEngineException(this.value + " summary don't support timestamp summary");
    }

    public SummaryBuilder getObjectSummaryBuilder() {
        throw new UnsupportedEngineException(this.value + " summary don't support object summary");
    }

    /**
     * Replaces the enum's default, which returns the name. SUM_SQUARE prints as
     * BasicOperation{value='sumSquare'}, while name() still gives "SUM_SQUARE".
     */
    public String toString() {
        return "BasicOperation{value=\'" + this.value + '\'' + '}';
    }
}
