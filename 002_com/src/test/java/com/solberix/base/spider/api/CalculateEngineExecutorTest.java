package com.solberix.base.spider.api;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.order.OrderType;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class CalculateEngineExecutorTest {
    private static final Entity SALES = TestEntities.rows("sales", new String[]{"city:String", "amount:Double"},
            new Object[]{"a", 1.0}, new Object[]{"b", 5.0}, new Object[]{"a", 3.0}, new Object[]{"c", 2.0});
    private static final FieldProjection CITY = BaseProjections.field("city", Type.String);
    private static final FieldProjection AMOUNT = BaseProjections.field("amount", Type.Double);

    @Test
    public void detailFiltersSortsAndLimits() {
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
        BaseCriteria criteria = new BaseCriteriaBuilder().setEntity(SALES)
                .addProjection(CITY).addProjection(BaseProjections.sum(AMOUNT, "total"))
                .addGroup(BaseRestrictions.groupBy(CITY))
                .addHavingCondition(BaseRestrictions.gt(BaseProjections.sum(AMOUNT, "total"), 2.5))
                .addOrder(BaseRestrictions.orderBy(CITY)).build();
        assertEquals(Arrays.asList(Arrays.asList("a", 4.0), Arrays.asList("b", 5.0)),
                TestEntities.table(CalculateEngineExecutor.group(criteria)));
    }
}
