/*
 * Builds a GroupInfo from criteria by classifying its projections and turning the summary ones
 * into SummaryOperations. parseGroup and parsePostGroup differ only in which factory mapping they
 * call. Both return the empty GroupInfo for null criteria.
 */
package com.solberix.api.datamodel.operation.group;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.datamodel.operation.summary.SummaryOperation;
import com.solberix.impl.datamodel.operation.group.SimpleGroupInfo;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class SimpleGroupParseUtils {
    public static GroupInfo parseGroup(BaseCriteria criteria) {
        if (criteria == null) {
            return empty();
        } else {
            ProjectionClassifier classifier = new ProjectionClassifier(criteria.getProjections());
            // Summary projections are taken in summaryCols order. The operations array therefore
            // lines up, position by position, with the summary column indexes handed to
            // SimpleGroupInfo.
            List<Projection> summaryProjections = parseSummaryCols(criteria.getProjections(), classifier.getSummaryCols());
            List<SummaryOperation> summaryOperations = SummaryOperationFactory.INSTANCE.parseSummaryOperations(summaryProjections);
            return new SimpleGroupInfo(classifier.getGroupCols(), classifier.getSummaryCols(), summaryOperations.toArray(new SummaryOperation[summaryOperations.size()]));
        }
    }

    /**
     * 解析后计算组
     */
    public static GroupInfo parsePostGroup(BaseCriteria criteria) {
        if (criteria == null) {
            return empty();
        } else {
            ProjectionClassifier classifier = new ProjectionClassifier(criteria.getProjections());
            List<Projection> summaryProjections = parseSummaryCols(criteria.getProjections(), classifier.getSummaryCols());
            // Uses the post-calculation mapping, in which most aggregates become a sum.
            List<SummaryOperation> summaryOperations = SummaryOperationFactory.INSTANCE.parsePostSummaryOperations(summaryProjections);
            return new SimpleGroupInfo(classifier.getGroupCols(), classifier.getSummaryCols(), summaryOperations.toArray(new SummaryOperation[summaryOperations.size()]));
        }
    }

    /**
     * Every index must be valid for the list; an out-of-range index makes List.get throw
     * IndexOutOfBoundsException.
     */
    public static List<Projection> parseSummaryCols(List<Projection> projections, int[] summaryCols) {
        return Arrays.stream(summaryCols).mapToObj(projections::get).collect(Collectors.toList());
    }

    /**
     * Zero group columns, zero summary columns and no operations.
     */
    public static GroupInfo empty() {
        return new SimpleGroupInfo(new int[0], new int[0], new SummaryOperation[0]);
    }
}
