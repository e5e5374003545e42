/*
 * Static entry point for building window functions. The seven aggregate factories take a
 * DisaggregateProjection and delegate to the matching BaseProjections method, so windowed and
 * ordinary aggregates share one construction path. The three ranking factories build argument-free
 * Rank, DenseRank and PercentRank objects. firstValue and lastValue wrap a projection. No state is
 * kept between calls.
 */
package com.solberix.api.criterion;

import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.impl.criterion.projection.window.function.WindowFunction;
import com.solberix.impl.criterion.projection.window.function.fetch.FirstValue;
import com.solberix.impl.criterion.projection.window.function.fetch.LastValue;
import com.solberix.impl.criterion.projection.window.function.rank.DenseRank;
import com.solberix.impl.criterion.projection.window.function.rank.PercentRank;
import com.solberix.impl.criterion.projection.window.function.rank.Rank;

/**
 * @description 窗口函数
 *
 * 窗口函数定义： 对一组值进行操作，不需要使用GROUP BY子句对数据进行分组，同时还能在同一行中显示出窗口中的多个成员的属性。
 */


public class BaseWindows {

    /**
     * The object built by BaseProjections.sum is returned unchanged; nothing window-specific is
     * added here.
     */
    public static WindowFunction sum(DisaggregateProjection projection) {
        return BaseProjections.sum(projection);

    }

    public static WindowFunction avg(DisaggregateProjection projection) {

        return BaseProjections.avg(projection);
    }

    public static WindowFunction min(DisaggregateProjection projection) {
        return BaseProjections.min(projection);
    }

    public static WindowFunction max(DisaggregateProjection projection) {
        return BaseProjections.max(projection);
    }

    public static WindowFunction median(DisaggregateProjection projection) {
        return BaseProjections.median(projection);

    }

    public static WindowFunction standardDeviation(DisaggregateProjection projection) {
        return BaseProjections.standardDeviation(projection);
    }

    public static WindowFunction sumSquare(DisaggregateProjection projection) {
        return BaseProjections.sumSquare(projection);

    }

    /**
     * Ranking functions take no argument, and each call creates a fresh instance.
     */
    public static WindowFunction rank() {
        return new Rank();

    }

    public static WindowFunction denseRank() {
        return new DenseRank();
    }

    public static WindowFunction percentRank() {
        return new PercentRank();
    }


    /**
     * Unlike the aggregates, this accepts any Projection rather than only a
     * DisaggregateProjection.
     */
    public static WindowFunction firstValue(Projection projection) {
        return new FirstValue(projection);
    }

    public static WindowFunction lastValue(Projection projection) {
        return new LastValue(projection);
    }

}
