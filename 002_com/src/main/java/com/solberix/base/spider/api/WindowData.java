/*
 * Computes every row's window value in one pass the first time a data model is seen, then serves
 * later rows from that array. getObject checks the cached model and calls compute. compute turns
 * the partition, order and argument projections into row suppliers through the shared visitor,
 * groups row numbers into parts, sorts each part and asks valueAt for each place. valueAt picks
 * the function's branch: aggregates and first/last values use the places that frame builds from
 * bound, firstPeer and lastPeer, while ranks use firstPeer alone. aggregate reduces a frame's
 * values, skipping nulls. The cache fields are read and written only inside the synchronized
 * getObject.
 */
package com.solberix.base.spider.api;

import com.solberix.api.criterion.order.Order;
import com.solberix.api.criterion.order.OrderType;
import com.solberix.api.criterion.projection.ExtendProjectionVisitor;
import com.solberix.api.criterion.projection.aggregate.BasicAggregateFunction;
import com.solberix.api.model.DataModel;
import com.solberix.constant.Type;
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.WindowProjection;
import com.solberix.impl.criterion.projection.window.frame.CurrentRowFrameSection;
import com.solberix.impl.criterion.projection.window.frame.Frame;
import com.solberix.impl.criterion.projection.window.frame.FrameSection;
import com.solberix.impl.criterion.projection.window.frame.FrameSectionVisitor;
import com.solberix.impl.criterion.projection.window.frame.FrameUnits;
import com.solberix.impl.criterion.projection.window.frame.OffsetFrameSection;
import com.solberix.impl.criterion.projection.window.frame.UnboundedFrameSection;
import com.solberix.impl.criterion.projection.window.function.WindowFunctionVisitor;
import com.solberix.impl.criterion.projection.window.function.fetch.FetchValueFunction;
import com.solberix.impl.criterion.projection.window.function.fetch.FetchValueFunctionVisitor;
import com.solberix.impl.criterion.projection.window.function.fetch.FirstValue;
import com.solberix.impl.criterion.projection.window.function.fetch.LastValue;
import com.solberix.impl.criterion.projection.window.function.rank.DenseRank;
import com.solberix.impl.criterion.projection.window.function.rank.PercentRank;
import com.solberix.impl.criterion.projection.window.function.rank.Rank;
import com.solberix.impl.criterion.projection.window.function.rank.RankFunction;
import com.solberix.impl.criterion.projection.window.function.rank.RankFunctionVisitor;
import com.solberix.impl.criterion.projection.window.function.rank.RowNumber;
import com.solberix.impl.procedure.filter.supplier.AbstractDataSupplier;
import com.solberix.impl.procedure.filter.supplier.DataSupplier;
import com.solberix.utils.CompareUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The value of a window projection for a row: the rows are split by the partition projections,
 * each part is ordered by the window's orders, and the function is computed over the row's frame
 * (an aggregate or a first/last value), or from the row's place in its part (the ranks). Without a
 * frame, an ordered window reaches from the first row of its part to the row and its peers, an
 * unordered one covers the whole part. All rows are computed once per data model.
 */
class WindowData extends AbstractDataSupplier {
    private final WindowProjection projection;
    /**
     * Turns each projection into a DataSupplier that reads its value for a given row; it is used
     * for partition keys, order keys and function arguments.
     */
    private final ExtendProjectionVisitor<DataSupplier> suppliers;
    /**
     * Compared by reference, so a distinct model object triggers a full recompute even if it holds
     * the same rows.
     */
    private DataModel computedFor;
    /**
     * Holds one converted value per model row, indexed by the model's row number, of length
     * getRowSize of computedFor.
     */
    private Object[] values;

    WindowData(WindowProjection projection, ExtendProjectionVisitor<DataSupplier> suppliers) {
        this.projection = projection;
        this.suppliers = suppliers;
    }

