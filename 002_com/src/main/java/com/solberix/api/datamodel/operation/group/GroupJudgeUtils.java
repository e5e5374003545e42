/*
 * Decides whether criteria count as grouped. The answer is true when explicit groups exist,
 * otherwise only when the projections hold summaries and no non-aggregate columns.
 */
package com.solberix.api.datamodel.operation.group;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.utils.CollectionUtils;
import com.fr.stable.ArrayUtils;

public class GroupJudgeUtils {
    public static boolean isGroup(BaseCriteria criteria) {
        if (CollectionUtils.isNotEmpty(criteria.getGroups())) {
            return true;
        }
        ProjectionClassifier classifier = new ProjectionClassifier(criteria.getProjections());
        return !ArrayUtils.isEmpty(classifier.getSummaryCols()) && ArrayUtils.isEmpty(classifier.getGroupCols());
    }
}
