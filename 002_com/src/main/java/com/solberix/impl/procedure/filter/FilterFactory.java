/*
 * Turns a criteria's conditions into a tree of RandomFilter objects and applies that tree row by
 * row to a data model. parseConditionsOfCriteria maps each top-level condition through nested
 * visitors. Combined conditions recurse into a CombineRandomFilter, and field conditions become
 * single-column filters whose value source is resolved against the criteria's projections. The
 * top-level results are joined with AND. getFilterIndexOfDataModel then walks the rows from 0
 * upward, checks a timer before each row and collects the indexes that match. Some filters fill a
 * cache on their first match call, such as the average and top/bottom N filters, so a built filter
 * belongs to one data model.
 */
package com.solberix.impl.procedure.filter;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.condition.Comparator;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.condition.ConditionVisitor;
import com.solberix.api.criterion.condition.FieldCondition;
import com.solberix.api.criterion.condition.FieldConditionVisitor;
import com.solberix.api.criterion.condition.SingleCondition;
import com.solberix.api.criterion.condition.SingleConditionVisitor;
import com.solberix.api.model.DataModel;
import com.solberix.base.list.IntList;
import com.solberix.exception.TimeoutException;
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.impl.criterion.condition.BetweenCondition;
import com.solberix.impl.criterion.condition.CombinedCondition;
import com.solberix.impl.criterion.condition.CompareAvgCondition;
import com.solberix.impl.criterion.condition.CompareCondition;
import com.solberix.impl.criterion.condition.FalseCondition;
import com.solberix.impl.criterion.condition.InCondition;
import com.solberix.impl.criterion.condition.NotBetweenCondition;
import com.solberix.impl.criterion.condition.NotInCondition;
import com.solberix.impl.criterion.condition.NotNullCondition;
import com.solberix.impl.criterion.condition.NullCondition;
import com.solberix.impl.criterion.condition.TopBottomNCondition;
import com.solberix.impl.criterion.condition.TrueCondition;
import com.solberix.impl.criterion.visitor.DataSupplierBasicProjectionVisitor;
import com.solberix.impl.procedure.filter.supplier.DataSupplier;
import com.solberix.impl.procedure.filter.utils.FilterValueTranslateUtils;
import com.solberix.timer.TimerConstants;
import com.solberix.timer.monitor.TimerMonitor;
import com.solberix.timer.monitor.TimerMonitorFactory;

import java.util.ArrayList;
import java.util.List;

public class FilterFactory {

    /**
     * Top-level conditions are always joined with AND; nesting OR requires a CombinedCondition.
     */
    public static CombineRandomFilter parseConditionsOfCriteria(BaseCriteria criteria) {
        List<RandomFilter> filters = new ArrayList<>();
        for (Condition c : criteria.getConditions()) {
            RandomFilter filter = parseConditionByVisitor(c, criteria);
            // A null filter is skipped, so it neither keeps nor rejects rows.
            if (filter != null) {
                filters.add(filter);
            }
        }
        // Example: conditions A and B give CombineRandomFilter([fA, fB], false); no conditions
        // give an empty list, which matches every row.
        return new CombineRandomFilter(filters, false);
    }

