/*
 * Checks that the type worked out for a count over a text field is Long, not the field's own
 * String type.
 */
package com.solberix.api.criterion.utils;

import com.solberix.api.criterion.BaseProjections;
import com.solberix.constant.Type;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ProjectionTypeVisitorTest {
    @Test
    public void countOverStringFieldHasCountType() {
        Type type = BaseProjections.count(BaseProjections.field("name", Type.String)).accept(new ProjectionTypeVisitor());
        assertEquals(Type.Long, type);
    }
}
