/*
 * Maps summary type keys to engine aggregate projections. Each constant overrides call to wrap the
 * given field projection in one BaseProjections aggregate, such as sum, median or string append.
 * fromString turns a configured key into its constant, and the caller then invokes call on the
 * field being summarised.
 */
package com.fr.plugin.spider.data;

import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.fr.general.ComparatorUtils;

/**
 * 数据处理类
 *
 */
public enum Summary implements SummaryReturn {
    /**
     * sum
     */
    SUM("sum") {
        @Override
        public Projection call(FieldProjection fieldProjection) {
            return BaseProjections.sum(fieldProjection);
        }
    },
    /**
     * max
     */
    MAX("max") {
        @Override
        public Projection call(FieldProjection fieldProjection) {
            return BaseProjections.max(fieldProjection);
        }
    },
    /**
     * min
     */
    MIN("min") {
        @Override
        public Projection call(FieldProjection fieldProjection) {
            return BaseProjections.min(fieldProjection);
        }
    },
    /**
     * average
     */
    AVG("avg") {
        @Override
        public Projection call(FieldProjection fieldProjection) {
            return BaseProjections.avg(fieldProjection);
        }
    },
    /**
     * count
     */
    COUNT("count") {
        @Override
        public Projection call(FieldProjection fieldProjection) {
            // Counts values of the given field, unlike the field-less count() that getLimit uses
            // for whole-entity row counts.
            return BaseProjections.count(fieldProjection);
        }
    },

    /**
     * distinct
     */
    DISTINCT_COUNT("distinctCount") {
        @Override
        public Projection call(FieldProjection fieldProjection) {
            return BaseProjections.distinctCount(fieldProjection);
        }
    },
    /**
     * append
     */
    APPEND("append") {
        @Override
        public Projection call(FieldProjection fieldProjection) {
            return BaseProjections.stringAppend(fieldProjection);
        }
    },
    /**
     * Variance
     */
    VARIANCE("variance") {
        @Override
        public Projection call(FieldProjection fieldProjection) {
            return BaseProjections.variance(fieldProjection);
        }
    },
    /**
     * median
     */
    MEDIAN("median") {
        @Override
        public Projection call(FieldProjection fieldProjection) {
            return BaseProjections.median(fieldProjection);
        }
    },
    /**
     * Standard deviation
     */
    STANDARD_DEVIATION("standardDeviation") {
        @Override
        public Projection call(FieldProjection fieldProjection) {
            return BaseProjections.standardDeviation(fieldProjection);
        }
    };

    /**
     * The key that fromString matches against, e.g. "distinctCount" selects DISTINCT_COUNT and
     * "standardDeviation" selects STANDARD_DEVIATION.
     */
    private String summaryType;

    Summary(String summaryType) {
        this.summaryType = summaryType;
    }

    public static Summary fromString(String type) {
        // Scans the constants in declaration order and returns the first whose key equals the
        // given text.
        for (Summary summary : Summary.values()) {
            if (ComparatorUtils.equals(summary.summaryType, type)) {
                return summary;
            }
        }
        // A null or unmatched key, e.g. "total", reaches this line and throws, so the caller
        // cannot build the summary column.
        throw new IllegalArgumentException("Unknown Summary Type");
    }
}