    @Override
    public synchronized Object getObject(DataModel dataModel, int row) {
        // Both fields change under the lock, so a second caller for the same model waits and then
        // reuses values instead of recomputing; a row outside the model's range ends in an array
        // index exception.
        if (computedFor != dataModel) {
            values = compute(dataModel);
            computedFor = dataModel;
        }
        return values[row];
    }

    @Override
    public Type getDataType() {
        // Every cached value has already been converted to this type in compute.
        return projection.getType();
    }

    private Object[] compute(DataModel model) {
        List<DataSupplier> partition = new ArrayList<DataSupplier>();
        // A null partition list leaves every key empty, so all rows fall into a single part.
        if (projection.getPartitionBy() != null) {
            projection.getPartitionBy().forEach(p -> partition.add(p.accept(suppliers)));
        }
        // With no orders, compareOrder always gives 0, so every row of a part is a peer of every
        // other and the sort keeps model row order.
        List<Order> orders = projection.getOrderBy() == null ? new ArrayList<Order>() : projection.getOrderBy();
        List<DataSupplier> orderSuppliers = new ArrayList<DataSupplier>();
        // orderSuppliers is aligned by index with orders; compareOrder reads both lists at the
        // same position k.
        orders.forEach(order -> orderSuppliers.add(order.getProjection().accept(suppliers)));
        // Keys are lists of partition values compared with List equality, so rows whose values are
        // equal in every partition projection share a part; each part holds row numbers, not
        // values.
        Map<List<Object>, List<Integer>> parts = new LinkedHashMap<List<Object>, List<Integer>>();
        for (int row = 0; row < model.getRowSize(); row++) {
            List<Object> key = new ArrayList<Object>();
            for (DataSupplier supplier : partition) {
                key.add(supplier.getObject(model, row));
            }
            // Rows are appended in ascending order, so before sorting each part lists its rows in
            // model order.
            parts.computeIfAbsent(key, k -> new ArrayList<Integer>()).add(row);
        }
        Object[] result = new Object[model.getRowSize()];
        for (List<Integer> part : parts.values()) {
            // List.sort is stable, so rows tied under all orders keep model order; this fixes the
            // row number of ties and which tie a ROWS frame starts or ends on.
            part.sort((a, b) -> compareOrder(model, orders, orderSuppliers, a, b));
            for (int i = 0; i < part.size(); i++) {
                // The value is stored at the row's own number, so the result lines up with the
                // model however the part was sorted.
                result[part.get(i)] = CalculateEngineExecutor.convert(
                        valueAt(model, part, i, orders, orderSuppliers), projection.getType());
            }
        }
        return result;
    }

    /**
     * Compares two row numbers key by key and lets the first unequal key decide, negated for DESC;
     * e.g. with (a ASC, b DESC), rows (1,5) and (1,7) tie on a, b gives a negative result that
     * becomes positive, so (1,7) sorts first.
     */
    private static int compareOrder(DataModel model, List<Order> orders, List<DataSupplier> suppliers, int a, int b) {
        for (int k = 0; k < orders.size(); k++) {
            int cmp = CompareUtils.compare(suppliers.get(k).getObject(model, a), suppliers.get(k).getObject(model, b));
            if (cmp != 0) {
                return orders.get(k).getType() == OrderType.DESC ? -cmp : cmp;
            }
        }
        return 0;
    }

