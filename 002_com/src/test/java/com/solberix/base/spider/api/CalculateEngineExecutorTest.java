/*
 * Runs criteria through the calculation engine's detail and group entry points on small in-memory
 * entities and compares the resulting tables. The cases cover filtering, ordering and limits,
 * grouping with having, top-N and between conditions, window functions with partitions and frames,
 * and result caching. In the caching case a changed source row stays hidden until the cache is
 * bypassed or the configuration is updated.
 */
package com.solberix.base.spider.api;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.order.OrderType;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.solberix.api.criterion.BaseExtendProjections;
import com.solberix.api.criterion.BaseWindows;
import com.solberix.api.criterion.order.Order;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.impl.criterion.projection.window.frame.CurrentRowFrameSection;
import com.solberix.impl.criterion.projection.window.frame.FrameUnits;
import com.solberix.impl.criterion.projection.window.frame.OffsetFrameSection;
import com.solberix.impl.criterion.projection.window.frame.TotalValueFrame;
import com.solberix.common.CommonFixture;
import com.solberix.ehcache.CacheFactory;
import com.solberix.ehcache.CacheKeyTag;
import com.solberix.impl.ehcache.DataModelCacheContainer;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class CalculateEngineExecutorTest {
    /**
     * Four rows shared by the first five tests: a 1.0, b 5.0, a 3.0, c 2.0.
     */
    private static final Entity SALES = TestEntities.rows("sales", new String[]{"city:String", "amount:Double"},
            new Object[]{"a", 1.0}, new Object[]{"b", 5.0}, new Object[]{"a", 3.0}, new Object[]{"c", 2.0});
    private static final FieldProjection CITY = BaseProjections.field("city", Type.String);
    private static final FieldProjection AMOUNT = BaseProjections.field("amount", Type.Double);

    @Test
    public void detailFiltersSortsAndLimits() {
        // The condition amount > 1 keeps b 5.0, a 3.0 and c 2.0. Descending order gives 5, 3, 2,
        // and the limit of two leaves b and a.
        BaseCriteria criteria = new BaseCriteriaBuilder().setEntity(SALES)
                .addProjection(CITY).addProjection(AMOUNT)
                .addCondition(BaseRestrictions.gt(AMOUNT, 1.0))
                .addOrder(BaseRestrictions.orderBy(AMOUNT, OrderType.DESC))
                .setLimit(BaseRestrictions.limit(2)).build();
        assertEquals(Arrays.asList(Arrays.asList("b", 5.0), Arrays.asList("a", 3.0)),
                TestEntities.table(CalculateEngineExecutor.detail(criteria)));
    }

    @Test
    public void groupSummarisesAndAppliesHaving() {
        // Sums per city are a 4.0, b 5.0 and c 2.0. Having total > 2.5 drops c, and ordering by
        // city puts a before b.
        BaseCriteria criteria = new BaseCriteriaBuilder().setEntity(SALES)
                .addProjection(CITY).addProjection(BaseProjections.sum(AMOUNT, "total"))
                .addGroup(BaseRestrictions.groupBy(CITY))
                .addHavingCondition(BaseRestrictions.gt(BaseProjections.sum(AMOUNT, "total"), 2.5))
                .addOrder(BaseRestrictions.orderBy(CITY)).build();
        assertEquals(Arrays.asList(Arrays.asList("a", 4.0), Arrays.asList("b", 5.0)),
                TestEntities.table(CalculateEngineExecutor.group(criteria)));
    }

    @Test
    public void topNKeepsTheRowsOfTheGreatestValues() {
        // The two greatest amounts are b's 5.0 and a's 3.0, so only those rows remain; with no
        // order given, the test expects b first.
        BaseCriteria criteria = new BaseCriteriaBuilder().setEntity(SALES)
                .addProjection(CITY).addCondition(BaseRestrictions.topN(AMOUNT, 2)).build();
        assertEquals(Arrays.asList(Arrays.asList("b"), Arrays.asList("a")),
                TestEntities.table(CalculateEngineExecutor.detail(criteria)));
    }

    @Test
    public void betweenKeepsTheRowsOnItsBounds() {
        // The values 2.0 and 3.0 sit on the bounds and are kept, so between includes its ends; 1.0
        // and 5.0 fall out.
        BaseCriteria criteria = new BaseCriteriaBuilder().setEntity(SALES).addProjection(AMOUNT)
                .addCondition(BaseRestrictions.between(AMOUNT, 2.0, 3.0)).addOrder(BaseRestrictions.orderBy(AMOUNT)).build();
        assertEquals(Arrays.asList(Arrays.asList(2.0), Arrays.asList(3.0)),
                TestEntities.table(CalculateEngineExecutor.detail(criteria)));
    }

    @Test
    public void windowsRankAndRunWithinTheirPartition() {
        List<DisaggregateProjection> byCity = Collections.<DisaggregateProjection>singletonList(CITY);
        List<Order> byAmount = Collections.singletonList(BaseRestrictions.orderBy(AMOUNT, OrderType.ASC));
        // After amount < 5 leaves a 1.0, c 2.0 and a 3.0, the expected columns work out as
        // follows. Rank within each city by amount is 1, 1, 2. The running sum with no frame is 1,
        // 3, 6. Max over the previous row through the current row is 1, 2, 3.
        BaseCriteria criteria = new BaseCriteriaBuilder().setEntity(SALES)
                .addProjection(CITY).addProjection(AMOUNT)
                .addProjection(BaseExtendProjections.window(BaseWindows.rank(), byCity, byAmount, null, Type.Long, "rank"))
                .addProjection(BaseExtendProjections.window(BaseWindows.sum(AMOUNT), Collections.<DisaggregateProjection>emptyList(),
                        byAmount, null, Type.Double, "running"))
                .addProjection(BaseExtendProjections.window(BaseWindows.max(AMOUNT), Collections.<DisaggregateProjection>emptyList(),
                        byAmount, new TotalValueFrame(FrameUnits.ROW, new OffsetFrameSection(1), new CurrentRowFrameSection()), Type.Double, "pair"))
                .addCondition(BaseRestrictions.lt(AMOUNT, 5.0))
                .addOrder(BaseRestrictions.orderBy(AMOUNT)).build();
        assertEquals(Arrays.asList(Arrays.asList("a", 1.0, 1L, 1.0, 1.0), Arrays.asList("c", 2.0, 1L, 3.0, 2.0),
                Arrays.asList("a", 3.0, 2L, 6.0, 3.0)),
                TestEntities.table(CalculateEngineExecutor.detail(criteria)));
    }

    @Test
    public void repeatedQueriesAreAnsweredFromTheCacheUntilTheConfigurationChanges() throws Exception {
        CommonFixture.start();
        // This row array is changed later in the test; the expected values then show when the
        // engine answers from cache and when it reads the rows again.
        Object[] changing = {"a", 1.0};
        Entity sales = TestEntities.rows("cached", new String[]{"city:String", "amount:Double"}, changing, new Object[]{"b", 5.0});
        BaseCriteria detail = new BaseCriteriaBuilder().setEntity(sales).addProjection(AMOUNT).build();
        BaseCriteria group = new BaseCriteriaBuilder().setEntity(sales).addProjection(BaseProjections.sum(AMOUNT, "total")).build();
        assertEquals(1.0, CalculateEngineExecutor.detail(detail).getDouble(0, 0), 0);
        // 6.0 is 1.0 plus 5.0.
        assertEquals(6.0, CalculateEngineExecutor.group(group).getDouble(0, 0), 0);
        DataModelCacheContainer cache = new DataModelCacheContainer(CacheFactory.getDataModelGroupCache(), CacheKeyTag.DirectBaseCriteria);
        // Polls every 5 ms, at most 200 times, until both results are found in the data model
        // cache, since the checks below need cached answers.
        for (int i = 0; i < 200 && (cache.query(detail) == null || cache.query(group) == null); i++) {
            Thread.sleep(5);
        }
        changing[1] = 3.0;
        // The amount is now 3.0, but the cached results still give the old 1.0 and 6.0.
        assertEquals(1.0, CalculateEngineExecutor.detail(detail).getDouble(0, 0), 0);
        assertEquals(6.0, CalculateEngineExecutor.group(group).getDouble(0, 0), 0);
        // With useCache false the group is computed again: 3.0 plus 5.0 is 8.0. The property is
        // cleared in finally so that later queries use the cache again.
        System.setProperty("useCache", "false");
        try {
            assertEquals(8.0, CalculateEngineExecutor.group(group).getDouble(0, 0), 0);
        } finally {
            System.clearProperty("useCache");
        }
        // Updating a table's configuration for analysis makes both queries recompute, and they now
        // see 3.0 and 8.0.
        ConfManager.table(ConfManager.table("ord").getEntryInfo().get()).updateForAnalysis();
        assertEquals(3.0, CalculateEngineExecutor.detail(detail).getDouble(0, 0), 0);
        assertEquals(8.0, CalculateEngineExecutor.group(group).getDouble(0, 0), 0);
    }
}
