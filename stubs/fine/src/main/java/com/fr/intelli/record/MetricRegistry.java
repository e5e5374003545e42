// Stand-in for the report platform's com.fr.intelli.record.MetricRegistry: the platform's record store (a database on
// the host, memory here). Records are kept per class and found with query conditions on their properties.
package com.fr.intelli.record;

import com.fr.stable.query.condition.QueryCondition;
import com.fr.stable.query.data.DataList;

import java.util.ArrayList;
import java.util.List;

public class MetricRegistry {

    private static final Metric METRIC = new Metric();

    private MetricRegistry() {
    }

    public static Metric getMetric() {
        return METRIC;
    }

    public static final class Metric {

        private final List<Object> records = new ArrayList<>();

        public synchronized void submit(Object record) {
            if (record != null) {
                records.add(record);
            }
        }

        /** The records of the class that pass the condition, in the order they came. */
        public synchronized <T> DataList<T> find(Class<T> type, QueryCondition condition) throws MetricException {
            List<T> found = new ArrayList<>();
            for (Object record : records) {
                if (type.isInstance(record) && (condition == null || condition.accept(record))) {
                    found.add(type.cast(record));
                }
            }
            return new DataList<>(found);
        }

        /** Removes the records that pass the condition. */
        public synchronized void clean(QueryCondition condition) throws MetricException {
            records.removeIf(record -> condition == null || condition.accept(record));
        }
    }
}
