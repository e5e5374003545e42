/*
 * Checks that BaseJoinCriteriaHandler passes having conditions through its projection mapping,
 * just as it does projections. A mapping that always returns one joined field must replace the
 * field inside an isNotNull having condition.
 */
package com.solberix.impl.criteriahandler;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.FieldCondition;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.constant.Type;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BaseJoinCriteriaHandlerTest {
    @Test
    public void havingConditionsAreRewrittenLikeProjections() {
        Projection joined = BaseProjections.field("t1_amount", Type.Double);
        BaseCriteria criteria = new BaseCriteriaBuilder()
                .addHavingCondition(BaseRestrictions.isNotNull(BaseProjections.field("amount", Type.Double))).build();
        // The handler's mapping ignores its input and returns the joined projection for any field.
        BaseCriteria updated = new BaseJoinCriteriaHandler(projection -> joined).update(criteria);
        // The first having condition must still be a FieldCondition, now wrapping the joined
        // projection instead of "amount".
        assertEquals(joined, ((FieldCondition) updated.getHavingConditions().get(0)).getProjection());
    }
}