    private Object valueAt(final DataModel model, final List<Integer> part, final int index,
                           final List<Order> orders, final List<DataSupplier> orderSuppliers) {
        return projection.getFunction().accept(new WindowFunctionVisitor<Object>() {
            @Override
            public Object visit(AggregateBasicFunctionProjection function) {
                DataSupplier supplier = function.getProjection().accept(suppliers);
                // Frame bounds are places in the sorted part, not row numbers; part.get maps each
                // place back to a model row.
                int[] frame = frame(model, part, index, orders, orderSuppliers);
                List<Object> values = new ArrayList<Object>();
                // If a frame ever starts after it ends, the list stays empty: COUNT then gives 0
                // and the other aggregates null.
                for (int i = frame[0]; i <= frame[1]; i++) {
                    values.add(supplier.getObject(model, part.get(i)));
                }
                return aggregate(function.getFunction(), values);
            }

            @Override
            public Object visit(RankFunction function) {
                // Relies on the part being sorted, so all peers of the row sit next to each other
                // and first is the lowest place of its peer group.
                final int first = firstPeer(model, part, index, orders, orderSuppliers);
                return function.accept(new RankFunctionVisitor<Object>() {
                    @Override
                    public Object visit(Rank rank) {
                        // Peers share the rank of their first place and the next value skips
                        // ahead; sorted values 10, 10, 20 rank 1, 1, 3.
                        return first + 1;
                    }

                    @Override
                    public Object visit(RowNumber rowNumber) {
                        // Counts places, not values, so tied rows get distinct numbers in their
                        // stable sorted order.
                        return index + 1;
                    }

                    @Override
                    public Object visit(DenseRank denseRank) {
                        // Counts the changes of order value between neighbours up to the first
                        // peer; for sorted values 10, 10, 20, 30, 30 the row at place 4 has first
                        // 3, changes at places 2 and 3, and so rank 3.
                        int rank = 1;
                        for (int i = 1; i <= first; i++) {
                            if (compareOrder(model, orders, orderSuppliers, part.get(i - 1), part.get(i)) != 0) {
                                rank++;
                            }
                        }
                        return rank;
                    }

                    @Override
                    public Object visit(PercentRank percentRank) {
                        // Gives the rank minus one over the part size minus one; for a part of 5
                        // with first 3 that is 3 / 4 = 0.75, and a part of one row gives 0 rather
                        // than dividing by zero.
                        return part.size() <= 1 ? 0d : (double) first / (part.size() - 1);
                    }
                });
            }

            @Override
            public Object visit(FetchValueFunction function) {
                final DataSupplier supplier = function.getProjection().accept(suppliers);
                // Uses the same frame as the aggregates, so without a frame but with orders
                // LastValue gives the row's last peer, not the part's last row.
                final int[] frame = frame(model, part, index, orders, orderSuppliers);
                return function.accept(new FetchValueFunctionVisitor<Object>() {
                    @Override
                    public Object visit(FirstValue firstValue) {
                        return supplier.getObject(model, part.get(frame[0]));
                    }

                    @Override
                    public Object visit(LastValue lastValue) {
                        return supplier.getObject(model, part.get(frame[1]));
                    }
                });
            }
        });
    }

    /**
     * Walks back from the row while the previous place compares equal to it; with no orders it
     * always reaches place 0.
     */
    private static int firstPeer(DataModel model, List<Integer> part, int index, List<Order> orders, List<DataSupplier> suppliers) {
        int first = index;
        while (first > 0 && compareOrder(model, orders, suppliers, part.get(first - 1), part.get(index)) == 0) {
            first--;
        }
        return first;
    }

    /**
     * Walks forward the same way; with no orders it always reaches the part's last place.
     */
    private static int lastPeer(DataModel model, List<Integer> part, int index, List<Order> orders, List<DataSupplier> suppliers) {
        int last = index;
        while (last < part.size() - 1 && compareOrder(model, orders, suppliers, part.get(last + 1), part.get(index)) == 0) {
            last++;
        }
        return last;
    }

    /** The first and last place in the part of the row's frame. */
    private int[] frame(DataModel model, List<Integer> part, int index, List<Order> orders, List<DataSupplier> suppliers) {
        Frame frame = projection.getFrame();
        if (frame == null) {
            // The default frame runs from the part's start to the row's last peer when ordered, so
            // tied rows see the same frame, and covers the whole part when unordered.
            return orders.isEmpty() ? new int[]{0, part.size() - 1}
                    : new int[]{0, lastPeer(model, part, index, orders, suppliers)};
        }
        // Under RANGE units a CURRENT ROW or missing bound widens to the row's peer group; under
        // any other units it is the row's own place.
        boolean range = frame.type() == FrameUnits.RANGE;
        // Direction -1 makes preceding offsets count back from the row and UNBOUNDED mean the
        // part's first place; direction 1 does the opposite for following.
        int start = bound(frame.preceding(), index, -1, part.size(),
                range ? firstPeer(model, part, index, orders, suppliers) : index);
        int end = bound(frame.following(), index, 1, part.size(),
                range ? lastPeer(model, part, index, orders, suppliers) : index);
        return new int[]{start, end};
    }

