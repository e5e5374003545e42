/*
 * Thin adapters that turn parsed condition and summary settings into criterion-API objects. The
 * compare code is looked up in the Compare constants and the summary type in Summary, and the
 * chosen constant then builds the condition or the summary projection.
 */
package com.fr.plugin.spider.data;

import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.fr.plugin.spider.beans.TableDataCondition;
import com.fr.plugin.spider.beans.TableDataSummary;

public class OperatorFactory {
    /**
     * 将解析后的条件封装成BI可以执行的
     *
     * @param dataCondition 解析后的条件
     * @param projection    字段投影
     * @return BI条件
     */
    public static Condition createConditionOperator(TableDataCondition dataCondition, Projection projection) {
        // The code is matched against Compare ordinals, so 0 gives EQ and 12 gives IN; an unknown
        // code throws IllegalArgumentException before any condition is built.
        return Compare.fromInt(dataCondition.getCompare()).call(dataCondition.getValue(), projection);
    }

    /**
     * 将分析后的列封装成BI可以执行的
     * @param spiderColumnSummary 列汇总配置
     * @param fieldProjection     字段投影
     * @return 汇总投影
     */
    public static Projection createSummaryOperator(TableDataSummary spiderColumnSummary, FieldProjection fieldProjection) {
        // The summary type string selects a Summary constant, which wraps the field projection.
        return Summary.fromString(spiderColumnSummary.getSummaryType()).call(fieldProjection);
    }
}