    /**
     * Returns the matching row indexes in ascending order.
     */
    public static IntList getFilterIndexOfDataModel(CombineRandomFilter filters, DataModel dataModel) {
        IntList index = new IntList();
        TimerMonitor timerMonitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.FILTER, TimerConstants.Interval.FILTER, "filter");
        for (int row = 0; row < dataModel.getRowSize(); row++) {
            try {
                // The timeout is checked before each row is matched. The rethrown exception adds
                // the position, for example "rowSize 1000,current row 250", followed by the
                // original message.
                timerMonitor.checkTimeout();
                if (filters.match(dataModel, row)) {
                    index.add(row);
                }
            } catch (TimeoutException e) {
                throw new TimeoutException("rowSize " + dataModel.getRowSize() + ",current row " + row + "\n" + e.getMessage(), e);
            }

        }
        timerMonitor.over();
        return index;
    }




    private static RandomFilter parseConditionByVisitor(Condition condition, BaseCriteria criteria) {
        // Three visitors nest here: one separates combined from single conditions, one picks field
        // conditions, and one maps each field condition type to its filter.
        return condition.accept(new ConditionVisitor< RandomFilter >() {
            @Override
            public RandomFilter visit(CombinedCondition condition) {
                List< RandomFilter > filters = new ArrayList<>();
                for (Condition c : condition.getConditions()) {
                    // Recursion passes the same outer visitor, so nested combined conditions
                    // become nested CombineRandomFilters; unlike the top level, null children are
                    // not removed here.
                    filters.add(c.accept(this));
                }
                return new CombineRandomFilter(filters, condition.isOr());
            }

            @Override
            public RandomFilter visit(SingleCondition condition) {
                // A projection visitor is built once for each single condition, from the
                // criteria's projections; it turns a condition's projection into the DataSupplier
                // that reads row values.
                DataSupplierBasicProjectionVisitor visitor = new DataSupplierBasicProjectionVisitor(criteria.getProjections());
                return condition.accept(new SingleConditionVisitor< RandomFilter>() {
                    @Override
                    public RandomFilter visit(FieldCondition condition) {
                        return condition.accept(new FieldConditionVisitor< RandomFilter>() {
                            @Override
                            public RandomFilter visit(NullCondition condition) {
                                DataSupplier dataSupplier = condition.getProjection().accept(visitor);
                                // With isNot false, the filter keeps rows whose value counts as
                                // null.
                                return new NullRandomFilter(false, dataSupplier);
                            }

                            @Override
                            public RandomFilter visit(NotNullCondition condition) {
                                DataSupplier dataSupplier = condition.getProjection().accept(visitor);

                                // With isNot true, the same null test is inverted.
                                return new NullRandomFilter(true, dataSupplier);
                            }

                            @Override
                            public RandomFilter visit(InCondition condition) {
                                DataSupplier dataSupplier = condition.getProjection().accept(visitor);
                                // Values are converted to the projection's type first, because
                                // InRandomFilter looks them up in a HashSet by equals and hash
                                // code.
                                Object[] values = FilterValueTranslateUtils.translate(condition.getValues(), condition.getProjection().getType());
                                return new InRandomFilter(values, false, dataSupplier);
                            }

                            @Override
                            public RandomFilter visit(NotInCondition condition) {
                                DataSupplier dataSupplier = condition.getProjection().accept(visitor);
                                Object[] values = FilterValueTranslateUtils.translate(condition.getValues(), condition.getProjection().getType());
                                // The same translated set with isNot true, so rows in the set are
                                // rejected.
                                return new InRandomFilter(values, true, dataSupplier);
                            }

                            @Override
                            public RandomFilter visit(CompareCondition condition) {
                                DataSupplier dataSupplier = condition.getProjection().accept(visitor);
                                // The compare value is passed through without translation.
                                return new CompareRandomFilter(dataSupplier, condition.getValue(), condition.getComparator());
                            }

                            @Override
                            public RandomFilter visit(CompareAvgCondition condition) {
                                // Average comparisons are refused here, so parsing any criteria
                                // that contains one throws.
                                throw new UnsupportedEngineException("FilterFactory don't support CompareAvgCondition");
                            }

                            @Override
                            public RandomFilter visit(BetweenCondition condition) {
                                DataSupplier dataSupplier = condition.getProjection().accept(visitor);
                                List<RandomFilter> filters = new ArrayList<>();
                                // Both bounds are inclusive, so a value of 5 with min 5 and max 10
                                // matches.
                                filters.add(new CompareRandomFilter(dataSupplier, condition.getMinValue(), Comparator.GREATER_OR_EQUALS));
                                filters.add(new CompareRandomFilter(dataSupplier, condition.getMaxValue(), Comparator.LESS_OR_EQUALS));
                                // The two bounds are joined with AND.
                                return new CombineRandomFilter(filters, false);
                            }

                            @Override
                            public RandomFilter visit(NotBetweenCondition condition) {
                                DataSupplier dataSupplier = condition.getProjection().accept(visitor);
                                List<RandomFilter> filters = new ArrayList<>();
                                // NOT BETWEEN is strictly below min OR strictly above max. With
                                // min 5 and max 10, 4 and 11 match, while 5 and 10 do not.
                                filters.add(new CompareRandomFilter(dataSupplier, condition.getMinValue(), Comparator.LESS));
                                filters.add(new CompareRandomFilter(dataSupplier, condition.getMaxValue(), Comparator.GREATER));
                                // isOr true joins the two strict comparisons with OR.
                                return new CombineRandomFilter(filters, true);

                            }

                            @Override
                            public RandomFilter visit(TrueCondition condition) {
                                // Keeps every row.
                                return new TrueRandomFilter();
                            }



                            @Override
                            public RandomFilter visit(FalseCondition condition) {
                                // Rejects every row.
                                return new FalseRandomFilter();
                            }

                            @Override
                            public RandomFilter visit(TopBottomNCondition condition) {
                               // Top/bottom N needs the whole column: the quick filter reads it on its first match.
                               return new TopBottomQuickRandomFilter(condition.getN(), condition.isTop(), condition.getProjection().accept(visitor));
                            }

                        });
                    }

                });
            }
        });
    }


}