    private static int bound(FrameSection section, final int index, final int direction, final int size, final int current) {
        // A missing section falls back to the current bound chosen by frame.
        if (section == null) {
            return current;
        }
        return section.accept(new FrameSectionVisitor<Integer>() {
            @Override
            public Integer visit(UnboundedFrameSection unbounded) {
                return direction < 0 ? 0 : size - 1;
            }

            @Override
            public Integer visit(CurrentRowFrameSection currentRow) {
                return current;
            }

            @Override
            public Integer visit(OffsetFrameSection offset) {
                // Offsets count places from the row itself, clamped into the part; with size 10,
                // place 2 and 5 preceding gives max(0, -3) = 0, and place 8 with 3 following gives
                // min(9, 11) = 9.
                return Math.max(0, Math.min(size - 1, index + direction * offset.getNum()));
            }
        });
    }

    private static Object aggregate(BasicAggregateFunction function, List<Object> values) {
        // Nulls are dropped before any function, so COUNT counts only non-null values and every
        // other function sees only present ones.
        List<Object> present = new ArrayList<Object>();
        for (Object value : values) {
            if (value != null) {
                present.add(value);
            }
        }
        switch (function) {
            case COUNT:
                return present.size();
            case DISTINCT_COUNT:
            case APPROXIMATE_DISTINCT_COUNT:
                // Both distinct counts are computed exactly here, by equals and hashCode of the
                // values.
                return new HashSet<Object>(present).size();
            case MAX:
                // MAX and MIN order values with CompareUtils and give null when every value was
                // null.
                return present.stream().max(CompareUtils::compare).orElse(null);
            case MIN:
                return present.stream().min(CompareUtils::compare).orElse(null);
            default:
        }
        // Past this point an empty frame gives null for every function, including ones the second
        // switch does not handle, which throw only when values are present.
        if (present.isEmpty()) {
            return null;
        }
        double[] numbers = new double[present.size()];
        double sum = 0;
        double sumSquare = 0;
        for (int i = 0; i < numbers.length; i++) {
            // Each value is converted to Double and read as a Number before the sums are taken.
            numbers[i] = ((Number) CalculateEngineExecutor.convert(present.get(i), Type.Double)).doubleValue();
            sum += numbers[i];
            sumSquare += numbers[i] * numbers[i];
        }
        int n = numbers.length;
        switch (function) {
            case SUM:
                return sum;
            case AVG:
                return sum / n;
            case SUM_SQUARE:
                return sumSquare;
            case VARIANCE:
                // Population variance, the mean of squares minus the square of the mean; for 1, 2,
                // 3, 4 that is 30 / 4 - 2.5 * 2.5 = 1.25.
                return sumSquare / n - (sum / n) * (sum / n);
            case STANDARD_DEVIATION:
                return Math.sqrt(sumSquare / n - (sum / n) * (sum / n));
            case MEDIAN:
                Arrays.sort(numbers);
                // Sorts a copy of the numbers and takes the middle one, or the mean of the two
                // middle ones when n is even: 1, 2, 3, 4 gives 2.5.
                return n % 2 == 1 ? numbers[n / 2] : (numbers[n / 2 - 1] + numbers[n / 2]) / 2;
            default:
                // Reached only for functions neither switch handles, and only when at least one
                // non-null value is present.
                throw new UnsupportedEngineException("window function " + function.getName());
        }
    }
}
