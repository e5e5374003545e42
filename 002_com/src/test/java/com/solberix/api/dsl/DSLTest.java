/*
 * Tests the fluent query DSL against an in-memory sales entity built by TestEntities. Each built
 * criteria goes through CalculateEngineExecutor's group or detail path, and the result table is
 * compared row by row with the expected rows. The last case builds a date-part grouping directly
 * with BaseCriteriaBuilder rather than through the DSL.
 */
package com.solberix.api.dsl;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.base.spider.api.CalculateEngineExecutor;
import com.solberix.base.spider.api.TestEntities;
import com.solberix.exception.IllegalCriteriaArgumentException;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseExtendProjections;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.projection.extend.DateFunctionProjection;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class DSLTest {
    /**
     * Four rows in which city a appears twice, with 1.0 and 3.0, so a grouped sum for a comes to
     * 4.0.
     */
    private static final Entity SALES = TestEntities.rows("sales", new String[]{"city:String", "amount:Double"},
            new Object[]{"a", 1.0}, new Object[]{"b", 5.0}, new Object[]{"a", 3.0}, new Object[]{"c", 2.0});

    @Test
    public void dslBuildsAGroupedQuery() {
        // The in-filter drops the c row (2.0). The sums are a = 1 + 3 = 4 and b = 5, and sorting
        // descending on the alias total puts b first.
        BaseCriteria criteria = DSL.create(SALES).select("city").sum("amount").as("total")
                .inFilter("city", "a", "b").groupBy("city").sortDescendingOn("total").getBaseCriteria();
        assertEquals(Arrays.asList(Arrays.asList("b", 5.0), Arrays.asList("a", 4.0)),
                TestEntities.table(CalculateEngineExecutor.group(criteria)));
    }

    @Test
    public void betweenFilterKeepsItsBoundsAndLimitPages() {
        // The expected rows show the flags as used here: false leaves 1.0 out and true keeps 5.0.
        // That keeps 5.0, 3.0 and 2.0, which sorted ascending read 2, 3, 5. limit(1, 5) then skips
        // one row and returns 3.0 and 5.0.
        BaseCriteria criteria = DSL.create(SALES).select("amount").betweenFilter("amount", 1.0, false, 5.0, true)
                .sortOn("amount").limit(1, 5).getBaseCriteria();
        assertEquals(Arrays.asList(Arrays.asList(3.0), Arrays.asList(5.0)),
                TestEntities.table(CalculateEngineExecutor.detail(criteria)));
        // An offset of 10 is past all four rows, and the test expects an empty result rather than
        // an error.
        BaseCriteria pastLastPage = DSL.create(SALES).select("amount").limit(10, 5).getBaseCriteria();
        assertEquals(0, CalculateEngineExecutor.detail(pastLastPage).getRowSize());
    }

    @Test(expected = IllegalCriteriaArgumentException.class)
    public void unknownColumnIsRefused() {
        // The unknown column is refused at select time, before any query is built.
        DSL.create(SALES).select("nothing");
    }

    @Test
    public void extendedDatePartGroupsTheRows() {
        // Two of the dates fall in 2020 (1.0 and 4.0) and one falls in 2021 (2.0).
        Entity orders = TestEntities.rows("orders", new String[]{"day:Date", "amount:Double"},
                new Object[]{java.sql.Date.valueOf("2020-03-01"), 1.0}, new Object[]{java.sql.Date.valueOf("2021-05-02"), 2.0},
                new Object[]{java.sql.Date.valueOf("2020-12-31"), 4.0});
        // The same projection object serves as the output column, the group key and the sort key.
        DateFunctionProjection year = BaseExtendProjections.year(BaseProjections.field("day", Type.Date), "year");
        BaseCriteria criteria = new BaseCriteriaBuilder().setEntity(orders).addProjection(year)
                .addProjection(BaseProjections.sum(BaseProjections.field("amount", Type.Double), "total"))
                .addGroup(BaseRestrictions.groupBy(year)).addOrder(BaseRestrictions.orderBy(year)).build();
        // 2020 sums to 1 + 4 = 5.0 and 2021 to 2.0, and the year values come back as integers.
        assertEquals(Arrays.asList(Arrays.asList(2020, 5.0), Arrays.asList(2021, 2.0)),
                TestEntities.table(CalculateEngineExecutor.group(criteria)));
    }
}
