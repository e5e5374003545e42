/*
 * Checks that the copy constructor of DeleteCriteriaBuilder carries over the entity of the
 * criteria it copies.
 */
package com.solberix.impl.criterion;

import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.field.Field;
import com.solberix.impl.criterion.entity.EntityImpl;
import org.junit.Test;

import static org.junit.Assert.assertSame;

public class DeleteCriteriaBuilderTest {
    @Test
    public void copyKeepsTheEntity() {
        Entity entity = new EntityImpl("orders", new Field[0]);
        DeleteCriteria copy = new DeleteCriteriaBuilder(new DeleteCriteriaBuilder().setEntity(entity).build()).build();
        // assertSame requires the very same entity instance, not an equal one.
        assertSame(entity, copy.getEntity());
    }
}
